package app.collage.editor.listener;

/**
 * Receives the position of the tapped shadow colour (ShadowColorAdapter).
 */
public interface ShadowColorCallback {
    void onEvent(int position);
}
