package app.collage.callbacks;

/**
 * Receives the position of the tapped sticker (StickerAdapter, PartyStickerAdapter).
 */
public interface StickerCallback {
    void onStickerClick(int position);
}
