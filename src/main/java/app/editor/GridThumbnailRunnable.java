/*
 * Shows a save-filtered task's bitmap in a cell's leading ImageView, if it has one. It then relays
 * out the cell, updates it in the cell holder, writes it back at position in the view list and
 * hands it to the puzzle view. No adjustment values or colour filters are changed.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fcom.collage.imagevideo.GridActivity;

public class GridThumbnailRunnable implements Runnable {
    public final GridActivity.SaveFilteredTask parent;
    public final View view;
    public final Bitmap bitmap;
    /**
     * Index in the grid activity's view list where the cell is written back.
     */
    public final int position;

    @Override
    public void run() {
        if (view instanceof LinearLayout) {
            View childAt = ((LinearLayout) view).getChildAt(0);
            if (childAt instanceof ImageView) {
                ((ImageView) childAt).setImageBitmap(this.bitmap);
            }
        }
        this.view.requestLayout();
        parent.gridActivity.cellHolder.updateViewLayout(this.view, this.view.getLayoutParams());
        parent.gridActivity.viewList.set(position, this.view);
        parent.gridActivity.puzzleView.replace(this.view, "");
    }

    public GridThumbnailRunnable(GridActivity.SaveFilteredTask saveFilteredTask, View view, Bitmap bitmap, int position) {
        parent = saveFilteredTask;
        this.view = view;
        this.bitmap = bitmap;
        this.position = position;
    }
}
