package app.editor.callbacks;

/**
 * The audio list's callback type (AudioAdapter.listener): a row tap hands over the track position
 * and "pause" (the selected row) or "new" (another row).
 */
public interface MusicItemListener {
    void handleAction(int position, String action);
}
