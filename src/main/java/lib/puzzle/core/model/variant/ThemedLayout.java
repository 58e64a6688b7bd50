package lib.puzzle.core.model.variant;

import lib.puzzle.core.model.PuzzleLayout;

/**
 * A layout that comes in numbered themes: each theme of a class is its own arrangement of the
 * same number of cells.
 */
public abstract class ThemedLayout extends PuzzleLayout {
    /**
     * Stored as given; no range check is made here.
     */
    public final int theme;

    protected ThemedLayout(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
