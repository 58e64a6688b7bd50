package app.editor;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import fcom.collage.imagevideo.GridActivity;

/**
 * Copies the measured canvas size onto the photo editor view once.
 */
public class GridSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GridActivity activity;

    public GridSizeLayoutListener(GridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Width and height are read after layout, when they are no longer 0.
        this.activity.currentFrame = this.activity.collageFrame.getWidth();
        this.activity.savedHeight = this.activity.collageFrame.getHeight();
        // Removed at once, because the setLayoutParams below would set off another layout pass and
        // call this again.
        this.activity.collageFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The background is set after the frame size is stored, so it can use that size.
        this.activity.setBackgroundImage(this.activity.selectedBgIndex);
        Log.e("ratio", " width :: " + this.activity.currentFrame);
        Log.e("ratio", "height :: " + this.activity.savedHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.photoEditorView.getLayoutParams();
        layoutParams.width = this.activity.currentFrame;
        layoutParams.height = this.activity.savedHeight;
        // The editor view is made exactly the canvas size.
        this.activity.photoEditorView.setLayoutParams(layoutParams);
        this.activity.photoEditorView.invalidate();
        this.activity.photoEditorView.requestLayout();
        Log.e("ratio", " editor width :: " + this.activity.currentFrame);
        Log.e("ratio", "editor height :: " + this.activity.savedHeight);
    }
}
