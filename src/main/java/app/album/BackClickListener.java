/*
 * Handles the back button of the text-input dialog: it hides the keyboard, puts the selection
 * border back on the host's active sticker when the text panel is open, and then closes the
 * dialog. It reads the inputMethodManager, rootView, source and host fields that TextInputDialog
 * fills in onCreateView, so it must only fire after that method has run.
 */
package app.album;

import android.view.View;
import android.widget.RelativeLayout;

import app.collage.editor.text.TextStickerView;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Holds no state of its own; everything it touches is reached through the dialog it was built
 * with.
 */
public class BackClickListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first on both paths, so it goes away even if the steps below do
        // nothing.
        dialog.inputMethodManager.hideSoftInputFromWindow(dialog.rootView.getWindowToken(), 0);

        // The match is case-insensitive, so "photoedit" also counts; any other value takes the
        // grid path, where host must be a GridActivity or the cast throws ClassCastException.
        if (dialog.source.equalsIgnoreCase("PhotoEdit")) {
            PhotoEditActivity photoEditActivity = ((PhotoEditActivity) dialog.host);
            // Borders come back only while the text toolbar is visible.
            if (photoEditActivity.textToolBar.getVisibility() == View.VISIBLE) {
                RelativeLayout canvasLayout = photoEditActivity.canvasLayout;
                if (canvasLayout != null) {
                    int childCount = canvasLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // The child is fetched but not used; the body acts on activeSticker, so
                        // the border is set only when the layout has at least one child.
                        photoEditActivity.canvasLayout.getChildAt(i);
                        // The two instanceof checks are independent, so a view that is both types
                        // gets the border call twice.
                        if (photoEditActivity.activeSticker instanceof TextStickerView) {
                            ((TextStickerView) photoEditActivity.activeSticker).setBorderVisibility(true);
                        }
                        if (photoEditActivity.activeSticker instanceof app.collage.editor.sticker.StickerView) {
                            ((app.collage.editor.sticker.StickerView) photoEditActivity.activeSticker).setBorderVisibility(true);
                        }
                    }
                }
            }
        } else {
            GridActivity gridActivity = ((GridActivity) dialog.host);
            // On the grid side the check is on textPanel's visibility.
            if (gridActivity.textPanel.getVisibility() == View.VISIBLE) {
                RelativeLayout stickerContainer = gridActivity.stickerContainer;
                if (stickerContainer != null) {
                    int childCount = stickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        gridActivity.stickerContainer.getChildAt(i);
                        if (gridActivity.selectedView instanceof TextStickerView) {
                            ((TextStickerView) gridActivity.selectedView).setBorderVisibility(true);
                        }
                        if (gridActivity.selectedView instanceof app.collage.editor.sticker.StickerView) {
                            ((app.collage.editor.sticker.StickerView) gridActivity.selectedView).setBorderVisibility(true);
                        }
                    }
                }
            }
        }

        // Dismissal happens whether or not a border was restored.
        dialog.dismiss();
    }

    public BackClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }
}
