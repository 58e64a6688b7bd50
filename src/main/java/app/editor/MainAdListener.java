package app.editor;

import fcom.collage.imagevideo.MainActivity;

public final class MainAdListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {

    /**
     * Holds the MainActivity reference. No methods are declared in this class.
     */
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
