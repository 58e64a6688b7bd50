// Stand-in for ExoPlayer 2.8 com.google.android.exoplayer2.source.ExtractorMediaSource: a media file (Uri) and the
// data source factory that opens it, built by ExtractorMediaSource.Factory. MediaPlayer picks the container
// extractor itself (as DefaultExtractorsFactory, the Factory's default, would) and reads the file in its own way,
// so the continue-loading interval has no effect.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource {
    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;

    ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        /**
         * Accepts only a DefaultDataSourceFactory; ExoPlayer's Factory takes any
         * DataSource.Factory.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setContinueLoadingCheckIntervalBytes(int continueLoadingCheckIntervalBytes) {
            return this;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
