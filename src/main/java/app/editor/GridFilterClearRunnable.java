/*
 * Restores one grid cell after a reset task. If the cell is a LinearLayout whose first child is an
 * ImageView, it shows the supplied bitmap, zeroes all four adjustments on the grid activity and
 * applies a colour filter built from four zeros. The cell is then laid out again and put back into
 * the cell holder, the view list and the puzzle view.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import collage.export.ColorFilterFactory;
import fcom.collage.imagevideo.GridActivity;

public class GridFilterClearRunnable implements Runnable {
    public final GridActivity.ResetEffectTask parent;
    public final View view;
    public final Bitmap bitmap;
    public final int position;

    @Override
    public void run() {
        if (view instanceof LinearLayout) {
            View childAt = ((LinearLayout) view).getChildAt(0);
            if (childAt instanceof ImageView) {
                ImageView imageView = (ImageView) childAt;
                imageView.setImageBitmap(this.bitmap);
                GridActivity activity = parent.gridActivity;
                activity.brightnessValue = 0;
                activity.contrastValue = 0;
                activity.saturationValue = 0;
                activity.hueValue = 0;
                // Literal zeros are passed, matching the four fields just cleared.
                imageView.setColorFilter(ColorFilterFactory.buildColorFilter(0, 0, 0, 0));
            }
        }
        // Runs for every cell, including one that holds no image view.
        this.view.requestLayout();
        parent.gridActivity.cellHolder.updateViewLayout(this.view, this.view.getLayoutParams());
        parent.gridActivity.viewList.set(position, this.view);
        parent.gridActivity.puzzleView.replace(this.view, "");
    }

    public GridFilterClearRunnable(GridActivity.ResetEffectTask resetEffectTask, View view, Bitmap bitmap, int position) {
        parent = resetEffectTask;
        this.view = view;
        this.bitmap = bitmap;
        this.position = position;
    }
}
