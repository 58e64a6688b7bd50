package fcom.collage.imagevideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that measures itself to the aspect ratio set with setAspectRatio, fitting inside the
 * space its parent gives it; before a ratio is set it measures like a plain TextureView.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * 0 on either side means no ratio, and onMeasure then uses the parent's sizes.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the width to height ratio, e.g. the video's 1920 x 1080; only the proportion counts.
     */
    public void setAspectRatio(int width, int height) {
        // Zero is allowed and restores the plain measuring.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Its result is always overwritten by the setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // Height-bound case: parent 2000 x 500, ratio 16:9 gives 500 * 16 / 9 = 888, so 888 x
            // 500.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
