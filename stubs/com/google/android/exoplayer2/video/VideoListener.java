// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.video.VideoListener: the first-frame event of a
// SimpleExoPlayer; as in ExoPlayer, it does nothing unless overridden.
package com.google.android.exoplayer2.video;

/**
 * Only the first-frame event; ExoPlayer's VideoListener also has onVideoSizeChanged.
 */
public interface VideoListener {
    default void onRenderedFirstFrame() {
    }
}
