package app.collage.editor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * What the image sticker (StickerView) and the text sticker (TextStickerView) share: a box on the
 * editor's RelativeLayout, placed by translation (so it may hang over the edges) and rotated about
 * its centre. Its content fills the box inside a margin that leaves room for three corner handles,
 * drawn with the border while the sticker is selected: delete (top left), rotate (top right) and
 * scale (bottom right). Dragging the body moves it. Every gesture reports to the listener, and a
 * drag also reports whether the centre sits on the canvas's centre lines.
 */
public abstract class StickerFrame extends FrameLayout {
    public StickerView.StickerListener listener;
    public boolean borderVisible;
    /** False for a watermark, which the watermark list removes instead. */
    public boolean deletable = true;

    public final float handleRadius;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static final int NONE = 0, MOVE = 1, ROTATE = 2, SCALE = 3;
    public int mode = NONE;
    public float downRawX, downRawY, startX, startY, startRotation, startAngle, startDistance;
    public int startWidth, startHeight;

    public StickerFrame(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        // Padding equals the handle radius, so the border and handle centres lie on the content's
        // corners. The int cast truncates, e.g. 31.5px becomes 31.
        int pad = (int) handleRadius;
        setPadding(pad, pad, pad, pad);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
    }

    /** Width and height of the canvas the sticker lies on (set by the editor; else the parent's). */
    protected abstract float areaWidth();

    protected abstract float areaHeight();

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** Puts the box at (left, top) of the parent with the given size and rotation in degrees. */
    public void placeBox(int left, int top, int width, int height, float rotation) {
        // Positioning is by translation, not margins, so left and top may be negative. The parent
        // must be a RelativeLayout for these params.
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setTranslationX(left);
        setTranslationY(top);
        // The default pivot is the view centre, so rotation turns the box about its centre.
        setRotation(rotation);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Content is drawn first, so the border and handles lie over it.
        super.dispatchDraw(canvas);
        if (!borderVisible) {
            return;
        }
        float r = handleRadius, w = getWidth(), h = getHeight();
        canvas.drawRect(r, r, w - r, h - r, borderPaint);
        float m = r / 2;
        if (deletable) {
            handlePaint.setColor(Color.rgb(229, 57, 53));
            canvas.drawCircle(r, r, r, handlePaint);
            canvas.drawLine(r - m, r - m, r + m, r + m, markPaint);
            canvas.drawLine(r - m, r + m, r + m, r - m, markPaint);
        }
        handlePaint.setColor(Color.rgb(255, 64, 129));
        canvas.drawCircle(w - r, r, r, handlePaint);
        canvas.drawCircle(w - r, r, m, markPaint);
        canvas.drawCircle(w - r, h - r, r, handlePaint);
        canvas.drawLine(w - r - m, h - r - m, w - r + m, h - r + m, markPaint);
    }

    /** True when (x, y), in this view's own coordinates, is on the handle centred at (cx, cy). */
    boolean onHandle(float x, float y, float cx, float cy) {
        float dx = x - cx, dy = y - cy;
        // 2.25 is 1.5 squared, so a handle can be hit within 1.5 times its drawn radius. With 12dp
        // handles that is 18dp.
        return dx * dx + dy * dy <= 2.25f * handleRadius * handleRadius;
    }

