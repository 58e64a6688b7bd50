/*
 * Marks HD as the chosen save format in the shared SaveFormatState and restyles the dialog: the HD
 * row gets the pressed background and the selected radio with its dot, while the Normal and
 * full-HD radios are cleared.
 */
package collage.export;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fcom.collage.imagevideo.R;

public class HdFormatClickListener implements View.OnClickListener {
    public final SaveFormatState state;
    public final ConstraintLayout normalLayout;
    public final ConstraintLayout hdLayout;
    public final ImageView normalRadio;
    public final ImageView hdRadio;
    public final ImageView fullHdRadio;
    public final ImageView hint;
    public HdFormatClickListener(SaveFormatState state, ConstraintLayout normalLayout, ConstraintLayout hdLayout, ImageView normalRadio, ImageView hdRadio, ImageView fullHdRadio, ImageView hint) {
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
        // Must match the literal ExportClickListener compares against, or the export falls through
        // to its network-gated branch.
        state.format = "HD";
        normalLayout.setBackgroundResource(R.drawable.save_format_bg_un_press);
        hdLayout.setBackgroundResource(R.drawable.save_format_bg_press);
        normalRadio.setBackgroundResource(R.drawable.save_format_radio_un_select);
        normalRadio.setImageResource(0);
        hdRadio.setBackgroundResource(R.drawable.save_format_radio_select);
        hdRadio.setImageResource(R.drawable.save_format_ratio_dot);
        // The full-HD radio takes the white unselected style here, and the hint is hidden because
        // only the full-HD option shows it.
        fullHdRadio.setBackgroundResource(R.drawable.save_format_radio_un_select_white);
        fullHdRadio.setImageResource(0);
        hint.setVisibility(View.GONE);
    }
}
