package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of one cell, 6 themes (see CustomVariantFilter for the theme strings).
 */
public class OneFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r1", "r10:2,1", "r01:1,2", "c10:2,1", "c01:1,2", "r010:1,6,1"};

    public OneFilter(int theme) {
        super(theme, THEMES);
    }
}
