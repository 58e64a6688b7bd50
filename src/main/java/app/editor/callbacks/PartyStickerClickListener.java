package app.editor.callbacks;

/**
 * Tap on a party sticker (PartyStickerAdapter); receives the sticker's position.
 */
public interface PartyStickerClickListener {
    void onEvent(int position);
}
