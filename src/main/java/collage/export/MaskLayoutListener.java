/*
 * Applies a MaskableFrameLayout's mask once, after a global layout pass: it unregisters itself,
 * then builds the mask from layout.mask with createMask and applies it.
 */
package collage.export;

import android.util.Log;
import android.view.ViewTreeObserver;

import fcom.collage.imagevideo.views.MaskableFrameLayout;

public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserver observer;
    public final MaskableFrameLayout layout;

      public MaskLayoutListener(MaskableFrameLayout maskableFrameLayout, ViewTreeObserver viewTreeObserver) {
        this.layout =maskableFrameLayout;
        this.observer = viewTreeObserver;
    }

    @Override
    public void onGlobalLayout() {
        // The stored observer may no longer be alive, so the layout's current observer is used
        // instead; removing the listener first keeps later layouts from running it again.
        ViewTreeObserver target = this.observer.isAlive() ? this.observer : this.layout.getViewTreeObserver();
        if (target == null) {
            // No valid observer, so the listener cannot be removed.
            Log.d("MaskableFrameLayout", "GlobalLayoutListener not removed as ViewTreeObserver is not valid");
        } else {
            target.removeOnGlobalLayoutListener(this);
        }
        layout.applyMask(this.layout.createMask( this.layout.mask));
    }
}
