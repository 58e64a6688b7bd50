/*
 * Click handler that rotates the image in the crop activity's crop view by minus 90 degrees. Each
 * tap adds another quarter turn, the opposite way to the right-rotate listener.
 */
package app.editor;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import fcom.collage.imagevideo.CropActivityNew;

public class CropRotateLeftListener implements View.OnClickListener {
    public final CropActivityNew activity;

    @Override
    public void onClick(View view) {
        activity.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    public CropRotateLeftListener(CropActivityNew activity) {
        this.activity = activity;
    }
}
