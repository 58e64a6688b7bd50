/*
 * Tests layouts built by CollageUtils and its tone curve lookup table. The first test builds every
 * theme listed in THEMES for each layout family and piece count. It asserts the piece count, that
 * every coordinate lies between 0 and 1, that no two themes of one piece count share the same
 * areas, and that no sample point lies inside two areas. The second test sorts three knots that
 * lie on one line with ToneCurveFilter.sortPoints, builds the table, and checks that it follows
 * that line.
 */
package app.collage.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.filter.impl.ToneCurveFilter;
import app.geometry.CurvePoint;
import lib.puzzle.core.model.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageEngineTest {
    // Themes per piece count: special family (type 0) for 1-3 pieces, standard (type 1) for 1-9.
    private static final int[][] THEMES = {{4, 2, 6}, {6, 6, 6, 8, 17, 12, 9, 11, 8}};

    @Test
    public void everyThemeHasItsPiecesInsideTheFrameWithoutOverlapAndDiffers() {
        for (int type = 0; type < 2; type++) {
            for (int pieces = 1; pieces <= THEMES[type].length; pieces++) {
                Set<String> seen = new HashSet<>();
                for (int theme = 0; theme < THEMES[type][pieces - 1]; theme++) {
                    PuzzleLayout layout = CollageUtils.createLayout(type, pieces, theme);
                    String name = type + "/" + pieces + "/" + theme;
                    assertEquals(name, pieces, layout.getAreaCount());
                    StringBuilder key = new StringBuilder();
                    for (int i = 0; i < pieces; i++) {
                        key.append(Arrays.toString(layout.getArea(i)));
                        for (float v : layout.getArea(i)) {
                            assertTrue(name, v >= 0 && v <= 1);
                        }
                    }
                    // The key joins every area's coordinates in index order, so two themes match
                    // only when each piece has the same polygon at the same index.
                    assertTrue(name + " repeats a theme", seen.add(key.toString()));
                    // Sample points of the frame: none lies inside two areas.
                    for (float x = 0.005f; x < 1; x += 0.01f) {
                        for (float y = 0.005f; y < 1; y += 0.01f) {
                            int inside = 0;
                            for (int i = 0; i < pieces; i++) {
                                inside += contains(layout.getArea(i), x, y) ? 1 : 0;
                            }
                            assertTrue(name + " overlaps at " + x + "," + y, inside <= 1);
                        }
                    }
                }
            }
        }
    }

    @Test
    public void toneCurveThroughKnotsInALineIsThatLineInAnyOrder() {
        // Knots on y = 25 + x / 2, the middle one given first: sorted as pairs, the curve between them is that line.
        CurvePoint[] knots = {new CurvePoint(100, 75), new CurvePoint(50, 50), new CurvePoint(150, 100)};
        // The filter's other three arguments are null; only its sortPoints is used here. The
        // tolerance of 1 allows for lut holding ints: at x = 70, for example, the line gives 25 +
        // 35 = 60.
        int[] lut = CollageUtils.buildCurveLut(new ToneCurveFilter(knots, null, null, null).sortPoints(knots));
        for (int x = 60; x <= 140; x += 10) {
            assertEquals("x " + x, 25 + x / 2f, lut[x], 1f);
        }
    }

    /**
     * A point is inside only if it lies strictly on the inner side of every edge from corner k to
     * k + 1, with the last edge wrapping to the first. With y down and corners clockwise, as rect
     * makes them, the inner side has a positive cross product. For rect(0, 0, 1, 1), the edge from
     * (0,0) to (1,0) and the point (0.5, 0.5) give 0.5. Points on an edge give 0 and count as
     * outside, so cells that share a border do not overlap.
     */
    private static boolean contains(float[] area, float x, float y) {
        for (int k = 0; k < area.length; k += 2) {
            float ax = area[k], ay = area[k + 1];
            float bx = area[(k + 2) % area.length], by = area[(k + 3) % area.length];
            if ((bx - ax) * (y - ay) - (by - ay) * (x - ax) <= 0) {
                return false;
            }
        }
        return true;
    }
}
