/*
 * Decodes an image file at a reduced size that fits a requested box while keeping its aspect
 * ratio. decodeScaledBitmap reads the bounds first, derives the target size and a power-free
 * sample size, decodes, stretches the result onto an exactly sized canvas, applies EXIF rotation
 * and returns a copy round-tripped through JPEG. A lazily created static instance serves all
 * callers.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageScaler {
    public static ImageScaler instance;

    public static ImageScaler getInstance() {
        if (instance == null) {
            instance = new ImageScaler();
        }
        return instance;
    }


    /**
     * Takes the box height before its width; images smaller than the box keep their own size.
     */
    public Bitmap decodeScaledBitmap(String path, float dstHeight, float dstWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        float srcAspect = srcWidth / (float) srcHeight;
        float dstAspect = dstWidth / dstHeight;

        // Example: a 4000x3000 image in a 1080x1080 box has aspect 1.33 above 1, so height becomes
        // 1080/4000*3000 = 810 and width stays 1080.
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            // fit the image into the requested box, keeping its aspect ratio
            if (srcAspect < dstAspect) {
                dstWidth = (int) (dstHeight / srcHeight * srcWidth);
                dstHeight = (int) dstHeight;
            } else {
                if (srcAspect > dstAspect) {
                    dstHeight = (int) (dstWidth / srcWidth * srcHeight);
                } else {
                    dstHeight = (int) dstHeight;
                }
                dstWidth = (int) dstWidth;
            }
        } else {
            // the image already fits, keep its own size
            dstHeight = srcHeight;
            dstWidth = srcWidth;
        }

        int sampleSize;
        // Continuing the example: round(3000/810) and round(4000/1080) are both 4, so sampleSize
        // is 4.
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            // pick the smaller of the rounded ratios
            final int heightRatio = Math.round((float) srcHeight / dstHeight);
            final int widthRatio = Math.round((float) srcWidth / dstWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            sampleSize = 1;
        }

        final float sourceArea = srcWidth * srcHeight;
        final float maxDecodedArea = (int) dstWidth * (int) dstHeight * 2;

        // Raises the sample size until the decoded area is at most twice the target area. Example:
        // 12,000,000/16 = 750,000 is below 1,749,600, so 4 stays.
        while (sourceArea / (sampleSize * sampleSize) > maxDecodedArea) {

            sampleSize++;
        }
        options.inSampleSize = sampleSize;
        Bitmap unscaledBitmap = null;
        try {
            unscaledBitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap((int) dstWidth, (int) dstHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Canvas canvas = new Canvas(scaledBitmap);
        // After decoding, outWidth and outHeight hold the sampled size, e.g. 1000x750, giving
        // scale 1.08 each way to reach 1080x810.
        final float scaleW = dstWidth / options.outWidth;
        final float scaleH = dstHeight / options.outHeight;
        final float cX = dstWidth / 2;
        final float cY = dstHeight / 2;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleW, scaleH, cX, cY);
        canvas.setMatrix(scaleMatrix);
        // Drawing the bitmap centred and scaling about the centre makes it fill the target canvas
        // exactly.
        canvas.drawBitmap(unscaledBitmap, cX - unscaledBitmap.getWidth() / 2, cY - unscaledBitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        // rotate according to the EXIF orientation
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            Matrix rotation = new Matrix();
            // EXIF values 6, 3 and 8 map to 90, 180 and 270 degrees; any other value leaves the
            // identity matrix.
            if (orientation == 6) {
                rotation.postRotate(90);
            } else if (orientation == 3) {
                rotation.postRotate(180);
            } else if (orientation == 8) {
                rotation.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotation, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // round-trip through JPEG
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG carries no alpha channel, so the returned bitmap is fully opaque.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }
}
