package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.StraightLayout;

/**
 * Standard layout of three cells, 6 themes (see StraightLayout for the theme strings).
 */
public class ThreeStraightLayout extends StraightLayout {
    /**
     * GridActivity.joinGraph picks its FFmpeg graph by theme number in exactly this order, so
     * reorder both together or neither.
     */
    private static final String[] THEMES = {"r111", "c111", "r12", "r21", "c12", "c21"};

    public ThreeStraightLayout(int theme) {
        super(theme, THEMES);
    }
}
