/*
 * Click handler that sends a view click to the held AdjustActivity's onBackPressed, so the button
 * acts like the system back key.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.AdjustActivity;

public class AdjustBackClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public AdjustBackClickListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
