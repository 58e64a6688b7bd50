package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of five cells, 17 themes (see StraightLayout for the theme strings).
 */
public class FiveStraightLayout extends StraightLayout {
    private static final String[] THEMES = {"r23", "r32", "c23", "c32", "r122", "r221", "r212", "r131", "r113", "r311", "c122", "c221", "c212", "c131", "c113", "c311", "r11111"};

    public FiveStraightLayout(int theme) {
        // theme picks an entry of THEMES, so its range is 0 to 16.
        super(theme, THEMES);
    }
}
