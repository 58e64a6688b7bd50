package app.editor.callbacks;

/**
 * Tap on a filter thumbnail (FilterAdapter); receives the filter's index.
 */
public interface StyleClickListener {
    void onEvent(int style);
}
