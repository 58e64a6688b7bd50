/*
 * Lets the user pick a start and end second of one video, preview it, and cut that span into a new
 * file with FFmpeg. onCreate reads the input and output paths and the clip's position from the
 * Intent that createIntent builds. It then sets up a TrimPlayer on a CropVideoView and routes the
 * player and slider callbacks to this activity. Once the player reports the duration, the slider
 * spans it; range changes move the preview, and progress updates stop playback at the range end.
 * trimVideo turns the range into FFmpeg start and length strings and runs TrimTask, whose result
 * (the output path, or an empty one) goes back to the caller with setResult.
 */
package fcom.collage.imagevideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.editor.VideoCropBackClickListener;
import app.editor.VideoCropCancelListener;
import app.editor.VideoCropConfirmListener;
import app.editor.VideoCropDialogShowListener;
import app.editor.VideoCropDismissListener;
import app.editor.VideoCropLogCallback;
import app.editor.VideoCropPlayPauseListener;
import app.editor.VideoCropSaveClickListener;

import app.trim.player.TrimPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.vrgsoft.videcrop.view.CropVideoView;
import net.vrgsoft.videcrop.view.RangeSliderWithNumber;

/**
 * Receives duration and position callbacks as a TrimPlayer.Listener and range changes as the
 * slider listener; each click and dialog listener is built with this activity as its argument.
 */
