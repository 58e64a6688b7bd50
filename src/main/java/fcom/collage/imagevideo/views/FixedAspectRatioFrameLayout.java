package fcom.collage.imagevideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes the largest size of the ratio set with setAspectRatio that fits in the
 * space its parent offers (under wrap_content as under match_parent); its children are measured
 * to that size. Before a ratio is set it measures like a plain FrameLayout.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    public int ratioWidth;
    public int ratioHeight;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width to height, e.g. (16, 9); only the proportion counts. */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative side leaves the plain FrameLayout measuring.
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded side follows the other one.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // When both sides are unbounded, width comes from the height spec's size first, and
            // height then from that width.
            availableWidth = availableHeight * ratioWidth / ratioHeight;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            availableHeight = availableWidth * ratioHeight / ratioWidth;
        }
        // Fit the width first and shrink only if too tall. At 16:9, 1080 x 1000 gives 1080 x 607;
        // 1080 x 500 gives 888 x 500.
        int width = availableWidth;
        int height = width * ratioHeight / ratioWidth;
        if (height > availableHeight) {
            height = availableHeight;
            width = height * ratioWidth / ratioHeight;
        }
        // EXACTLY specs make FrameLayout size itself and its children to the ratio even under
        // wrap_content.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
