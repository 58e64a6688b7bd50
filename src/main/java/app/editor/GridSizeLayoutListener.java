/*
 * Runs after the collage frame is laid out. It stores the frame's measured width and height on the
 * grid screen, redraws the selected background and resizes the overlay view to the same size. Each
 * step is logged under the "ratio" tag.
 */
package app.editor;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import fcom.collage.imagevideo.GridActivity;

/**
 * Copies the measured canvas size onto the overlay view (overlayView) once.
 */
public class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GridActivity activity;

    public GridSizeLayoutListener(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.frameWidth = this.activity.collageFrame.getWidth();
        this.activity.frameHeight = this.activity.collageFrame.getHeight();
        // Unregistered straight after the size is read, so later layout passes neither read the
        // frame again nor resize the overlay again.
        this.activity.collageFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Called only after frameWidth and frameHeight are set, so the background is drawn with
        // the measured size rather than zero.
        this.activity.setBackgroundImage(this.activity.selectedBgIndex);
        Log.e("ratio", " width :: " + this.activity.frameWidth);
        Log.e("ratio", "height :: " + this.activity.frameHeight);
        // The cast requires overlayView's parent to use FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.overlayView.getLayoutParams();
        layoutParams.width = this.activity.frameWidth;
        layoutParams.height = this.activity.frameHeight;
        // The overlay view is made exactly the canvas size.
        this.activity.overlayView.setLayoutParams(layoutParams);
        this.activity.overlayView.invalidate();
        this.activity.overlayView.requestLayout();
        Log.e("ratio", " editor width :: " + this.activity.frameWidth);
        Log.e("ratio", "editor height :: " + this.activity.frameHeight);
    }
}
