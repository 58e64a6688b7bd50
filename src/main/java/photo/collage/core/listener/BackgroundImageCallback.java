package photo.collage.core.listener;

/**
 * Tap on a background image (BackgroundImageAdapter); receives the image's position.
 */
public interface BackgroundImageCallback {
    /**
     * Called with the tapped image's position in the adapter's list.
     */
    void onEvent(int position);
}
