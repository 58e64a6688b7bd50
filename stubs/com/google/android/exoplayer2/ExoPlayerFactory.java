// Stand-in for ExoPlayer com.google.android.exoplayer2.ExoPlayerFactory: makes a SimpleExoPlayer (here backed by
// android.media.MediaPlayer, so no track selector or renderers are needed).
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** The player opens media through each source's DefaultDataSourceFactory context, so context is not kept. */
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }
}
