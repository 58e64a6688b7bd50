package app.editor;

import c.g.b.b.a.a_2;
import c.g.b.b.a.l;
import fcom.collage.imagevideo.AppOpenManager;

/**
 * App-open ad callback that keeps the static showing flag and reloads after dismissal.
 */
public class AppOpenAdCallback extends l {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void a() {
        // The used ad is dropped and a new one loaded, since each ad is shown once.
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.loadAd();
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
        // The flag is set when the ad shows and cleared on dismissal.
        AppOpenManager.isShowingAd = true;
    }
}
