package app.editor;

import android.view.View;

import fcom.collage.imagevideo.PhotoEditActivity;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.ViewType;

/**
 * Editor listener that only shows the undo and redo icons.
 */
public class PhotoEditDrawListener implements OnPhotoEditorListener {
    public final PhotoEditActivity activity;

    public PhotoEditDrawListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the start of a stroke reacts. Added, stopped and removed strokes are ignored.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    /**
     * Empty, so ending a change leaves the undo and redo icons as they are.
     */
    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    /**
     * This runs at the start of every change. Nothing in this class hides the icons again.
     */
    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        // The first stroke reveals both redo and undo icons.
        activity.drawRedoImage.setVisibility(View.VISIBLE);
        activity.drawUndoImage.setVisibility(View.VISIBLE);
    }

    /**
     * Empty, so removing a view does not hide the undo or redo icons.
     */
    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }
}
