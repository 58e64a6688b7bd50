/*
 * Closes the shared save-format dialog, clears state.dialog so repeat clicks do nothing, and
 * reloads the GridActivity held in state.context.
 */
package collage.export;

import android.view.View;

import fcom.collage.imagevideo.GridActivity;

public class DismissClickListener implements View.OnClickListener {
    public final SaveFormatState state;

    public DismissClickListener(SaveFormatState state) {
        this.state = state;
    }

    @Override
    public void onClick(View view) {
        if(state.dialog!=null){
            state.dialog.dismiss();
            state.dialog = null;
            ((GridActivity)state.context).reload();
        }
    }
}
