/*
 * Shows a saved photo or video and lets the user share it to other apps. onCreate reads the path
 * and origin from the intent, then either shows a scaled bitmap or, for a video, reads its size
 * and duration and waits for the texture surface; onSurfaceTextureAvailable then builds a
 * MediaPlayer that is prepared but not started. The play button, the seek bar, progressUpdater and
 * the completion callback share that player and the handler, and each place that stops playback
 * also removes the updater. The six share buttons all go to onClick, which refuses to share once
 * reading the video metadata has failed. Back and the home arrow either hand control to AppRater
 * or return to the album screen.
 */
package fcom.collage.imagevideo;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.editor.ShareBannerRunnable;
import ui.AppRater;
import ui.ImageUtils;

import com.google.android.gms.ads.AdView;

import fcom.collage.imagevideo.views.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Class ShareActivity.
 */

public class ShareActivity extends AppCompatActivity implements View.OnClickListener, TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    /** Path of the saved photo or video. */
    public String mediaPath;
    
    /** The source. */
    public String source;
    
    /** The preview image. */
    public ImageView previewImage;
    
    /** The texture view. */
    public AutoFitTextureView textureView;
    
    /** The size text. */
    public TextView sizeText;
    
    /** The face button. */
    public ImageView facebookButton;
    
    /** The what app button. */
    public ImageView whatsAppButton;
    
    /** The insta button. */
    public ImageView instagramButton;
    
    /** The msg button. */
    public ImageView messengerButton;
    
    /** The in button. */
    public ImageView linkedInButton;
    
    /** The more button. */
    public ImageView moreButton;
    
    /** The media player. */
    public MediaPlayer mediaPlayer;
    
    /** The seek layout. */
    public LinearLayout seekLayout;
    
    /** The play pause button. */
    public ImageView playPauseButton;
    
    /** The seek bar. */
    public SeekBar seekBar;
    
    /** The duration text. */
    public TextView durationText;
    
    /** The handler. */
    public Handler handler = new Handler();

    /** The video width. */
    public int videoWidth;
    
    /** The video height. */
    public int videoHeight;
    
    /** The surface texture. */
    public SurfaceTexture surfaceTexture;

    /** The ad container. */
    public FrameLayout adContainer;
    
    /** The ad View. */
    public AdView adView;

    /** Updates the seek bar and the remaining time while playing. */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Player positions and the seek bar maximum are both in milliseconds, so the current
            // position is used directly as progress. The text shows the time left: 60000 − 15000 =
            // 45000 ms gives "00:45".
            if (mediaPlayer != null) {
                int pos = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(pos);
                durationText.setText(String.valueOf(formatTime(ShareActivity.this.mediaPlayer.getDuration() - ShareActivity.this.mediaPlayer.getCurrentPosition())));
            }
            // Reschedules itself even when the player is null. The loop runs until
            // handler.removeCallbacks(progressUpdater) is called, which happens on pause, on
            // completion, when the player is rebuilt and in onDestroy.
            handler.postDelayed(this, 1);
        }
    };

    /** The has error. */
    public boolean hasError = false;

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        Uri fileUri;
        Intent intent;
        boolean appFound;
        ContentResolver cr;
        String[] projection;
        Cursor cursor;
        Intent sendIntent;
        List<ResolveInfo> resInfos;

        // hasError is set only when reading the video metadata failed in onCreate. While it is
        // set, no intent is built for any button.
        if (hasError) {
            Toast.makeText(this, "Video corrupted.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each case builds a send intent that carries the file and returns. A view id not listed
        // here matches no case and nothing happens.
        switch (view.getId()) {
            case R.id.img_what:
                intent = new Intent(android.content.Intent.ACTION_SEND);
                // The MIME type follows ImageUtils.isVideoFile on the path, the same test onCreate
                // uses to choose between video and image preview.
                if (ImageUtils.isVideoFile(mediaPath)) {
                    intent.setType("video/*");
                } else {
                    intent.setType("image/*");
                }
                // Pinning the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent. The catch turns that into a
                // toast.
                intent.setPackage("com.whatsapp");

                try {
                    // The authority string must match a FileProvider declared in the manifest
                    // whose paths cover mediaPath; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri imageUri = FileProvider.getUriForFile(this, "fcom.collage.imagevideo.provider", new File(this.mediaPath));
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                    // Grants the receiving app temporary read access to the content Uri; without
                    // it the target could not open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

                return;
            case R.id.img_face:
                File mediaFile = new File(mediaPath);
                fileUri = Uri.fromFile(mediaFile);
                intent = new Intent(android.content.Intent.ACTION_SEND);
                if (fileUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("video/*");
                }
                // Instead of pinning a package and catching the failure, this case lists the
                // activities that accept the intent. It pins the first one whose package starts
                // with either of the two prefixes. If none matches, a toast is shown and nothing
                // starts.
                resInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                appFound = false;
                for (ResolveInfo info : resInfos) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana") || info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.lite")) {
                        intent.setPackage(info.activityInfo.packageName);
                        appFound = true;
                        break;
                    }
                }

                if (appFound) {
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                return;
            case R.id.img_insta:
                sendIntent = new Intent(Intent.ACTION_SEND);
                if (ImageUtils.isVideoFile(mediaPath)) {
                    sendIntent.setType("video/*");
                } else {
                    sendIntent.setType("image/*");
                }
                sendIntent.setPackage("com.instagram.android");

                // Queries MediaStore images, newest DATE_TAKEN first, only to log the latest title
                // and date. The result does not change the intent.
                cr = getContentResolver();
                projection = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATE_TAKEN };
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[2] + " DESC");
                // moveToFirst is false when the query returns no rows, which only skips the log
                // line.
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(1);
                    long dateTaken = cursor.getLong(2);
                    Log.i("Test", "last picture (" + title + ") taken on: " + new Date(dateTaken));
                }

                try {
                    Uri imageUri = FileProvider.getUriForFile(this, "fcom.collage.imagevideo.provider", new File(this.mediaPath));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // The cursor is closed inside the try, just before the target activity is
                    // started.
                    cursor.close();
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.img_msg:
                intent = new Intent("android.intent.action.VIEW");
                if (ImageUtils.isVideoFile(mediaPath)) {
                    intent.setType("video/*");
                } else {
                    intent.setType("image/*");
                }
                // setAction overwrites the VIEW action given to the constructor, so the intent is
                // sent as ACTION_SEND.
                intent.setAction(Intent.ACTION_SEND);

                Uri imageUri = FileProvider.getUriForFile(this, "fcom.collage.imagevideo.provider", new File(this.mediaPath));
                intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Passing flags 0 instead of MATCH_DEFAULT_ONLY lets activities without the
                // DEFAULT category match too. Package names are compared exactly, ignoring case,
                // unlike the prefix tests in the other cases.
                resInfos = getPackageManager().queryIntentActivities(intent, 0);
                appFound = false;
                for (ResolveInfo info : resInfos) {
                    if (info.activityInfo.packageName.toLowerCase().equalsIgnoreCase("com.facebook.orca") || info.activityInfo.packageName.toLowerCase().equalsIgnoreCase("com.facebook.mlite")) {
                        intent.setPackage(info.activityInfo.packageName);
                        appFound = true;
                        break;
                    }
                }

                if (appFound) {
                    startActivity(Intent.createChooser(intent, "Share images..."));
                    return;
                }
                Toast.makeText(this, "Facebook Messenger have not been installed.", Toast.LENGTH_LONG).show();
                return;
            case R.id.img_in:
                intent = new Intent(android.content.Intent.ACTION_SEND);
                if (ImageUtils.isVideoFile(mediaPath)) {
                    intent.setType("video/*");
                } else {
                    intent.setType("image/*");
                }

                intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "fcom.collage.imagevideo.provider", new File(this.mediaPath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Same lookup as the previous case, again with flags 0, but matching by package
                // prefix.
                resInfos = getPackageManager().queryIntentActivities(intent, 0);
                appFound = false;
                for (ResolveInfo info : resInfos) {
                    if (info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin.android") || info.activityInfo.packageName.toLowerCase().startsWith("com.linkedin.android.lite")) {
                        intent.setPackage(info.activityInfo.packageName);
                        appFound = true;
                        break;
                    }
                }

                if (appFound) {
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "LinkedIn have not been installed.", Toast.LENGTH_LONG).show();
                return;
            case R.id.img_more:
                // Leaves the package open and wraps the intent in a chooser, so the user can pick
                // any app that accepts the MIME type. The subject extra is fixed text.
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Video Maker");
                if (ImageUtils.isVideoFile(mediaPath)) {
                    intent.setType("video/*");
                } else {
                    intent.setType("image/*");
                }

                intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "fcom.collage.imagevideo.provider", new File(this.mediaPath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Where to Share?"));
                return;
        }
    }

    /* (non-Javadoc)
     * @see androidx.appcompat.app.AppCompatActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        adContainer = findViewById(R.id.ad_view_container);
        // Posting to the container runs ShareBannerRunnable later on the main thread rather than
        // inside onCreate.
        adContainer.post(new ShareBannerRunnable(this));
        Toolbar toolbar = findViewById(R.id.share_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // SELECTED_PATH is used directly as a filesystem path by File, MediaMetadataRetriever and
        // the player. FROM is read again only in onBackPressed.
        mediaPath = getIntent().getStringExtra("SELECTED_PATH");
        source = getIntent().getStringExtra("FROM");

        previewImage = findViewById(R.id.img_preview);
        textureView = findViewById(R.id.texture_view);
        sizeText = findViewById(R.id.txt_image_size);
        facebookButton = findViewById(R.id.img_face);
        whatsAppButton = findViewById(R.id.img_what);
        instagramButton = findViewById(R.id.img_insta);
        messengerButton = findViewById(R.id.img_msg);
        linkedInButton = findViewById(R.id.img_in);
        moreButton = findViewById(R.id.img_more);

        seekLayout = findViewById(R.id.lin_seek_view);
        playPauseButton = findViewById(R.id.img_play_pause);
        seekBar = findViewById(R.id.seek_vid);
        durationText = findViewById(R.id.txt_duration);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles playback: while playing it pauses; otherwise it resumes from
                // the current position and restarts the progress loop. Until the surface exists
                // mediaPlayer is null, so taps do nothing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else if (mediaPlayer != null) {
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    mediaPlayer.start();
                    handler.postDelayed(progressUpdater, 1);
                }
            }
        });

        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the updater's own setProgress calls from seeking the
                // player back to the position it just reported.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                    durationText.setText(String.valueOf(formatTime(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // For a video the texture view replaces the image. The player is not created here but in
        // onSurfaceTextureAvailable, once the listener attached below is called.
        if (ImageUtils.isVideoFile(mediaPath)) {
            seekLayout.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.GONE);
            textureView.setVisibility(View.VISIBLE);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mediaPath);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Integer.valueOf throws for a null or non-numeric value, which lands in the catch
                // and sets hasError. For example, a duration of "15000" sets the seek bar max to
                // 15000 ms and shows "00:15".
                int mHeight = Integer.valueOf(height);
                int mWidth = Integer.valueOf(width);
                int mDuration = Integer.valueOf(duration);
                retriever.release();
                textureView.setAspectRatio(mWidth, mHeight);
                // These metadata values are replaced by the player's own dimensions in
                // onSurfaceTextureSizeChanged once a player exists.
                videoWidth = mWidth;
                videoHeight = mHeight;
                // The listener is attached only after the metadata parsed, so on failure no player
                // is ever built.
                textureView.setSurfaceTextureListener(this);
                durationText.setText(String.valueOf(formatTime(mDuration)));
                seekBar.setMax(mDuration);
            } catch (Exception e) {
                hasError = true;
                Toast.makeText(this, "Something want wrong.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {

            seekLayout.setVisibility(View.GONE);
            textureView.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);

            // For an image, the size from ImageUtils.getImageSize is passed to
            // ImageUtils.decodeScaledFile, and the result becomes the preview.
            int[] imageSize = ImageUtils.getImageSize(mediaPath);

            Bitmap imageBitmap = ImageUtils.decodeScaledFile(mediaPath, imageSize);
            previewImage.setImageBitmap(imageBitmap);
        }
        File myFile = new File(mediaPath);
        // File.length returns 0 for a missing file, which displays as "0.00 KB".
        long bytes = myFile.length();

        sizeText.setText("Size : " + formatFileSize(bytes));

        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        linkedInButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable(android.graphics.SurfaceTexture, int, int)
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The surface is kept in a field so the player built below can render into it.
        surfaceTexture = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surfaceTexture));
        }

        if (Uri.parse(mediaPath) == null || surfaceTexture == null) {
            Log.e("ShareActivity", " mediaInit" + " :: if ::-> " + "openVideo error" + " " + Uri.parse(mediaPath) + " " + surfaceTexture + " ");
            return;
        }

        // Any earlier player is stopped, reset and released, and its progress loop is removed.
        // This leaves a single player and a single loop; a fresh player is built each time a
        // surface becomes available.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();

            mediaPlayer = null;
            handler.removeCallbacks(progressUpdater);
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioSessionId(mediaPlayer.getAudioSessionId());
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(this, Uri.parse(mediaPath), null);
            mediaPlayer.setSurface(new Surface(surfaceTexture));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once and onPrepared runs when the player is ready. An
            // IOException from setDataSource is only printed.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture, int, int)
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Both dimensions are 0 until the player knows the video size. That case is skipped so the
        // texture buffer is never given a zero size.
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            if (!(videoWidth == 0 || videoHeight == 0)) {
                surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureDestroyed(android.graphics.SurfaceTexture)
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false means the TextureView does not release the SurfaceTexture itself when
        // its surface is destroyed.
        return false;
    }

    /* (non-Javadoc)
     * @see android.view.TextureView.SurfaceTextureListener#onSurfaceTextureUpdated(android.graphics.SurfaceTexture)
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Moves to 100 ms without starting, so the video stays paused until the play button is
        // pressed.
        mp.seekTo(100);
    }

    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks every player error as handled, so MediaPlayer does not go on to
        // call onCompletion for it.
        return true;
    }

    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds to the same 100 ms point used after preparing, resets the bar and shows the full
        // length. It then stops the progress loop so the loop does not overwrite these values.
        playPauseButton.setImageResource(R.drawable.ic_play);
        mp.seekTo(100);
        seekBar.setProgress(0);
        durationText.setText(String.valueOf(formatTime(mp.getDuration())));
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Format time.
     *
     * @param millis the millis
     * @return the string
     */
    public String formatTime(long millis) {
        // Whole minutes, then the seconds left over, each padded to two digits. 125000 ms gives 2
        // minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not capped: 3600000 ms gives
        // "60:00".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), (TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
    }

    /**
     * Formet file size.
     *
     * @param bytes the bytes
     * @return the string
     */
    private String formatFileSize(long bytes) {

        String retStr = "";
        float size = 0;
        DecimalFormat formatSize = new DecimalFormat("0.00");

        // Thresholds are binary multiples: under 1 MiB shows KB, under 1 GiB MB, under 1 TiB GB.
        // For example, 1536 bytes gives "1.50 KB" and 5,242,880 bytes gives "5.00 MB". Sizes of 1
        // TiB or more match no branch and return an empty string.
        if ((float) bytes < (1024L * 1024L)) {
            // KB
            size = (float) bytes / 1024;
            retStr = formatSize.format(size) + " KB";
        } else if ((float) bytes < (1024L * 1024L * 1024L)) {
            // MB
            size = (float) bytes / (1024 * 1024);
            retStr = formatSize.format(size) + " MB";
        } else if ((float) bytes < (1024L * 1024L * 1024L * 1024L)) {
            // GB
            size = (float) bytes / (1024 * 1024 * 1024);
            retStr = formatSize.format(size) + " GB";
        }
        return retStr;
    }

    /**
     * Pause playback.
     */
    public final void pausePlayback() {
        // Does nothing unless a player exists and is playing. Otherwise it restores the play icon,
        // pauses and stops the progress loop, so the bar and text freeze at the paused position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Playback paused here is not resumed in onResume; the user must press play again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        // The player and its progress loop end with the screen.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field after release makes the null checks in the other methods treat the
            // player as gone.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Counters come from the "app_rater" preferences. A missing count defaults to 1 and a
        // missing time to 0.
        SharedPreferences prefs = getSharedPreferences("app_rater", MODE_PRIVATE);
        int launchCount = prefs.getInt("total_launch_count", 1);
        int neverCount = prefs.getInt("never_count", 1);
        int rateCount = prefs.getInt("rate_count", 1);
        Long firstLaunchDate = prefs.getLong("first_launch_date_time", 0);
        Long lastLaunchDate = prefs.getLong("launch_date_time", 0);

        // With no first-launch time stored, AppRater.appLaunched gets control, and this activity
        // is neither finished nor sent to the album.
        if (firstLaunchDate == 0) {
            AppRater.appLaunched(this, R.layout.rate_us_dialog, R.id.never, R.id.remindme, R.id.rate_now, "main");
        } else if (System.currentTimeMillis() >= lastLaunchDate + (1 * 24 * 60 * 60 * 1000) && launchCount <= 5 && neverCount <= 2 && rateCount <= 2) {
            AppRater.appLaunched(this, R.layout.rate_us_dialog, R.id.never, R.id.remindme, R.id.rate_now, "main");
        } else {
            // The FROM origin chooses the album tab: GRIDP gives tab 0 and GRIDV tab 1. Any other
            // value leaves ImageUtils.albumTab unchanged.
            if (source.equalsIgnoreCase("GRIDP")) {
                ImageUtils.albumTab = 0;
            } else if (source.equalsIgnoreCase("GRIDV")) {
                ImageUtils.albumTab = 1;
            }
            // finish removes this screen, so back from the album does not return here.
            startActivity(new Intent(this, MyAlbumActivity.class));
            finish();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow takes the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
