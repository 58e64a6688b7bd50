package editor.main.core.layout.special;

import app.collage.editor.layout.preset.SlantLayout;

/**
 * Special layout of three cells, 6 themes: three slanted columns, three slanted rows, or one
 * slanted line with one of its two sides cut again.
 */
public class ThreeSlantLayout extends SlantLayout {
    public ThreeSlantLayout(int theme) {
        super(theme);
        switch (theme) {
            case 0:
                cut(0, 0.38f, 0, 0.28f, 1);
                // Index 1 is one of the two areas left by the first cut.
                cut(1, 0.72f, 0, 0.62f, 1);
                break;
            case 1:
                cut(0, 1, 0.28f, 0, 0.38f);
                cut(1, 1, 0.62f, 0, 0.72f);
                break;
            case 2:
                cut(0, 0.6f, 0, 0.45f, 1);
                // Both cuts are on area 0, so the second splits whatever sits at index 0 after the
                // first.
                cut(0, 1, 0.45f, 0, 0.55f);
                break;
            case 3:
                cut(0, 0.55f, 0, 0.4f, 1);
                cut(1, 1, 0.55f, 0, 0.45f);
                break;
            case 4:
                cut(0, 1, 0.45f, 0, 0.6f);
                cut(0, 0.55f, 0, 0.45f, 1);
                break;
            // Any theme above 4, and any other value, uses this pattern.
            default:
                cut(0, 1, 0.4f, 0, 0.55f);
                cut(1, 0.45f, 0, 0.55f, 1);
                break;
        }
    }
}
