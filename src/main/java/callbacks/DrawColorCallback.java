/*
 * A single-method callback that hands its receiver an int position.
 */
package callbacks;

public interface DrawColorCallback {
    void onEvent(int position);
}
