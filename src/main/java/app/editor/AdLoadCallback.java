package app.editor;

import android.util.Log;

import c.g.b.b.a.a0.a_2;
import c.g.b.b.a.a0.b_2;
import c.g.b.b.a.m;

/**
 * Stores the interstitial ad when it loads and clears it when loading fails.
 */
public class AdLoadCallback extends b_2 {
    public final AdHost host;

    public AdLoadCallback(AdHost adHost) {
        super();
        this.host = adHost;
    }

    @Override
    public void b(Object obj) {
        // The loaded object is cast to the interstitial type.
        this.host.interstitialAd = (a_2) obj;
        Log.i(this.host.tag, "onAdLoaded");
    }

    @Override
    public void a(m error) {
        Log.i(this.host.tag, error.b);
        // Cleared on failure so a stale ad is never shown.
        this.host.interstitialAd = null;
    }
}
