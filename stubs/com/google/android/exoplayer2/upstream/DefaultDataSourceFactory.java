// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: names the context
// (and user agent) through which media is opened; here android.media.MediaPlayer opens it.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final Context context;
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }
}
