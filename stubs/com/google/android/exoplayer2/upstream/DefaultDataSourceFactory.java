// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: names the context
// through which media is opened (the user agent is not needed for local files); here android.media.MediaPlayer opens it.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
    }
}
