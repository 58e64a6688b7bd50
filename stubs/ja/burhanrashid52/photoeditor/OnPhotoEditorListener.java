// Stand-in for ja.burhanrashid52.photoeditor.OnPhotoEditorListener (photoeditor 1.x): the events
// the brush stand-in reports (a stroke begun, ended, added, or taken away by undo).
package ja.burhanrashid52.photoeditor;

public interface OnPhotoEditorListener {
    /** A stroke was added (drawn or redone); numberOfAddedViews is the stroke count now. */
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    /** A stroke was taken away by undo; numberOfAddedViews is the stroke count now. */
    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /** A finger went down to draw. */
    void onStartViewChangeListener(ViewType viewType);

    /** The finger was lifted. */
    void onStopViewChangeListener(ViewType viewType);
}
