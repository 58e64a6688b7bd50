/*
 * Builds one Android ColorMatrixColorFilter from four slider values by chaining up to four 4x5
 * color matrices on a single ColorMatrix. Each input is clamped to its symmetric range, and a step
 * whose clamped value is 0 is skipped, so all-zero input yields the identity filter. Because each
 * step is added with postConcat, a pixel passes through them in source order: hue rotation, then
 * contrast, then brightness offset, then saturation, with curveTable supplying the
 * positive-contrast multiplier.
 */
package collage.export;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Creates a hue, saturation, brightness and contrast color filter
 */
public class ColorFilterFactory {

    /**
     * Contrast curve indexed by clamped positive contrast; its 101 entries cover indices 0 to 100,
     * with 0 giving 0, 50 giving 1 and 100 giving 10.
     */
    public static double[] curveTable={
            0,0.01,0.02,0.04,
            0.05,0.06,0.07,0.08,
            0.1,0.11,0.12,0.14,
            0.15,0.16,0.17,0.18,
            0.2,0.21,0.22,0.24,
            0.25,0.27,0.28,0.3,
            0.32,0.34,0.36,0.38,
            0.4,0.42,0.44,0.46,
            0.48,0.5,0.53,0.56,
            0.59,0.62,0.65,0.68,
            0.71,0.74,0.77,0.8,
            0.83,0.86,0.89,0.92,
            0.95,0.98,1,1.06,
            1.12,1.18,1.24,1.3,
            1.36,1.42,1.48,1.54,
            1.60,1.66,1.72,1.78,
            1.84,1.90,1.96,2.0,
            2.12,2.25,2.37,2.50,
            2.62,2.75,2.87,3.0,
            3.2,3.4,3.6,3.8,
            4.0,4.3,4.7,4.9,
            5.0,5.5,6,6.5,
            6.8,7,7.3,7.5,
            7.8,8,8.4,8.7,
            9,9.4,9.6,9.8,
            10
    };

    /**
     * Build color filter ColorFilter.
     *
     * @param brightness the brightness, from -100 to 100
     * @param contrast   the contrast, from -100 to 100
     * @param saturation the saturation, from -100 to 100
     * @param hue        the hue, from -180 to 180
     * @return the color filter
     */
    public static ColorFilter buildColorFilter(int brightness, int contrast, int saturation, int hue) {

        ColorMatrix colorMatrix = new ColorMatrix();

        // Hue
        float r = clamp(hue, 180f) / 180f * (float) Math.PI;
        // Hue becomes radians, e.g. 90 gives pi/2, cos 0 and sin 1; the matrix rotates colors
        // around the gray axis using the luminance weights, and a zero angle is skipped.
        if (r != 0) {
            float cosVal = (float) Math.cos(r);
            float sinVal = (float) Math.sin(r);
            float lumR = 0.213f;
            float lumG = 0.715f;
            float lumB = 0.072f;
            float[] mat = new float[]{
                    lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * 0.143f, lumG + cosVal * (1 - lumG) + sinVal * 0.140f, lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                    lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * lumG, lumB + cosVal * (1 - lumB) + sinVal * lumB, 0, 0,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};
            colorMatrix.postConcat(new ColorMatrix(mat));
        }

        // Contrast
        contrast = (int) clamp(contrast, 100.f);
        if (contrast != 0) {
            float c;
            // Negative contrast maps linearly, e.g. -50 gives c = -0.5, contrast1 = 63.5, mult 0.5
            // and offset 31.75, while -100 gives mult 0 and every channel 63.5.
            if (contrast < 0) {
                c = contrast / 100f;
            } else {
                float lindex=contrast%1;
                if(lindex==0)
                {
                    // Positive contrast reads the curve, e.g. 50 gives c = 1, contrast1 = 254,
                    // mult 2 and offset -63.5 on the 0 to 255 channel scale.
                    c=(float) curveTable[contrast];

                }
                else
                {
                    float leftC=(float) curveTable[contrast<<0];
                    float rightC=(float)curveTable[(contrast<<0)+1];
                    c = ((1-lindex)*leftC+lindex*rightC);
                }
            }

            float contrast1 = c * 127 + 127;

            float mult = contrast1 / 127f;
            float off = 0.5f * (127 - contrast1);
            float[] mat = new float[]{
                    mult, 0, 0, 0, off,
                    0, mult, 0, 0, off,
                    0, 0, mult, 0, off,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};
            colorMatrix.postConcat(new ColorMatrix(mat));
        }

        // Brightness
        if (clamp(brightness, 100f) != 0) {
            // Brightness is an offset added to R, G and B on the 0 to 255 scale, e.g. 40 adds 40
            // to each; alpha is untouched.
            float[] mat = new float[]{
                    1, 0, 0, 0, clamp(brightness, 100f),
                    0, 1, 0, 0, clamp(brightness, 100f),
                    0, 0, 1, 0, clamp(brightness, 100f),
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};
            colorMatrix.postConcat(new ColorMatrix(mat));
        }

        // Saturation
        float saturation1 = clamp(saturation, 100f);
        if (saturation1 != 0) {
            // Positive saturation is tripled, so 50 gives scale 2.5 while -100 gives scale 0.
            if (saturation1 > 0) {
                saturation1 *= 3;
            }
            float scale = 1 + saturation1 / 100f;

            float rWeight = 0.3086f;
            float gWeight = 0.6094f;
            float bWeight = 0.0820f;

            // Each channel becomes scale times itself plus (1 - scale) times the weighted
            // luminance, so scale 0 makes all three channels the same gray.
            float a = 1.0f - scale;
            float rnew =  (a * rWeight);
            float rg =  (a * rWeight);
            float rb =  (a * rWeight);
            float gnew = (a * gWeight);
            float gg = (a * gWeight);
            float gb = (a * gWeight);
            float bnew =  (a * bWeight);
            float bg =  (a * bWeight);
            float bb =  (a * bWeight);

            float[] mat = new float[]{
                    rnew + scale, gnew, bnew, 0, 0,
                    rg, scale + gg, bg, 0, 0,
                    rb, gb, scale + bb, 0, 0,
                    0, 0, 0, 1, 0,
                    0, 0, 0, 0, 1};
            colorMatrix.postConcat(new ColorMatrix(mat));
        }

        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Limits n to the range -limit to limit, e.g. clamp(250, 180) is 180 and clamp(-30, 100) is
     * -30.
     */
    public static float clamp(float n, float limit) {
        return Math.min(limit, Math.max(-limit, n));
    }
}
