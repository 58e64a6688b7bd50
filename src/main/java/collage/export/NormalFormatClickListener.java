/*
 * Marks Normal as the chosen save format in the shared SaveFormatState and restyles the dialog:
 * the Normal row gets the pressed background and the selected radio with its dot, the HD row and
 * radio are reset, and the full-HD radio gets the white unselected style.
 */
package collage.export;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fcom.collage.imagevideo.R;

public class NormalFormatClickListener implements View.OnClickListener {
    public final SaveFormatState state;
    public final ConstraintLayout normalLayout;
    public final ConstraintLayout hdLayout;
    public final ImageView normalRadio;
    public final ImageView hdRadio;
    public final ImageView fullHdRadio;
    public final ImageView hint;
    public NormalFormatClickListener(SaveFormatState state, ConstraintLayout normalLayout, ConstraintLayout hdLayout, ImageView normalRadio, ImageView hdRadio, ImageView fullHdRadio, ImageView hint) {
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
        // Same value SaveFormatState starts with; ExportClickListener maps it to
        // saveCompositeImages(1536, 30).
        state.format = "Normal";
        normalLayout.setBackgroundResource(R.drawable.save_format_bg_press);
        hdLayout.setBackgroundResource(R.drawable.save_format_bg_un_press);
        normalRadio.setBackgroundResource(R.drawable.save_format_radio_select);
        normalRadio.setImageResource(R.drawable.save_format_ratio_dot);
        hdRadio.setBackgroundResource(R.drawable.save_format_radio_un_select);
        hdRadio.setImageResource(0);
        fullHdRadio.setBackgroundResource(R.drawable.save_format_radio_un_select_white);
        fullHdRadio.setImageResource(0);
        // Hides the hint that only the full-HD option shows.
        hint.setVisibility(View.GONE);
    }
}
