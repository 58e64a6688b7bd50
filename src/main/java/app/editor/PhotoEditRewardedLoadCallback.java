package app.editor;

import android.util.Log;

import c.g.b.b.a.a0.a_2;
import c.g.b.b.a.a0.b_2;
import c.g.b.b.a.m;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Rewarded load callback that stores the loaded ad or clears it on failure.
 */
public class PhotoEditRewardedLoadCallback extends b_2 {
    public final PhotoEditActivity activity;
    public PhotoEditRewardedLoadCallback(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override

    public void a(m adError) {
        Log.i(this.activity.adsLogTag, adError.b);
        // Cleared on failure so no stale ad from an earlier load is shown.
        this.activity.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        // The loaded object is cast to a_2; any other type would throw here.
        this.activity.interstitialAd = (a_2) obj;
        Log.i(this.activity.adsLogTag, "onAdLoaded");
    }
}
