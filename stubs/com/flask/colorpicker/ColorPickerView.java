// Stand-in for com.flask.colorpicker.ColorPickerView (QuadFlask colorpicker): a wheel of colour
// dots (hue round the wheel, saturation outwards, `density` rings); a touch picks the hue and
// saturation under the finger, the lightness comes from the dialog's slider.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /**
     * Only FLOWER is declared in this stub, while the library's enum also offers CIRCLE.
     */
    public enum WHEEL_TYPE {
        /** Dots grow towards the rim. */
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    private int density = 10;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setInitialColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    /** Lightness (HSV value) 0..1 of every dot and of the picked colour. */
    public void setLightness(float lightness) {
        hsv[2] = lightness;
        invalidate();
    }

    public float getLightness() {
        return hsv[2];
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as tall as it is wide.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = radius();
        float step = radius / (density - 1);
        float[] dot = {0f, 0f, hsv[2]};
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            float sat = ring / (density - 1f);
            float r = ring * step;
            float dotRadius = step * (0.25f + 0.35f * sat);
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * r / (step * 0.9f));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                dot[0] = (float) Math.toDegrees(angle);
                dot[1] = sat;
                paint.setColor(Color.HSVToColor(dot));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), dotRadius, paint);
            }
        }
        // A ring marks the picked colour.
        double angle = Math.toRadians(hsv[0]);
        float px = cx + (float) (hsv[1] * radius * Math.cos(angle)), py = cy - (float) (hsv[1] * radius * Math.sin(angle));
        paint.setColor(getSelectedColor() | 0xFF000000);
        canvas.drawCircle(px, py, step * 0.6f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(step * 0.15f);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(px, py, step * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = getHeight() / 2f - event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    for (OnColorSelectedListener listener : listeners) listener.onColorSelected(getSelectedColor());
                }
                return true;
            default:
                return false;
        }
    }
}
