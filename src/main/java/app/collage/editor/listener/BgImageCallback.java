/*
 * Callback contract reporting a single int id through onEvent.
 */
package app.collage.editor.listener;

public interface BgImageCallback {
    void onEvent(int id);
}
