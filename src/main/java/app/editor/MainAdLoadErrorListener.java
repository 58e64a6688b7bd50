/*
 * Ad listener for the main screen that reacts only to load failures, formatting the error's
 * domain, code and message.
 */
package app.editor;

import fcom.collage.imagevideo.MainActivity;

public class MainAdLoadErrorListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
        String.format("domain: %s, code: %d, message: %s", error.getDomain(), error.getCode(), error.getMessage());
    }

    public MainAdLoadErrorListener(MainActivity activity) {}
}
