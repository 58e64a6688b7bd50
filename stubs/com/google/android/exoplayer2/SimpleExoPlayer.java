// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.SimpleExoPlayer: plays one ExtractorMediaSource through
// android.media.MediaPlayer. Calls made before MediaPlayer has prepared (play, seek) take effect once it has.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {
    private static final String TAG = "SimpleExoPlayer";

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs = C.TIME_UNSET;

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs != C.TIME_UNSET) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = C.TIME_UNSET;
                }
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // ExoPlayer also tells its video listeners the video size as it changes; this stub
                // only reports the first rendered frame.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    for (VideoListener listener : videoListeners) {
                        listener.onRenderedFirstFrame();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Opens the media and prepares it in the background. MediaPlayer always starts from the beginning, as
     * resetPosition = true asks; a failure to open is logged (ExoPlayer reports it as a player error).
     */
    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(mediaSource.dataSourceFactory.context, mediaSource.uri);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "Cannot open " + mediaSource.uri, e);
        }
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** Renders into the view's surface once it exists. */
    public void setVideoTextureView(TextureView textureView) {
        // A null view throws here, whereas ExoPlayer takes null to clear the video output.
        if (textureView.getSurfaceTexture() != null) {
            mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mediaPlayer.setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                mediaPlayer.setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public long getCurrentPosition() {
        if (!prepared) {
            return pendingSeekMs == C.TIME_UNSET ? 0 : pendingSeekMs;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /** The duration in ms, or C.TIME_UNSET while it is not known. */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public void release() {
        prepared = false;
        videoListeners.clear();
        mediaPlayer.release();
    }
}
