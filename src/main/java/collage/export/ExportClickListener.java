/*
 * Runs the export chosen in the shared SaveFormatState: "Normal" and "HD" call
 * GridActivity.saveCompositeImages with fixed arguments, and any other value needs a network
 * connection, stores height and width on the activity and shows its rewarded ad if one is loaded,
 * or else reloads and shows a toast.
 */
package collage.export;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ui.ImageUtils;

import fcom.collage.imagevideo.GridActivity;

public class ExportClickListener implements View.OnClickListener {

    public final SaveFormatState state;
    public final Context context;

    public ExportClickListener(SaveFormatState state, Context context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        if (state.format.equals("Normal"))
            ((GridActivity)context).saveCompositeImages(1536,30);
        else if(state.format.equals("HD"))
            ((GridActivity)context).saveCompositeImages(5120,23);
        else{
            GridActivity gridActivity=(GridActivity)context;
            if (ImageUtils.isNetworkConnected(gridActivity.context)) {
                gridActivity.height=10240;
                gridActivity.width = 17;
                if (gridActivity.rewardedAd != null) {
                    gridActivity.rewardedAd.show(gridActivity, gridActivity);
                }
            } else {
                gridActivity.reload();
                Toast.makeText(gridActivity.context, " Use this feature internet connection required.", Toast.LENGTH_SHORT).show();
            }
        }
        // Closes the dialog on every branch, so state.dialog must be set; unlike
        // DismissClickListener it leaves the reference in place.
        state.dialog.dismiss();
    }
}
