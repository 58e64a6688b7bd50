// Stand-in for com.xiaopo.flying.puzzle.PuzzleView (the puzzle library, not served), in the form
// the app uses: its pieces are Views (image and video cells). Written from its callers
// (GridActivity's helpers, GridPieceSelectListener, GridItemEventListener, CollageUtils.captureLayout).
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import lib.puzzle.core.model.PuzzleLayout;

/**
 * Shows each area of a layout with one View in it: piece i is area i, its view is laid out to
 * the area's bounds (inset by the piece padding) and clipped to the area's outline (corners
 * rounded by the piece radian). A view given to several pieces is laid out in the first and drawn
 * scaled in the others. A tap selects the piece under it.
 */
public class PuzzleView extends ViewGroup {
    public interface OnItemSelectedListener {
        void onItemSelected(PuzzlePiece piece, int position);
    }

    // GridItemEventListener implements it without members: no events are reported through it.
    public interface OnItemEventListener {
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private OnItemSelectedListener onItemSelectedListener;
    private int piecePadding;
    private int pieceRadian;
    private boolean needResetPieceMatrix = true;
    private final Paint handlingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlingPaint.setStyle(Paint.Style.STROKE);
        handlingPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        handlingPaint.setColor(0xFF2196F3);
    }

    /**
     * The layout whose areas the pieces fill; set it before adding pieces.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        requestLayout();
        invalidate();
    }

    /**
     * Puts the view in the next free area; views beyond the layout's area count are not shown.
     * A view held by another parent is moved here.
     */
    public void addPiece(View view) {
        if (pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        attach(view);
        pieces.add(new PuzzlePiece(view));
        requestLayout();
        invalidate();
    }

    public void addPieces(List<View> views) {
        for (View view : views) {
            addPiece(view);
        }
    }

    /**
     * Shows the view in the selected piece instead of its current one (or shows the changed view
     * again when it is the same). The path is the content's file, which a View does not need.
     */
    public void replace(View view, String path) {
        if (handlingPiece == null) {
            return;
        }
        View old = handlingPiece.view;
        handlingPiece.view = view;
        if (old != view && pieceIndexOf(old) < 0) {
            removeView(old);
        }
        attach(view);
        requestLayout();
        invalidate();
    }

    /**
     * Swaps the views of two pieces.
     */
    public void updatePiece(int from, int to) {
        View view = pieces.get(from).view;
        pieces.get(from).view = pieces.get(to).view;
        pieces.get(to).view = view;
        requestLayout();
        invalidate();
    }

    /**
     * Drops the selection (and its outline), as before a capture.
     */
    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    /**
     * Whether each relayout resets the piece views' own transforms (scale, translation).
     */
    public void setNeedResetPieceMatrix(boolean needResetPieceMatrix) {
        this.needResetPieceMatrix = needResetPieceMatrix;
    }

    public void setPiecePadding(int piecePadding) {
        this.piecePadding = piecePadding;
        requestLayout();
        invalidate();
    }

    public void setPieceRadian(int pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void attach(View view) {
        ViewParent parent = view.getParent();
        if (parent != this) {
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            addView(view);
        }
    }

    private int pieceIndexOf(View view) {
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).view == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        RectF bounds = new RectF();
        for (int i = 0; i < pieces.size(); i++) {
            View view = pieces.get(i).view;
            if (pieceIndexOf(view) == i) {
                piecePath(i, getMeasuredWidth(), getMeasuredHeight(), bounds);
                view.measure(MeasureSpec.makeMeasureSpec(Math.round(bounds.width()), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(Math.round(bounds.height()), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        RectF bounds = new RectF();
        for (int i = 0; i < pieces.size(); i++) {
            View view = pieces.get(i).view;
            if (pieceIndexOf(view) == i) {
                piecePath(i, getWidth(), getHeight(), bounds);
                view.layout(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.left) + view.getMeasuredWidth(), Math.round(bounds.top) + view.getMeasuredHeight());
                if (needResetPieceMatrix) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF bounds = new RectF();
        for (int i = 0; i < pieces.size(); i++) {
            View view = pieces.get(i).view;
            canvas.save();
            canvas.clipPath(piecePath(i, getWidth(), getHeight(), bounds));
            canvas.translate(bounds.left, bounds.top);
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                canvas.scale(bounds.width() / view.getWidth(), bounds.height() / view.getHeight());
            }
            canvas.translate(-view.getLeft(), -view.getTop());
            drawChild(canvas, view, getDrawingTime());
            canvas.restore();
        }
        if (handlingPiece != null) {
            canvas.drawPath(piecePath(pieces.indexOf(handlingPiece), getWidth(), getHeight(), bounds), handlingPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * A tap only selects here, while the library's view also drags, zooms and swaps pieces.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < pieces.size(); i++) {
                if (contains(puzzleLayout.getArea(i), event.getX() / getWidth(), event.getY() / getHeight())) {
                    handlingPiece = pieces.get(i);
                    invalidate();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(handlingPiece, i);
                    }
                    break;
                }
            }
        }
        return true;
    }

    // Areas run clockwise on screen, so a point inside lies right of (or on) every edge.
    private static boolean contains(float[] area, float x, float y) {
        for (int k = 0; k < area.length; k += 2) {
            float ax = area[k], ay = area[k + 1];
            float bx = area[(k + 2) % area.length], by = area[(k + 3) % area.length];
            if ((bx - ax) * (y - ay) - (by - ay) * (x - ax) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Outline of piece i in a view of the given size: its area scaled, each edge moved inwards
     * by the padding, corners rounded by the radian. Its bounds go into bounds.
     */
    private Path piecePath(int i, int width, int height, RectF bounds) {
        float[] area = puzzleLayout.getArea(i);
        int n = area.length / 2;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int k = 0; k < n; k++) {
            // Vertex k is where the inset edges k - 1 and k meet.
            int p = (k + n - 1) % n;
            float ax = area[2 * p] * width, ay = area[2 * p + 1] * height;
            float bx = area[2 * k] * width, by = area[2 * k + 1] * height;
            float cx = area[2 * ((k + 1) % n)] * width, cy = area[2 * ((k + 1) % n) + 1] * height;
            float e1x = bx - ax, e1y = by - ay, e2x = cx - bx, e2y = cy - by;
            float l1 = (float) Math.hypot(e1x, e1y), l2 = (float) Math.hypot(e2x, e2y);
            // Inward normals of the two edges, times the padding.
            float p1x = ax - e1y / l1 * piecePadding, p1y = ay + e1x / l1 * piecePadding;
            float p2x = bx - e2y / l2 * piecePadding, p2y = by + e2x / l2 * piecePadding;
            float cross = e1x * e2y - e1y * e2x;
            float t = Math.abs(cross) < 1e-6f ? 1 : ((p2x - p1x) * e2y - (p2y - p1y) * e2x) / cross;
            xs[k] = p1x + e1x * t;
            ys[k] = p1y + e1y * t;
        }
        bounds.set(xs[0], ys[0], xs[0], ys[0]);
        Path path = new Path();
        for (int k = 0; k < n; k++) {
            bounds.union(xs[k], ys[k]);
            int p = (k + n - 1) % n, q = (k + 1) % n;
            float lp = (float) Math.hypot(xs[p] - xs[k], ys[p] - ys[k]);
            float lq = (float) Math.hypot(xs[q] - xs[k], ys[q] - ys[k]);
            float r = Math.min(pieceRadian, Math.min(lp, lq) / 2);
            float sx = xs[k] + (xs[p] - xs[k]) * r / lp, sy = ys[k] + (ys[p] - ys[k]) * r / lp;
            if (k == 0) {
                path.moveTo(sx, sy);
            } else {
                path.lineTo(sx, sy);
            }
            path.quadTo(xs[k], ys[k], xs[k] + (xs[q] - xs[k]) * r / lq, ys[k] + (ys[q] - ys[k]) * r / lq);
        }
        path.close();
        return path;
    }
}
