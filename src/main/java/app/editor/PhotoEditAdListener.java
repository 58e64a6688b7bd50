package app.editor;

import android.util.Log;

import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Full-screen ad callbacks for the photo editor screen.
 */
public class PhotoEditAdListener extends c.g.b.b.a.l {
    public final PhotoEditActivity activity;

    @Override
    public void a() {Log.d("TAG", "The ad was dismissed.");}

    @Override
    public void b(c.g.b.b.a.a_2 error) {Log.d("TAG", "The ad failed to show.");}

    @Override
    public void c() {
        // Dropping the reference once the ad is shown means the same interstitial is not shown
        // twice.
        activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");
    }

    public PhotoEditAdListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
