/*
 * Checks that TrimVideosActivity sends only the picked videos to VideoCropActivity, one result
 * request at a time. It then starts GridActivity with each video path replaced by its trimmed path
 * and the other paths and extras unchanged, even when the activity is recreated partway through.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrimVideosTest {

    @Test
    public void trimsEachVideoThenOpensTheGridWithTheTrimmedPaths() throws Exception {
        // The photo between the two videos must keep its place, so the expected grid list is trim
        // of a, then p.jpg, then trim of b.
        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.mp4", "/sdcard/DCIM/p.jpg", "/sdcard/DCIM/b.mp4"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TrimVideosActivity.class)
                .putStringArrayListExtra("photo_path", picked).putExtra("type", 1).putExtra("piece_size", 3)
                .putExtra("theme_id", 2).putExtra("from", "Video");
        ActivityController<TrimVideosActivity> controller = Robolectric.buildActivity(TrimVideosActivity.class, start).setup();
        TrimVideosActivity trim = controller.get();

        ArrayList<String> trimmed = new ArrayList<>();
        String[] inputs = {"/sdcard/DCIM/a.mp4", "/sdcard/DCIM/b.mp4"};
        for (int i = 0; i < inputs.length; i++) {
            Intent crop = shadowOf(trim).getNextStartedActivityForResult().intent;
            assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
            assertEquals(inputs[i], crop.getStringExtra("VIDEO_CROP_INPUT_PATH"));
            // COUNT is checked as 1 for each video, while CURRENT counts videos only: 0 for a.mp4
            // and 1 for b.mp4, skipping p.jpg.
            assertEquals(1, crop.getIntExtra("VIDEO_CROP_INPUT_COUNT", -1));
            assertEquals(i, crop.getIntExtra("VIDEO_CROP_INPUT_CURRENT", -1));
            // Appending the index keeps the two trimmed paths distinct even if the activity
            // proposes the same output path twice.
            trimmed.add(crop.getStringExtra("VIDEO_CROP_OUTPUT_PATH") + i);
            if (i == 1) {
                // Made again while the second trimmer is open: the first trim stays and no trimmer starts anew.
                assertTrue(new File(trimmed.get(0)).createNewFile());
                controller.recreate();
                trim = controller.get();
                assertNull(shadowOf(trim).getNextStartedActivityForResult());
                assertTrue(new File(trimmed.get(0)).exists());
            }
            // The result goes to the current instance, which after the recreate is the new one,
            // and carries the trimmed path back.
            shadowOf(trim).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("TRIM_VIDEO_PATH", trimmed.get(i)));
        }

        // The grid is started with a plain start, not for a result, once both trims have come
        // back.
        Intent grid = shadowOf(trim).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(Arrays.asList(trimmed.get(0), "/sdcard/DCIM/p.jpg", trimmed.get(1)), grid.getStringArrayListExtra("photo_path"));
        assertEquals(3, grid.getIntExtra("piece_size", 0));
        assertEquals(2, grid.getIntExtra("theme_id", 0));
        assertEquals("Video", grid.getStringExtra("from"));
        assertTrue(trim.isFinishing());
    }
}
