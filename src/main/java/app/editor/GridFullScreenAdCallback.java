package app.editor;

import android.util.Log;

import ui.ImageUtils;
import c.g.b.b.a.a_2;
import c.g.b.b.a.l;
import fcom.collage.imagevideo.GridActivity;

/**
 * Grid interstitial callback: reloads once dismissed, saves directly if the ad fails to show.
 */
public class GridFullScreenAdCallback extends l {
    public final GridActivity.AdHolder holder;

    public GridFullScreenAdCallback(GridActivity.AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void a() {
        Log.e("addddddddd", "onAdDismissedFullScreenContent");
        // Reloading after dismissal leaves an ad ready for the next save.
        this.holder.outer.reload();
    }
    @Override

    public void b(a_2 error) {
        Log.e("addddddddd", "onAdFailedToShowFullScreenContent");
        // Saves only when a network is connected; offline, a failed show saves nothing here.
        if (ImageUtils.isNetworkConnected(this.holder.outer.context)) {
            GridActivity gridActivity = this.holder.outer;
            gridActivity.saveCompositeImages(gridActivity.bufferSize, gridActivity.centerGravity);
        }
    }

    @Override
    public void c() {
        Log.e("addddddddd", "onAdShowedFullScreenContent");
    }
}
