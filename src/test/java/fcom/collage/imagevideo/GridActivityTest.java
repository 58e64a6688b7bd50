package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.collage.image.CollageUtils;
import lib.puzzle.core.model.BaseFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridActivityTest {

    static int colorOf(View cell) {
        Bitmap b = ((BitmapDrawable) ((ImageView) ((LinearLayout) cell).getChildAt(0)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static void tapArea(GridActivity grid, BaseFilter layout, int i) {
        float[] area = layout.getArea(i);
        float x = 0, y = 0;
        for (int k = 0; k < area.length; k += 2) {
            x += area[k] * 2 / area.length;
            y += area[k + 1] * 2 / area.length;
        }
        View view = grid.puzzleView;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * view.getWidth(), y * view.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPhotosFillTheLayoutSwapAndSaveAFrameSizedJpeg() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            paths.add(photo.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putStringArrayListExtra("photo_path", paths).putExtra("type", 1)
                .putExtra("piece_size", 2).putExtra("theme_id", 0).putExtra("from", "Image");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().visible().get();
        BaseFilter layout = CollageUtils.createFilter(1, 2, 0);
        for (int i = 0; i < 200 && grid.puzzleView.getChildCount() < layout.getAreaCount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One cell per area, each showing its photo.
        assertEquals(layout.getAreaCount(), grid.puzzleView.getChildCount());
        assertEquals(2, grid.viewList.size());
        assertTrue(Color.red(colorOf(grid.puzzleView.getChildAt(0))) > 200);
        assertTrue(Color.blue(colorOf(grid.puzzleView.getChildAt(1))) > 200);

        // Padding insets the cells, margin moves the puzzle off the frame, corners round them.
        int cellWidth = grid.puzzleView.getChildAt(0).getWidth();
        grid.piecePaddingSeek.setProgress(10);
        grid.gridPaddingSeek.setProgress(10);
        grid.cornerSeek.setProgress(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.puzzleView.getChildAt(0).getWidth() < cellWidth);
        assertTrue(((FrameLayout.LayoutParams) grid.puzzleView.getLayoutParams()).leftMargin > 0);
        assertEquals("20 %", grid.cornerPercent.getText().toString());
        assertEquals("10 %", grid.piecePaddingPercent.getText().toString());

        // Swap: select cell 0, swap, select cell 1; the middle of area 1 turns from blue to red.
        float[] area1 = layout.getArea(1);
        int px = (int) ((area1[0] + area1[4]) / 2 * grid.puzzleView.getWidth()) + grid.puzzleView.getLeft();
        int py = (int) ((area1[1] + area1[5]) / 2 * grid.puzzleView.getHeight()) + grid.puzzleView.getTop();
        assertTrue(Color.blue(CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame).getPixel(px, py)) > 200);
        tapArea(grid, layout, 0);
        grid.findViewById(R.id.grid_image_swap).performClick();
        tapArea(grid, layout, 1);
        assertTrue(Color.red(CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame).getPixel(px, py)) > 200);

        // Save Normal: a JPEG of the frame's size in the Photo folder, then ShareActivity.
        grid.findViewById(R.id.grid_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("GRIDP", share.getStringExtra("FROM"));
        File saved = new File(share.getStringExtra("SELECTED_PATH"));
        assertEquals(CollageUtils.createOutputFile(grid, "Photo").getParent(), saved.getParent());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(grid.collageFrame.getWidth(), options.outWidth);
        assertEquals(grid.collageFrame.getHeight(), options.outHeight);
    }
}
