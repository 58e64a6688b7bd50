package app.editor.callback;

/**
 * Tap on a colour of TextBgColorAdapter; receives the colour's index.
 */
public interface OnItemClickListener {
    void onItemClick(int index);
}
