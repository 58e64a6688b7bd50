package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of four cells, 8 themes (see StraightLayout for the theme strings).
 */
public class FourStraightLayout extends StraightLayout {
    private static final String[] THEMES = {"r22", "r1111", "c1111", "r13", "r31", "c13", "c31", "r112"};

    public FourStraightLayout(int theme) {
        // theme picks an entry of THEMES, so its range is 0 to 7.
        super(theme, THEMES);
    }
}
