// Stand-in for com.xiaopo.flying.poiphoto.ui.custom.SquareImageView (poiphoto picker): an
// ImageView as tall as it is wide.
package com.xiaopo.flying.poiphoto.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
