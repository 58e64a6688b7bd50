package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of two cells, 6 themes (see StraightLayout for the theme strings).
 */
public class TwoStraightLayout extends StraightLayout {
    /**
     * Six entries; the last four are r11 or c11 with an extra part after the colon.
     */
    private static final String[] THEMES = {"r11", "c11", "r11:1,2", "r11:2,1", "c11:1,2", "c11:2,1"};

    /**
     * The theme number is handed to StraightLayout together with this list.
     */
    public TwoStraightLayout(int theme) {
        super(theme, THEMES);
    }
}
