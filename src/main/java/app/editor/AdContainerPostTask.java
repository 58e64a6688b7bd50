/*
 * Builds a banner AdView for the album screen, puts it in the activity's ad container, sizes it
 * and starts loading it. The view is created and attached first, then the container width in dp
 * picks an anchored adaptive size, and only after setAdSize is the request sent. The container's
 * current width is read when run executes, so running it after layout uses the real width.
 */
package app.editor;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fcom.collage.imagevideo.MyAlbumActivity;
import fcom.collage.imagevideo.R;

import java.util.Objects;

// Posted task that loads the banner ad
public final class AdContainerPostTask implements Runnable {
    public final MyAlbumActivity activity;

    public AdContainerPostTask(MyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);

        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(activity.getString(R.string.banner_my_album));
        // removeAllViews drops any earlier AdView, so repeated runs leave only the newest banner
        // in the container.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);

        // Get ad size
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();
        // A container that has not been laid out reports width 0, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp and truncated, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        activity.adView.setAdSize(adSize);

        // Build and request ad
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        activity.adView.loadAd(adRequest);

    }
}
