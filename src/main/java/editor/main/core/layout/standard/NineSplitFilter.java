package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of seven cells, 9 themes (see CustomVariantFilter for the theme strings).
 */
public class NineSplitFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r34", "r43", "c34", "c43", "r223", "r322", "r232", "c223", "c232"};

    public NineSplitFilter(int theme) {
        super(theme, THEMES);
    }
}
