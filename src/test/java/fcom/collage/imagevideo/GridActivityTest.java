/*
 * Exercises GridActivity end to end over two solid-colour photos in the two-piece layout (type 1,
 * piece_size 2, theme 0). It covers cell filling, the padding, margin and corner sliders, swapping
 * photos, saving a frame-sized JPEG that opens ShareActivity, the ratio list, per-cell brightness,
 * the text dialog and a watermark. Helpers build the activity and wait for its cells, tap the
 * centre of a layout area, and read colours from a cell's own bitmap or from a capture of the
 * whole collage frame. Layout areas are fractions of the puzzle view, so positions are scaled by
 * its size.
 */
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
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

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

import app.album.TextInputDialog;
import app.collage.editor.sticker.StickerView;
import app.collage.editor.text.TextStickerView;
import app.collage.image.CollageUtils;
import lib.puzzle.core.model.PuzzleLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridActivityTest {

    /**
     * Reads the centre pixel of the bitmap in a cell's first child ImageView, so the result does
     * not depend on how the cell scales it on screen.
     */
    static int colorOf(View cell) {
        Bitmap b = ((BitmapDrawable) ((ImageView) ((LinearLayout) cell).getChildAt(0)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The frame pixel in the middle of area i. */
    static int[] middleOf(GridActivity grid, PuzzleLayout layout, int i) {
        // Entries 0-1 and 4-5 are taken as opposite corners; their midpoint is scaled to the
        // puzzle view and shifted by its left/top into frame coordinates. For example, corners
        // (0,0) and (0.5,1) on a 600x400 view at left 20 give x = 0.25*600 + 20 = 170.
        float[] area = layout.getArea(i);
        return new int[]{(int) ((area[0] + area[4]) / 2 * grid.puzzleView.getWidth()) + grid.puzzleView.getLeft(),
                (int) ((area[1] + area[5]) / 2 * grid.puzzleView.getHeight()) + grid.puzzleView.getTop()};
    }

    static void tapArea(GridActivity grid, PuzzleLayout layout, int i) {
        float[] area = layout.getArea(i);
        float x = 0, y = 0;
        // Averages every vertex: each coordinate is weighted 2/length, that is 1/vertexCount, so 4
        // vertices (length 8) each add a quarter. The point stays in the puzzle view's own
        // coordinates because the event goes straight to that view.
        for (int k = 0; k < area.length; k += 2) {
            x += area[k] * 2 / area.length;
            y += area[k + 1] * 2 / area.length;
        }
        View view = grid.puzzleView;
        // A lone ACTION_UP with no DOWN is dispatched; the tests rely on it alone to select the
        // area.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * view.getWidth(), y * view.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GridActivity over a red and a blue photo in the two-piece layout, its cells filled. */
    static GridActivity openGrid(PuzzleLayout layout) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        int[] colors = {Color.RED, Color.BLUE};
        // The files are named p0.jpg and p1.jpg in the cache, so each call overwrites those of the
        // last.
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
        // visible() attaches the window so the views are measured and laid out; the sizes used by
        // the helpers depend on it.
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, intent).setup().visible().get();
        // Cells appear asynchronously as the photos load. Each round advances the clock 50 ms, for
        // up to 200 rounds, and the method returns even if the cells are still missing, leaving
        // that to the callers' asserts.
        for (int i = 0; i < 200 && grid.puzzleView.getChildCount() < layout.getAreaCount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return grid;
    }

    @Test
    public void twoPhotosFillTheLayoutSwapAndSaveAFrameSizedJpeg() throws Exception {
        // The save step below writes into emulated storage and broadcasts a scan, which the
        // harness indexes.
        MediaHarness.install(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery"));
        PuzzleLayout layout = CollageUtils.createLayout(1, 2, 0);
        GridActivity grid = openGrid(layout);
        // One cell per area, each showing its photo.
        assertEquals(layout.getAreaCount(), grid.puzzleView.getChildCount());
        assertEquals(2, grid.viewList.size());
        // A threshold rather than equality, because JPEG compression shifts the pure colours
        // slightly.
        assertTrue(Color.red(colorOf(grid.puzzleView.getChildAt(0))) > 200);
        assertTrue(Color.blue(colorOf(grid.puzzleView.getChildAt(1))) > 200);

        // Padding insets the cells, margin moves the puzzle off the frame, corners round them.
        int cellWidth = grid.puzzleView.getChildAt(0).getWidth();
        grid.piecePaddingSeek.setProgress(10);
        grid.marginSeek.setProgress(10);
        grid.cornerSeek.setProgress(20);
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with the width read before padding was applied.
        assertTrue(grid.puzzleView.getChildAt(0).getWidth() < cellWidth);
        assertTrue(((FrameLayout.LayoutParams) grid.puzzleView.getLayoutParams()).leftMargin > 0);
        assertEquals("20 %", grid.cornerPercent.getText().toString());
        assertEquals("10 %", grid.piecePaddingPercent.getText().toString());

        // Swap: select cell 0, swap, select cell 1; the middle of area 1 turns from blue to red.
        int[] m1 = middleOf(grid, layout, 1);
        // Before the swap, the middle of area 1 shows the blue photo.
        assertTrue(Color.blue(CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame).getPixel(m1[0], m1[1])) > 200);
        tapArea(grid, layout, 0);
        // The order matters: a cell is selected first, then swap is pressed, then the second cell
        // is tapped as the target.
        grid.findViewById(R.id.grid_image_swap).performClick();
        tapArea(grid, layout, 1);
        assertTrue(Color.red(CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame).getPixel(m1[0], m1[1])) > 200);

        // Save Normal: a JPEG of the frame's size in the Photo folder, then ShareActivity.
        grid.findViewById(R.id.grid_save).performClick();
        // The Normal export button in the save dialog opened by the previous click.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("GRIDP", share.getStringExtra("FROM"));
        File saved = new File(share.getStringExtra("SELECTED_PATH"));
        // Only the folder is compared, since the file name is chosen at save time.
        assertEquals(CollageUtils.createOutputFile(grid, "Photo").getParent(), saved.getParent());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(grid.collageFrame.getWidth(), options.outWidth);
        assertEquals(grid.collageFrame.getHeight(), options.outHeight);
        // Deletes the saved picture through the album helper so it does not remain for other
        // tests.
        MyAlbumActivityTest.deleteInAlbum(saved.getPath(), false);
    }

    @Test
    public void ratioBrightnessTextAndWatermarkReachTheFrame() throws Exception {
        PuzzleLayout layout = CollageUtils.createLayout(1, 2, 0);
        GridActivity grid = openGrid(layout);

        // Ratio 16:9 (entry 4 of the list): the frame turns wide.
        RecyclerView ratios = grid.findViewById(R.id.grid_ratio_list);
        // Scrolls so that the holder at position 4 is bound before it is looked up.
        ratios.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        ratios.findViewHolderForAdapterPosition(4).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tolerance of 0.02 on width/height allows for whole-pixel rounding of the frame size.
        assertEquals(16f / 9, (float) grid.collageFrame.getWidth() / grid.collageFrame.getHeight(), 0.02f);

        // Brightness down on cell 0 (drag its bar left): cell 0's middle darkens, cell 1's stays as it was.
        int[] m0 = middleOf(grid, layout, 0), m1 = middleOf(grid, layout, 1);
        // after starts equal to before so the loop below captures again until the pixel changes.
        Bitmap before = CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame), after = before;
        tapArea(grid, layout, 0);
        SeekBar brightness = grid.brightnessSeek;
        float y = brightness.getHeight() / 2f;
        // A real drag of the thumb, from the middle to one tenth of the width, sent as DOWN, MOVE
        // and UP events instead of setProgress.
        brightness.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, brightness.getWidth() / 2f, y, 0));
        brightness.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, brightness.getWidth() / 10f, y, 0));
        brightness.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, brightness.getWidth() / 10f, y, 0));
        // Polls up to 100 rounds, moving the clock and capturing the frame again each time.
        for (int i = 0; i < 100 && after.getPixel(m0[0], m0[1]) == before.getPixel(m0[0], m0[1]); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            after = CollageUtils.captureLayout(grid.puzzleView, grid.collageFrame);
        }
        // Area 0 must lose more than 30 of red, not merely change.
        assertTrue(Color.red(after.getPixel(m0[0], m0[1])) < Color.red(before.getPixel(m0[0], m0[1])) - 30);
        // Only the selected cell is adjusted, so area 1's pixel must be exactly unchanged.
        assertEquals(before.getPixel(m1[0], m1[1]), after.getPixel(m1[0], m1[1]));

        // Text: the text tab's dialog, typed text, Done; a text sticker with it on the frame.
        grid.findViewById(R.id.grid_tab_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text tab shows its input dialog as a fragment tagged "text".
        TextInputDialog dialog = (TextInputDialog) grid.getSupportFragmentManager().findFragmentByTag("text");
        dialog.editText.setText("Hello");
        dialog.doneView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextStickerView text = (TextStickerView) grid.stickerContainer.getChildAt(0);
        assertEquals("Hello", text.getTextInfo().text);
        assertTrue(text.isShown() && text.getWidth() > 0);

        // Watermark: the options tab's list, entry 1; a watermark sticker with its picture on the frame.
        grid.findViewById(R.id.grid_tab_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView watermarks = grid.findViewById(R.id.grid_watermark_list);
        // Clicks the picture inside the holder at position 1 of the watermark list.
        watermarks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_watermark_picvid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView watermark = (StickerView) grid.watermarkLayer.getChildAt(0);
        assertEquals("watermark", watermark.getTag());
        assertTrue(watermark.isShown() && watermark.getWidth() > 0 && watermark.info.bitmap != null);
    }
}
