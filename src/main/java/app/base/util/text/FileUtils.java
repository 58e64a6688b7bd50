package app.base.util.text;

import android.graphics.Bitmap;

/**
 * String and size helpers used by CollageUtils: each builder starts a StringBuilder with its
 * arguments in order.
 */
public final class FileUtils {
    /**
     * A null str appends the text "null".
     */
    public static StringBuilder builderWith(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builderWithNumber(String str, int i) {
        return builderWith(str).append(i);
    }

    /**
     * For example, builderWithParts("a", 1, "x", 2) holds "a1x2".
     */
    public static StringBuilder builderWithParts(String str, int i, String str2, int i2) {
        return builderWithNumber(str, i).append(str2).append(i2);
    }

    public static StringBuilder builderWithMoreParts(String str, int i, String str2, int i2, String str3) {
        return builderWithParts(str, i, str2, i2).append(str3);
    }

    /**
     * Appends the four strings to the builder and returns the whole text.
     */
    public static String appendToString(StringBuilder stringBuilder, String str, String str2, String str3, String str4) {
        return stringBuilder.append(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Start of a centred run of the bitmap's width inside a length whose half is given: half - width / divisor.
     * For a 300x400 bitmap, centerOffset(bitmap, 2, 200) gives 50.
     */
    public static int centerOffset(Bitmap bitmap, int divisor, int half) {
        // Integer division truncates, so a width of 301 with divisor 2 gives 150; a divisor of 0
        // throws ArithmeticException.
        return half - (bitmap.getWidth() / divisor);
    }
}
