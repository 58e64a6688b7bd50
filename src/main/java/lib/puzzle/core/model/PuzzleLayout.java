package lib.puzzle.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage layout: its cells (areas), one per piece, each a convex polygon
 * {x0, y0, x1, y1, ...} in frame coordinates from 0 to 1 (y down). The PuzzleView scales them
 * to its size.
 */
public abstract class PuzzleLayout {
    /**
     * Filled by subclasses. Index i is piece i, so order matters.
     */
    public final List<float[]> areas = new ArrayList<>();

    public int getAreaCount() {
        return areas.size();
    }

    public float[] getArea(int i) {
        // Throws IndexOutOfBoundsException outside 0 to getAreaCount() - 1.
        return areas.get(i);
    }

    /**
     * The rectangle from (left, top) to (right, bottom) as a polygon, corners clockwise.
     */
    protected static float[] rect(float left, float top, float right, float bottom) {
        // With y down, rect(0, 0, 0.5, 1) is the left half: {0, 0, 0.5, 0, 0.5, 1, 0, 1}.
        return new float[]{left, top, right, top, right, bottom, left, bottom};
    }
}