    /** The box centre, in screen coordinates. */
    float[] screenCenter() {
        int[] location = new int[2];
        ((View) getParent()).getLocationOnScreen(location);
        // Rotation is about the centre, so the unrotated centre computed from translation is also
        // the rotated one.
        return new float[]{location[0] + getTranslationX() + getWidth() / 2f,
                location[1] + getTranslationY() + getHeight() / 2f};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates stay fixed while the view moves and rotates under the finger;
        // getX/getY would shift with it.
        float rawX = event.getRawX(), rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // getX/getY are in this view's own frame with its rotation undone, so the handle
                // tests work on a rotated sticker.
                float x = event.getX(), y = event.getY(), w = getWidth(), h = getHeight(), r = handleRadius;
                // Delete is tested first and returns before any start values are recorded. After
                // removeView the view has no parent.
                if (borderVisible && deletable && onHandle(x, y, r, r)) {
                    mode = NONE;
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                downRawX = rawX;
                downRawY = rawY;
                startX = getTranslationX();
                startY = getTranslationY();
                startRotation = getRotation();
                // Taken from the layout params that placeBox set, so placeBox must have run before
                // the first touch.
                startWidth = getLayoutParams().width;
                startHeight = getLayoutParams().height;
                float[] c = screenCenter();
                // Angle and distance of the finger from the centre at touch down. Later moves
                // apply only the change, so the sticker does not jump when grabbed.
                startAngle = (float) Math.toDegrees(Math.atan2(rawY - c[1], rawX - c[0]));
                startDistance = (float) Math.hypot(rawX - c[0], rawY - c[1]);
                // Order of hit tests: delete, then rotate, then scale, and the body only when no
                // handle was hit.
                if (borderVisible && onHandle(x, y, w - r, r)) {
                    mode = ROTATE;
                    if (listener != null) listener.onRotateDown(this);
                } else if (borderVisible && onHandle(x, y, w - r, h - r)) {
                    mode = SCALE;
                    if (listener != null) listener.onScaleDown(this);
                } else {
                    mode = MOVE;
                    // The editor clears every other selection here; this sticker then shows its own.
                    if (listener != null) listener.onTouchDown(this);
                }
                // Any touch selects the sticker and shows its border and handles.
                setBorderVisibility(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mode == MOVE) {
                    setTranslationX(startX + rawX - downRawX);
                    setTranslationY(startY + rawY - downRawY);
                    if (listener != null) {
                        listener.onTouchMove(this);
                        reportCenter();
                    }
                } else if (mode == ROTATE) {
                    float[] c = screenCenter();
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - c[1], rawX - c[0]));
                    // For example, a start rotation of 30° with the finger moving from 45° to 75°
                    // about the centre gives 60°.
                    setRotation(startRotation + angle - startAngle);
                    if (listener != null) listener.onRotateMove(this);
                } else if (mode == SCALE && startDistance > 0) {
                    float[] c = screenCenter();
                    float factor = (float) Math.hypot(rawX - c[0], rawY - c[1]) / startDistance;
                    // The minimum side is 6 handle radii, e.g. 72dp for 12dp handles, so the three
                    // handles never overlap.
                    int min = (int) (6 * handleRadius);
                    int width = Math.max(min, Math.round(startWidth * factor));
                    int height = Math.max(min, Math.round(startHeight * factor));
                    // The centre stays where it was.
                    setTranslationX(startX + (startWidth - width) / 2f);
                    setTranslationY(startY + (startHeight - height) / 2f);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = width;
                    params.height = height;
                    // Setting the params again requests a new layout at the new size.
                    setLayoutParams(params);
                    if (listener != null) listener.onScaleMove(this);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (listener != null) {
                    // Only the up callback matching the gesture's mode is sent; a deleted
                    // sticker's gesture (NONE) sends none.
                    if (mode == MOVE) listener.onTouchUp(this);
                    else if (mode == ROTATE) listener.onRotateUp(this);
                    else if (mode == SCALE) listener.onScaleUp(this);
                }
                mode = NONE;
                return true;
            }
        }
        // Other actions, such as a second pointer, fall through to FrameLayout.
        return super.onTouchEvent(event);
    }

    /** Tells the listener whether the box centre is within 4dp of the canvas's centre lines. */
    void reportCenter() {
        float areaWidth = areaWidth(), areaHeight = areaHeight();
        View parent = (View) getParent();
        // An area size of 0 or less means the editor has not set it, so the parent's size is used.
        if (areaWidth <= 0) areaWidth = parent.getWidth();
        if (areaHeight <= 0) areaHeight = parent.getHeight();
        // handleRadius / 3 is 4dp for a 12dp handle.
        float near = handleRadius / 3;
        // Translation plus half the size is the box centre in parent coordinates.
        boolean onX = Math.abs(getTranslationX() + getWidth() / 2f - areaWidth / 2) < near;
        boolean onY = Math.abs(getTranslationY() + getHeight() / 2f - areaHeight / 2) < near;
        // Only callers that have checked for a listener may call this; it calls the listener
        // without a null check.
        if (onX && onY) listener.onCenterXY(this);
        else if (onX) listener.onCenterX(this);
        else if (onY) listener.onCenterY(this);
        else listener.onOtherXY(this);
    }
}
