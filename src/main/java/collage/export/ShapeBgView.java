/*
 * A LinearLayout that paints a background chosen by bgFlag (a color, a bitmap or nothing) and then
 * a centered shape, first erasing the shape's mask out of the background and then drawing the
 * shape bitmap on top. Setters store bitmaps, color, flag and alpha for the next draw, and
 * getBitmap renders the view into a new bitmap.
 */
package collage.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

public class ShapeBgView extends LinearLayout {
    public Paint maskPaint;
    public Matrix matrix;
    public Bitmap shapeBitmap;
    public Bitmap shapeMaskBitmap;
    public int bgColor = 0xffffffff;
    public Paint bgPaint;
    public float scale = 1.f;
    public String bgFlag = "Default";
    public int alpha = 255;
    public Bitmap bgBitmap;

    public ShapeBgView(Context context) {
        super(context);
        new ScaleGestureDetector(context, new ScaleListener());
        // Layouts skip onDraw by default; this enables it, and the hardware layer keeps the
        // DST_OUT erase inside this view.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        matrix = new Matrix();
        matrix.postScale(1f, 1f);
        bgPaint = new Paint();
        bgPaint.setColor(Color.TRANSPARENT);
    }

    public Bitmap getBitmap() {
        // Needs a laid-out view, since Bitmap.createBitmap rejects a width or height of 0.
        final Bitmap viewBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(viewBitmap));
        return viewBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // bgFlag is matched ignoring case; "Default" or any other value draws no background, and
        // the bitmap flags need bgBitmap set.
        if (bgFlag.equalsIgnoreCase("Color")) {
            bgPaint.setColor(bgColor);
            bgPaint.setAlpha(alpha);
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        } else if (bgFlag.equalsIgnoreCase("Texture") || bgFlag.equalsIgnoreCase("Gradient") ||bgFlag.equalsIgnoreCase("Custom")) {
            // When drawing a bitmap only the paint's alpha is used, so the 0 to 255 alpha field
            // fades it.
            bgPaint.setColor(Color.TRANSPARENT);
            bgPaint.setAlpha(alpha);
            canvas.drawBitmap(bgBitmap, 0, 0, bgPaint);
        }

        // Centre the shape in the view
        int cx = (getWidth()/2) - (shapeBitmap.getWidth() / 2);
        int cy = (getHeight() / 2) - (shapeBitmap.getHeight() / 2);
        // DST_OUT clears what lies under the opaque parts of the mask, cutting a hole before the
        // shape is drawn.
        canvas.drawBitmap(shapeMaskBitmap, cx, cy, maskPaint);
        canvas.drawBitmap(shapeBitmap, cx, cy, null);

        canvas.restore();
    }
    public void setShapeBitmap(Bitmap shapeBitmap) {
        this.shapeBitmap = shapeBitmap;
    }
    public void setShapeMaskBitmap(Bitmap shapeMaskBitmap) {
        this.shapeMaskBitmap = shapeMaskBitmap;
    }
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
    public void setBgFlag(String bgType) {
        this.bgFlag = bgType;
    }
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
            super();
        }
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Accumulates pinch scale clamped to 1 to 3, e.g. 2.5 times 1.5 gives 3.
            scale *= detector.getScaleFactor();
            scale = Math.max(1.0f, Math.min(scale, 3.0f));
            invalidate();
            return true;
        }
    }

    public void setForegroundBitmap(Bitmap foregroundBitmap) {
    }
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public void setBlurBgBitmap(Bitmap blurBgBitmap) {
    }
}
