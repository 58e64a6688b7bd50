package app.collage.callbacks;

/**
 * Tap on a background colour swatch (ColorAdapter); receives the colour's position.
 */
public interface BackgroundColorCallback {
    void onEvent(int position);
}
