// Stand-in for ja.burhanrashid52.photoeditor.ViewType (photoeditor 1.x): the kind of view an
// OnPhotoEditorListener event is about. Only brush drawing is made here.
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    BRUSH_DRAWING
}
