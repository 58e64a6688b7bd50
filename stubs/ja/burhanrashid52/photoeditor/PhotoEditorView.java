// Stand-in for ja.burhanrashid52.photoeditor.PhotoEditorView (photoeditor 1.x): the layout that
// holds the drawing surface PhotoEditor draws brush strokes on.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {
    final BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's, this layout holds no source image view.
        brushDrawingView = new BrushDrawingView(context);
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
