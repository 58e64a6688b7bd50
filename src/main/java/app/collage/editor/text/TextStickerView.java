package app.collage.editor.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import app.collage.editor.sticker.StickerFrame;
import app.collage.editor.sticker.StickerView;

/**
 * Text sticker: draws the TextInfo's text, wrapped and sized to fill its box, in the font from
 * assets "fonts/" (none or "Default": the system font), with its colour and opacity (0-100), an
 * outline in the border colour, a shadow (strength = blur radius, offset = x and y shift, both in
 * px), its alignment ("L", "C", "R"), letter spacing (em) and line spacing (px), over a background
 * colour or an image from assets "background/" (bgDrawable, "0" = none) at bgAlpha (0-255). It can
 * be moved, rotated, scaled and deleted (StickerFrame). Used by the photo editor and the collage
 * screen.
 */
public class TextStickerView extends StickerFrame {

    /** The editor's callbacks: the same 13 as an image sticker's. */
    public interface ItemListener extends StickerView.StickerListener {
    }

    /** Size of the canvas the sticker lies on. */
    public int frameWidth;
    public int frameHeight;
    /**
     * applyTextInfo copies into this object. getTextInfo returns it as is, so a caller that
     * changes the result changes the sticker.
     */
    public final TextInfo info = new TextInfo();
    public Typeface typeface = Typeface.DEFAULT;
    public Bitmap bgBitmap;
    public final View contentView;

