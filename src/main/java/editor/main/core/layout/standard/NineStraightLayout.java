package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of nine cells, 8 themes (see StraightLayout for the theme strings).
 */
public class NineStraightLayout extends StraightLayout {
    private static final String[] THEMES = {"r333", "r45", "r54", "c45", "c54", "r234", "c234", "r432"};

    public NineStraightLayout(int theme) {
        // theme picks an entry of THEMES, so its range is 0 to 7.
        super(theme, THEMES);
    }
}
