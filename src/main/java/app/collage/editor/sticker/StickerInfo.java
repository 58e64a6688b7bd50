package app.collage.editor.sticker;

import android.graphics.Bitmap;

/**
 * What an image sticker shows: its box, rotation, source (an asset or a file path), colour mode,
 * colour, opacity and scale.
 */
public class StickerInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public float rotation;
    /**
     * Empty or "0" means no asset, and StickerView then loads stickerPath.
     */
    public String assetPath;
    public Bitmap bitmap;
    public String colorType;
    public String type;
    /**
     * 0-100; StickerView divides by 100 for view alpha.
     */
    public int opacity;
    public int color;
    public String stickerPath;
    public String offset;
    public int xRotation;
    public int yRotation;
    public int zRotation;
    public int scale;
}
