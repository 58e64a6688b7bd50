/*
 * Checks FilterActivity's result contract. Pressing Done before a filter is chosen cancels with no
 * "filter_path". Choosing the third list entry and then Done returns RESULT_OK and a path to an
 * image whose red and green channels have come together. Both activities are built from the same
 * intent over a 200x150 reddish JPEG.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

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
public class FilterActivityTest {

    @Test
    public void aChosenFilterIsReturnedAndNoneCancels() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("image_path", photo.getPath());

        // Done with no filter chosen: RESULT_CANCELED, no path.
        FilterActivity none = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        none.findViewById(R.id.filter_done).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        // The test expects a result intent even on cancel; only the path extra must be missing.
        assertNull(shadowOf(none).getResultIntent().getStringExtra("filter_path"));

        // The third filter (grey), then Done.
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ((ViewGroup) activity.findViewById(R.id.filter_list)).getChildAt(2).performClick();
        // The filtered file is written after the click, and filterPath stays null until then, so
        // this polls for up to about 5 s before pressing Done.
        for (int i = 0; i < 100 && activity.filterPath == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        activity.findViewById(R.id.filter_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("filter_path"));
        int pixel = result.getPixel(100, 75);
        // Red turned grey: the green channel no longer stays at 40.
        assertEquals(Color.red(pixel), Color.green(pixel), 10);
        // With a delta of 20, green must differ from 40 by more than 20, that is, fall below 20 or
        // above 60.
        assertNotEquals(40, Color.green(pixel), 20);
    }
}
