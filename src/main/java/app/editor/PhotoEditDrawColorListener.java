package app.editor;

import android.graphics.Color;

import callbacks.DrawColorCallback;

import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Turns a palette position into the brush colour.
 */
public class PhotoEditDrawColorListener implements DrawColorCallback {
    public final PhotoEditActivity activity;
    /**
     * colors is kept as passed, and positions from onEvent index into it.
     */
    public final String[] colors;

    public PhotoEditDrawColorListener(PhotoEditActivity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public void onEvent(int position) {
        // position must index colors, and each entry must be a string Color.parseColor accepts, such as
        // "#FF0000". Otherwise it throws IllegalArgumentException.
        activity.brushColor = Color.parseColor(colors[position]);
        // brushColor is stored on the activity before photoEditor receives it, so both hold the
        // same parsed value.
        activity.photoEditor.setBrushColor(activity.brushColor);
        // The size dots refresh after photoEditor gets the new color, using the current brush
        // size.
        activity.updateSizeDots(activity.brushSize);
    }
}
