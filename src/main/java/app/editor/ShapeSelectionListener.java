/*
 * Handles a pick in the frame adapter by switching the edit canvas between plain image mode and
 * shape mode. Position 0 restores the pending background, the current ratio and the main image.
 * Any other position makes the frame square and top-centred, shows the shape view and loads the
 * matching shape and mask assets into it.
 */
package app.editor;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.collage.adapter.FrameAdapter;
import ui.ImageUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

public class ShapeSelectionListener implements FrameAdapter.FrameListener {
    public final PhotoEditActivity activity;

    public ShapeSelectionListener(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void onFrameSelected(int position) {
        // Stored before the branch, so it records 0 as well, and it is the index used below for
        // the asset names.
        this.activity.selectedShapeIndex = position;
        // Index 0 means no shape: the canvas goes back to the current ratio (ratioPosition) and the plain
        // image view.
        if (position == 0) {
            this.activity.loadBackground(this.activity.pendingBgImageIndex);
            this.activity.applyRatio(this.activity.ratioPosition);
            this.activity.mainImageView.setVisibility(View.VISIBLE);
            this.activity.percentLayout.setVisibility(View.GONE);
            this.activity.shapeImage.setVisibility(View.GONE);
            return;
        }
        this.activity.collageFrame.setAspectRatio(1, 1);
        // New WRAP_CONTENT params replace the frame's old ones, so only this top, horizontally
        // centred gravity carries over.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.activity.collageFrame.setLayoutParams(layoutParams);
        this.activity.mainImageView.setVisibility(View.GONE);
        this.activity.percentLayout.setVisibility(View.VISIBLE);
        this.activity.shapeImage.setVisibility(View.VISIBLE);
        this.activity.shapeImage.setBgFlag(this.activity.appliedBgFlag);
        // selectedShapeIndex must be valid for both shapeBitmapNames and shapeMaskNames: position
        // 3 loads the fourth name in each list, from shapes/img/ and shapes/mask/.
        this.activity.shapeImage.setShapeBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/img/" + this.activity.shapeBitmapNames.get(this.activity.selectedShapeIndex)), this.activity.bitmapSize, this.activity.bitmapSize));
        this.activity.shapeImage.setShapeMaskBitmap(ImageUtils.scaleBitmap(ImageUtils.loadAssetBitmap(this.activity.appContext, "shapes/mask/" + this.activity.shapeMaskNames.get(this.activity.selectedShapeIndex)), this.activity.bitmapSize, this.activity.bitmapSize));
        this.activity.shapeImage.invalidate();
    }
}
