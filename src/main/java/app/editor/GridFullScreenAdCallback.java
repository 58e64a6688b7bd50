/*
 * Full-screen ad callback that reaches GridActivity through holder.outer. After the ad is
 * dismissed the activity reloads. If the ad fails to show while the network is connected, the
 * composite images are saved straight away.
 */
package app.editor;

import android.util.Log;

import ui.ImageUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import fcom.collage.imagevideo.GridActivity;

public class GridFullScreenAdCallback extends FullScreenContentCallback {
    public final GridActivity.AdHolder holder;

    public GridFullScreenAdCallback(GridActivity.AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e("addddddddd", "onAdDismissedFullScreenContent");
        this.holder.outer.reload();
    }
    @Override

    public void onAdFailedToShowFullScreenContent(AdError error) {
        Log.e("addddddddd", "onAdFailedToShowFullScreenContent");
        // With no connection, a failed show does nothing here, so no save happens.
        if (ImageUtils.isNetworkConnected(this.holder.outer.context)) {
            GridActivity gridActivity = this.holder.outer;
            gridActivity.saveCompositeImages(gridActivity.height, gridActivity.width);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("addddddddd", "onAdShowedFullScreenContent");
    }
}
