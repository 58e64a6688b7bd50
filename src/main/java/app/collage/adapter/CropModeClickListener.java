/*
 * Applies the crop mode tapped in the crop list. A click records the position as the adapter's
 * selection, reads that position's title and maps it to a CropImageView setting on the activity
 * reached through the adapter's callback. It then rebinds the list so the highlight follows the
 * new choice.
 */
package app.collage.adapter;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import fcom.collage.imagevideo.CropActivityNew;

public class CropModeClickListener implements View.OnClickListener {

    public final CropModeAdapter adapter;
    public final int position;

    public CropModeClickListener(CropModeAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        position = adapterPosition;
    }

    @Override
    public void onClick(View view) {

        adapter.selectedIndex = position;
        // With no callback, only the selection and highlight change; the crop view is left as it
        // was.
        if (adapter.callback != null) {
            String mode = adapter.titles.get(adapter.selectedIndex);
            // The callback must be a CropActivityNew.CropModeHandler, or this cast throws
            // ClassCastException.
            CropActivityNew.CropModeHandler handler = (CropActivityNew.CropModeHandler) adapter.callback;
            // apply the chosen crop mode to the activity's crop view
            switch (mode) {
                case "Square":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case "3:4":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case "4:3":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case "7:5":
                    // 7:5 is applied as a custom 7-by-5 width-to-height ratio rather than through
                    // a CropMode constant.
                    handler.activity.cropView.setCustomRatio(7, 5);
                    break;
                case "Fit":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case "16:9":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case "9:16":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case "Custom":
                    handler.activity.cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                // A title that matches no case leaves the current crop mode in place, though that
                // item still becomes the highlighted one.
                default:
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
