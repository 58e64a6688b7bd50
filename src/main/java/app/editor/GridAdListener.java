/*
 * Interstitial full-screen callback for GridActivity that logs dismissal and show failures. Once
 * the ad has been shown it drops the activity's interstitialAd reference.
 */
package app.editor;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import fcom.collage.imagevideo.GridActivity;

public class GridAdListener extends FullScreenContentCallback {
    public final GridActivity activity;

    public GridAdListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override 

    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing here means the activity no longer holds an ad after it has appeared, even if
        // the user has not closed it yet.
        this.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");

    }
}
