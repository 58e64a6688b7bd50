package app.collage.editor.text;

/**
 * What a text sticker shows: its box, text, font, colours, shadow, background, alignment,
 * spacing and rotation, as the editor fills it in and reads it back.
 */
public class TextInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public String text;
    public String fontName;
    public int textColor;
    public int textAlpha;
    public int shadowColor;
    public int strokeColor;
    public int shadowProg;
    public int shadowXY;
    public int bgColor;
    public String bgDrawable;
    public int bgAlpha;
    public float rotation;
    public String textGravity;
    public float letterSpacing;
    public float lineSpacing;
    public int xRotateProg;
    public int yRotateProg;
    public int zRotateProg;
    public int curveRotateProg;
}
