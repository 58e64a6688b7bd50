package app.editor;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import ui.ImageUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Sizes the edit canvas once its frame has been measured, then fills the main image and, in
 * "create" mode, the shape background.
 */
public class PhotoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoEditActivity activity;
    public final String mode;

    public PhotoEditLayoutListener(PhotoEditActivity photoEditActivity, String mode) {
        this.activity = photoEditActivity;
        this.mode = mode;
    }
    @Override
    public void onGlobalLayout() {
        PhotoEditActivity photoEditActivity = this.activity;
        // Measured sizes are zero before the first layout pass, which is why this runs from a
        // global layout callback and not from onCreate.
        photoEditActivity.canvasWidth = photoEditActivity.collageFrame.getMeasuredWidth();
        photoEditActivity = this.activity;
        photoEditActivity.canvasHeight = photoEditActivity.collageFrame.getMeasuredHeight();
        Log.e("bg", " 11 frameWidth :: " + this.activity.canvasWidth);
        Log.e("bg", " 22 frameHeight :: " + this.activity.canvasHeight);
        // The photo is scaled to the longer side of the canvas; a square canvas takes the height
        // branch, which gives the same result as the width branch.
        if (this.activity.canvasWidth > this.activity.canvasHeight) {
            PhotoEditActivity photoEditActivity2 = this.activity;
            photoEditActivity2.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(photoEditActivity2.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasWidth));
        } else if (this.activity.canvasHeight > this.activity.canvasWidth) {
            PhotoEditActivity photoEditActivity3 = this.activity;
            photoEditActivity3.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(photoEditActivity3.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        } else {
            PhotoEditActivity photoEditActivity4 = this.activity;
            photoEditActivity4.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(photoEditActivity4.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        }
        PhotoEditActivity photoEditActivity5 = this.activity;
        // Runs after the canvas size is stored, so the background can use the measured size.
        photoEditActivity5.loadBackground(photoEditActivity5.pendingBgCategory);
        // Matched case-insensitively, so "Create" and "CREATE" also set up the default shape.
        if (this.mode.equalsIgnoreCase("create")) {
            // The first shape image and its mask are loaded by fixed asset name and scaled to a
            // square bitmapSize by bitmapSize.
            this.activity.backgroundView2.setShapeBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/img/ba_shape_01.png"), this.activity.bitmapSize, this.activity.bitmapSize));
            this.activity.backgroundView2.setShapeMaskBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/mask/ba_shape_mask_01.png"), this.activity.bitmapSize, this.activity.bitmapSize));
            PhotoEditActivity photoEditActivity6 = this.activity;
            photoEditActivity6.backgroundView2.setForegroundBitmap(ImageUtils.decodeScaledFile(photoEditActivity6.cropPath, ImageUtils.getImageSize(this.activity.cropPath)));
            // Kept hidden until a shape other than index 0 is picked.
            this.activity.backgroundView2.setVisibility(View.GONE);
            // Index 4 requires collageFrame to hold at least four children already, or addView
            // throws.
            this.activity.collageFrame.addView(this.activity.backgroundView2, 4);
            this.activity.photoView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        }
        // Removing the listener stops a second layout pass from decoding the images again and
        // adding backgroundView2 twice, which would throw.
        this.activity.collageFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
