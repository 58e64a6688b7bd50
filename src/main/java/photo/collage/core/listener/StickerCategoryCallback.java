package photo.collage.core.listener;

/**
 * Receives the position of the tapped message-text sticker (StickerCateAdapter).
 */
public interface StickerCategoryCallback {
    /**
     * Called with the tapped sticker's position in the adapter's list.
     */
    void onEvent(int position);
}
