/*
 * Puts a bitmap from a save-filtered task into one grid cell and refreshes that cell's place in
 * the grid. The bitmap is shown only when the cell is a LinearLayout whose first child is an
 * ImageView. No colour filter or adjustment value is changed. The relayout, the holder update, the
 * store at position in the view list and the puzzle replacement run for any cell.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fcom.collage.imagevideo.GridActivity;

public class GridThumbnailRefreshRunnable implements Runnable {
    public final GridActivity.SaveFilteredTask parent;
    public final View view;
    public final Bitmap bitmap;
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

    public GridThumbnailRefreshRunnable(GridActivity.SaveFilteredTask saveFilteredTask, View view, Bitmap bitmap, int position) {
        parent = saveFilteredTask;
        this.view = view;
        this.bitmap = bitmap;
        this.position = position;
    }
}
