package fcom.collage.imagevideo;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import app.editor.NoOpAdListener;

/**
 * Application class: starts the ads SDK and keeps the app-open ad manager and the app-wide flags.
 */
public class MyApplication extends Application {
    /** Set when the user leaves to the home screen from the collage screen. */
    public static boolean exitToHome = false;
    /** Whether ads are shown; read by the ads SDK's initialisation callback. */
    public static boolean adsEnabled = true;
    /** Whether the export worker's key has been loaded. */
    public static boolean keyLoaded = false;

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started once per process, before any activity can request an ad.
        MobileAds.initialize(this, NoOpAdListener.INSTANCE);
        // One manager per process; activities reach it through getApplication().
        appOpenManager = new AppOpenManager(this);
    }
}
