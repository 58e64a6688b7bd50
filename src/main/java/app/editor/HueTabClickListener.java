/*
 * Switches the adjust screen to hue editing. It sets adjustType to "hue" and shows only the hue
 * panel and hue seek bar, hiding the other three of each.
 */
package app.editor;

import android.graphics.PorterDuff;
import android.view.View;

import fcom.collage.imagevideo.AdjustActivity;
import fcom.collage.imagevideo.R;

public class HueTabClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public HueTabClickListener(AdjustActivity adjustActivity) {
        this.activity = adjustActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.adjustType = "hue";
        this.activity.brightnessPanel.setVisibility(View.GONE);
        this.activity.contrastPanel.setVisibility(View.GONE);
        this.activity.saturationPanel.setVisibility(View.GONE);
        this.activity.huePanel.setVisibility(View.VISIBLE);
        this.activity.brightnessSeek.setVisibility(View.GONE);
        this.activity.contrastSeek.setVisibility(View.GONE);
        this.activity.saturationSeek.setVisibility(View.GONE);
        this.activity.hueSeek.setVisibility(View.VISIBLE);
        // Only the brightness, contrast and saturation tabs are tinted here, all white, so after
        // this click none of those three shows the accent colour.
        this.activity.brightnessTab.setColorFilter(this.activity.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        this.activity.contrastTab.setColorFilter(this.activity.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        this.activity.saturationTab.setColorFilter(this.activity.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
    }
}
