package app.editor;

import android.util.Log;

import c.g.b.b.a.a_2;
import c.g.b.b.a.l;
import fcom.collage.imagevideo.GridActivity;

/**
 * Full-screen ad callback for GridActivity that drops the interstitial once it has been shown.
 */
public class GridAdListener extends l {
    public final GridActivity activity;

    public GridAdListener(GridActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void a() {
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override 

    public void b(a_2 error) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        // Nulling here keeps the same interstitial from being shown again.
        this.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");

    }
}
