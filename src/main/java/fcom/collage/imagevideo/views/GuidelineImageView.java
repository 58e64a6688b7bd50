package fcom.collage.imagevideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import fcom.collage.imagevideo.R;

/**
 * Overlay over the editor canvas that draws the centre guide lines while a sticker is dragged
 * through the centre: a vertical line through the horizontal centre and/or a horizontal line
 * through the vertical centre.
 */
public class GuidelineImageView extends ImageView {
    public boolean verticalLine;
    public boolean horizontalLine;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuidelineImageView(Context context) {
        this(context, null);
    }

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels, so the stroke is 6 px at density 3.
        linePaint.setColor(context.getResources().getColor(R.color.colorAccent));
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * vertical: the sticker's centre is on the canvas's horizontal centre (the line x = width / 2);
     * horizontal: it is on the vertical centre (the line y = height / 2).
     */
    public void setCenterLines(boolean vertical, boolean horizontal) {
        verticalLine = vertical;
        horizontalLine = horizontal;
        // Invalidated so onDraw picks up the flags; passing false twice clears both lines.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn after the image, so they sit on top of it.
        super.onDraw(canvas);
        if (verticalLine) {
            // Float halves keep odd sizes centred: a width of 1081 draws at 540.5.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), linePaint);
        }
        if (horizontalLine) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, linePaint);
        }
    }
}
