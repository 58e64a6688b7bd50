package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of eight cells, 11 themes (see StraightLayout for the theme strings).
 */
public class EightStraightLayout extends StraightLayout {
    private static final String[] THEMES = {"r44", "c44", "r2222", "c2222", "r233", "r332", "r323", "c233", "c332", "c323", "r1331"};

    public EightStraightLayout(int theme) {
        // theme picks an entry of THEMES, so its range is 0 to 10.
        super(theme, THEMES);
    }
}
