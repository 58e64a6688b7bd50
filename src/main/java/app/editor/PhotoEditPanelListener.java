package app.editor;

import fcom.collage.imagevideo.PhotoEditActivity;

import paint.panel.core.Panel;
import paint.panel.core.PanelListener;

public class PhotoEditPanelListener implements PanelListener {
    public final PhotoEditActivity activity;

    public PhotoEditPanelListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onShow reacts. Updates, stops and value changes are ignored.
     */
    @Override
    public void onUpdate(Panel panel, int value) {
    }

    @Override
    public void onStop(Panel panel) {
    }

    @Override
    public void onShow(Panel panel) {
        // 0 is View.VISIBLE, so showing the panel reveals both redo and undo icons.
        activity.drawRedoImage.setVisibility(0);
        activity.drawUndoImage.setVisibility(0);
    }

    @Override
    public void onValueChanged(Panel panel, int value) {
    }
}
