/*
 * Receives the interstitial ad load result for MyAlbumActivity, storing the ad on success,
 * clearing the stored ad on failure and logging either outcome.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import fcom.collage.imagevideo.MyAlbumActivity;

public class AlbumAdLoadCallback extends InterstitialAdLoadCallback {
    public final MyAlbumActivity activity;

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored on the activity, which decides when to show it.
        activity.interstitialAd = interstitialAd;
        Log.i(activity.adsLogTag, "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.i(activity.adsLogTag, adError.getMessage());
        // Setting null after a failure drops any ad loaded earlier, so the field never holds a
        // stale one.
        activity.interstitialAd = null;
    }

    public AlbumAdLoadCallback(MyAlbumActivity activity) {
        this.activity = activity;
    }
}
