/*
 * Click handler that rotates the image in the crop activity's crop view by 90 degrees per tap, the
 * opposite turn to the left-rotate listener's minus 90.
 */
package app.editor;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import fcom.collage.imagevideo.CropActivityNew;

public class CropRotateRightListener implements View.OnClickListener {
    public final CropActivityNew activity;

    @Override
    public void onClick(View view) {
        activity.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    public CropRotateRightListener(CropActivityNew activity) {
        this.activity = activity;
    }
}
