/*
 * Robolectric tests of the video collage screen, its music picker, its save dialog and its
 * background export worker. Each test makes real clips with the host's ffmpeg, drives GridActivity
 * through clicks, touches and activity results, and then checks the exported file with ffprobe or
 * with ffmpeg filters. freshProcess runs before every test and resets the static FileProvider
 * cache and WorkManager singletons, so each test's application starts with none left over. grid
 * builds the activity into the shared controller field, which a test can use later to pause and
 * resume it. waitFor and export poll while idling the main looper, so work posted from other
 * threads gets to run.
 */
package fcom.collage.imagevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import collage.export.CustomVideoView;
import fcom.collage.imagevideo.bgtask.VCMNotificationWorker;

@RunWith(RobolectricTestRunner.class)
public class VideoCollageTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; the tests use it for
     * folders passed to MediaHarness.install, while clips go under dcim().
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each test is a new process: FileProvider's roots and WorkManager start again for its application. */
    @Before
    public void freshProcess() throws Exception {
        // sCache is a static map, so it outlives a test; without clearing it, roots set up for an
        // earlier test's application would be reused by this one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Both static instance fields are nulled because WorkManager.initialize throws
        // IllegalStateException when an instance already exists.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The WorkManager is initialized with a default Configuration against this test's
        // application, before the activity asks for an instance.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    /** Runs ffmpeg with the given lavfi inputs into dir/name. */
    static File ffmpeg(File dir, String name, String... args) throws Exception {
        File out = new File(dir, name);
        // -y lets ffmpeg overwrite a file of the same name, since several tests write a.mp4, b.mp4
        // or tone.m4a into the same DCIM/Test folder.
        ArrayList<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        cmd.addAll(Arrays.asList(args));
        // The output path goes last, so the given arguments are the inputs plus any output
        // options.
        cmd.add(out.getAbsolutePath());
        // stderr is merged into stdout and written to name.log next to the output, so nothing is
        // left in a pipe that could block ffmpeg.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(dir, name + ".log")).start();
        // A non-zero exit code fails the test at this point, before any caller uses a missing or
        // partial file.
        assertEquals(0, p.waitFor());
        return out;
    }

    /** A folder on the device's external storage (the gallery's place, which the FileProvider serves). */
    static File dcim() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Test");
        // The result of mkdirs is ignored, since the folder may exist already from an earlier
        // call.
        dir.mkdirs();
        return dir;
    }

    /**
     * The clip is a 2 s, 320x240 test pattern at 10 frames per second (20 frames) with a single
     * video stream.
     */
    static File video(File dir, String name) throws Exception {
        // Silent, so the export's sound can only come from the chosen track
        return ffmpeg(dir, name, "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 600 rounds of 50 ms, about 30 s. On timeout it returns silently,
        // so the caller's own asserts must catch a condition that never came true.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper each round runs callbacks posted by background threads, which
            // the condition often depends on.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String probe(File file, String entries) throws Exception {
        // With csv=p=0, ffprobe prints only the values, comma-separated, one line per stream, so
        // "stream=width,height" gives a line like "640,480" for the video stream.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getAbsolutePath()).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // stdout is read to its end before waitFor, so ffprobe cannot stall on a full pipe;
            // each line is trimmed and joined by newlines, and callers take split("\n")[0] for the
            // first stream.
            for (String line; (line = r.readLine()) != null; ) {
                out.append(line.trim()).append('\n');
            }
        }
        p.waitFor();
        return out.toString().trim();
    }

    /** What ffmpeg prints (its log and its output) when run with the given arguments. */
    static List<String> read(String... args) throws Exception {
        // -v info is needed because volumedetect and metadata=print report at info level; -nostats
        // leaves out the progress lines.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "info", "-nostats"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                lines.add(line);
            }
        }
        p.waitFor();
        return lines;
    }

    /** Mean level (dB) of the frequency in the export's sound between the two seconds: about -25 where a tone plays, far lower where none does. */
    static double level(File out, double from, double to, int frequency) throws Exception {
        // The band is 10 Hz wide around the frequency and is put in the chain twice, which cuts
        // neighbouring tones more steeply than a single pass would.
        String band = "bandpass=f=" + frequency + ":width_type=h:width=10,";
        // -ss and -t before -i select the span from input seconds; for example from 0.2 to 1.8
        // gives -ss 0.2 -t 1.6. -f null - decodes without writing a file.
        for (String line : read("-ss", String.valueOf(from), "-t", String.valueOf(to - from), "-i", out.getAbsolutePath(),
                "-af", band + band + "volumedetect", "-f", "null", "-")) {
            if (line.contains("mean_volume:")) {
                // The regex keeps only the number after mean_volume:. Silence prints -inf, which
                // parseDouble cannot read, so it becomes -200.
                return Double.parseDouble(line.replaceFirst(".*mean_volume: *(-?[0-9.]+|-inf) dB.*", "$1").replace("-inf", "-200"));
            }
        }
        // -200 is also returned when no mean_volume line is printed, so a missing audio stream
        // counts as silence.
        return -200;
    }

    /** The longest run of frames whose mean brightness in the given crop of the export's picture stays put. */
    static int longestStill(File out, String crop) throws Exception {
        // run counts frames whose YAVG is within 10 of the run's first frame (start); longest
        // keeps the largest run seen.
        int longest = 0, run = 0;
        // Because start is -100, the first frame always begins a new run, since YAVG lies in
        // 0..255.
        double start = -100;
        // crop limits the measurement to one region (for example crop=iw:ih/3:0:0, the top third);
        // signalstats then computes the mean luma, and metadata=print logs it as
        // lavfi.signalstats.YAVG=value.
        for (String line : read("-i", out.getAbsolutePath(), "-map", "0:v", "-vf", crop + ",signalstats,metadata=print:key=lavfi.signalstats.YAVG", "-f", "null", "-")) {
            if (line.contains("YAVG=")) {
                double y = Double.parseDouble(line.substring(line.indexOf("YAVG=") + 5).trim());
                // Trace: YAVG 50, 55, 58, 70 gives runs 1, 2, 3 and then 1, because 70 is 20 from
                // the run's start of 50; longest is 3.
                if (Math.abs(y - start) < 10) {
                    run++;
                } else {
                    run = 1;
                    start = y;
                }
                longest = Math.max(longest, run);
            }
        }
        return longest;
    }

    /**
     * grid sets this field, and backgroundLinkGoesHomeWhileTheWorkFinishes drives the same
     * activity through pause, stop, start and resume.
     */
    ActivityController<GridActivity> controller;

    /** GridActivity in Video mode with the given items in layout (type 1, pieces, theme); every video cell prepared as the platform would. */
    GridActivity grid(int pieces, int theme, File... items) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : items) {
            paths.add(f.getAbsolutePath());
            // Each clip is passed to MediaHarness.register with its ffprobe duration before the
            // activity starts and reads the paths.
            MediaHarness.register(f.getAbsolutePath(), MediaHarness.probeDuration(f));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putStringArrayListExtra("photo_path", paths).putExtra("type", 1).putExtra("piece_size", pieces)
                .putExtra("theme_id", theme).putExtra("from", "Video");
        controller = Robolectric.buildActivity(GridActivity.class, intent).setup();
        GridActivity g = controller.get();
        // The wait ends once there is one CustomVideoView per item and the puzzle view has laid
        // out children.
        waitFor(() -> g.videoViews.size() == items.length && g.puzzleView.getChildCount() > 0);
        for (CustomVideoView v : g.videoViews) {
            // The duration of 2000 ms matches the 2 s clips and is what later shows as "00:02".
            // Calling the prepared listener by hand stands in for the platform's prepare step.
            shadowOf(v).setDuration(2000);
            shadowOf(v).getOnPreparedListener().onPrepared(new MediaPlayer());
        }
        // Advancing the clock by 1 s runs delayed posts that follow preparation, such as starting
        // playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return g;
    }

    @Test
    public void threeVideosPlayPauseAndMuteOneOrAll() throws Exception {
        File dir = dcim();
        GridActivity g = grid(3, 0, video(dir, "a.mp4"), video(dir, "b.mp4"), video(dir, "c.mp4"));
        assertEquals(3, g.videoViews.size());
        for (CustomVideoView v : g.videoViews) {
            assertTrue(v.isPlaying());
        }
        // The same button toggles every cell: the first click pauses all three, and the second
        // click resumes them.
        g.findViewById(R.id.grid_play).performClick();
        for (CustomVideoView v : g.videoViews) {
            assertFalse(v.isPlaying());
        }
        g.findViewById(R.id.grid_play).performClick();
        for (CustomVideoView v : g.videoViews) {
            assertTrue(v.isPlaying());
        }

        // Tap the middle cell (three rows), then its mute button
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the centre of the puzzle view lands in the middle of three stacked
        // rows, which is index 1.
        g.puzzleView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, g.puzzleView.getWidth() / 2f, g.puzzleView.getHeight() / 2f, 0));
        assertEquals(1, g.selectedIndex);
        g.findViewById(R.id.grid_video_mute).performClick();
        assertEquals("Off", g.singleVideoMuteText.getText().toString());
        CustomVideoView muted = g.videoAt(1);
        assertFalse(muted.soundOn);
        // Only the selected cell's player drops to volume 0; cell 0 stays at 1, so the single mute
        // acts per cell.
        assertEquals(0f, ((ShadowMediaPlayer) shadowOf(muted.mediaPlayer)).getLeftVolume(), 0);
        assertEquals(1f, ((ShadowMediaPlayer) shadowOf(g.videoAt(0).mediaPlayer)).getLeftVolume(), 0);
        assertEquals("00:02", g.durationText.getText().toString());

        // Mute all (one is muted already), then all get their sound back; the selected one's button follows
        g.findViewById(R.id.grid_mute_all).performClick();
        for (CustomVideoView v : g.videoViews) {
            assertFalse(v.soundOn);
            assertEquals(0f, ((ShadowMediaPlayer) shadowOf(v.mediaPlayer)).getLeftVolume(), 0);
        }
        g.findViewById(R.id.grid_mute_all).performClick();
        for (CustomVideoView v : g.videoViews) {
            assertTrue(v.soundOn);
            assertEquals(1f, ((ShadowMediaPlayer) shadowOf(v.mediaPlayer)).getLeftVolume(), 0);
        }
        assertEquals("On", g.singleVideoMuteText.getText().toString());
        // After unmute-all, the single button starts from "On" again, so one more click mutes only
        // the selected cell.
        g.findViewById(R.id.grid_video_mute).performClick();
        assertFalse(muted.soundOn);
    }

    @Test
    public void musicListsTheTrackAndReturnsIt() throws Exception {
        File media = tmp.newFolder("Music");
        // lavfi's sine source defaults to a 440 Hz tone; the file's base name "tone" is what comes
        // back as music_name.
        ffmpeg(media, "tone.m4a", "-f", "lavfi", "-i", "sine=duration=2");
        MediaHarness.install(media);
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        waitFor(() -> !music.musicItems.isEmpty());
        RecyclerView list = music.findViewById(R.id.music_list);
        // An explicit measure and a 480x800 layout make the list create its row views, so
        // getChildAt(0) returns the track's row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.main_music).performClick();
        assertTrue(music.mediaPlayer.isPlaying());
        // Adding the track sets RESULT_OK with the path and the name without extension, and
        // finishes the picker.
        list.getChildAt(0).findViewById(R.id.img_add).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        Intent result = shadowOf(music).getResultIntent();
        assertTrue(result.getStringExtra("music_path").endsWith("tone.m4a"));
        assertEquals("tone", result.getStringExtra("music_name"));
        assertTrue(music.isFinishing());
    }

    /** The given format in the save dialog, then Export; waits for ShareActivity. */
    static Intent export(GridActivity g, int format) throws Exception {
        // Idling first lets pending posts finish before the save click, so the dialog read next is
        // the save dialog.
        shadowOf(Looper.getMainLooper()).idle();
        g.findViewById(R.id.grid_save).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // format is the view id of a format choice, such as R.id.save_normal or R.id.save_full_hd.
        dialog.findViewById(format).performClick();
        dialog.findViewById(R.id.save_export).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the lambda keeps
        // it in a one-element array; a plain local would have to be effectively final.
        waitFor(() -> (next[0] = shadowOf(g).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("GRIDV", next[0].getStringExtra("FROM"));
        return next[0];
    }

    @Test
    public void exportsNormalWithTheMusic() throws Exception {
        MediaHarness.install(tmp.newFolder("gallery"));
        File dir = dcim();
        // The top clip as the trim screen leaves it, by VideoCropActivity's command: 2-3 s of a 4 s video whose
        // frames differ in brightness, with its one key frame at 0 s (a 2 s lead-in before the cut)
        File source = ffmpeg(dir, "long.mp4", "-f", "lavfi", "-i", "nullsrc=s=320x240:r=10:d=4,geq=lum='mod(N*37,256)':cb=128:cr=128",
                "-g", "100", "-sc_threshold", "0", "-pix_fmt", "yuv420p");
        File trimmed = ffmpeg(dir, "trimmed.mp4", "-ss", "00:00:02", "-i", source.getAbsolutePath(), "-vcodec", "copy", "-acodec", "copy",
                "-movflags", "faststart", "-preset", "ultrafast", "-strict", "-2", "-t", "00:00:01");
        // The trimmed clip is the first item, so it fills the top cell, which is the region that
        // longestStill crops later.
        GridActivity g = grid(3, 0, trimmed, video(dir, "b.mp4"), video(dir, "c.mp4"));
        File track = ffmpeg(dir, "tone.m4a", "-f", "lavfi", "-i", "sine=frequency=880:duration=2");
        Intent picked = new Intent().putExtra("music_path", track.getAbsolutePath()).putExtra("music_name", "tone");
        g.findViewById(R.id.grid_tab_music).performClick();
        // The music tab only starts MusicActivity; the test skips running it and delivers the
        // picked track straight back as its result.
        Intent musicIntent = shadowOf(g).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), musicIntent.getComponent().getClassName());
        shadowOf(g).receiveResult(musicIntent, Activity.RESULT_OK, picked);

        File out = new File(export(g, R.id.save_normal).getStringExtra("SELECTED_PATH"));
        assertTrue(out.exists());
        assertEquals(new File(app.collage.image.CollageUtils.getAppFolder(g, "Video")), out.getParentFile());
        // The expected size is the collage frame with each side rounded down to even by integer
        // division; for example a width of 481 gives 481 / 2 * 2 = 480.
        assertEquals(g.collageFrame.getWidth() / 2 * 2 + "," + g.collageFrame.getHeight() / 2 * 2, probe(out, "stream=width,height").split("\n")[0]);
        assertTrue(probe(out, "stream=codec_type").contains("audio"));
        // The trimmed clip loops from its cut with no frozen stretch
        assertTrue(longestStill(out, "crop=iw:ih/3:0:0") <= 3);
        // The export is removed through the album helper so it does not remain in the app's Video
        // folder.
        MyAlbumActivityTest.deleteInAlbum(out.getPath(), true);
    }

    @Test
    public void twoVideoLayoutExports() throws Exception {
        File dir = dcim();
        // -shortest ends each file at its shorter stream: a is 2 s at 440 Hz and 320x240, b is 3 s
        // at 660 Hz and 240x240.
        File a = ffmpeg(dir, "a.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", "-pix_fmt", "yuv420p");
        File b = ffmpeg(dir, "b.mp4", "-f", "lavfi", "-i", "testsrc=duration=3:size=240x240:rate=10", "-f", "lavfi", "-i", "sine=frequency=660:duration=3", "-shortest", "-pix_fmt", "yuv420p");
        GridActivity g = grid(2, 1, a, b);
        File out = new File(export(g, R.id.save_normal).getStringExtra("SELECTED_PATH"));
        assertEquals(g.collageFrame.getWidth() / 2 * 2 + "," + g.collageFrame.getHeight() / 2 * 2, probe(out, "stream=width,height").split("\n")[0]);
        // Both unmuted clips sound, mixed, before and after the shorter one loops
        for (double[] part : new double[][]{{0.2, 1.8}, {2.2, 2.9}}) {
            assertTrue(level(out, part[0], part[1], 440) > -40);
            assertTrue(level(out, part[0], part[1], 660) > -40);
            assertTrue(level(out, part[0], part[1], 1000) < -50);
        }
    }

    @Test
    public void fullHdNeedsTheNetworkThenExportsAfterTheRewardedAd() throws Exception {
        File dir = dcim();
        GridActivity g = grid(1, 0, video(dir, "a.mp4"));
        ConnectivityManager network = (ConnectivityManager) g.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so the second half can go back online.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is what the activity sees as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        g.findViewById(R.id.grid_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save_full_hd).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.save_full_hd_hint).getVisibility());
        dialog.findViewById(R.id.save_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is compared exactly, including its leading space.
        assertEquals(" Use this feature internet connection required.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Offline, the dialog closes and no activity is started.
        assertEquals(null, shadowOf(g).getNextStartedActivity());

        // Online: the rewarded ad shows, and its reward exports at 10240 kbit, CRF 17
        shadowOf(network).setActiveNetworkInfo(online);
        byte[] mp4 = java.nio.file.Files.readAllBytes(new File(export(g, R.id.save_full_hd).getStringExtra("SELECTED_PATH")).toPath());
        // ISO-8859-1 maps each byte to exactly one char, so the libx264 settings text that the
        // encoder stores in the stream can be searched as a string.
        String x264 = new String(mp4, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(x264.contains(" crf=17.0 ") && x264.contains(" vbv_maxrate=10240 "));
    }

    @Test
    public void backgroundLinkGoesHomeWhileTheWorkFinishes() throws Exception {
        File dir = dcim();
        File voiced = ffmpeg(dir, "s.mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p");
        GridActivity g = grid(1, 0, voiced);
        // The flag is reset first, so the later assert shows that this flow set it.
        MyApplication.exitToHome = false;
        // Muting the only clip before export means the export should carry no sound.
        g.findViewById(R.id.grid_mute_all).performClick();
        g.findViewById(R.id.grid_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_export).performClick();
        // The background-task link asks for confirmation; the positive button sends the app home.
        g.progressView.bgTaskText.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(MyApplication.exitToHome);

        // In the background the work carries on with its notification; back on the screen, ShareActivity opens
        controller.pause().stop();
        NotificationManager notifications = (NotificationManager) g.getSystemService(Context.NOTIFICATION_SERVICE);
        WorkManager work = WorkManager.getInstance(g);
        // The lambda waits for any work in SUCCEEDED state. get() throws checked exceptions, which
        // BooleanSupplier cannot declare, so they are rethrown unchecked.
        waitFor(() -> {
            try {
                return !work.getWorkInfos(WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.SUCCEEDED)).build()).get().isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Video Collage Creating...", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // While stopped, no ShareActivity has started yet.
        assertEquals(null, shadowOf(g).getNextStartedActivity());
        // ShareActivity is expected only after the activity comes back to the foreground.
        controller.start().resume();
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadowOf(g).getNextStartedActivity()) != null);
        File out = new File(share[0].getStringExtra("SELECTED_PATH"));
        // Every video muted: no sound
        assertEquals("video", probe(out, "stream=codec_type"));
    }

    @Test
    public void workerWritesTheExportAndPostsProgress() throws Exception {
        File dir = dcim();
        // A 40 s, 640x480, 25 fps clip gives the worker a run long enough to report progress.
        File longer = ffmpeg(dir, "long.mp4", "-f", "lavfi", "-i", "testsrc=duration=40:size=640x480:rate=25", "-pix_fmt", "yuv420p");
        GridActivity g = grid(1, 0, longer);
        GridActivity.VideoExporter export = new GridActivity.VideoExporter(g, 1536, 30);
        OneTimeWorkRequest request = VCMNotificationWorker.enqueue(g, export.command.toArray(new String[0]), export.outputPath, 40);
        List<Float> progress = new ArrayList<>();
        WorkInfo[] last = new WorkInfo[1];
        // observeForever delivers on the main thread, so updates arrive while waitFor idles the
        // looper. Only RUNNING updates with a positive SECONDS value are recorded.
        WorkManager.getInstance(g).getWorkInfoByIdLiveData(request.getId()).observeForever(info -> {
            last[0] = info;
            if (info != null && info.getState() == WorkInfo.State.RUNNING && info.getProgress().getFloat("SECONDS", 0) > 0) {
                progress.add(info.getProgress().getFloat("SECONDS", 0));
            }
        });
        // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so a failure also ends the wait
        // and is then caught by the next assert.
        waitFor(() -> last[0] != null && last[0].getState().isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, last[0].getState());
        assertEquals(export.outputPath, last[0].getOutputData().getString("SELECTED_PATH"));
        assertTrue(new File(export.outputPath).length() > 0);
        Notification shown = shadowOf((NotificationManager) g.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertFalse(progress.isEmpty());
        // The pattern requires a percentage of at least 1 with no leading zero, so "Progress 0%"
        // fails.
        assertTrue(shadowOf(shown).getContentText().toString().matches("Progress [1-9][0-9]*%"));
    }
}
