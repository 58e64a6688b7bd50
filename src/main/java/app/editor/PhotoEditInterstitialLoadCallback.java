/*
 * Interstitial load callback for PhotoEditActivity. A loaded ad is stored in the activity's
 * interstitialAd field. On failure, the error message is logged under adsLogTag and the field is
 * set to null.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Interstitial load callback that stores the loaded ad or clears it on failure.
 */
public class PhotoEditInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final PhotoEditActivity activity;
    public PhotoEditInterstitialLoadCallback(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i(this.activity.adsLogTag, adError.getMessage());
        // Nulling on failure means an earlier ad is not kept after a later load fails.
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
                this.activity.interstitialAd = ad;
        Log.i(this.activity.adsLogTag, "onAdLoaded");
    }
}
