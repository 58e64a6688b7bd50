// Stand-in for cn.Ragnarok.BitmapFilter (AndroidImageFilter): changeStyle(Bitmap, style, options)
// returns a new bitmap with one of the style effects applied; the source is left as it is.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {
    public static final int GRAY_STYLE = 1;
    /** Options: red, green, blue of the glowing edges. */
    public static final int NEON_STYLE = 2;
    public static final int TV_STYLE = 3;
    public static final int INVERT_STYLE = 4;
    public static final int BLOCK_STYLE = 5;
    public static final int OLD_STYLE = 6;
    public static final int SKETCH_STYLE = 7;
    public static final int GOTHAM_STYLE = 8;
    /** Option: mask size (pixels). */
    public static final int AVERAGE_BLUR_STYLE = 9;
    public static final int SHARPEN_STYLE = 10;
    /** Option: radius (pixels) of the undimmed centre. */
    public static final int LOMO_STYLE = 11;
    public static final int HDR_STYLE = 12;
    /** Option: sigma. */
    public static final int GAUSSIAN_BLUR_STYLE = 13;
    /** Option: glow strength 0..1. */
    public static final int SOFT_GLOW_STYLE = 14;
    /** Option: block size (pixels). */
    public static final int PIXELATE_STYLE = 15;
    /** Options: x and y length (pixels) of the motion. */
    public static final int MOTION_BLUR_STYLE = 16;

    public static Bitmap changeStyle(Bitmap bitmap, int styleNo, Object... options) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] out;
        switch (styleNo) {
            case GRAY_STYLE: out = map(px, Mapper.GRAY); break;
            case INVERT_STYLE: out = map(px, Mapper.INVERT); break;
            case BLOCK_STYLE: out = map(px, Mapper.BLOCK); break;
            case OLD_STYLE: out = map(px, Mapper.OLD); break;
            case GOTHAM_STYLE: out = map(px, Mapper.GOTHAM); break;
            case NEON_STYLE: out = neon(px, w, h, num(options, 0), num(options, 1), num(options, 2)); break;
            case TV_STYLE: out = tv(px, w, h); break;
            case SKETCH_STYLE: out = sketch(px, w, h); break;
            case AVERAGE_BLUR_STYLE: out = convolve(px, w, h, boxKernel((int) num(options, 0))); break;
            case GAUSSIAN_BLUR_STYLE: out = convolve(px, w, h, gaussKernel(num(options, 0))); break;
            case SHARPEN_STYLE: out = sharpen(px, w, h); break;
            case LOMO_STYLE: out = lomo(px, w, h, num(options, 0)); break;
            case HDR_STYLE: out = hdr(px, w, h); break;
            case SOFT_GLOW_STYLE: out = softGlow(px, w, h, num(options, 0)); break;
            case PIXELATE_STYLE: out = pixelate(px, w, h, Math.max(1, (int) num(options, 0))); break;
            case MOTION_BLUR_STYLE: out = motionBlur(px, w, h, (int) num(options, 0), (int) num(options, 1)); break;
            default: throw new IllegalArgumentException("Unknown style " + styleNo);
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static double num(Object[] options, int index) {
        return ((Number) options[index]).doubleValue();
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
    }

    private static int argb(int a, double r, double g, double b) {
        return Color.argb(a, clamp(r), clamp(g), clamp(b));
    }

    private static double luma(int c) {
        return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
    }

    /** Per-pixel colour maps. */
    private enum Mapper {
        GRAY, INVERT, BLOCK, OLD, GOTHAM;

        int apply(int c) {
            int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            double y = luma(c);
            switch (this) {
                case GRAY: return argb(a, y, y, y);
                case INVERT: return Color.argb(a, 255 - r, 255 - g, 255 - b);
                case BLOCK: return y >= 128 ? Color.argb(a, 255, 255, 255) : Color.argb(a, 0, 0, 0);
                case OLD: // sepia
                    return argb(a, 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
                            0.272 * r + 0.534 * g + 0.131 * b);
                default: // GOTHAM: mostly grey, cold, high contrast
                    double gr = (r + y * 3) / 4, gg = (g + y * 3) / 4, gb = (b + y * 3) / 4 + 20;
                    return argb(a, (gr - 128) * 1.4 + 118, (gg - 128) * 1.4 + 123, (gb - 128) * 1.4 + 138);
            }
        }
    }

    private static int[] map(int[] px, Mapper mapper) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) out[i] = mapper.apply(px[i]);
        return out;
    }

    private static float[] boxKernel(int size) {
        size = Math.max(1, size) | 1;
        float[] k = new float[size];
        java.util.Arrays.fill(k, 1f / size);
        return k;
    }

    private static float[] gaussKernel(double sigma) {
        int r = Math.max(1, (int) Math.ceil(sigma * 3));
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) sum += k[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        for (int i = 0; i < k.length; i++) k[i] /= sum;
        return k;
    }

    /** Separable convolution with a symmetric 1-D kernel, edges clamped. */
    private static int[] convolve(int[] px, int w, int h, float[] k) {
        return pass(pass(px, w, h, k, true), w, h, k, false);
    }

    private static int[] pass(int[] px, int w, int h, float[] k, boolean horizontal) {
        int[] out = new int[px.length];
        int r = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double sr = 0, sg = 0, sb = 0;
                for (int i = -r; i <= r; i++) {
                    int c = horizontal ? px[y * w + Math.min(w - 1, Math.max(0, x + i))]
                            : px[Math.min(h - 1, Math.max(0, y + i)) * w + x];
                    sr += Color.red(c) * k[i + r];
                    sg += Color.green(c) * k[i + r];
                    sb += Color.blue(c) * k[i + r];
                }
                out[y * w + x] = argb(Color.alpha(px[y * w + x]), sr, sg, sb);
            }
        }
        return out;
    }

    private static int at(int[] px, int w, int h, int x, int y) {
        return px[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }

    private static int[] sharpen(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int n = at(px, w, h, x, y - 1), s = at(px, w, h, x, y + 1), e = at(px, w, h, x + 1, y), o = at(px, w, h, x - 1, y);
                out[y * w + x] = argb(Color.alpha(c),
                        5 * Color.red(c) - Color.red(n) - Color.red(s) - Color.red(e) - Color.red(o),
                        5 * Color.green(c) - Color.green(n) - Color.green(s) - Color.green(e) - Color.green(o),
                        5 * Color.blue(c) - Color.blue(n) - Color.blue(s) - Color.blue(e) - Color.blue(o));
            }
        }
        return out;
    }

    /** Edges (Sobel on brightness) glowing in the given colour on black. */
    private static int[] neon(int[] px, int w, int h, double r, double g, double b) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double gx = luma(at(px, w, h, x + 1, y - 1)) + 2 * luma(at(px, w, h, x + 1, y)) + luma(at(px, w, h, x + 1, y + 1))
                        - luma(at(px, w, h, x - 1, y - 1)) - 2 * luma(at(px, w, h, x - 1, y)) - luma(at(px, w, h, x - 1, y + 1));
                double gy = luma(at(px, w, h, x - 1, y + 1)) + 2 * luma(at(px, w, h, x, y + 1)) + luma(at(px, w, h, x + 1, y + 1))
                        - luma(at(px, w, h, x - 1, y - 1)) - 2 * luma(at(px, w, h, x, y - 1)) - luma(at(px, w, h, x + 1, y - 1));
                double m = Math.min(1.0, Math.hypot(gx, gy) / 255);
                out[y * w + x] = argb(Color.alpha(px[y * w + x]), r * m, g * m, b * m);
            }
        }
        return out;
    }

    /** Old television: dark scan lines every third row, slightly washed-out colours. */
    private static int[] tv(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            double f = y % 3 == 2 ? 0.4 : 1.0;
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                double l = luma(c);
                out[y * w + x] = argb(Color.alpha(c), (Color.red(c) * 0.8 + l * 0.2) * f,
                        (Color.green(c) * 0.8 + l * 0.2) * f, (Color.blue(c) * 0.8 + l * 0.2) * f);
            }
        }
        return out;
    }

    /** Pencil sketch: the grey image colour-dodged with its blurred negative. */
    private static int[] sketch(int[] px, int w, int h) {
        int[] gray = map(px, Mapper.GRAY);
        int[] blurredNegative = convolve(map(gray, Mapper.INVERT), w, h, gaussKernel(3));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int g = Color.red(gray[i]), b = Color.red(blurredNegative[i]);
            double v = b >= 255 ? 255 : Math.min(255.0, g * 255.0 / (255 - b));
            out[i] = argb(Color.alpha(px[i]), v, v, v);
        }
        return out;
    }

    /** Stronger contrast, and darker towards the corners beyond radius from the centre. */
    private static int[] lomo(int[] px, int w, int h, double radius) {
        int[] out = new int[px.length];
        double cx = w / 2.0, cy = h / 2.0, maxD = Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                double d = Math.hypot(x - cx, y - cy);
                double f = d <= radius || maxD <= radius ? 1 : Math.max(0, 1 - (d - radius) / (maxD - radius));
                out[y * w + x] = argb(Color.alpha(c), ((Color.red(c) - 128) * 1.2 + 128) * f,
                        ((Color.green(c) - 128) * 1.2 + 128) * f, ((Color.blue(c) - 128) * 1.2 + 128) * f);
            }
        }
        return out;
    }

    /** Local contrast: each pixel pushed away from its blurred surroundings. */
    private static int[] hdr(int[] px, int w, int h) {
        int[] blur = convolve(px, w, h, gaussKernel(4));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], b = blur[i];
            out[i] = argb(Color.alpha(c), Color.red(c) + 1.5 * (Color.red(c) - Color.red(b)),
                    Color.green(c) + 1.5 * (Color.green(c) - Color.green(b)),
                    Color.blue(c) + 1.5 * (Color.blue(c) - Color.blue(b)));
        }
        return out;
    }

    /** A blurred copy screen-blended over the image with the given strength. */
    private static int[] softGlow(int[] px, int w, int h, double strength) {
        int[] blur = convolve(px, w, h, gaussKernel(6));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i], b = blur[i];
            out[i] = argb(Color.alpha(c), screen(Color.red(c), Color.red(b) * strength),
                    screen(Color.green(c), Color.green(b) * strength), screen(Color.blue(c), Color.blue(b) * strength));
        }
        return out;
    }

    private static double screen(double a, double b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int[] pixelate(int[] px, int w, int h, int size) {
        int[] out = new int[px.length];
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int ex = Math.min(w, bx + size), ey = Math.min(h, by + size);
                long r = 0, g = 0, b = 0, n = (long) (ex - bx) * (ey - by);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = px[y * w + x];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) out[y * w + x] = argb(Color.alpha(px[y * w + x]), r / n, g / n, b / n);
                }
            }
        }
        return out;
    }

    /** Each pixel the average of the pixels along (xSpeed, ySpeed) behind it. */
    private static int[] motionBlur(int[] px, int w, int h, int xSpeed, int ySpeed) {
        int steps = Math.max(1, Math.max(Math.abs(xSpeed), Math.abs(ySpeed)));
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int i = 0; i <= steps; i++) {
                    int c = at(px, w, h, x - Math.round((float) i * xSpeed / steps), y - Math.round((float) i * ySpeed / steps));
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                }
                out[y * w + x] = argb(Color.alpha(px[y * w + x]), r / (steps + 1), g / (steps + 1), b / (steps + 1));
            }
        }
        return out;
    }
}
