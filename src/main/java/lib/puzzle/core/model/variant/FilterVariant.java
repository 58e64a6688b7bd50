package lib.puzzle.core.model.variant;

import lib.puzzle.core.model.BaseFilter;

/**
 * A layout that comes in numbered themes: each theme of a class is its own arrangement of the
 * same number of cells.
 */
public abstract class FilterVariant extends BaseFilter {
    public final int theme;

    protected FilterVariant(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
