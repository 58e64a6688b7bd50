/*
 * Callback contract reporting a single int id through onEvent.
 */
package app.editor.callbacks;

public interface ColorClickListener {
    void onEvent(int id);
}
