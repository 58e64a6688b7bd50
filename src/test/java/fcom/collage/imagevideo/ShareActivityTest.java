/*
 * Checks ShareActivity for a saved collage photo and a saved collage video. It covers the preview,
 * the size or duration text, the share intents, the video player's life cycle, and what back does
 * around the rating prompt. Media is written into folders from CollageUtils.getAppFolder, the
 * activity is started with SELECTED_PATH and FROM extras, and the main looper is idled so posted
 * work finishes before the asserts. Native graphics mode lets Bitmap encode and decode real JPEGs.
 * The rating prompt's counters live in the app_rater shared preferences, which tests edit
 * directly.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Map;

import app.collage.image.CollageUtils;
import ui.ImageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /** FileProvider keeps its roots in a static map; each Robolectric test has a new external storage folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The map is cleared before each test; otherwise a root cached by an earlier test would be
        // used to build content URIs, and the URI path checks would not match this test's storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File jpeg(File file) throws Exception {
        // A 400x300 red JPEG; its width of 400 is what the preview bitmap is checked against.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File mp4(File file) throws Exception {
        // The same two-second 320x240 clip with audio as in the picker tests, which is why the
        // screen is expected to show 00:02.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p", file.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(file.getParentFile(), "ffmpeg.log")).start();
        assertEquals(0, p.waitFor());
        return file;
    }

    /** What the device's retriever reads from the 320x240 lavfi video at path (the harness gives its duration). */
    static void describe(String path) {
        // The shadow retriever reads nothing from real files, so width, height and has-video are
        // registered for this path before the activity asks for them.
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
    }

    static ShareActivity share(String path, String from) {
        return controller(path, from).get();
    }

    static ActivityController<ShareActivity> controller(String path, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("SELECTED_PATH", path).putExtra("FROM", from);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static File savedPhoto() throws Exception {
        // Written under the Photo app folder as PhotoCollage 1.jpg, so the shared URI's path is
        // expected to end in /Collage/Photo/PhotoCollage 1.jpg.
        return jpeg(new File(CollageUtils.getAppFolder(RuntimeEnvironment.getApplication(), "Photo"), "PhotoCollage 1.jpg"));
    }

    @Test
    public void photoShowsItsSizeAndSharesItsContentUri() throws Exception {
        File photo = savedPhoto();
        ShareActivity activity = share(photo.getPath(), "GRIDP");
        assertEquals(View.VISIBLE, activity.previewImage.getVisibility());
        assertEquals(400, ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap().getWidth());
        // The size is the file length in KB with two decimals; for example, 10240 bytes shows as
        // "Size : 10.00 KB".
        assertEquals("Size : " + new DecimalFormat("0.00").format(photo.length() / 1024f) + " KB", activity.sizeText.getText().toString());

        activity.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content scheme and this provider authority show the file is shared through
        // FileProvider rather than as a raw file path.
        assertEquals("fcom.collage.imagevideo.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/Collage/Photo/PhotoCollage 1.jpg"));

        activity.findViewById(R.id.img_what).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        // The direct share button targets one app package and carries the same stream URI as the
        // chooser.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videoPlays() throws Exception {
        File video = mp4(new File(CollageUtils.getAppFolder(RuntimeEnvironment.getApplication(), "Video"), "VideoCollage 1.mp4"));
        // The duration comes from MediaHarness, registered for this path from the probed file;
        // describe adds the frame size.
        MediaHarness.register(video.getPath(), MediaHarness.probeDuration(video));
        describe(video.getPath());
        ActivityController<ShareActivity> controller = controller(video.getPath(), "GRIDV");
        ShareActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.textureView.getVisibility());
        assertEquals(View.GONE, activity.previewImage.getVisibility());
        assertEquals("00:02", activity.durationText.getText().toString());

        // The system's part once the view's surface exists.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A second of looper time after play should leave the player playing and move the seek bar
        // past 500.
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.seekBar.getProgress() > 500);
        // Leaving the screen releases the player.
        android.media.MediaPlayer player = activity.mediaPlayer;
        // The player is kept in a local first so its state can be read after the full pause, stop
        // and destroy sequence.
        controller.pause().stop().destroy();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void backOffersTheRatingThenOpensTheAlbumOnTheGridsTab() throws Exception {
        String path = savedPhoto().getPath();
        ShareActivity first = share(path, "GRIDP");
        first.onBackPressed();
        // With fresh counters, the first back press shows the rating dialog and keeps the activity
        // open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(first.isFinishing());

        String[] from = {"GRIDP", "GRIDV"};
        for (int tab = 0; tab < 2; tab++) {
            // Counts past their limits: no more prompts.
            first.getSharedPreferences("app_rater", 0).edit().putInt("total_launch_count", 6).commit();
            // albumTab is set to the opposite tab, so the test shows the FROM extra decides the
            // tab: GRIDP opens tab 0 and GRIDV opens tab 1.
            ImageUtils.albumTab = 1 - tab;
            ShareActivity activity = share(path, from[tab]);
            activity.onBackPressed();
            Intent album = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The started intent is built into a real MyAlbumActivity to check that the pager and
            // the tab strip agree.
            MyAlbumActivity albumActivity = Robolectric.buildActivity(MyAlbumActivity.class, album).setup().get();
            assertEquals(tab, albumActivity.viewPager.getCurrentItem());
            assertEquals(tab, albumActivity.tabLayout.getSelectedTabPosition());
        }
    }

    @Test
    public void noThanksTwiceStopsTheRatingPrompt() throws Exception {
        ShareActivity activity = share(savedPhoto().getPath(), "MY ALBUM");
        for (int i = 0; i < 2; i++) {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Each tap on never hides the dialog; setting launch_date_time to 0 makes the stored
            // date old enough for the next back press to ask again.
            dialog.findViewById(R.id.never).performClick();
            assertFalse(dialog.isShowing());
            // A day later.
            activity.getSharedPreferences("app_rater", 0).edit().putLong("launch_date_time", 0).commit();
        }
        // After two refusals, the third back press skips the prompt and opens the album straight
        // away.
        activity.onBackPressed();
        assertEquals(MyAlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
