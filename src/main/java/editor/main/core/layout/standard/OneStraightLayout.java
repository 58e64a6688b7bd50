package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of one cell, 6 themes (see StraightLayout for the theme strings).
 */
public class OneStraightLayout extends StraightLayout {
    private static final String[] THEMES = {"r1", "r10:2,1", "r01:1,2", "c10:2,1", "c01:1,2", "r010:1,6,1"};

    public OneStraightLayout(int theme) {
        // theme picks an entry of THEMES, so its range is 0 to 5.
        super(theme, THEMES);
    }
}