    public TextStickerView(Context context) {
        super(context);
        contentView = new TextContent(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes a copy of every value of textInfo and places the box where it says. */
    public void applyTextInfo(TextInfo textInfo) {
        info.posX = textInfo.posX;
        info.posY = textInfo.posY;
        info.width = textInfo.width;
        info.height = textInfo.height;
        info.text = textInfo.text;
        info.textColor = textInfo.textColor;
        info.textAlpha = textInfo.textAlpha;
        info.shadowColor = textInfo.shadowColor;
        info.strokeColor = textInfo.strokeColor;
        info.shadowProg = textInfo.shadowProg;
        info.shadowXY = textInfo.shadowXY;
        info.bgColor = textInfo.bgColor;
        info.bgAlpha = textInfo.bgAlpha;
        info.rotation = textInfo.rotation;
        info.textGravity = textInfo.textGravity;
        info.letterSpacing = textInfo.letterSpacing;
        info.lineSpacing = textInfo.lineSpacing;
        info.xRotateProg = textInfo.xRotateProg;
        info.yRotateProg = textInfo.yRotateProg;
        info.zRotateProg = textInfo.zRotateProg;
        info.curveRotateProg = textInfo.curveRotateProg;
        placeBox(info.posX, info.posY, info.width, info.height, info.rotation);
        // These two calls store the font name and background name in info themselves.
        setTextFont(textInfo.fontName);
        setBgDrawable(textInfo.bgDrawable);
        // setBgDrawable clears the colour for an image, so the colour is restored after it.
        info.bgColor = textInfo.bgColor;
        contentView.invalidate();
    }

    /** The sticker's own TextInfo, with its current place, size and rotation. */
    public TextInfo getTextInfo() {
        // The int cast truncates fractional translation left by dragging.
        info.posX = (int) getTranslationX();
        info.posY = (int) getTranslationY();
        info.width = getLayoutParams().width;
        info.height = getLayoutParams().height;
        info.rotation = getRotation();
        return info;
    }

    public void setTextFont(String fontName) {
        info.fontName = fontName;
        if (fontName == null || fontName.isEmpty() || fontName.equals("Default")) {
            typeface = Typeface.DEFAULT;
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
        }
        contentView.invalidate();
    }

    public String getFontName() {
        return info.fontName;
    }

    public void setTextColor(int color) {
        info.textColor = color;
        contentView.invalidate();
    }

    public int getTextColor() {
        return info.textColor;
    }

    public void setTextAlpha(int alpha) {
        info.textAlpha = alpha;
        contentView.invalidate();
    }

    public int getTextAlpha() {
        return info.textAlpha;
    }

    public void setTextBorderColor(int color) {
        info.strokeColor = color;
        contentView.invalidate();
    }

    public int getTextBorderColor() {
        return info.strokeColor;
    }

    public void setTextShadowColor(int color) {
        info.shadowColor = color;
        contentView.invalidate();
    }

    public int getTextShadowColor() {
        return info.shadowColor;
    }

    public void setTextShadowProg(int strength) {
        info.shadowProg = strength;
        contentView.invalidate();
    }

    public int getTextShadowProg() {
        return info.shadowProg;
    }

    public void setTextShadowXY(int offset) {
        info.shadowXY = offset;
        contentView.invalidate();
    }

    public int getTextShadowXY() {
        return info.shadowXY;
    }

    /** A plain colour replaces any background image. */
    public void setBgColor(int color) {
        info.bgColor = color;
        // "0" marks no image, the same value setBgDrawable treats as none.
        info.bgDrawable = "0";
        bgBitmap = null;
        contentView.invalidate();
    }

    public int getBgColor() {
        return info.bgColor;
    }

    public void setBgAlpha(int alpha) {
        info.bgAlpha = alpha;
        contentView.invalidate();
    }

    public int getBgAlpha() {
        return info.bgAlpha;
    }

    /** name: a file in assets "background/"; "0" (or none) for no image. An image replaces the colour. */
    public void setBgDrawable(String name) {
        info.bgDrawable = name;
        bgBitmap = null;
        if (name != null && !name.equals("0")) {
            // The colour is cleared before loading.
            info.bgColor = 0;
            try (InputStream in = getContext().getAssets().open("background/" + name)) {
                bgBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // If the asset is missing, bgBitmap stays null and the colour is already 0, so no
                // background is drawn.
                e.printStackTrace();
            }
        }
        contentView.invalidate();
    }

    public String getBgDrawable() {
        return info.bgDrawable;
    }

    public void setTextGravity(String gravity) {
        info.textGravity = gravity;
        contentView.invalidate();
    }

    public String getTextGravity() {
        return info.textGravity;
    }

    public void setCharSpacing(float spacing) {
        info.letterSpacing = spacing;
        contentView.invalidate();
    }

    public float getCharSpacing() {
        return info.letterSpacing;
    }

    public void setLineSpacing(float spacing) {
        info.lineSpacing = spacing;
        contentView.invalidate();
    }

    public float getLineSpacing() {
        return info.lineSpacing;
    }

    public int getXRotateProg() {
        return info.xRotateProg;
    }

    public int getYRotateProg() {
        return info.yRotateProg;
    }

    public int getZRotateProg() {
        return info.zRotateProg;
    }

    public int getCurveRotateProg() {
        return info.curveRotateProg;
    }

    @Override
    protected float areaWidth() {
        return frameWidth;
    }

    @Override
    protected float areaHeight() {
        return frameHeight;
    }

    /** Draws the background and the text of the sticker inside its box. */
    class TextContent extends View {
        final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        TextContent(Context context) {
            super(context);
        }

        StaticLayout layout(TextPaint paint, int width) {
            // Anything other than "L" or "R", including null, is centred.
            Layout.Alignment alignment = "L".equals(info.textGravity) ? Layout.Alignment.ALIGN_NORMAL
                    : "R".equals(info.textGravity) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            // info.text must be non-null here; onDraw returns before calling this when it is null.
            // Line spacing is added in px, with a multiplier of 1.
            return StaticLayout.Builder.obtain(info.text, 0, info.text.length(), paint, width)
                    .setAlignment(alignment).setLineSpacing(info.lineSpacing, 1f).setIncludePad(false).build();
        }

        /** The largest text size at which the wrapped text fits the box and no word is split. */
        float fitTextSize(int width, int height) {
            // A binary search on [1, height]. Sixteen halvings narrow a 300px box to about
            // 0.005px. low always fits, or stays 1 when nothing does.
            float low = 1, high = height;
            for (int i = 0; i < 16; i++) {
                float size = (low + high) / 2;
                fillPaint.setTextSize(size);
                boolean fits = layout(fillPaint, width).getHeight() <= height;
                // StaticLayout breaks a word wider than the box mid-word, so the height test alone
                // would accept a split word.
                for (String word : info.text.split(" ")) {
                    fits = fits && fillPaint.measureText(word) <= width;
                }
                if (fits) low = size;
                else high = size;
            }
            return low;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth(), height = getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            // bgAlpha is clamped to 0-255 before use.
            int bgAlpha = Math.max(0, Math.min(255, info.bgAlpha));
            if (bgBitmap != null) {
                bgPaint.setAlpha(bgAlpha);
                canvas.drawBitmap(bgBitmap, null, new Rect(0, 0, width, height), bgPaint);
            } else if (info.bgColor != 0) {
                bgPaint.setColor(info.bgColor);
                bgPaint.setAlpha(bgAlpha);
                canvas.drawRect(0, 0, width, height, bgPaint);
            }
            if (info.text == null || info.text.isEmpty()) {
                return;
            }
            // textAlpha is 0-100; for example, 50 becomes 127 after integer division.
            int alpha = Math.max(0, Math.min(255, info.textAlpha * 255 / 100));
            fillPaint.setTypeface(typeface);
            fillPaint.setLetterSpacing(info.letterSpacing);
            float size = fitTextSize(width, height);
            fillPaint.setTextSize(size);
            fillPaint.setColor(info.textColor);
            // setColor overwrites alpha, so alpha is set after it. The same applies to the stroke
            // paint.
            fillPaint.setAlpha(alpha);
            // The copy carries typeface, size and spacing, so both layouts wrap and position lines
            // identically.
            strokePaint.set(fillPaint);
            strokePaint.setStyle(Paint.Style.STROKE);
            // For example, 45px text gets a 3px outline.
            strokePaint.setStrokeWidth(size / 15);
            strokePaint.setColor(info.strokeColor);
            strokePaint.setAlpha(alpha);
            // The shadow is cast by the outline pass, drawn first, so it lies under all the text.
            if (info.shadowProg > 0) {
                strokePaint.setShadowLayer(info.shadowProg, info.shadowXY, info.shadowXY, info.shadowColor);
            } else {
                strokePaint.clearShadowLayer();
            }
            StaticLayout fill = layout(fillPaint, width);
            canvas.save();
            // Centres the block vertically. The stroke layout has the same height, so one
            // translate serves both.
            canvas.translate(0, (height - fill.getHeight()) / 2f);
            // The fill is drawn over the outline, so only the outer half of the stroke shows
            // around the glyphs.
            layout(strokePaint, width).draw(canvas);
            fill.draw(canvas);
            canvas.restore();
        }
    }
}
