/*
 * Builds and loads an adaptive banner on the share screen. It creates a new AdView and makes it
 * the only child of adContainer. It then sizes the banner to the container width in dp and sends a
 * default ad request.
 */
package app.editor;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fcom.collage.imagevideo.R;
import fcom.collage.imagevideo.ShareActivity;

public final class ShareBannerRunnable implements Runnable {
    public final ShareActivity activity;

    public ShareBannerRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdView adView = new AdView(activity);
        activity.adView = adView;
        adView.setAdUnitId(activity.getString(R.string.banner_share));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        float density = outMetrics.density;
        float width = activity.adContainer.getWidth();
        // A container that has not been laid out yet reports width 0, so the full screen width in
        // pixels is used instead.
        if (width == 0.0f) {
            width = outMetrics.widthPixels;
        }
        // The SDK takes the width in dp: 1080 pixels at density 3 gives a 360 dp banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density));
        activity.adView.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        activity.adView.loadAd(request);
    }
}
