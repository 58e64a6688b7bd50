package photo.collage.core.listener;

/**
 * The watermark list's callback type. Its one implementation, GridActivity.WatermarkSelectListener,
 * gives WatermarkClickListener the collage screen (owner), which the click works on.
 */
public interface WatermarkCallback {
}
