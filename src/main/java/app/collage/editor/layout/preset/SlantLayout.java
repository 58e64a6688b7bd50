package app.collage.editor.layout.preset;

import java.util.ArrayList;
import java.util.List;

import lib.puzzle.core.model.variant.ThemedLayout;

/**
 * The special (slant) layouts: the frame is cut by slanted lines into convex polygons.
 */
public abstract class SlantLayout extends ThemedLayout {
    protected SlantLayout(int theme) {
        super(theme);
        // Starts with the whole frame as one cell; cut() then splits it.
        areas.add(rect(0, 0, 1, 1));
    }

    /**
     * Cuts area i along the line through (x1, y1) and (x2, y2) into two parts at i and i + 1. A
     * line given downwards puts the part on its left (as drawn) first, a line given from right to
     * left the part above it.
     */
    protected void cut(int i, float x1, float y1, float x2, float y2) {
        float[] area = areas.get(i);
        // Both halves are clipped from the uncut polygon captured above, so replacing slot i first
        // does not affect the second half.
        areas.set(i, side(area, x1, y1, x2, y2, 1));
        // Inserting at i + 1 shifts every later area up by one index, so later cuts must use the
        // shifted indices.
        areas.add(i + 1, side(area, x1, y1, x2, y2, -1));
    }

    // Clips the polygon to one side of the line (sign 1: the part cut() puts first).
    private static float[] side(float[] poly, float x1, float y1, float x2, float y2, float sign) {
        List<Float> out = new ArrayList<>();
        int n = poly.length / 2;
        for (int k = 0; k < n; k++) {
            float ax = poly[2 * k], ay = poly[2 * k + 1];
            // The modulo wraps the last vertex back to the first, so the closing edge is also
            // clipped.
            float bx = poly[(2 * k + 2) % poly.length], by = poly[(2 * k + 3) % poly.length];
            // Cross product of the line direction with the point: its sign tells which side the
            // point lies on, and zero means on the line.
            float da = sign * ((x2 - x1) * (ay - y1) - (y2 - y1) * (ax - x1));
            float db = sign * ((x2 - x1) * (by - y1) - (y2 - y1) * (bx - x1));
            // A vertex exactly on the line (da == 0) is kept in both halves.
            if (da >= 0) {
                out.add(ax);
                out.add(ay);
            }
            // Strict signs: an edge that only touches the line at a vertex adds no extra point, so
            // that vertex is not duplicated.
            if ((da > 0 && db < 0) || (da < 0 && db > 0)) {
                // Signs differ here, so da - db is never zero. For example, da = 2 and db = -1
                // give t = 2/3 along the edge. Clipping a convex polygon leaves convex halves.
                float t = da / (da - db);
                out.add(ax + (bx - ax) * t);
                out.add(ay + (by - ay) * t);
            }
        }
        float[] result = new float[out.size()];
        for (int k = 0; k < result.length; k++) {
            result[k] = out.get(k);
        }
        return result;
    }
}
