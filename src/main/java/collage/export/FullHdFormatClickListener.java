/*
 * Marks Full HD as the chosen save format in the shared SaveFormatState and restyles the dialog to
 * match: both other option rows get the unpressed background, the other two radios lose their dot,
 * and the full-HD radio gets the selected background and dot.
 */
package collage.export;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fcom.collage.imagevideo.R;

public class FullHdFormatClickListener implements View.OnClickListener {
    public final SaveFormatState state;
    public final ConstraintLayout normalLayout;
    public final ConstraintLayout hdLayout;
    public final ImageView normalRadio;
    public final ImageView hdRadio;
    public final ImageView fullHdRadio;
    public final ImageView hint;
    public FullHdFormatClickListener(SaveFormatState state, ConstraintLayout normalLayout, ConstraintLayout hdLayout, ImageView normalRadio, ImageView hdRadio, ImageView fullHdRadio, ImageView hint) {
        this.state = state;
        this.normalLayout = normalLayout;
        this.hdLayout = hdLayout;
        this.normalRadio = normalRadio;
        this.hdRadio = hdRadio;
        this.fullHdRadio = fullHdRadio;
        this.hint = hint;
    }

    @Override
    public void onClick(View view) {
        // ExportClickListener treats any format other than "Normal" or "HD" as its network-gated
        // branch, which is where this value leads.
        state.format = "Full HD";
        normalLayout.setBackgroundResource(R.drawable.save_format_bg_un_press);
        hdLayout.setBackgroundResource(R.drawable.save_format_bg_un_press);
        normalRadio.setBackgroundResource(R.drawable.save_format_radio_un_select);
        normalRadio.setImageResource(0);
        hdRadio.setBackgroundResource(R.drawable.save_format_radio_un_select);
        hdRadio.setImageResource(0);
        fullHdRadio.setBackgroundResource(R.drawable.save_format_radio_select);
        fullHdRadio.setImageResource(R.drawable.save_format_ratio_dot);
        // The hint is visible only for this option; the Normal and HD listeners hide it again.
        hint.setVisibility(View.VISIBLE);
    }
}
