package app.editor;

import android.util.Log;

import c.g.b.b.a.a_2;
import c.g.b.b.a.l;

/**
 * Full-screen ad callback that only clears the host's interstitial reference once the ad has
 * shown.
 */
public class FullScreenAdCallback extends l {
    public final AdHost host;

    public FullScreenAdCallback(AdHost activity) {
        this.host = activity;
    }

    @Override 
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
        
    }

    @Override
    public void b(a_2 adError) {
        Log.d("TAG", "The ad failed to show.");
       
    }

    @Override
    public void c() {
        // Clearing the reference keeps the same interstitial from being shown twice.
        this.host.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
