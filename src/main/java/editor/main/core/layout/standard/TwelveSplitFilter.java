package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of six cells, 12 themes (see CustomVariantFilter for the theme strings).
 */
public class TwelveSplitFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r33", "c33", "r222", "c222", "r24", "r42", "c24", "c42", "r123", "r321", "c123", "c321"};

    public TwelveSplitFilter(int theme) {
        super(theme, THEMES);
    }
}
