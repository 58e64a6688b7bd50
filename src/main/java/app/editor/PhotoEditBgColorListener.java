package app.editor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.collage.callbacks.BackgroundColorCallback;
import ui.ImageUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Switches to colour-background mode and shows the picked colour on the canvas colour background (mainColorBgImage).
 */
public  class PhotoEditBgColorListener implements BackgroundColorCallback {
    public final PhotoEditActivity activity;

    public PhotoEditBgColorListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int pos) {
        // Stored before the colour is parsed, so pendingColorIndex holds pos even if parseColor
        // throws.
        activity.pendingColorIndex = pos;
        // These flags are the inverse of the ones set by the background mode listener.
        ImageUtils.bgColorChosen = true;
        // These are static fields on ImageUtils, so the choice is shared with any other code that
        // reads them.
        ImageUtils.bgImageChosen = false;
        // GONE, not INVISIBLE, so only the colour layer shows and takes space.
        activity.mainBgImage.setVisibility(View.GONE);
        activity.mainColorBgImage.setVisibility(View.VISIBLE);
        // The cast needs the background to be a GradientDrawable. Any other drawable throws
        // ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) activity.mainColorBgImage.getBackground();
        // bgColorNames entries must be strings that Color.parseColor accepts, or it throws.
        gradientDrawable.setColor(Color.parseColor(activity.bgColorNames[pos]));
        // The drawable is changed in place and then set back on that view.
        activity.mainColorBgImage.setBackground(gradientDrawable);
    }
}
