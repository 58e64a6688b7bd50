package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of six cells, 12 themes (see StraightLayout for the theme strings).
 */
public class SixStraightLayout extends StraightLayout {
    /**
     * Twelve entries, one for each theme the class comment counts; keep the count and that comment
     * in step.
     */
    private static final String[] THEMES = {"r33", "c33", "r222", "c222", "r24", "r42", "c24", "c42", "r123", "r321", "c123", "c321"};

    /**
     * The theme number is handed to StraightLayout together with this list.
     */
    public SixStraightLayout(int theme) {
        super(theme, THEMES);
    }
}
