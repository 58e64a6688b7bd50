/*
 * Creates the music screen's banner AdView, places it as the only child of the ad container, gives
 * it an anchored adaptive size and loads a plain request. Attaching comes first, sizing second,
 * and loadAd is called only after setAdSize. The width is read from the container when run
 * executes, with the screen width as fallback.
 */
package app.editor;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fcom.collage.imagevideo.MusicActivity;
import fcom.collage.imagevideo.R;

import java.util.Objects;

// Posted task that loads the banner ad
public final class MusicBannerLoader implements Runnable {
    public final MusicActivity activity;

    public MusicBannerLoader(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(activity);

        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(activity.getString(R.string.banner_music));
        // Clearing the container first keeps a single banner even if this task runs more than
        // once.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adView);

        // Get ad size
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = activity.adContainer.getWidth();
        // A width of 0 means the container has no layout yet, so the display's pixel width stands
        // in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density gives dp, truncated, e.g. 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        activity.adView.setAdSize(adSize);

        // Build and request ad
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
       activity.adView.loadAd(adRequest);
    }
}
