/*
 * Drives the two media pickers end to end under Robolectric. Each test writes real media files
 * into a temporary folder and passes that folder to MediaHarness. It then starts the picker with a
 * default PickerConfig in the "configure" extra, taps an album and then items, and checks the
 * result the activity sets when Done is tapped. Storage permissions are granted before every test.
 * list polls the main looper until the background load has filled a list, and click builds on it,
 * then waits out the picker's tap guard before the next tap.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.poiphoto.ui.PickImageActivity;
import com.xiaopo.flying.poiphoto.ui.PickVideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import photopicker.core.PickerConfig;

@RunWith(RobolectricTestRunner.class)
public class PickActivityTest {

    /**
     * A fresh folder for each test, so media written by one test does not show up in the next
     * test's gallery.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void grant() {
        // Granted on the application before any activity is built, so the pickers find both
        // storage permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes a solid-colour 64x48 JPEG at quality 90. Parent folders are created first so nested
     * names such as trips/c.jpg work.
     */
    static void photo(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Waits for the picker's background load to fill list {@code listId} with more than {@code position} rows. */
    static RecyclerView list(AppCompatActivity activity, int listId, int position) throws Exception {
        RecyclerView list = null;
        // Up to 100 rounds of 50 ms sleep, about 5 seconds, because the load runs off the main
        // thread and posts back; idle() runs what it posted. If the list never fills, the loop
        // still ends and the caller's later lookups fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(listId);
            if (list != null && list.getAdapter().getItemCount() > position) {
                break;
            }
            Thread.sleep(50);
        }
        // A RecyclerView in a test window has no size, so it is measured and laid out at 1080x1920
        // by hand; without this no view holders are bound and findViewHolderForAdapterPosition
        // finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static void click(AppCompatActivity activity, int listId, int position) throws Exception {
        RecyclerView list = list(activity, listId, position);
        // Album rows take the click on their inner album_container view, while the other lists
        // take it on the row view itself.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        (listId == R.id.album_list ? holder.itemView.findViewById(R.id.album_container) : holder.itemView).performClick();
        // The picker takes a new tap 300 ms after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void pickImageListsTheAlbumsAndReturnsTwoPhotos() throws Exception {
        // Three photos in two folders: a.jpg and b.jpg sit directly in Camera and c.jpg sits in
        // its trips subfolder, which is why two albums are expected.
        File media = tmp.newFolder("Camera");
        photo(new File(media, "a.jpg"), Color.RED);
        photo(new File(media, "b.jpg"), Color.GREEN);
        photo(new File(media, "trips/c.jpg"), Color.BLUE);
        MediaHarness.install(media);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageActivity.class)
                .putExtra("configure", new PickerConfig());
        PickImageActivity activity = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        // Asking for more than position 1 makes list wait until both album rows are loaded.
        assertEquals(2, list(activity, R.id.album_list, 1).getAdapter().getItemCount());
        click(activity, R.id.album_list, 0);

        // A tap on a row while the list is being refreshed (it has no position yet) does nothing.
        RecyclerView photos = list(activity, R.id.photo_list, 1);
        // notifyDataSetChanged invalidates every holder's position until the next layout, so the
        // following tap on child 0 lands on a row with no adapter position.
        photos.getAdapter().notifyDataSetChanged();
        photos.getChildAt(0).performClick();

        // "Camera" holds a.jpg and b.jpg: pick both, then Done.
        click(activity, R.id.photo_list, 0);
        click(activity, R.id.photo_list, 1);
        activity.findViewById(R.id.img_photo_tool_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Only the file names are compared, because the absolute paths depend on the temporary
        // folder; the a-then-b order matches the order of the taps.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Arrays.asList(
                new File(result.getStringArrayListExtra("paths").get(0)).getName(),
                new File(result.getStringArrayListExtra("paths").get(1)).getName()));
        assertEquals(2, result.getParcelableArrayListExtra("photos").size());
    }

    @Test
    public void pickVideoReturnsThePickedVideo() throws Exception {
        File media = tmp.newFolder("Movies");
        File video = new File(media, "clip.mp4");
        // ffmpeg generates a two-second 320x240 test pattern with a sine audio track and writes
        // its log into the temp folder; a nonzero exit code fails the test here rather than later
        // inside the picker.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p", video.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "ffmpeg.log")).start();
        assertEquals(0, p.waitFor());
        MediaHarness.install(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickVideoActivity.class)
                .putExtra("configure", new PickerConfig());
        PickVideoActivity activity = Robolectric.buildActivity(PickVideoActivity.class, intent).setup().get();
        // No separate wait for the albums here; click calls list, which waits until the first
        // album row exists.
        click(activity, R.id.album_list, 0);
        click(activity, R.id.video_list, 0);
        // No toast appeared after the tap, so the picker accepted the clip.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_video_tool_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("clip.mp4", new File(shadowOf(activity).getResultIntent().getStringExtra("video_path")).getName());
    }
}
