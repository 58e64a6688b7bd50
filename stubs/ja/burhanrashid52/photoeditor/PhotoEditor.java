// Stand-in for ja.burhanrashid52.photoeditor.PhotoEditor (photoeditor 1.x): the brush tool over a
// PhotoEditorView (draw mode, brush size and colour, eraser, undo/redo, clear).
package ja.burhanrashid52.photoeditor;

import android.content.Context;

public class PhotoEditor {
    private final BrushDrawingView brushDrawingView;

    private PhotoEditor(Builder builder) {
        brushDrawingView = builder.parentView.brushDrawingView;
    }

    public static class Builder {
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            parentView = photoEditorView;
        }

        /** Whether added text may be scaled with two fingers (this stand-in draws no text). */
        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            // The flag is dropped here; the library's Builder keeps it.
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /** Turns finger drawing on (with the brush, not the eraser) or off. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.eraserMode = false;
        brushDrawingView.drawingEnabled = brushDrawingMode;
    }

    public void setBrushSize(float size) {
        brushDrawingView.brushSize = size;
    }

    public float getBrushSize() {
        return brushDrawingView.brushSize;
    }

    public void setBrushColor(int color) {
        brushDrawingView.brushColor = color;
    }

    public void setBrushEraserSize(float size) {
        brushDrawingView.eraserSize = size;
    }

    public float getEraserSize() {
        return brushDrawingView.eraserSize;
    }

    /** Turns drawing on with the eraser: strokes drawn now clear earlier ones. */
    public void brushEraser() {
        brushDrawingView.eraserMode = true;
        brushDrawingView.drawingEnabled = true;
    }

    /** Takes the last stroke away; false when there is none. */
    public boolean undo() {
        return brushDrawingView.undo();
    }

    /** Puts back the last stroke taken by undo; false when there is none. */
    public boolean redo() {
        return brushDrawingView.redo();
    }

    /** Removes every stroke, along with the undo and redo history. */
    public void clearAllViews() {
        // The library also removes added text, emoji and images.
        brushDrawingView.clearAll();
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        brushDrawingView.listener = onPhotoEditorListener;
    }
}
