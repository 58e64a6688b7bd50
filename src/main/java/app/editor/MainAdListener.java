package app.editor;

import fcom.collage.imagevideo.MainActivity;

public final class MainAdListener implements c.g.b.b.a.c0.b_2.c_2 {

    /**
     * Holds the MainActivity reference. No methods are declared in this class.
     */
    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
