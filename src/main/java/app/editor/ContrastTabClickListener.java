/*
 * Switches the adjust screen to contrast editing. It sets adjustType to "contrast", makes the
 * contrast panel and seek bar the only visible ones of the four, and gives the contrast tab the
 * accent tint while the brightness and saturation tabs turn white.
 */
package app.editor;

import android.graphics.PorterDuff;
import android.view.View;

import fcom.collage.imagevideo.AdjustActivity;
import fcom.collage.imagevideo.R;

public class ContrastTabClickListener implements View.OnClickListener {
    public final AdjustActivity activity;

    public ContrastTabClickListener(AdjustActivity adjustActivity) {
        this.activity = adjustActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.adjustType = "contrast";
        // GONE, unlike INVISIBLE, takes the hidden panels out of layout, so the visible panel can
        // use the space they held.
        this.activity.brightnessPanel.setVisibility(View.GONE);
        this.activity.contrastPanel.setVisibility(View.VISIBLE);
        this.activity.saturationPanel.setVisibility(View.GONE);
        this.activity.huePanel.setVisibility(View.GONE);
        this.activity.brightnessSeek.setVisibility(View.GONE);
        this.activity.contrastSeek.setVisibility(View.VISIBLE);
        this.activity.saturationSeek.setVisibility(View.GONE);
        this.activity.hueSeek.setVisibility(View.GONE);
        this.activity.brightnessTab.setColorFilter(this.activity.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        // SRC_IN keeps the icon's shape but paints it in the given colour.
        this.activity.contrastTab.setColorFilter(this.activity.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        this.activity.saturationTab.setColorFilter(this.activity.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
    }
}
