package app.editor;

import android.graphics.Color;

import callbacks.DrawColorCallback;

import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditColorListener3 implements DrawColorCallback {
    public final PhotoEditActivity activity;
    public final String[] colors;

    public PhotoEditColorListener3(PhotoEditActivity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public void onEvent(int i) {
        // i must index colors, and each entry must be a string Color.parseColor accepts, such as
        // "#FF0000". Otherwise it throws IllegalArgumentException.
        activity.highlightColor = Color.parseColor(colors[i]);
        activity.bottomSheetController.setBrushColor(activity.highlightColor);
        // The swatches refresh after the controller gets the new color, using the current brush
        // size.
        activity.updateColorSwatches(activity.brushSize);
    }
}
