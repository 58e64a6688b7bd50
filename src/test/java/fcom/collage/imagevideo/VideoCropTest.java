/*
 * Robolectric tests of the trim screen. open makes a 2 s clip with sound through the host's
 * ffmpeg, registers it with MediaHarness and the shadow metadata retriever, and starts
 * VideoCropActivity for it. The tests then drag the range slider, press done or press back, and
 * check the result code, the TRIM_VIDEO_PATH extra and the written file. The fields in and out are
 * set by each open call and read by the tests afterwards.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import net.vrgsoft.videcrop.view.RangeSliderWithNumber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoCropTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every open call replaces both fields; out is always Trim_Video_test.mp4 in the temporary
     * root.
     */
    private File in, out;

    /** A 2-second video with sound on the trim screen, as the first of one input. */
    private VideoCropActivity open() throws Exception {
        return open("in.mp4");
    }

    /** The same video in file name with the given codecs (ffmpeg's defaults for its container when none). */
    private VideoCropActivity open(String name, String... codecs) throws Exception {
        in = new File(tmp.getRoot(), name);
        out = new File(tmp.getRoot(), "Trim_Video_test.mp4");
        // -shortest cuts the file at its shorter stream, and both the pattern and the tone last 2
        // s.
        java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("ffmpeg", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x240:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest"));
        command.addAll(java.util.Arrays.asList(codecs));
        command.add(in.getAbsolutePath());
        Process p = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "ffmpeg.log")).start();
        // A non-zero ffmpeg exit fails the test here; the log stays in ffmpeg.log.
        assertEquals(0, p.waitFor());
        MediaHarness.register(in.getAbsolutePath(), MediaHarness.probeDuration(in));
        // The shadow retriever answers only keys added for this data source, so the clip's
        // rotation is given as "0".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(in.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

        Intent intent = VideoCropActivity.createIntent(RuntimeEnvironment.getApplication(), in.getAbsolutePath(), 0, 0, out.getAbsolutePath());
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        // Idling 500 ms runs the posts the screen makes after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void trimsTheFirstSecondOfATwoSecondVideo() throws Exception {
        VideoCropActivity activity = open();
        assertEquals("Trim Video (1/1)", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        trimFirstSecond(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("TRIM_VIDEO_PATH"));
        assertTrue(out.exists());
        long ms = MediaHarness.probeDuration(out);
        // The tolerance is ±200 ms: for example 1180 ms passes and 1250 ms fails.
        assertTrue("trimmed length " + ms + " ms", Math.abs(ms - 1000) <= 200);
    }

    @Test
    public void aTrimFfmpegCannotWriteHandsBackNothing() throws Exception {
        // VP8 and Vorbis from a Matroska file cannot be copied into the MP4 output.
        VideoCropActivity activity = open("in.mkv", "-c:v", "libvpx", "-c:a", "libvorbis");
        trimFirstSecond(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // On failure, the result intent still carries the extra, as an empty string.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("TRIM_VIDEO_PATH"));
    }

    /** Drags the end thumb to 1 s, confirms and waits for the trim to finish. */
    private void trimFirstSecond(VideoCropActivity activity) throws Exception {
        RangeSliderWithNumber slider = activity.rangeSlider;
        // The slider's maximum is 2, the clip's length in whole seconds.
        assertEquals(2, slider.getMax());

        // Drag the end thumb to 1 s: a touch just past the middle of the track takes the nearer (end) thumb.
        float density = activity.getResources().getDisplayMetrics().density;
        // The thumb track is taken as starting 20 dp in from each side. For example, at density 1
        // and width 400 px, x = 20 + 360 × 0.55 = 218, which is 1.1 s of 2 and lands on 1 s as
        // asserted below.
        float x = 20 * density + (slider.getWidth() - 40 * density) * 0.55f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(0, slider.getSelectedMin());
        assertEquals(1, slider.getSelectedMax());
        assertEquals("00:00:01", activity.durationText.getText().toString());

        activity.findViewById(R.id.img_trim_tool_done).performClick();
        // The loop waits up to 300 × 50 ms, about 15 s, idling the looper until the trim finishes
        // the activity.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wholeRangeHandsBackTheInputAndBackOkCancels() throws Exception {
        VideoCropActivity activity = open();
        // With the full range kept, the result is set right after the click without waiting, and
        // it hands back the input path.
        activity.findViewById(R.id.img_trim_tool_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(in.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("TRIM_VIDEO_PATH"));

        // open runs again with a fresh activity and clip, so the back press is checked from a
        // clean start.
        activity = open();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("TRIM_VIDEO_PATH"));
        assertTrue(activity.isFinishing());
    }
}
