/*
 * Shape size slider for PhotoEditActivity. Each progress change reloads the selected shape and its
 * mask from the shapes/img/ and shapes/mask/ assets. It scales both to a square that shrinks by
 * four pixels per step, and then redraws the shape image.
 */
package app.editor;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import ui.ImageUtils;
import app.base.util.text.FileUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

public  class ShapeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditActivity activity;

    public ShapeSeekListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.adjustSizeText.setText(String.valueOf(progress));
        // For example, bitmapSize 800 and progress 25 give 800 - 100 = 700, so both bitmaps become
        // 700 by 700.
        int shrink = progress * 4;
        // Both names come from the same selectedShapeIndex, so shapeBitmapNames and shapeMaskNames
        // must stay in the same order.
        Bitmap shapeBitmap = ImageUtils.loadAssetBitmap(activity.appContext, FileUtils.builderWith("shapes/img/").append(activity.shapeBitmapNames.get(activity.selectedShapeIndex)).toString());
        activity.shapeImage.setShapeBitmap(ImageUtils.scaleBitmap(shapeBitmap, activity.bitmapSize - shrink, activity.bitmapSize - shrink));
        Bitmap shapeMaskBitmap = ImageUtils.loadAssetBitmap(activity.appContext, FileUtils.builderWith("shapes/mask/").append(activity.shapeMaskNames.get(activity.selectedShapeIndex)).toString());
        activity.shapeImage.setShapeMaskBitmap(ImageUtils.scaleBitmap(shapeMaskBitmap, activity.bitmapSize - shrink, activity.bitmapSize - shrink));
        activity.shapeImage.invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
