package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of seven cells, 9 themes (see StraightLayout for the theme strings).
 */
public class SevenStraightLayout extends StraightLayout {
    /**
     * Nine entries, one for each of the nine themes the class comment counts; keep the two in
     * step.
     */
    private static final String[] THEMES = {"r34", "r43", "c34", "c43", "r223", "r322", "r232", "c223", "c232"};

    /**
     * The theme number is handed to StraightLayout together with this list.
     */
    public SevenStraightLayout(int theme) {
        super(theme, THEMES);
    }
}
