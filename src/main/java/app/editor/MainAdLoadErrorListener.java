package app.editor;

import fcom.collage.imagevideo.MainActivity;

/**
 * Ad load failure callback; it changes no state.
 */
public class MainAdLoadErrorListener extends c.g.b.b.a.c_2 {
    @Override
    public void c(c.g.b.b.a.m error) {
        String.format("domain: %s, code: %d, message: %s", error.c_4, error.a, error.b);
    }

    public MainAdLoadErrorListener(MainActivity activity) {}
}
