/*
 * Checks that adjust, filter and replace results land in the selected cell of GridActivity. It
 * builds the activity over a red and a blue 120x90 JPEG and selects the first cell with a tap. For
 * each button it checks which activity is started, feeds back a result naming a new solid-colour
 * photo, and waits until the first cell shows that colour and records its path. Colours are
 * compared after each channel is cut down to a multiple of 64, so JPEG noise does not break
 * equality.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaopo.flying.poiphoto.ui.PickImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCellTest {

    /**
     * Writes a solid-colour JPEG into the cache and returns its path; reusing a name overwrites
     * the file.
     */
    static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    static void waitFor(GridActivity grid, int cellColor) throws Exception {
        // Polls up to 100 times at 50 ms; the final assert compares hex strings so a failure
        // prints readable colours.
        for (int i = 0; i < 100 && color(grid) != cellColor; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Integer.toHexString(cellColor), Integer.toHexString(color(grid)));
    }

    /** The centre colour of the first cell's picture (0 while it has none). */
    static int color(GridActivity grid) {
        if (grid.viewList.isEmpty()) {
            return 0;
        }
        ImageView image = (ImageView) ((ViewGroup) grid.viewList.get(0)).getChildAt(0);
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel is floored to a multiple of 64: 255 gives 3*64 = 192, 250 also gives 192,
        // and 4 gives 0. So Color.RED becomes rgb(192,0,0), the value waited for at the start of
        // the test.
        return Color.rgb(Color.red(c) / 64 * 64, Color.green(c) / 64 * 64, Color.blue(c) / 64 * 64);
    }

    @Test
    public void adjustFilterAndReplaceResultsGoIntoTheSelectedCell() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putStringArrayListExtra("photo_path", new ArrayList<>(Arrays.asList(
                        photo("red.jpg", Color.RED), photo("blue.jpg", Color.BLUE))));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        // Waits until the first cell shows the red photo before the puzzle is checked.
        waitFor(grid, Color.rgb(192, 0, 0));
        // Waits until both cells are in the puzzle view, or 200 rounds pass.
        for (int i = 0; i < 200 && grid.puzzleView.getChildCount() < 2; i++) {
            // The puzzle is filled by a Picasso load, which needs the clock to move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // Tap the first cell, in the top-left quarter of the collage.
        long now = SystemClock.uptimeMillis();
        grid.puzzleView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                grid.puzzleView.getWidth() / 4f, grid.puzzleView.getHeight() / 4f, 0));
        assertEquals(0, grid.selectedIndex);

        int[] buttons = {R.id.grid_image_adjust, R.id.grid_image_filter, R.id.grid_image_replace};
        Class<?>[] screens = {AdjustActivity.class, FilterActivity.class, PickImageActivity.class};
        int[] colors = {Color.GREEN, Color.YELLOW, Color.WHITE};
        for (int i = 0; i < buttons.length; i++) {
            grid.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(grid).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            String path = photo("result" + i + ".jpg", colors[i]);
            // Each screen answers with its own key: "image_path" from adjust, "filter_path" from
            // filter, and a "paths" list from the picker.
            Intent result = i == 0 ? new Intent().putExtra("image_path", path)
                    : i == 1 ? new Intent().putExtra("filter_path", path)
                    : new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(path)));
            shadowOf(grid).receiveResult(started, Activity.RESULT_OK, result);
            // The expected colour is cut down the same way: GREEN gives (0,192,0), YELLOW
            // (192,192,0), WHITE (192,192,192).
            waitFor(grid, Color.rgb(Color.red(colors[i]) / 64 * 64, Color.green(colors[i]) / 64 * 64, Color.blue(colors[i]) / 64 * 64));
            assertEquals(path, grid.imagePaths.get(0));
            // The first cell's view must still sit in the puzzle view after its picture is
            // replaced.
            assertEquals(grid.puzzleView, grid.viewList.get(0).getParent());
        }
    }
}
