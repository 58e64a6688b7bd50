/*
 * Applies a finished grid filter task to one cell. Because it touches views, it must run on the UI
 * thread. If the cell is a LinearLayout whose first child is an ImageView, it shows the new bitmap
 * and zeroes every adjustment on the grid activity except the one named by the task. It then sets
 * a colour filter built from all four values. For any cell it then relays out the view, updates it
 * in the cell holder, stores it back at its index and hands it to the puzzle view.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.GridActivity;

public class GridFilterApplyRunnable implements Runnable {
    public final GridActivity.ApplyFilterTask parent;
    public final View view;
    public final Bitmap bitmap;
    /**
     * Index of this cell in the grid activity's view list; it must be in range for the set call
     * below.
     */
    public final int position;

    @Override
    public void run() {
        if (view instanceof LinearLayout) {
            View childAt = ((LinearLayout) view).getChildAt(0);
            if (childAt instanceof ImageView) {
                ImageView imageView = (ImageView) childAt;
                imageView.setImageBitmap(this.bitmap);
                // Keep only the adjustment that was just applied, reset the others
                if (parent.filterName.equalsIgnoreCase("brightness")) {
                    GridActivity activity = parent.gridActivity;
                    activity.contrastValue = 0;
                    activity.saturationValue = 0;
                    activity.hueValue = 0;
                } else if (parent.filterName.equalsIgnoreCase("contrast")) {
                    GridActivity activity = parent.gridActivity;
                    activity.brightnessValue = 0;
                    activity.saturationValue = 0;
                    activity.hueValue = 0;
                } else if (parent.filterName.equalsIgnoreCase("saturation")) {
                    GridActivity activity = parent.gridActivity;
                    activity.brightnessValue = 0;
                    activity.contrastValue = 0;
                    activity.hueValue = 0;
                } else {
                    GridActivity activity = parent.gridActivity;
                    activity.brightnessValue = 0;
                    activity.contrastValue = 0;
                    activity.saturationValue = 0;
                }
                GridActivity activity = parent.gridActivity;
                // For example, after a contrast task with contrast 30, the filter is built from 0,
                // 30, 0, 0.
                imageView.setColorFilter(ColorFilterFactory.buildColorFilter(activity.brightnessValue, activity.contrastValue, activity.saturationValue, activity.hueValue));
            }
        }
        // These steps run even when the cell is not an image layout, so the view is always put
        // back into the grid.
        this.view.requestLayout();
        parent.gridActivity.cellHolder.updateViewLayout(this.view, this.view.getLayoutParams());
        // set keeps the list size; an index outside the list throws.
        parent.gridActivity.viewList.set(position, this.view);
        parent.gridActivity.puzzleView.replace(this.view, "");
    }

    public GridFilterApplyRunnable(GridActivity.ApplyFilterTask applyFilterTask, View view, Bitmap bitmap, int position) {
        parent = applyFilterTask;
        this.view = view;
        this.bitmap = bitmap;
        this.position = position;
    }
}
