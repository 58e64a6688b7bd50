package app.editor;

import fcom.collage.imagevideo.MyApplication;

/**
 * Stateless callback shared through INSTANCE.
 */
public final class NoOpAdListener implements c.g.b.b.a.y.c_2 {
    /**
     * One shared instance, since the callback keeps no state.
     */
    public static final NoOpAdListener INSTANCE = new NoOpAdListener();

    @Override
    public final void a(c.g.b.b.a.y.b_2 state) {
        // The flag is read, its value is not used.
        boolean adsEnabled = MyApplication.adsEnabled;
    }
}
