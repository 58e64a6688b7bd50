package app.collage.editor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image sticker: shows the picture a StickerInfo names (an asset path in assetPath, or a file in
 * stickerPath when assetPath is empty or "0"), in its colour mode ("colored" keeps the picture's own
 * colours; any other mode paints it in the sticker colour), at its opacity (0-100). It can be
 * moved, rotated, scaled and deleted (StickerFrame). Used by the photo editor (stickers) and the
 * collage screen (emoji and watermark).
 */
public class StickerView extends StickerFrame {

    /** The 13 touch callbacks of a sticker; the text sticker reports the same ones. */
    public interface StickerListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onTouchMove(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onCenterX(View view);

        void onCenterXY(View view);

        void onCenterY(View view);

        void onOtherXY(View view);
    }

    /** Size of the canvas the sticker lies on. */
    public float parentWidth;
    public float parentHeight;
    public StickerInfo info = new StickerInfo();
    public final ImageView contentView;

    /** kind: "sticker" or "watermark", kept as the view's tag. */
    public StickerView(Context context, String kind) {
        super(context);
        // The kind string is kept as the view's tag.
        setTag(kind);
        contentView = new ImageView(context);
        // FIT_CENTER keeps the picture's aspect ratio inside the box.
        contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setComponentInfo(StickerInfo stickerInfo) {
        info = stickerInfo;
        placeBox(info.posX, info.posY, info.width, info.height, info.rotation);
        Bitmap bitmap = info.bitmap;
        // An already set bitmap wins. Otherwise a usable assetPath is tried before stickerPath.
        if (bitmap == null && info.assetPath != null && !info.assetPath.isEmpty() && !info.assetPath.equals("0")) {
            try (InputStream in = getContext().getAssets().open(info.assetPath)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // On failure the bitmap stays null and the sticker shows no picture.
                e.printStackTrace();
            }
        } else if (bitmap == null && info.stickerPath != null && !info.stickerPath.isEmpty()) {
            bitmap = BitmapFactory.decodeFile(info.stickerPath);
        }
        // Cached in info, so later calls reuse it instead of decoding again.
        info.bitmap = bitmap;
        contentView.setImageBitmap(bitmap);
        // For example, opacity 50 gives alpha 0.5.
        contentView.setAlpha(info.opacity / 100f);
        applyColor();
    }

    /** A watermark has no delete handle: the watermark list removes it. */
    public void setWatermarkVisibility(boolean watermark) {
        deletable = !watermark;
        invalidate();
    }

    public void setColorType(String colorType) {
        info.colorType = colorType;
        applyColor();
    }

    public void setColor(int color) {
        info.color = color;
        applyColor();
    }

    public int getColor() {
        return info.color;
    }

    void applyColor() {
        // A colour of 0 counts as no colour. SRC_IN keeps the picture's alpha and replaces its RGB
        // with the sticker colour.
        if (!"colored".equals(info.colorType) && info.color != 0) {
            contentView.setColorFilter(info.color, PorterDuff.Mode.SRC_IN);
        } else {
            contentView.clearColorFilter();
        }
    }

    @Override
    protected float areaWidth() {
        return parentWidth;
    }

    @Override
    protected float areaHeight() {
        return parentHeight;
    }
}
