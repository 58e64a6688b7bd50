/*
 * Receives the result of an interstitial ad load and keeps it on the GridActivity's interstitialAd
 * field, logging under the activity's logTag either way.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fcom.collage.imagevideo.GridActivity;

// Stores the loaded fullscreen ad on GridActivity
public class GridAdLoadCallback extends InterstitialAdLoadCallback {
    public final GridActivity activity;

    public GridAdLoadCallback(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i(activity.logTag, loadAdError.getMessage());
        // Clearing the field on failure means a check for null finds no ad, even if an earlier
        // load had succeeded.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        Log.i(activity.logTag, "onAdLoaded");
    }
}
