/*
 * Reserves LINE pixels below every row in getItemOffsets, then paints that gap for each attached
 * child in onDraw. onDraw runs before the rows themselves are drawn.
 */
package app.video.picker.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grey line under each album row, with the row pushed down by its height.
 */
public class AlbumItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private static final int LINE = 1;

    public AlbumItemDecoration() {
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so rows stack with a 1 px gap that the line fills.
        outRect.set(0, 0, 0, LINE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the child's layout bounds, which ignore translation, so the line does not
            // follow animated moves.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + LINE, paint);
        }
    }
}
