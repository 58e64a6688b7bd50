package ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class ImageUtils {

    /**
     * Shared mutable statics; nothing shown here synchronizes them across threads.
     */
    public static int selectedVideoCount, albumTab, imageFolderIndex, videoFolderIndex;
    public static boolean bgImageChosen, bgColorChosen;

    /**
     * Method for clear cache directory
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false as soon as one child fails to delete, leaving later siblings and the parent in
     * place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // list() returns null for unreadable directories, which throws here; clearCache
            // catches it.
            for (String child : fileOrDirectory.list()) {
                boolean deleted = deleteRecursive(new File(fileOrDirectory, child));
                if (!deleted) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        }

        // Null or a path that no longer exists yields false.
        return (fileOrDirectory != null && fileOrDirectory.isFile())
                && fileOrDirectory.delete();
    }

    /**
     * Deletes only direct children; a non-empty subfolder survives and keeps the base folder from
     * being deleted.
     */
    public static void deleteContents(File baseFolder) {

        if (baseFolder.isDirectory()) {

            String[] children = baseFolder.list();

            for (int i = 0; i < children.length; i++) {

                new File(baseFolder, children[i]).delete();

            }

            baseFolder.delete();
        }
    }

    public static int dpToPx(Context context, int dp) {
        context.getResources();
        // Uses system display metrics, not the context's, and truncates, so 1.5 dp at density 2
        // gives 3 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Closes the stream a bitmap was decoded from; a null stream (an asset that could not be
     * opened) is left alone.
     */
    public static void closeStream(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the asset is missing or cannot be decoded; the stream is closed once read.
     */
    public static Bitmap loadAssetBitmap(Context context, String pathToImage) {
        AssetManager am = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(pathToImage);
            bitmap = BitmapFactory.decodeStream(is);
            closeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * size is {width, height} from getImageSize; only images over 1080 on some side are scaled.
     */
    public static Bitmap decodeScaledFile(String filePath, int[] size) {

        int maxDim = 1080;

        Bitmap bitmap = null;

        if (size[0] > maxDim && size[1] > maxDim) {

            bitmap = ImageScaler.getInstance().decodeScaledBitmap(filePath, maxDim, maxDim);

        } else if (size[0] > maxDim) {

            // decodeScaledBitmap takes height before width: the box is the original height by 1080.
            bitmap = ImageScaler.getInstance().decodeScaledBitmap(filePath, size[1], maxDim);

        } else if (size[1] > maxDim) {

            // Same parameter order: 1080 high by the original width.
            bitmap = ImageScaler.getInstance().decodeScaledBitmap(filePath, maxDim, size[0]);

        } else {
            bitmap = BitmapFactory.decodeFile(filePath);

        }

        return bitmap;

    }

    /**
     * Returns {width, height}; both are -1 when the file cannot be decoded.
     */
    public static int[] getImageSize(String filePath) {

        int[] size = new int[2];
        // Lets peek into the image file to see the width and height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int h = options.outHeight;

        int w = options.outWidth;

        size[0] = w;
        size[1] = h;

        return size;

    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // Nearest-neighbour scaling (no filter), and aspect ratio is not preserved.
        return Bitmap.createScaledBitmap(bitmap, w, h, false);
    }

    /**
     * Fills a width x height bitmap by repeating bitmap in both directions from the top-left corner.
     */
    public static Bitmap tileBitmap(Bitmap bitmap, int width, int height) {

        Rect rect = new Rect(0, 0, width, height);

        //Create a new paint. There are no antialiasing or filtering options.
        Paint paint = new Paint();
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        //Create a bitmap to represent background source
        Bitmap tiled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tiled);

        canvas.drawRect(rect, paint);

        return tiled;
    }

    public static boolean isImageFile(String path) {

        String mimeType = URLConnection.guessContentTypeFromName(path);

        // Judged by file extension only, not by contents.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Null when there is no active network, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isVideoFile(String path) {

        String mimeType = URLConnection.guessContentTypeFromName(path);

        return mimeType != null && mimeType.startsWith("video");
    }


    /**
     * Fits the bitmap into 50x50 keeping aspect, e.g. 200x100 becomes 50x25.
     */
    public static Bitmap resizeToFifty(Bitmap realImage) {

        int width = realImage.getWidth();

        int height = realImage.getHeight();

        int newWidth = 50;

        int newHeight = 50;

        Log.e("play", "Width and height are " + width + "--" + height);

        // Fit inside a 50x50 box, keeping the aspect ratio.
        if (width > height) {
            newHeight = (int) (height / ((float) width / newWidth));

        } else if (height > width) {
            newWidth = (int) (width / ((float) height / newHeight));
        }


        Log.e("play", "after scaling Width and height are " + newWidth + "--" + newHeight);
        return Bitmap.createScaledBitmap(realImage, newWidth, newHeight, true);
    }

    /**
     * Fits into a newWidth square keeping aspect, e.g. 300x600 at 100 becomes 50x100.
     */
    public static Bitmap scaleToSize(Bitmap realImage, int newWidth) {

        int width = realImage.getWidth();

        int height = realImage.getHeight();

        int newHeight = newWidth;

        // Fit inside a square box of the given size, keeping the aspect ratio.
        if (width > height) {
            newHeight = (int) (height / ((float) width / newWidth));

        } else if (height > width) {
            newWidth = (int) (width / ((float) height / newHeight));
        }
        return Bitmap.createScaledBitmap(realImage, newWidth, newHeight, true);
    }

}
