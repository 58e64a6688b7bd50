package app.editor;

import fcom.collage.imagevideo.MainActivity;

public final class MainAdListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {

    /**
     * Holds the MainActivity reference; a loaded native ad goes into its ad slot.
     */
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        activity.showNativeAd(nativeAd);
    }
}
