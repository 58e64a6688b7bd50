// Stand-in for androidx.percentlayout.widget.PercentFrameLayout (percentlayout 1.0.0, not served):
// the app uses it only as a plain FrameLayout container.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Children's percent attributes are ignored here, unlike the real layout, which applies them.
 */
public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
