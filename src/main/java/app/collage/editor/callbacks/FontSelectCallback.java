/*
 * Callback contract reporting an int id together with a text string.
 */
package app.collage.editor.callbacks;

public interface FontSelectCallback {
    void onEventWithText(int id, String text);
}
