package editor.main.core.layout.special;

import app.collage.editor.layout.preset.SlantLayout;

/**
 * Special layout of one slanted cell, 4 themes: the frame is cut once and one side is kept.
 */
public class OneSlantLayout extends SlantLayout {
    public OneSlantLayout(int theme) {
        super(theme);
        switch (theme) {
            case 0:
                // The cut splits area 0 into two. Removing one of them leaves a single cell.
                cut(0, 0.75f, 0, 0.55f, 1);
                areas.remove(1);
                break;
            case 1:
                cut(0, 0.45f, 0, 0.25f, 1);
                areas.remove(0);
                break;
            case 2:
                cut(0, 1, 0.55f, 0, 0.75f);
                areas.remove(1);
                break;
            // Any theme above 2, and any other value, lands here.
            default:
                cut(0, 1, 0.25f, 0, 0.45f);
                areas.remove(0);
                break;
        }
    }
}
