package app.editor;

import android.util.Log;

import fcom.collage.imagevideo.MyAlbumActivity;

/**
 * Keeps the activity's interstitial field in step with the latest load result.
 */
public class AlbumAdLoadCallback extends c.g.b.b.a.a0.b_2 {
    public final MyAlbumActivity activity;

    @Override
    public void b(c.g.b.b.a.a0.a_2 interstitialAd) {
        activity.interstitialAd = interstitialAd;
        Log.i(activity.adsLogTag, "onAdLoaded");
    }

    @Override
    public void a(c.g.b.b.a.m adError) {
        Log.i(activity.adsLogTag, adError.b);
        // Cleared on failure so a stale ad from an earlier load is not kept.
        activity.interstitialAd = null;
    }

    public AlbumAdLoadCallback(MyAlbumActivity activity) {
        this.activity = activity;
    }
}
