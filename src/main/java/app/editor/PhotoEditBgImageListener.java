package app.editor;

import android.view.View;

import photo.collage.core.listener.BackgroundImageCallback;
import ui.ImageUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Switches to background-image mode for the picked background image index.
 */
public  class PhotoEditBgImageListener implements BackgroundImageCallback {
    public final PhotoEditActivity activity;

    public PhotoEditBgImageListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onEvent(int index) {
        // The index is stored before loadBackground runs.
        activity.pendingBgImageIndex = index;
        // These flags are the inverse of the ones set by the colour listener.
        ImageUtils.bgImageChosen = true;
        // These are static flags on ImageUtils, shared with any other reader.
        ImageUtils.bgColorChosen = false;
        // The image layer is shown and the colour layer hidden, the reverse of the colour
        // listener.
        activity.mainBgImage.setVisibility(View.VISIBLE);
        activity.mainColorBgImage.setVisibility(View.GONE);
        // loadBackground gets the same index that was just stored in pendingBgImageIndex.
        activity.loadBackground(index);
    }
}
