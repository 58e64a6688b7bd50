/*
 * Robolectric tests for the photo editor, run against a 300 by 200 JPEG of one colour that is
 * opened through an intent carrying its path. Each test taps the editor's option buttons and list
 * rows and then checks the result in one of three ways: by pixels drawn from collageFrame, by the
 * bitmap in mainImageView, or by public fields of the activity and of its text and sticker views.
 * Helpers make touch strokes and drags, find the clickable view in a list row, and type into the
 * text dialog. Work that finishes off the main thread is awaited by polling a field such as
 * cropPath or brightnessValue between looper idles. Gallery picks are answered from a one-image
 * media store that greenGallery installs.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    static File photo(int color) throws Exception {
        // Every call writes the same cache file, so a later call overwrites the image an earlier
        // one returned.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 95 stores the colour only approximately, so the checks below use
            // thresholds or near() instead of exact equality.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    static PhotoEditActivity open(File f) {
        // Returns only the activity; tests that need to recreate the screen keep the controller
        // instead.
        return controller(f).get();
    }

    static ActivityController<PhotoEditActivity> controller(File f) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("path", f.getPath()).putExtra("from", "Edit");
        ActivityController<PhotoEditActivity> c = Robolectric.buildActivity(PhotoEditActivity.class, i).setup();
        // Runs the work posted during setup, so the photo is loaded before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void opensWithPhotoInCanvas() throws Exception {
        PhotoEditActivity a = open(photo(Color.BLUE));
        ImageView main = a.mainImageView;
        assertNotNull(main.getDrawable());
        assertEquals(View.VISIBLE, a.findViewById(R.id.photo_edit_toolbar).getVisibility());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN at x0, a MOVE every 10 px up to x1, then UP at x1, all on the same row y and with
     * the same event time. For 20 to 200 that is 19 moves, at 20, 30 and so on up to 200.
     */
    static void stroke(View v, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (float x = x0; x <= x1; x += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
    }

    static Bitmap canvas(PhotoEditActivity a) {
        // Draws the frame and everything layered inside it into a bitmap of the frame's size,
        // which gives what the screen shows.
        Bitmap b = Bitmap.createBitmap(a.collageFrame.getWidth(), a.collageFrame.getHeight(), Bitmap.Config.ARGB_8888);
        a.collageFrame.draw(new Canvas(b));
        return b;
    }

    static boolean red(int c) {
        // #F44336 is (244, 67, 54) and passes this test; the blue photo (0, 0, 255) fails it.
        return Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100;
    }

    static int dot(View v) {
        // Reads the solid colour of the view's GradientDrawable background; a background of any
        // other type throws here.
        return ((android.graphics.drawable.GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void drawUndoRedoEraseSaveAndBack() throws Exception {
        PhotoEditActivity a = open(photo(Color.BLUE));
        a.findViewById(R.id.main_option_draw_lin).performClick();
        a.drawColorImage.performClick();
        idle();
        RecyclerView colors = a.drawColorRecycler;
        // each swatch and size dot shows its own colour
        for (int i = 1; i <= 2; i++) {
            // Only positions 1 and 2 are checked: each swatch's dot must show the colour string
            // the adapter holds at that position.
            assertEquals(Color.parseColor(((app.collage.adapter.DrawColorAdapter) colors.getAdapter()).colors[i]),
                    dot(colors.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_draw_color)));
        }
        colors.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_draw_color).performClick(); // #F44336
        a.findViewById(R.id.lin_draw_size_five).performClick();
        // After size five is chosen, its dot and the first size dot are drawn in different
        // colours.
        assertNotEquals(dot(a.sizeDot1), dot(a.sizeDot5));
        // The drawing surface is the editor view's first child, and it receives the raw touch
        // events.
        View surface = a.photoEditorView.getChildAt(0);
        int y = a.collageFrame.getHeight() / 2;
        stroke(surface, 20, 200, y);
        // x = 100 lies inside the stroke from 20 to 200 on the middle row, so that pixel turns
        // red.
        assertTrue(red(canvas(a).getPixel(100, y)));
        a.findViewById(R.id.img_draw_undo).performClick();
        assertTrue(!red(canvas(a).getPixel(100, y)));
        a.findViewById(R.id.img_draw_redo).performClick();
        assertTrue(red(canvas(a).getPixel(100, y)));
        // the eraser takes away the middle of the stroke only
        a.findViewById(R.id.img_erase).performClick();
        stroke(surface, 90, 110, y);
        Bitmap erased = canvas(a);
        assertTrue(!red(erased.getPixel(100, y)));
        assertTrue(red(erased.getPixel(40, y)));
        // A second tap on the eraser turns it off before saving.
        a.findViewById(R.id.img_erase).performClick();
        // Shows that saving also keeps the drawing: the stroke is still on the canvas after the
        // draw sheet closes.
        shadowOf(a).clickMenuItem(R.id.action_save); // closes the draw sheet, keeping the stroke
        idle();
        assertTrue(red(canvas(a).getPixel(40, y)));

        // The second save writes the file and opens ShareActivity, which gets FROM "GRID" and the
        // saved path.
        shadowOf(a).clickMenuItem(R.id.action_save);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("GRID", share.getStringExtra("FROM"));
        File saved = new File(share.getStringExtra("SELECTED_PATH"));
        assertEquals(app.collage.image.CollageUtils.createOutputFile(a, "Photo").getParent(), saved.getParent());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // The saved file is checked at the same (40, y) point as the canvas, so this relies on the
        // output matching the frame's pixels there; a point a quarter of the way down, away from
        // the stroke, must still be the blue photo.
        assertTrue(red(out.getPixel(40, y)));
        int p = out.getPixel(out.getWidth() / 2, out.getHeight() / 4);
        assertTrue(Color.blue(p) > 200 && Color.red(p) < 60);
    }

    @Test
    public void backAsksToDiscardAndOkLeaves() throws Exception {
        PhotoEditActivity a = open(photo(Color.BLUE));
        // Back on the editor shows a confirm dialog, and its positive button finishes the
        // activity.
        a.onBackPressed();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    /**
     * Scrolls the row into place so its holder exists, then taps it. It polls up to 200 times, 20
     * ms apart, until cropPath holds a different String object, because == compares references.
     * Then it returns the centre pixel of the bitmap now shown.
     */
    static int shownFilter(PhotoEditActivity a, RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle();
        String before = a.cropPath;
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_bg_image).performClick();
        for (int i = 0; i < 200 && a.cropPath == before; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue(a.cropPath.contains("/temp/Filter_Image_"));
        Bitmap shown = ((BitmapDrawable) a.mainImageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static boolean near(int actual, int expected) {
        // Allows 8 levels per channel, which absorbs JPEG rounding and filter arithmetic.
        return Math.abs(actual - expected) <= 8;
    }

    @Test
    public void filtersChangeTheShownPhotoAndAdjustBarsSetColourFilters() throws Exception {
        // The input channels 100, 150 and 207 are the x values of the tone-curve points named
        // below, so each output channel can be checked directly.
        PhotoEditActivity a = open(photo(Color.rgb(100, 150, 207)));
        a.findViewById(R.id.main_option_filter_lin).performClick();
        idle();
        RecyclerView list = a.filterRecycler;
        assertEquals(50, list.getAdapter().getItemCount());
        list.scrollToPosition(8);
        idle();
        View starlit = list.findViewHolderForAdapterPosition(8).itemView;
        assertEquals(a.getString(R.string.starlit), ((android.widget.TextView) starlit.findViewById(R.id.bg_image_text)).getText().toString());

        // 8 (StarLit): the RGB tone curve through (100,58), (150,154), (207,233)
        int c = shownFilter(a, list, 8);
        assertTrue(Integer.toHexString(c), near(Color.red(c), 58) && near(Color.green(c), 154) && near(Color.blue(c), 233));
        // 17 (GRAY): r = g = b
        c = shownFilter(a, list, 17);
        assertTrue(Integer.toHexString(c), Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        // 3 (Oldman) ends with a colour overlay of depth 100 and weights 0.2, 0.2, 0.1: +20, +20, +10
        Bitmap base = BitmapFactory.decodeFile(a.imagePath).copy(Bitmap.Config.ARGB_8888, true);
        for (app.filter2.ImageFilter f : new app.filter2.ImageFilter[]{new app.filter.impl.BrightnessFilter(30),
                new app.filter.impl.SaturationFilter(0.8f), new app.filter.impl.ContrastFilter(1.3f),
                new app.filter.impl.VignetteFilter(a, 100)}) {
            base = f.apply(base);
        }
        int e = base.getPixel(base.getWidth() / 2, base.getHeight() / 2);
        c = shownFilter(a, list, 3);
        assertTrue(Integer.toHexString(c) + " " + Integer.toHexString(e), near(Color.red(c), Color.red(e) + 20)
                && near(Color.green(c), Color.green(e) + 20) && near(Color.blue(c), Math.min(255, Color.blue(e) + 10)));

        a.findViewById(R.id.main_option_adjust_lin).performClick();
        // Progress 150 shows 50, so the bar's rest value is 100. The brightness shift lands in the
        // colour matrix's red offset, at index 4.
        a.brightnessSeek.setProgress(150);
        assertEquals("50", a.valueText.getText().toString());
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        ((android.graphics.ColorMatrixColorFilter) a.mainImageView.getColorFilter()).getColorMatrix(m);
        assertEquals(50f, m.getArray()[4], 0.01f);
        a.findViewById(R.id.img_reset_all).performClick();
        // Reset finishes asynchronously, so this polls up to 100 times, 20 ms apart, until
        // brightnessValue is 0. The bar must then be back at 100 and the filter back to the
        // identity matrix.
        for (int i = 0; i < 100 && a.brightnessValue != 0; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertEquals(100, a.brightnessSeek.getProgress());
        ((android.graphics.ColorMatrixColorFilter) a.mainImageView.getColorFilter()).getColorMatrix(m);
        assertTrue(m.equals(new android.graphics.ColorMatrix()));
    }

    /** Taps the first view with a click listener in a list row. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // A list that is not on screen has no laid-out rows, so a holder is created and bound
        // directly; that row is not attached to the list.
        if (h == null) {
            // a list below the visible screen area: a row bound by its own adapter
            h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(h, position);
        }
        View v = h.itemView;
        // Walks down the row, taking at each level the first child that has a click listener or is
        // a ViewGroup, until a view with a listener is found. If a level has no such child, next
        // becomes null and the loop throws.
        while (!v.hasOnClickListeners()) {
            View next = null;
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount() && next == null; i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.hasOnClickListeners() || c instanceof ViewGroup) next = c;
            }
            v = next;
        }
        v.performClick();
        idle();
    }

    static void typeText(PhotoEditActivity a, String text) {
        idle();
        // The text dialog is found by the tag equal to its class's simple name; its text is set
        // and its done view is tapped.
        app.album.TextInputDialog d = (app.album.TextInputDialog) a.getSupportFragmentManager()
                .findFragmentByTag(app.album.TextInputDialog.class.getSimpleName());
        d.editText.setText(text);
        d.doneView.performClick();
        idle();
    }

    static java.util.List<app.collage.editor.text.TextStickerView> texts(PhotoEditActivity a) {
        java.util.List<app.collage.editor.text.TextStickerView> l = new java.util.ArrayList<>();
        for (int i = 0; i < a.canvasLayout.getChildCount(); i++) {
            if (a.canvasLayout.getChildAt(i) instanceof app.collage.editor.text.TextStickerView) {
                l.add((app.collage.editor.text.TextStickerView) a.canvasLayout.getChildAt(i));
            }
        }
        return l;
    }

    @Test
    public void textIsAddedEditedStyledAndCopied() throws Exception {
        PhotoEditActivity a = open(photo(Color.BLUE));
        a.findViewById(R.id.main_option_txt_stic_lin).performClick();
        // Confirming empty text adds no text view.
        typeText(a, "");
        assertEquals(0, texts(a).size());
        typeText(a, "Hello");
        assertEquals(1, texts(a).size());
        // the text dialog open while the screen is made again (a rotation) still adds to it
        ActivityController<PhotoEditActivity> c = controller(photo(Color.BLUE));
        c.get().findViewById(R.id.main_option_txt_stic_lin).performClick();
        idle();
        c.recreate();
        typeText(c.get(), "Again");
        assertEquals("Again", texts(c.get()).get(0).getTextInfo().text);
        // The first editor keeps its own "Hello", separate from the second one.
        app.collage.editor.text.TextStickerView t = texts(a).get(0);
        assertEquals("Hello", t.getTextInfo().text);

        // Edit changes the text of the same view instead of adding one, so the count stays 1.
        a.findViewById(R.id.lin_text_edit).performClick();
        typeText(a, "Bye");
        assertEquals(1, texts(a).size());
        assertEquals("Bye", t.getTextInfo().text);

        a.findViewById(R.id.lin_text_font).performClick();
        // Font row 1 maps to entry 1 of textFontArray.
        tap(a.fontRecycler, 1);
        assertEquals(a.getResources().getStringArray(R.array.textFontArray)[1], t.getTextInfo().fontName);
        a.findViewById(R.id.lin_text_color).performClick();
        tap(a.textColorRecycler, 2);
        assertEquals(Color.parseColor("#F44336"), t.getTextInfo().textColor);
        a.findViewById(R.id.lin_text_bg).performClick();
        tap(a.textBgColorRecycler, 3);
        assertEquals(Color.parseColor("#E91E63"), t.getTextInfo().bgColor);
        // Choosing a shadow colour also sets shadowProg to 5.
        tap(a.textShadowColorRecycler, 1);
        assertEquals(Color.BLACK, t.getTextInfo().shadowColor);
        assertEquals(5, t.getTextInfo().shadowProg);
        tap(a.textBorderColorRecycler, 2);
        assertEquals(Color.parseColor("#F44336"), t.getTextInfo().strokeColor);
        a.findViewById(R.id.img_main_text_align_R).performClick();
        assertEquals("R", t.getTextInfo().textGravity);
        // Letter spacing is the progress divided by 10: 25 gives 2.5.
        a.charSpacingBar.setProgress(25);
        assertEquals(2.5f, t.getTextInfo().letterSpacing, 0.001f);

        // Copy appends a second text view with the same text after the first.
        a.findViewById(R.id.lin_text_copy).performClick();
        assertEquals(2, texts(a).size());
        assertEquals("Bye", texts(a).get(1).getTextInfo().text);
        // a second tap on an option closes its panel
        View[] panels = {a.textBgPanel, a.textOpacityPanel, a.textAlignPanel};
        int[] options = {R.id.lin_text_bg, R.id.lin_text_opacity, R.id.lin_text_align};
        // Opening each option shows its panel, and a second tap hides it again.
        for (int i = 0; i < 3; i++) {
            a.findViewById(options[i]).performClick();
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            a.findViewById(options[i]).performClick();
            assertEquals(View.GONE, panels[i].getVisibility());
        }
    }

    /**
     * Collects the StickerView children of the canvas in child order, so the first sticker added
     * comes first.
     */
    static java.util.List<app.collage.editor.sticker.StickerView> stickers(PhotoEditActivity a) {
        java.util.List<app.collage.editor.sticker.StickerView> l = new java.util.ArrayList<>();
        for (int i = 0; i < a.canvasLayout.getChildCount(); i++) {
            if (a.canvasLayout.getChildAt(i) instanceof app.collage.editor.sticker.StickerView) {
                l.add((app.collage.editor.sticker.StickerView) a.canvasLayout.getChildAt(i));
            }
        }
        return l;
    }

    /** One green photo in the device gallery (content Uri .../images/media/1). */
    static void greenGallery() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        // The green photo is copied to its own file because photo.jpg is rewritten by the next
        // photo() call.
        java.nio.file.Files.copy(photo(Color.GREEN).toPath(), new File(dir, "g.jpg").toPath());
        MediaHarness.install(dir);
    }

    @Test
    public void stickersFromThreeCategoriesAndOwnImage() throws Exception {
        greenGallery();
        PhotoEditActivity a = open(photo(Color.BLUE));
        a.findViewById(R.id.main_option_sticker_lin).performClick();
        int[] categories = {R.id.img_sticker_category_one, R.id.img_sticker_category_two, R.id.img_sticker_category_thee};
        RecyclerView[] lists = {a.stickerCatOneRecycler, a.stickerCatTwoRecycler, a.stickerCatThreeRecycler};
        String[] folders = {"stickers/emoji/", "stickers/message_text/", "stickers/party/"};
        // Each category adds one sticker from its asset folder; the stickers are appended, so
        // sticker i comes from category i.
        for (int i = 0; i < 3; i++) {
            a.findViewById(categories[i]).performClick();
            tap(lists[i], 0);
            app.collage.editor.sticker.StickerView s = stickers(a).get(i);
            assertTrue(s.info.assetPath, s.info.assetPath.startsWith(folders[i]));
            assertNotNull(((BitmapDrawable) s.contentView.getDrawable()).getBitmap());
        }
        app.collage.editor.sticker.StickerView s = stickers(a).get(2);
        // a drag from the middle moves it
        float x = s.getTranslationX();
        long t = SystemClock.uptimeMillis();
        // A 30 px drag that starts at the sticker's centre moves its translation by 30, within
        // half a pixel.
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, s.getWidth() / 2f, s.getHeight() / 2f, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, s.getWidth() / 2f + 30, s.getHeight() / 2f, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, s.getWidth() / 2f + 30, s.getHeight() / 2f, 0));
        assertEquals(x + 30, s.getTranslationX(), 0.5f);
        // the top-right handle rotates it, the bottom-right one scales it
        float r = s.handleRadius, w = s.getWidth(), h = s.getHeight();
        touch(s, w - r, r, w - r, r + 60);
        // The rotation must differ from 0 by more than 5 degrees after a 60 px drag down from the
        // top-right handle.
        assertNotEquals(0f, s.getRotation(), 5f);
        // Rotation is cleared so that the scale drag uses unrotated coordinates.
        s.setRotation(0);
        int width = s.getLayoutParams().width;
        touch(s, w - r, h - r, w - r + 60, h - r + 60);
        assertTrue(s.getLayoutParams().width + " vs " + width, s.getLayoutParams().width > width);
        // The text colour list also colours the sticker that is selected.
        tap(a.textColorRecycler, 2);
        assertEquals(Color.parseColor("#F44336"), s.getColor());
        // the delete handle (top-left corner) removes it
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertEquals(2, stickers(a).size());

        // own image: gallery pick (901) -> crop (904) -> sticker from the cropped file
        a.findViewById(R.id.lin_main_image_add_sticker).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivityNew.class.getName(), crop.getComponent().getClassName());
        // The crop result returns the same path the crop screen was given, so the sticker is made
        // from the picked green image.
        shadowOf(a).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("CROP_RESULT", crop.getStringExtra("path")));
        idle();
        assertEquals(3, stickers(a).size());
        Bitmap own = ((BitmapDrawable) stickers(a).get(2).contentView.getDrawable()).getBitmap();
        assertTrue(Color.green(own.getPixel(own.getWidth() / 2, own.getHeight() / 2)) > 200);
    }

    /** A drag on the view from (x0, y0) to (x1, y1) in its own coordinates, with true screen coordinates. */
    static void touch(View v, float x0, float y0, float x1, float y1) {
        // The raw coordinates are given as screen positions, and then setLocation makes getX and
        // getY local. Views that read either kind see a consistent drag. The last two points are
        // the same, so UP ends where MOVE did.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{x0, y0}, {x1, y1}, {x1, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], at[0] + points[i][0], at[1] + points[i][1], 0);
            e.setLocation(points[i][0], points[i][1]);
            v.dispatchTouchEvent(e);
        }
    }

    /** The shape view's corner, outside the shape: its background. */
    static int shapeBg(PhotoEditActivity a) {
        // Reads the pixel 2 px in from the top-left of the shape view's bitmap.
        return a.shapeImage.getBitmap().getPixel(2, 2);
    }

    static void layout() {
        // Advances the main looper clock by 100 ms, so posted layout work that is delayed also
        // runs, not just work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void ratioBackgroundShapeAndCrop() throws Exception {
        greenGallery();
        PhotoEditActivity a = open(photo(Color.BLUE));
        a.findViewById(R.id.main_option_ratio_lin).performClick();
        tap(a.ratioRecycler, 4); // 16:9
        layout();
        // Ratio row 4 makes the frame 16:9, within 0.02.
        assertEquals(16f / 9, (float) a.collageFrame.getWidth() / a.collageFrame.getHeight(), 0.02f);

        a.findViewById(R.id.main_option_bg_lin).performClick();
        tap(a.bgColorRecycler, 2); // #F44336 behind the photo
        layout();
        Bitmap c = canvas(a);
        // The corner at (2, 2) shows the chosen background colour.
        assertTrue(Integer.toHexString(c.getPixel(2, 2)), red(c.getPixel(2, 2)));
        tap(a.bgImageList, 1); // background image
        layout();
        assertEquals(View.VISIBLE, a.mainBgImage.getVisibility());
        assertNotNull(a.mainBgImage.getDrawable());

        a.findViewById(R.id.main_option_layout_lin).performClick();
        tap(a.shapeFrameList, 1);
        layout();
        // Shape frame 1 makes the frame square and builds both the shape bitmap and its mask.
        assertEquals(a.collageFrame.getWidth(), a.collageFrame.getHeight());
        assertEquals(View.VISIBLE, a.shapeImage.getVisibility());
        assertNotNull(a.shapeImage.shapeBitmap);
        assertNotNull(a.shapeImage.shapeMaskBitmap);

        // shape backgrounds: colour, picker colour, gradient, texture, gallery image, default
        a.findViewById(R.id.layout_txt_bg).performClick();
        assertEquals(View.VISIBLE, a.shapeBgList.getVisibility());
        // Shape background list position 2 opens the colour list, whose position 2 gives black.
        tap(a.shapeBgList, 2);
        tap(a.bgColorSubRecycler, 2);
        assertEquals(Color.BLACK, shapeBg(a));
        // the picker cell, then every colour up to the last
        assertEquals(a.bgColorArray.length + 1, a.bgColorSubRecycler.getAdapter().getItemCount());
        tap(a.bgColorSubRecycler, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, shapeBg(a));
        // Done closes the sub-panel before the next background type is chosen from the list.
        a.findViewById(R.id.layout_img_bg_done).performClick();
        tap(a.shapeBgList, 3);
        tap(a.bgGradientRecycler, 1);
        int g = shapeBg(a); // gradient 1 starts #E91E63 at the left
        // Only red and blue are checked at the gradient's left edge.
        assertTrue(Integer.toHexString(g), near(Color.red(g), 0xE9) && near(Color.blue(g), 0x63));
        a.findViewById(R.id.layout_img_bg_done).performClick();
        tap(a.shapeBgList, 4);
        tap(a.bgTextureRecycler, 2);
        assertEquals(Color.parseColor("#2196F3"), shapeBg(a));
        a.findViewById(R.id.layout_img_bg_done).performClick();
        tap(a.shapeBgList, 1);
        // Background type 1 starts a gallery pick, and the returned green image becomes the
        // background.
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")));
        assertTrue(Color.green(shapeBg(a)) > 200);
        tap(a.shapeBgList, 0);
        // Type 0 restores the default, which leaves the corner fully transparent (0).
        assertEquals(0, shapeBg(a));

        a.findViewById(R.id.main_option_crop_lin).performClick();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivityNew.class.getName(), crop.getComponent().getClassName());
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        java.nio.file.Files.copy(photo(Color.GREEN).toPath(), cropped.toPath());
        // A crop result with a new file replaces the shown photo with the green crop.
        shadowOf(a).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("CROP_RESULT", cropped.getPath()));
        Bitmap shown = ((BitmapDrawable) a.mainImageView.getDrawable()).getBitmap();
        assertTrue(Color.green(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);
    }
}
