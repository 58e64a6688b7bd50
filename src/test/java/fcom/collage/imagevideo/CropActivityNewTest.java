/*
 * Drives the crop screen under Robolectric with native graphics. It writes a red 400x300 JPEG to
 * the cache, opens CropActivityNew on it, picks the 16:9 mode, rotates right and saves. It then
 * checks that the returned path is a JPEG with the expected size. The main looper is idled by hand
 * between steps because the activity's work is posted to it.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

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
public class CropActivityNewTest {

    @Test
    public void sixteenNineAfterRotateRightSavesCroppedJpeg() throws Exception {
        // A 400x300 photo, made at run time.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivityNew.class)
                .putExtra("path", photo.getPath()).putExtra("from", "sticker");
        CropActivityNew activity = Robolectric.buildActivity(CropActivityNew.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "16:9" is the sixth mode.
        RecyclerView modeList = activity.findViewById(R.id.crop_mode_list);
        // Scrolling first makes the holder at position 5 bound, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        modeList.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        modeList.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.crop_img).performClick();
        activity.findViewById(R.id.crop_rotate_right).performClick();
        activity.findViewById(R.id.crop_save).performClick();

        // Saving finishes the activity asynchronously. This polls up to 100 times at 50 ms, about
        // 5 s, and then goes on to the asserts even if the activity never finished.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String cropPath = shadowOf(activity).getResultIntent().getStringExtra("CROP_RESULT");
        assertTrue(new File(cropPath).exists());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the MIME type and size are read, without decoding pixels.
        BitmapFactory.decodeFile(cropPath, options);
        assertEquals("image/jpeg", options.outMimeType);
        // Rotated to 300x400, then the widest 16:9 frame: 300 x 169.
        assertEquals(300, options.outWidth);
        // 300 * 9 / 16 = 168.75, so the cropped height may round to 168 or 169; a tolerance of 1
        // accepts either.
        assertTrue("height " + options.outHeight, Math.abs(options.outHeight - 169) <= 1);
    }
}
