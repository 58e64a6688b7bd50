/*
 * Font picker callback for PhotoEditActivity. It records the chosen font name on the activity and
 * applies it to each TextStickerView on the canvas whose border is visible.
 */
package app.editor;

import android.view.View;

import app.collage.editor.callbacks.FontSelectCallback;
import app.collage.editor.text.TextStickerView;
import fcom.collage.imagevideo.PhotoEditActivity;

public  class PhotoEditFontListener implements FontSelectCallback {
    public final PhotoEditActivity activity;

    public PhotoEditFontListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventWithText(int position, String fontName) {
        // The name is stored even when no sticker matches, so the activity always holds the last
        // pick.
        activity.fontName = fontName;
        int totalChildren = activity.canvasLayout.getChildCount();
        for (int index = 0; index < totalChildren; index++) {
            View childView = activity.canvasLayout.getChildAt(index);
            if (childView instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) childView;
                // Stickers whose border is hidden keep their current font.
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextFont(fontName);
                }
            }
        }
    }
}
