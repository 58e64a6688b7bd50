package app.editor.callback;

/**
 * Tap on a colour of ColorAdapter2; receives the colour's index.
 */
public interface OnItemClickListener {
    void onItemClick(int index);
}
