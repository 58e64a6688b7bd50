// Stand-in for ja.burhanrashid52.photoeditor.BrushDrawingView (photoeditor 1.x): finger strokes
// drawn as Paths in a layer of their own, the eraser clearing them (PorterDuff CLEAR), with undo
// and redo stacks of strokes.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class BrushDrawingView extends View {
    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    final List<Stroke> undoList = new ArrayList<>();
    final List<Stroke> redoList = new ArrayList<>();
    float brushSize = 25f;
    float eraserSize = 50f;
    int brushColor = Color.BLACK;
    boolean eraserMode;
    boolean drawingEnabled;
    OnPhotoEditorListener listener;
    private Stroke current;
    private float lastX, lastY;

    BrushDrawingView(Context context) {
        super(context);
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (eraserMode) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(brushSize);
            paint.setColor(brushColor);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The strokes get a layer of their own, so the eraser clears strokes only, not what lies
        // under this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : undoList) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing off, touches go through to the views underneath.
        if (!drawingEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(new Path(), newPaint());
                current.path.moveTo(x, y);
                // A dot is drawn even when the finger does not move.
                current.path.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                redoList.clear();
                if (listener != null) listener.onStartViewChangeListener(ViewType.BRUSH_DRAWING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                // Every move adds a curve here, however small; the library's brush view adds one
                // only once the finger has moved at least 4 pixels (its TOUCH_TOLERANCE) across or
                // down since the last point it kept.
                current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null) return false;
                current.path.lineTo(x, y);
                undoList.add(current);
                current = null;
                if (listener != null) {
                    listener.onStopViewChangeListener(ViewType.BRUSH_DRAWING);
                    listener.onAddViewListener(ViewType.BRUSH_DRAWING, undoList.size());
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    boolean undo() {
        if (undoList.isEmpty()) return false;
        redoList.add(undoList.remove(undoList.size() - 1));
        invalidate();
        if (listener != null) listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, undoList.size());
        return true;
    }

    boolean redo() {
        if (redoList.isEmpty()) return false;
        undoList.add(redoList.remove(redoList.size() - 1));
        invalidate();
        if (listener != null) listener.onAddViewListener(ViewType.BRUSH_DRAWING, undoList.size());
        return true;
    }

    void clearAll() {
        undoList.clear();
        redoList.clear();
        current = null;
        invalidate();
    }
}
