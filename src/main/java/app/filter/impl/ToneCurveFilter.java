/*
 * Applies tone curves to a bitmap: one combined RGB curve and one curve each for red, green and
 * blue. Each curve is given as control points, sorted by x on apply and turned into a lookup table
 * by CollageUtils.buildCurveLut the first time it is needed. The pixels are run through the RGB
 * table first and then the per-channel tables in native code, and written back into the same
 * bitmap.
 */
package app.filter.impl;

import android.graphics.Bitmap;

import app.collage.image.CollageUtils;
import app.geometry.CurvePoint;
import app.filter2.ImageFilter;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

public class ToneCurveFilter implements ImageFilter {
    public int[] rgbCurve;
    public int[] redCurve;
    public int[] greenCurve;
    public int[] blueCurve;

    public CurvePoint[] rgbPoints;
    public CurvePoint[] redPoints;
    public CurvePoint[] greenPoints;
    public CurvePoint[] bluePoints;

    public ToneCurveFilter(CurvePoint[] rgbPoints, CurvePoint[] redPoints, CurvePoint[] greenPoints, CurvePoint[] bluePoints) {
        // One shared identity line from (0,0) to (255,255) serves every channel passed as null, so
        // those channels share the same CurvePoint objects.
        CurvePoint[] defaultPoints = new CurvePoint[]{new CurvePoint(0, 0), new CurvePoint(255, 255)};
        if (rgbPoints == null) {
            this.rgbPoints = defaultPoints;
        } else {
            this.rgbPoints = rgbPoints;
        }
        if (redPoints == null) {
            this.redPoints = defaultPoints;
        } else {
            this.redPoints = redPoints;
        }
        if (greenPoints == null) {
            this.greenPoints = defaultPoints;
        } else {
            this.greenPoints = greenPoints;
        }
        if (bluePoints == null) {
            this.bluePoints = defaultPoints;
        } else {
            this.bluePoints = bluePoints;
        }
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // sort points before use them
        rgbPoints = sortPoints(rgbPoints);
        // Sorting works on the arrays given to the constructor, so the caller's CurvePoint objects
        // are changed too.
        redPoints = sortPoints(redPoints);
        greenPoints = sortPoints(greenPoints);
        bluePoints = sortPoints(bluePoints);

        // Each table is built only on the first apply and reused after; changing the point arrays
        // later does not rebuild it.
        if (this.rgbCurve == null) {
            this.rgbCurve = CollageUtils.buildCurveLut(rgbPoints);
        }
        if (this.redCurve == null) {
            this.redCurve = CollageUtils.buildCurveLut(redPoints);
        }
        if (this.greenCurve == null) {
            this.greenCurve = CollageUtils.buildCurveLut(greenPoints);
        }
        if (this.blueCurve == null) {
            this.blueCurve = CollageUtils.buildCurveLut(bluePoints);
        }

        // Dump pixel from bitmap to an array of RGB ints
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        //apply a curve map on each channel if they are present
        if (rgbCurve != null) {
            // The combined curve runs before the per-channel curves, and each native call's
            // returned array replaces pixels.
            pixels = NativeImageProcessor.applyRGBCurve(pixels, rgbCurve, width, height);
        }
        if (redCurve != null || greenCurve != null || blueCurve != null) {
            pixels = NativeImageProcessor.applyChannelCurves(pixels, redCurve, greenCurve, blueCurve, width, height);
        }

        // apply final pixels to Image
        try {
            // An immutable bitmap makes setPixels throw IllegalStateException; that is caught and
            // the bitmap is returned with its pixels unchanged.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (IllegalStateException ignored) {
        }
        return bitmap;
    }

    /**
     * Orders points by x by swapping x and y values between the existing objects rather than
     * reordering references; the same array is returned, and null gives null.
     */
    public CurvePoint[] sortPoints(CurvePoint[] points) {
        if (points == null)
            return null;
        for (int i = 1; i < points.length - 1; ++i) {
            for (int j = 0; j <= points.length - 2; ++j) {
                if (points[j].x > points[j + 1].x) {
                    float tmpX = points[j].x;
                    points[j].x = points[j + 1].x;
                    points[j + 1].x = tmpX;
                    float tmpY = points[j].y;
                    points[j].y = points[j + 1].y;
                    points[j + 1].y = tmpY;
                }
            }
        }
        return points;
    }
}
