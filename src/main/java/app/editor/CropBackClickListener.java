/*
 * Click handler that sends a tap on the crop screen's back control into the activity's normal
 * back-press handling.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.CropActivityNew;

public class CropBackClickListener implements View.OnClickListener {
    public final CropActivityNew activity;

    @Override
    public void onClick(View view) {activity.onBackPressed();}

    public CropBackClickListener(CropActivityNew activity) {
        this.activity = activity;
    }
}
