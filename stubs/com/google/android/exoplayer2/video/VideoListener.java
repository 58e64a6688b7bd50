// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.video.VideoListener: video size and first-frame events
// of a SimpleExoPlayer; as in ExoPlayer, each does nothing unless overridden.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
