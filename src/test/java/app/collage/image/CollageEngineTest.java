package app.collage.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.puzzle.core.model.BaseFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
                    BaseFilter layout = CollageUtils.createFilter(type, pieces, theme);
                    String name = type + "/" + pieces + "/" + theme;
                    assertEquals(name, pieces, layout.getAreaCount());
                    StringBuilder key = new StringBuilder();
                    for (int i = 0; i < pieces; i++) {
                        key.append(Arrays.toString(layout.getArea(i)));
                        for (float v : layout.getArea(i)) {
                            assertTrue(name, v >= 0 && v <= 1);
                        }
                    }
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
    public void puzzleViewPlacesViewsInTheirAreasSwapsThemAndIsCaptured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        PuzzleView puzzleView = new PuzzleView(activity, null);
        frame.addView(puzzleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        puzzleView.setPuzzleLayout(CollageUtils.createFilter(1, 3, 2)); // "r12": one cell above two
        List<View> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            views.add(new View(activity));
        }
        puzzleView.addPieces(views);
        layout(frame, 300, 200);
        assertBounds(views.get(0), 0, 0, 300, 100);
        assertBounds(views.get(1), 0, 100, 150, 200);
        assertBounds(views.get(2), 150, 100, 300, 200);

        puzzleView.updatePiece(0, 2);
        layout(frame, 300, 200);
        assertBounds(views.get(2), 0, 0, 300, 100);
        assertBounds(views.get(0), 150, 100, 300, 200);
        assertSame(puzzleView, views.get(0).getParent());

        Bitmap bitmap = CollageUtils.captureLayout(puzzleView, frame);
        assertEquals(300, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertFalse(bitmap.isRecycled());
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void assertBounds(View view, int left, int top, int right, int bottom) {
        assertEquals(Arrays.asList(left, top, right, bottom), Arrays.asList(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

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
