/*
 * Completes the photo edit screen's setup once the collage frame has a measured size. It stores
 * that size, decodes the cropped image and scales it to the frame's longer side, then loads the
 * pending background. In "create" mode it also builds the shape view from the first shape and
 * mask, inserts it hidden into the frame and fills the photo view. Finally it unregisters itself.
 */
package app.editor;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import ui.ImageUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoEditActivity activity;
    /**
     * Compared case-insensitively with "create"; any other value skips building the shape view and
     * the photo view.
     */
    public final String mode;

    public PhotoEditLayoutListener(PhotoEditActivity photoEditActivity, String mode) {
        this.activity = photoEditActivity;
        this.mode = mode;
    }
    @Override
    public void onGlobalLayout() {
        this.activity.canvasWidth = this.activity.collageFrame.getMeasuredWidth();
        this.activity.canvasHeight = this.activity.collageFrame.getMeasuredHeight();
        Log.e("bg", " 11 frameWidth :: " + this.activity.canvasWidth);
        Log.e("bg", " 22 frameHeight :: " + this.activity.canvasHeight);
        // The scale target is the larger side: a 1080 by 1350 frame scales to 1350, and a square
        // frame takes its height.
        if (this.activity.canvasWidth > this.activity.canvasHeight) {
            this.activity.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasWidth));
        } else if (this.activity.canvasHeight > this.activity.canvasWidth) {
            this.activity.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        } else {
            this.activity.mainImageView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        }
        this.activity.loadBackground(this.activity.pendingBgImageIndex);
        if (this.mode.equalsIgnoreCase("create")) {
            // The shape and its mask are both scaled to a bitmapSize square, so their dimensions
            // match.
            this.activity.shapeImage.setShapeBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/img/ba_shape_01.png"), this.activity.bitmapSize, this.activity.bitmapSize));
            this.activity.shapeImage.setShapeMaskBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/mask/ba_shape_mask_01.png"), this.activity.bitmapSize, this.activity.bitmapSize));
            this.activity.shapeImage.setForegroundBitmap(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)));
            // Stays hidden until a shape is picked; ShapeSelectionListener makes it visible for
            // any position other than 0.
            this.activity.shapeImage.setVisibility(View.GONE);
            // Index 4 requires collageFrame to hold at least four children already, or addView
            // throws.
            this.activity.collageFrame.addView(this.activity.shapeImage, 4);
            // The photo view always uses canvasHeight, unlike the main image, which uses the
            // longer side.
            this.activity.photoView.setImageBitmap(ImageUtils.scaleToSize(ImageUtils.decodeScaledFile(this.activity.cropPath, ImageUtils.getImageSize(this.activity.cropPath)), this.activity.canvasHeight));
        }
        // Removing the listener stops a second layout pass from decoding the images again and
        // adding shapeImage twice, which would throw.
        this.activity.collageFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
