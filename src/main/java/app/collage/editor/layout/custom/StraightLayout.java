package app.collage.editor.layout.custom;

import lib.puzzle.core.model.variant.ThemedLayout;

/**
 * The standard (straight) layouts: rectangular cells in rows or columns. A theme is written as
 * "r" (rows, top to bottom) or "c" (columns, left to right), one digit per line giving its number
 * of equal cells (0 leaves the line empty), then optionally ":" and the line sizes as weights.
 * For example "r12:2,1" is one cell over the top two thirds and two cells side by side below.
 */
public abstract class StraightLayout extends ThemedLayout {
    protected StraightLayout(int theme, String[] themes) {
        super(theme);
        String[] spec = themes[theme].split(":");
        boolean rows = spec[0].charAt(0) == 'r';
        // One line per character after the leading 'r' or 'c'.
        int lines = spec[0].length() - 1;
        float[] weights = new float[lines];
        float total = 0;
        for (int i = 0; i < lines; i++) {
            // When ":" is present there must be at least `lines` comma-separated numbers. Fewer
            // throw ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
            weights[i] = spec.length > 1 ? Float.parseFloat(spec[1].split(",")[i]) : 1;
            total += weights[i];
        }
        float start = 0;
        for (int i = 0; i < lines; i++) {
            float end = i == lines - 1 ? 1 : start + weights[i] / total;
            // Each character must be a digit; anything else gives a meaningless cell count.
            int cells = spec[0].charAt(i + 1) - '0';
            for (int j = 0; j < cells; j++) {
                float a = (float) j / cells;
                float b = (float) (j + 1) / cells;
                areas.add(rows ? rect(a, start, b, end) : rect(start, a, end, b));
            }
            start = end;
        }
    }
}
