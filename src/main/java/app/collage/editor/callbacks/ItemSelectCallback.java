package app.collage.editor.callbacks;

/**
 * Tap on a ratio in RatioAdapter; receives the ratio's position.
 */
public interface ItemSelectCallback {
    void onEvent(int position);
}
