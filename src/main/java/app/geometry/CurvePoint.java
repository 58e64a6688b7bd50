/*
 * Mutable x,y pair for tone curves; ToneCurveFilter's sortPoints swaps these fields directly.
 */
package app.geometry;

public class CurvePoint {
    public float x;
    public float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
