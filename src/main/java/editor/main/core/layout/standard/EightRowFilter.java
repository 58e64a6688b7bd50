package editor.main.core.layout.standard;

import app.collage.editor.layout.custom.CustomVariantFilter;

/**
 * Standard layout of nine cells, 8 themes (see CustomVariantFilter for the theme strings).
 */
public class EightRowFilter extends CustomVariantFilter {
    private static final String[] THEMES = {"r333", "r45", "r54", "c45", "c54", "r234", "c234", "r432"};

    public EightRowFilter(int theme) {
        super(theme, THEMES);
    }
}
