/*
 * Interstitial full-screen callback for GridActivity. It only logs dismissal and show failures,
 * and it clears the activity's interstitialAd reference once the ad has appeared.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import fcom.collage.imagevideo.GridActivity;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final GridActivity host;

    public FullScreenAdCallback(GridActivity activity) {
        this.host = activity;
    }

    @Override 
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
       
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is cleared when the ad is shown, not when it is dismissed, so it is
        // already null while the ad is on screen.
        this.host.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
