/*
 * Robolectric test of AdjustActivity in native graphics mode, so bitmaps and JPEG encoding and
 * decoding actually run. It writes a flat grey photo to the cache and opens the screen on it. It
 * then checks that Reset returns the brightness bar to its midpoint. Finally it applies +40
 * brightness and checks the centre pixel of the returned file.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {

    @Test
    public void brightnessPlusFortyThenApplyReturnsABrighterPicture() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grey.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustActivity.class)
                .putExtra("image_path", photo.getPath());
        AdjustActivity activity = Robolectric.buildActivity(AdjustActivity.class, intent).setup().get();
        assertNotNull(activity.previewImage.getDrawable());

        // +40 on the brightness bar, then Reset: every bar back to neutral.
        activity.brightnessSeek.setProgress(activity.brightnessSeek.getMax() / 2 + 40);
        // Progress above the bar's midpoint is read as the brightness value, so max / 2 + 40 gives
        // 40.
        assertEquals(40, activity.brightnessValue);
        activity.findViewById(R.id.adjust_reset).performClick();
        assertEquals(activity.brightnessSeek.getMax() / 2, activity.brightnessSeek.getProgress());
        assertEquals(0, activity.brightnessValue);
        assertEquals(0, activity.hueSeek.getProgress());

        activity.brightnessSeek.setProgress(activity.brightnessSeek.getMax() / 2 + 40);
        activity.findViewById(R.id.adjust_apply).performClick();
        // Apply finishes the activity only later, so the test alternates draining the main looper
        // with sleeping. At 50 ms a turn, the wait stops after about 5 seconds even if the
        // activity never finishes, and the result checks run anyway.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("image_path");
        Bitmap result = BitmapFactory.decodeFile(path);
        // The photo is 100 in every channel, so +40 should give about 140; the window of 135 to
        // 145 allows 5 either way for JPEG loss. (100, 75) is the centre of the 200 x 150 image.
        int red = Color.red(result.getPixel(100, 75));
        assertTrue("red " + red, red >= 135 && red <= 145);
    }
}
