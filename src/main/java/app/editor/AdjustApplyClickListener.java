/*
 * Click handler for the adjust screen's apply button. Each click builds a new ApplyTask bound to
 * the held AdjustActivity and runs execute with an empty argument array.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.AdjustActivity;

public class AdjustApplyClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public AdjustApplyClickListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
       activity.new ApplyTask(null).execute(new Void[0]);
    }
}
