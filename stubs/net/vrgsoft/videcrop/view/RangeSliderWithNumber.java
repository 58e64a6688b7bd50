// Stand-in for net.vrgsoft.videcrop.view.RangeSliderWithNumber (in the app's VideoCrop copy): a
// track with two thumbs choosing a whole-number range between min and max, each thumb showing its
// number above it.
package net.vrgsoft.videcrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSliderWithNumber extends View {

    /** Told each time a thumb moves to another value. */
    public interface OnRangeSliderListener {
        void onRangeChanged(RangeSliderWithNumber slider, int selectedMin, int selectedMax);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int min, max, selectedMin, selectedMax;
    /** 0 = no thumb held, 1 = the min thumb, 2 = the max thumb. */
    private int held;
    private OnRangeSliderListener listener;

    public RangeSliderWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the whole range and selects all of it. */
    public void setRangeValues(int min, int max) {
        this.min = min;
        this.max = max;
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    public void setOnRangeSliderListener(OnRangeSliderListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius() * 2;
    }

    private float trackWidth() {
        return getWidth() - getPaddingRight() - thumbRadius() * 2 - trackLeft();
    }

    private float xOf(int value) {
        return max == min ? trackLeft() : trackLeft() + trackWidth() * (value - min) / (max - min);
    }

    private int valueAt(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / trackWidth()));
        return min + Math.round(fraction * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = (int) (thumbRadius() * 2 + paint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float trackY = getHeight() - getPaddingBottom() - thumbRadius();
        float minX = xOf(selectedMin), maxX = xOf(selectedMax);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), trackY, trackLeft() + trackWidth(), trackY, paint);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawLine(minX, trackY, maxX, trackY, paint);
        canvas.drawCircle(minX, trackY, thumbRadius(), paint);
        canvas.drawCircle(maxX, trackY, thumbRadius(), paint);
        paint.setColor(Color.WHITE);
        float textY = trackY - thumbRadius() - paint.getTextSize() / 2;
        canvas.drawText(String.valueOf(selectedMin), minX, textY, paint);
        canvas.drawText(String.valueOf(selectedMax), maxX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || max <= min) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, the one the finger is past.
                float toMin = Math.abs(x - xOf(selectedMin)), toMax = Math.abs(x - xOf(selectedMax));
                held = toMin < toMax || (toMin == toMax && x < xOf(selectedMin)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
                int value = valueAt(x);
                int newMin = held == 1 ? Math.min(value, selectedMax) : selectedMin;
                int newMax = held == 2 ? Math.max(value, selectedMin) : selectedMax;
                if (newMin != selectedMin || newMax != selectedMax) {
                    selectedMin = newMin;
                    selectedMax = newMax;
                    invalidate();
                    if (listener != null) listener.onRangeChanged(this, selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }
}
