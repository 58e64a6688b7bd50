/*
 * Full-screen ad callback for the photo editor that logs when the ad is dismissed, fails to show
 * or is shown.
 */
package app.editor;

import android.util.Log;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditAdListener extends FullScreenContentCallback {
    public final PhotoEditActivity activity;

    @Override
    public void onAdDismissedFullScreenContent() {Log.d("TAG", "The ad was dismissed.");}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {Log.d("TAG", "The ad failed to show.");}

    @Override
    public void onAdShowedFullScreenContent() {
        // The activity's interstitial reference is cleared only here, when the ad is shown.
        // Dismissal and failure leave it unchanged.
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    public PhotoEditAdListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
