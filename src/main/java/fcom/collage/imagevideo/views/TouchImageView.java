package fcom.collage.imagevideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's photo view (img_percent). The editor sets its own touch listener on it, which
 * consumes every touch, so it shows its image as a plain ImageView.
 */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
