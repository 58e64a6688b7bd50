package editor.main.core.layout.special;

import app.collage.editor.layout.preset.SlantLayout;

/**
 * Special layout of two cells, 2 themes: one slanted line, across or down the frame.
 */
public class TwoSlantLayout extends SlantLayout {
    public TwoSlantLayout(int theme) {
        super(theme);
        // Any theme other than 0 gives the second pattern.
        if (theme == 0) {
            cut(0, 0.6f, 0, 0.4f, 1);
        } else {
            cut(0, 1, 0.4f, 0, 0.6f);
        }
    }
}
