/*
 * Shared listener for Mobile Ads initialization. INSTANCE lets callers reuse one object, and
 * completion changes no state.
 */
package app.editor;

import fcom.collage.imagevideo.MyApplication;

public final class NoOpAdListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public static final NoOpAdListener INSTANCE = new NoOpAdListener();

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus state) {
        // The flag is read, its value is not used.
        boolean adsEnabled = MyApplication.adsEnabled;
    }
}
