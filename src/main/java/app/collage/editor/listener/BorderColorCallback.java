/*
 * Callback contract reporting a single int position through onEvent.
 */
package app.collage.editor.listener;

public interface BorderColorCallback {
    void onEvent(int pos);
}
