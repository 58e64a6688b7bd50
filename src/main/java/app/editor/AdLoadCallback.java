/*
 * Receives the result of an interstitial ad load for the grid screen. A loaded ad is stored in
 * host.interstitialAd. A failure logs the error message under the screen's logTag and sets the
 * field to null.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fcom.collage.imagevideo.GridActivity;

public class AdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Screen whose interstitialAd field is written and whose logTag is used for both log lines.
     */
    public final GridActivity host;

    public AdLoadCallback(GridActivity activity) {
        super();
        this.host = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.host.interstitialAd = ad;
        Log.i(this.host.logTag, "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i(this.host.logTag, error.getMessage());
        this.host.interstitialAd = null;
    }
}
