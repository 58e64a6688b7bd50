package app.editor;

import android.util.Log;

import fcom.collage.imagevideo.GridActivity;

// Stores the loaded fullscreen ad on GridActivity
public class AdapterCallback extends c.g.b.b.a.a0.b_2 {
    public final GridActivity activity;

    public AdapterCallback(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.g.b.b.a.m loadAdError) {
        // On failure the stored ad is set to null, so later readers must check for null.
        Log.i(activity.logTag, loadAdError.b);
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object ad) {
        // The loaded ad replaces any earlier one held by the activity.
        c.g.b.b.a.a0.a_2 fullscreenAd = (c.g.b.b.a.a0.a_2) ad;
        activity.interstitialAd = fullscreenAd;
        Log.i(activity.logTag, "onAdLoaded");
    }
}
