package fcom.collage.imagevideo;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.editor.AppOpenAdCallback;

/**
 * Loads an app-open ad and shows it when the home screen comes to the front.
 */
public class AppOpenManager {
    /**
     * Static, so every instance shares one flag; while it is true, showAdIfAvailable does nothing.
     */
    public static boolean isShowingAd = false;

    public AppOpenAd appOpenAd;
    private final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        loadAd();
    }

    public void loadAd() {
        // Only one ad is held at a time; a load starts only while none is held.
        if (appOpenAd != null) {
            return;
        }
        // Only success is handled: after a failed load appOpenAd stays null, so the next loadAd
        // call tries again.
        AppOpenAd.load(application, application.getString(R.string.app_open_ad), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /** Shows the loaded ad over the given screen; a new one is loaded once it is dismissed. */
    public void showAdIfAvailable(Activity activity) {
        if (appOpenAd != null && !isShowingAd) {
            // The callback is set before show so that the dismissal reaches AppOpenAdCallback.
            appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
            appOpenAd.show(activity);
        }
    }
}
