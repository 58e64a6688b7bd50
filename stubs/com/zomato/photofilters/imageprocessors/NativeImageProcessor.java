// Stand-in for zomato photofilters com.zomato.photofilters.imageprocessors.NativeImageProcessor: the JNI entry
// points of libNativeImageProcessor (written in stubs/native/NativeImageProcessor.c), which the app loads with
// System.loadLibrary("NativeImageProcessor"). Each works in place on packed ARGB pixels (alpha is kept) and
// returns the same array.
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    /** Adds value (-255..255) to each colour channel. */
    public static native int[] doBrightness(int[] pixels, int value, int width, int height);

    /** Scales each channel's distance from mid-grey 128 by value (1 leaves the image as it is). */
    public static native int[] doContrast(int[] pixels, float value, int width, int height);

    /** Multiplies the HSV saturation by level, kept within 0..1 (0 or less gives grey). */
    public static native int[] doSaturation(int[] pixels, float level, int width, int height);

    /** Adds depth * red / green / blue to the channels. */
    public static native int[] doColorOverlay(int[] pixels, int depth, float red, float green, float blue, int width, int height);

    /** Maps each of R, G and B through the 256-entry curve rgb. */
    public static native int[] applyRGBCurve(int[] pixels, int[] rgb, int width, int height);

    /** Maps R, G and B through their own 256-entry curves; a null curve leaves its channel as it is. */
    public static native int[] applyChannelCurves(int[] pixels, int[] red, int[] green, int[] blue, int width, int height);
}
