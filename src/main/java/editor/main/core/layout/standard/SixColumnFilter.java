package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of three cells, 6 themes (see CustomVariantFilter for the theme strings).
 */
public class SixColumnFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r111", "c111", "r12", "r21", "c12", "c21"};

    public SixColumnFilter(int theme) {
        super(theme, THEMES);
    }
}
