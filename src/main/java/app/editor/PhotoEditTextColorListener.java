/*
 * Palette callback that recolours the stickers on the editor canvas that show a border. It parses
 * the colour string for the tapped position and walks every canvas child. Text stickers get the
 * text colour, which also becomes the activity's current text colour. Image stickers are switched
 * to the white colour type and tinted.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;

import app.editor.callbacks.ColorClickListener;
import app.collage.editor.sticker.StickerView;
import app.collage.editor.text.TextStickerView;
import fcom.collage.imagevideo.PhotoEditActivity;

public class PhotoEditTextColorListener implements ColorClickListener {
    public final PhotoEditActivity activity;
    public final String[] colors;

    @Override
    public void onEvent(int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; position
        // must be within the colors array.
        String color = colors[position];
        for (int i = 0; i < activity.canvasLayout.getChildCount(); i++) {
            View childAt = activity.canvasLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                TextStickerView textSticker = (TextStickerView) childAt;
                // Stickers whose border is hidden are left unchanged.
                if (textSticker.getBorderVisibility()) {
                    textSticker.setTextColor(Color.parseColor(color));
                    activity.textColor = Color.parseColor(color);
                }
            }
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    // The colour type is set before the tint is applied.
                    stickerView.setColorType("white");
                    stickerView.setColor(Color.parseColor(color));
                }
            }
        }
    }

    public PhotoEditTextColorListener(PhotoEditActivity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }
}
