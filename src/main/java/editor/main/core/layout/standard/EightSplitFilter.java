package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of four cells, 8 themes (see CustomVariantFilter for the theme strings).
 */
public class EightSplitFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r22", "r1111", "c1111", "r13", "r31", "c13", "c31", "r112"};

    public EightSplitFilter(int theme) {
        super(theme, THEMES);
    }
}