public class VideoCropActivity extends AppCompatActivity implements TrimPlayer.Listener, RangeSliderWithNumber.OnRangeSliderListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Read by onStart to decide whether to resume playback; pausePlayer clears it.
     */
    public boolean wasPlaying = false;
    public boolean showControls = true;
    public AppCompatImageView playButton;
    public TrimPlayer player;
    public TextView selectedSecText;
    public CropVideoView cropView;
    public RangeSliderWithNumber rangeSlider;
    public ProgressDialog progressDialog;

    /**
     * Set once from the Intent in onCreate; TrimTask cuts inputPath into outputPath.
     */
    public String inputPath, outputPath;
    public String timeRegex = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * Shown, rounded to a whole percent, in the dialog message when TrimTask starts.
     */
    public double progressPercent = 0.0;


    /**
     * Scratch buffer and formatter handed to ExoPlayer's Util.getStringForTime in trimVideo,
     * reused on every call.
     */
    public Formatter formatter;
    public StringBuilder formatBuilder;
    public TextView doneText, titleText, durationText;
    public ImageView doneButton, backButton;
    /**
     * Written by TrimTask's constructor as the range end in milliseconds.
     */
    public float selectedMaxMs;
    /**
     * Zero-based index of the final video in the sequence, read from the VIDEO_CROP_INPUT_COUNT
     * extra.
     */
    public int lastInputIndex;
    public int inputIndex;
    public int pendingCount, pendingValue;

    public VideoCropActivity() {
    }

    @Override
    public void onBackPressed() {
        // Back asks first; because of setCancelable(false), back and outside touches do not close
        // the dialog, so one of its two buttons must be pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
        builder.setMessage("All Changes will be discarded.").setCancelable(false).setPositiveButton("Ok", new VideoCropCancelListener(this)).setNegativeButton("Cancel", new VideoCropDismissListener(this));
        final AlertDialog alertDialog = builder.create();
        // Set before show() so the listener runs when the dialog first appears, with the dialog
        // itself passed in.
        alertDialog.setOnShowListener(new VideoCropDialogShowListener(this, alertDialog));
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);

        Toolbar toolbar = findViewById(R.id.trim_vid_toolbar);
        titleText = toolbar.findViewById(R.id.title_text);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        progressDialog = new ProgressDialog(this, R.style.Alert_AppTheme);

        // Missing int extras default to 1, so without them the title reads "(2/2)" and the two
        // indexes are equal, which counts as the last input.
        inputPath = getIntent().getStringExtra("VIDEO_CROP_INPUT_PATH");
        lastInputIndex = getIntent().getIntExtra("VIDEO_CROP_INPUT_COUNT", 1);
        inputIndex = getIntent().getIntExtra("VIDEO_CROP_INPUT_CURRENT", 1);
        outputPath = getIntent().getStringExtra("VIDEO_CROP_OUTPUT_PATH");


        Log.e("check", " count :: " + (lastInputIndex));
        Log.e("check", " current :: " + (inputIndex));

        // Both counters are shown plus one, so inputIndex and lastInputIndex are zero-based here;
        // with current 0 and count 2 the title reads "(1/3)".
        titleText.setText("Trim Video (" + (inputIndex + 1) + "/" + (lastInputIndex + 1) + ")");


        // Stops before any view lookup or player setup, so with a missing path player stays null
        // (onStop allows for it).
        if (TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(outputPath)) {
            Toast.makeText(this, "input and output paths must be valid and not null", Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.putExtra("TRIM_VIDEO_PATH", "");
            setResult(RESULT_CANCELED, i);
            finish();
            return;
        }

        cropView = findViewById(R.id.cropVideoView);
        playButton = findViewById(R.id.ivPlay);
        doneText = findViewById(R.id.txt_next_done);
        backButton = findViewById(R.id.tool_title_text);
        doneButton = findViewById(R.id.img_trim_tool_done);
        rangeSlider = findViewById(R.id.rsn_number);
        selectedSecText = findViewById(R.id.sel_sec_text);
        durationText = findViewById(R.id.trim_duration_text);

        // Only on the last input (inputIndex equal to lastInputIndex) is the confirm icon shown in place of
        // the "next" text.
        if (lastInputIndex == inputIndex) {
            doneText.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        }


        backButton.setOnClickListener(new VideoCropBackClickListener(this));
        doneButton.setOnClickListener(new VideoCropConfirmListener(this));
        playButton.setOnClickListener(new VideoCropPlayPauseListener(this));
        doneText.setOnClickListener(new VideoCropSaveClickListener(this));


        // The file must exist; otherwise the activity returns RESULT_CANCELED with an empty
        // TRIM_VIDEO_PATH, as it does for empty paths.
        File file = new File(inputPath);

        if (file.exists()) {

            player = new TrimPlayer(this);
            cropView.setPlayer(player.player);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
            // Loading is rechecked every 1048576 bytes (1 MiB); the two true flags of prepare
            // reset position and state, so the preview starts from the beginning.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(Uri.parse(inputPath));
            player.player.prepare(mediaSource, true, true);
            // TrimPlayer receives ExoPlayer's video events and passes duration and position on to
            // this activity through listener.
            player.player.addVideoListener(player);
            player.listener = this;
            rangeSlider.setOnRangeSliderListener(this);

            // Width, height and rotation let the crop view size its bounds; if a key yields null
            // or a non-number, Integer.valueOf throws NumberFormatException.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(new File(inputPath).getAbsolutePath());
            int videoWidth = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int videoRotation = Integer.valueOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            cropView.initBounds(videoWidth, videoHeight, videoRotation);
            // release() declares IOException in newer platform versions, hence the try.
            try {
                metaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "File doesn't exists", Toast.LENGTH_SHORT).show();
            Intent i = new Intent();
            i.putExtra("TRIM_VIDEO_PATH", "");
            setResult(RESULT_CANCELED, i);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // player stays null when onCreate stopped early, and this check covers that case.
        if (player != null) {
            // The ExoPlayer is released before TrimPlayer's own cleanup, and the reference is then
            // cleared.
            player.player.release();
            player.cleanUp();
            player.player = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the Intent that onCreate reads; the extra keys must match those used there.
     * lastInputIndex travels under VIDEO_CROP_INPUT_COUNT, and both indexes are zero-based because
     * the title adds one to each.
     */
    public static Intent createIntent(Context context, String inputPath, int lastInputIndex, int inputIndex, String outputPath) {
        Intent intent = new Intent(context, VideoCropActivity.class);
        intent.putExtra("VIDEO_CROP_INPUT_PATH", inputPath);
        intent.putExtra("VIDEO_CROP_INPUT_COUNT", lastInputIndex);
        intent.putExtra("VIDEO_CROP_INPUT_CURRENT", inputIndex);
        intent.putExtra("VIDEO_CROP_OUTPUT_PATH", outputPath);

        return intent;
    }

    /**
     * Hours, then the minutes and seconds left after whole hours: 3725000 ms gives 1 h, 62-60=2
     * min, 3725-3720=5 s, so "01:02:05".
     */
    public String formatTime(long milliseconds) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );

    }

    /**
     * The (long) cast applies before multiplying, so startMs and durationMs are whole seconds
     * times 1000 and the millisecond suffix is always 0. Example: a range of 5 to 20 gives startMs
     * 5000 and durationMs 15000. With ExoPlayer's mm:ss form for times under an hour, that yields
     * startTime "00:05.0" and durationTime "00:15.0".
     */
    public static void trimVideo(VideoCropActivity activity) {
        long startMs = (long) activity.rangeSlider.getSelectedMin() * 1000;
        long durationMs = (long) activity.rangeSlider.getSelectedMax() * 1000 - (long) activity.rangeSlider.getSelectedMin() * 1000;

        String startClock = Util.getStringForTime(activity.formatBuilder, activity.formatter, startMs);
        String durationClock = Util.getStringForTime(activity.formatBuilder, activity.formatter, durationMs);
        String startTime = startClock + "." + (startMs % 1000);
        String durationTime = durationClock + "." + (durationMs % 1000);


        // The log callback is set before the task starts, so every FFmpeg log line reaches it.
        Config.enableLogCallback(new VideoCropLogCallback(activity));

        // TrimTask is an inner class, so it is created on this activity instance; execute() runs
        // doInBackground off the main thread.
        activity.new TrimTask(startTime, durationTime, activity.inputPath, activity.outputPath).execute();

    }

    /**
     * Clearing wasPlaying keeps a later onStart from resuming; the icon switches to play only if
     * the player was playing.
     */
    public final void pausePlayer() {
        wasPlaying = false;

        if (player.isPlaying()) {
            player.setPlaying(false);
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wasPlaying) {
            player.setPlaying(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs even when onCreate finished early with no player.
        if (player != null) {
            player.setPlaying(false);
        }
    }

    /** The video's length is known: the slider spans it in whole seconds, all of it selected. */
    @Override
    public void onFirstTimeUpdate(long duration) {
        // duration/1000 truncates, so 12500 ms gives a slider of 0 to 12. Calling onRangeChanged
        // directly makes the labels and the seek match the initial range.
        rangeSlider.setRangeValues(0, (int) (duration / 1000));
        onRangeChanged(rangeSlider, rangeSlider.getSelectedMin(), rangeSlider.getSelectedMax());
    }

    /** Playback stops at the end of the selected range and goes back to its start. */
    @Override
    public void onProgressUpdate(long currentPosition) {
        // With a range ending at 20, playback reaching 20000 ms pauses and seeks back to the range
        // start, ready to play again.
        if (currentPosition >= rangeSlider.getSelectedMax() * 1000L) {
            pausePlayer();
            player.player.seekTo(rangeSlider.getSelectedMin() * 1000L);
        }
    }

    /** Shows the selected start and end and the trimmed length; the preview goes to the start. */
    @Override
    public void onRangeChanged(RangeSliderWithNumber slider, int selectedMin, int selectedMax) {
        // A range of 5 to 20 shows "00:00:05 - 00:00:20" and a length of "00:00:15".
        selectedSecText.setText(formatTime(selectedMin * 1000L) + " - " + formatTime(selectedMax * 1000L));
        durationText.setText(formatTime((selectedMax - selectedMin) * 1000L));
        // The slider works in whole seconds, so the seek lands on a whole second.
        player.player.seekTo(selectedMin * 1000L);
    }

    /**
     * Runs FFmpeg on a background thread behind a blocking progress dialog, then finishes the
     * activity with the result; returnCode carries the exit code from doInBackground to
     * onPostExecute.
     */
    public class TrimTask extends AsyncTask<Void, Void, Void> {

        public String startTime, durationTime;
        public String inputFile, outputFile;
        public int returnCode;

        public TrimTask(String start, String duration, String input, String outputPath) {
            this.startTime = start;
            this.durationTime = duration;
            this.inputFile = input;
            this.outputFile = outputPath;
            // Also records the range end on the activity, in milliseconds.
            selectedMaxMs = rangeSlider.getSelectedMax() * 1000L;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // With -ss before -i, FFmpeg seeks the input to startTime, and -t limits the output to
            // durationTime. Both streams are copied without re-encoding, so the cut start follows
            // the source's keyframes. -y overwrites an existing outputFile, and faststart moves
            // the MP4 index to the front of the file.
            String[] command = {"-y", "-ss", startTime, "-i", inputFile, "-vcodec", "copy", "-acodec", "copy", "-movflags", "faststart", "-preset", "ultrafast", "-strict", "-2", "-t", durationTime, outputFile};
            // FFmpeg.execute blocks until the command ends and returns its exit code: 0 is
            // success, and 255 is mobile-ffmpeg's code for a cancelled run.
            int rc = FFmpeg.execute(command);
            returnCode = rc;

            if (rc == 0) {
                Log.e("ffmpeg", "Command execution success by user.");
            } else if (rc == 255) {
                Log.e("ffmpeg", "Command execution cancelled by user.");
            } else {
                Log.e("ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // progressPercent is formatted with no decimals, so 0.0 reads "Trim Video ... 0%"; the
            // dialog cannot be cancelled, so the user waits for the run to end.
            progressDialog.setMessage("Trim Video ... " + String.format("%.0f", progressPercent) + "%");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (returnCode != 0) {
                // FFmpeg failed: the caller gets no path, as when the input is missing.
                Toast.makeText(VideoCropActivity.this, "Could not trim this video", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED, new Intent().putExtra("TRIM_VIDEO_PATH", ""));
                finish();
                return;
            }
            // On success the caller receives outputFile under TRIM_VIDEO_PATH with RESULT_OK.
            Intent i = new Intent();
            i.putExtra("TRIM_VIDEO_PATH", outputFile);
            setResult(RESULT_OK, i);
            finish();
        }
    }
}
