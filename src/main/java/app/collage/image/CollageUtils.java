package app.collage.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import app.base.util.text.FileUtils;

import app.geometry.CurvePoint;

import lib.puzzle.core.model.BaseFilter;

import com.xiaopo.flying.puzzle.PuzzleView;

import ui.ImageUtils;
import editor.main.core.layout.special.FourSplitFilter;
import editor.main.core.layout.special.SixSplitFilter;
import editor.main.core.layout.special.TwoSplitFilter;
import editor.main.core.layout.standard.EightRowFilter;
import editor.main.core.layout.standard.EightSplitFilter;
import editor.main.core.layout.standard.ElevenSplitFilter;
import editor.main.core.layout.standard.NineSplitFilter;
import editor.main.core.layout.standard.OneFilter;
import editor.main.core.layout.standard.SeventeenSplitFilter;
import editor.main.core.layout.standard.SixColumnFilter;
import editor.main.core.layout.standard.SixRowFilter;
import editor.main.core.layout.standard.TwelveSplitFilter;

import fcom.collage.imagevideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Static helpers for resolving content URIs to file paths, building collage filter lists, colour
 * and curve maths, GL shader checks, bitmap output, and FFmpeg filtergraph strings for stacked
 * collage export.
 */
public final class CollageUtils {
    public static String getPathFromUri(Context context, Uri uri) {
        String str = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split;
            // For this authority the document id is taken as the path as it stands.
            if ("fcom.collage.imagevideo.provider".equals(uri.getAuthority())) {
                str = DocumentsContract.getDocumentId(uri);
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External storage document ids have the form "volume:relative/path". Only the
                // "primary" and "home" volumes map to a path here; any other volume leaves str
                // null and falls through to uri.toString().
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    // An id of "primary:DCIM/a.jpg" becomes "<external storage root>/DCIM/a.jpg".
                    str = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else if ("home".equalsIgnoreCase(type)) {
                    str = Environment.getExternalStorageDirectory() + "/documents/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The display name is tried first and joined onto the public Download folder. That
                // path is returned without checking that the file exists there.
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String string = cursor.getString(0);
                        String str2 = Environment.getExternalStorageDirectory().toString() + "/Download/" + string;
                        // The string always starts with the storage root, so this check passes
                        // whenever a display name row was read.
                        if (!TextUtils.isEmpty(str2)) {
                            return str2;
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // This is reached only when the display-name query returned no row.
                String starting = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(starting)) {
                    // A "raw:" id already holds a full path after the prefix, for example
                    // "raw:/storage/emulated/0/Download/x.pdf".
                    if (starting.startsWith("raw:")) {
                        str = starting.replaceFirst("raw:", "");
                    } else {
                        try {
                            // A numeric id is looked up in the public downloads table.
                            // Long.valueOf throws on anything non-numeric, which the catch below
                            // handles.
                            str = getDataColumn(context, ContentUris.withAppendedId(Uri.parse(("content://downloads/public_downloads")), Long.valueOf(starting).longValue()), null, null);
                        } catch (NumberFormatException unused) {
                            // For a non-numeric id, any "raw:" prefix is stripped from the URI
                            // path instead.
                            str = uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                        }
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "image:1234". The part before the colon picks the
                // table, and the part after it is the _id used in the query.
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                // An unknown type leaves this null. getDataColumn then swallows the resulting
                // failure and returns null, so the method falls back to uri.toString().
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                str = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            } else if (isDriveUri(uri)) {
                str = copyUriToCache(uri, context);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as the path.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                str = uri.getLastPathSegment();
            } else if (isDriveUri(uri)) {
                str = copyUriToCache(uri, context);
            } else {
                // Any other content URI is tried through its _data column. The result is null when
                // that column is absent or empty.
                str = getDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path.
            str = uri.getPath();
        }
        return str == null ? uri.toString() : str;
    }

    /**
     * Builds the filter list for layout group i. The special split layouts come first, and only
     * while ImageUtils.selectedVideoCount is below 1; the standard layouts from getFilterList always follow.
     */
    public static List<BaseFilter> getFilterItems(int i) {
        List<BaseFilter> arrayList = new ArrayList<>();
        if (ImageUtils.selectedVideoCount < 1) {
            List<BaseFilter> arrayList2 = new ArrayList<>();
            int i2 = 0;
            // Group 1 adds 4 four-split entries, group 2 adds 2 two-split entries and group 3 adds
            // 6 six-split entries; any other group adds none here. For example, i == 1 with selectedVideoCount
            // 0 yields 4 + 6 = 10 filters.
            if (i == 1) {
                for (; i2 < 4; i2++) {
                    arrayList2.add(new FourSplitFilter(i2));
                }
            } else if (i == 2) {
                for (; i2 < 2; i2++) {
                    arrayList2.add(new TwoSplitFilter(i2));
                }
            } else if (i == 3) {
                for (; i2 < 6; i2++) {
                    arrayList2.add(new SixSplitFilter(i2));
                }
            }
            arrayList.addAll(arrayList2);
        }
        arrayList.addAll(getFilterList(i));
        return arrayList;
    }

    /**
     * Returns a colour filter that rotates hue by angleDegrees. The "normal" mode clamps the angle
     * to [-180, 180]; every other mode clamps it to [-360, 360]. str must not be null because
     * equals is called on it.
     */
    public static ColorFilter createHueFilter(float angleDegrees, String str) {
        float f;
        ColorMatrix hueMatrix = new ColorMatrix();
        if (str.equals("normal")) {
            f = Math.min(180.0f, Math.max(-180.0f, angleDegrees));
        } else {
            f = Math.min(360.0f, Math.max(-360.0f, angleDegrees));
        }
        // Degrees are converted to radians. For example, 90 gives π/2, so cos = 0 and sin = 1.
        float radians = f / 180.0f * ((float) Math.PI);
        ColorMatrix hueFactors;
        // A zero angle skips the matrix entirely, so the returned filter applies the identity
        // matrix.
        if (radians != 0) {
            float cos = (float) Math.cos((double) radians);
            float sin = (float) Math.sin((double) radians);
            float greenBase = -0.715F * cos + 0.715F;
            float blueBase = -0.072F * cos + 0.072F;
            float redBase = -0.213F * cos + 0.213F;
            // The 5x4 layout is three colour rows, then alpha passed through unchanged, with zero
            // offsets in the fifth column. The last five values fall outside ColorMatrix's 20
            // entries.
            hueFactors = new ColorMatrix(new float[]{
                    (0.787F * cos + 0.213F) + -0.213F * sin, greenBase + -0.715F * sin, blueBase + 0.928F * sin, 0.0f, 0.0f,
                    redBase + 0.143F * sin, (0.28500003F * cos + 0.715F) + 0.14F * sin, blueBase + -0.283F * sin, 0.0f, 0.0f,
                    redBase + -0.787F * sin, greenBase + 0.715F * sin, (0.928F * cos + 0.072F) + 0.072F * sin, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            // The hue matrix is post-concatenated onto the identity, so the result equals
            // hueFactors.
            hueMatrix.postConcat(hueFactors);
        }
        return new ColorMatrixColorFilter(hueMatrix);
    }

    /**
     * Builds a 256-entry tone curve from knots given in 0..255 space. Knots must be ordered by x
     * for the curve to be usable. At least two are required, and a null array is rejected with a
     * message.
     */
    public static int[] buildCurveLut(CurvePoint[] pointArr) {
        Objects.requireNonNull(pointArr, "Knots cannot be null");
        if (pointArr.length - 1 < 1) {
            throw new IllegalArgumentException("Atleast two points are required");
        }
        // There is one quadratic control point per segment, so n knots give n - 1 control points.
        CurvePoint[] computeControlPoints = computeControlPoints(pointArr);
        Path path = new Path();
        // PathInterpolator needs a path that starts at (0,0) and ends at (1,1). The curve is
        // padded with straight runs before the first knot and after the last one.
        path.moveTo(0.0f, 0.0f);
        // Coordinates are normalised by 255. For example, a knot (64, 128) becomes (0.251, 0.502).
        path.lineTo(((float) pointArr[0].x) / 255.0f, ((float) pointArr[0].y) / 255.0f);
        // Each moveTo repositions to the point just reached, so the next segment begins exactly at
        // the knot.
        path.moveTo(((float) pointArr[0].x) / 255.0f, ((float) pointArr[0].y) / 255.0f);
        for (int i = 1; i < pointArr.length; i++) {
            path.quadTo(((float) computeControlPoints[i - 1].x) / 255.0f, ((float) computeControlPoints[i - 1].y) / 255.0f, ((float) pointArr[i].x) / 255.0f, ((float) pointArr[i].y) / 255.0f);
            path.moveTo(((float) pointArr[i].x) / 255.0f, ((float) pointArr[i].y) / 255.0f);
        }
        // This closes the path at (1,1), as PathInterpolator requires.
        path.lineTo(1.0f, 1.0f);
        path.moveTo(1.0f, 1.0f);
        float[] fArr = new float[256];
        PathInterpolator pathInterpolator = new PathInterpolator(path);
        // The curve is sampled at 256 evenly spaced inputs and scaled back to 0..255. For example,
        // i2 = 128 samples x ≈ 0.502.
        for (int i2 = 0; i2 < 256; i2++) {
            fArr[i2] = pathInterpolator.getInterpolation(((float) i2) / 255.0f) * 255.0f;
        }
        // Both ends are pinned to the first and last knots' y values. This replaces the
        // interpolator's own end values, which come from the padding runs to (0,0) and (1,1).
        fArr[0] = pointArr[0].y;
        fArr[255] = pointArr[pointArr.length - 1].y;
        // Values outside 0..255 are clamped and the rest are rounded.
        return toClampedIntArray(fArr);
    }

    /**
     * Returns the absolute path of subfolder str inside the app folder on external storage,
     * creating it when needed. Returns "" when the folder neither exists nor can be created.
     */
    public static String getAppFolder(Context context, String str) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_folder_name), str);
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Builds a JPEG output path named "PhotoCollage <timestamp>.jpg". External storage is used
     * when it is mounted; otherwise the app's private files directory is used.
     */
    public static File createOutputFile(Context context, String str) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The timestamp has
        // one-second resolution, so two calls in the same second produce the same name.
        String format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH).format(new Date());
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // When getAppFolder returns "", the path starts at the separator, which puts the file
            // under the filesystem root.
            format = FileUtils.appendToString(new StringBuilder().append(getAppFolder(context, str)), File.separator, "PhotoCollage ", format, ".jpg");
        } else {
            format = FileUtils.appendToString(new StringBuilder().append(context.getFilesDir().getPath()), File.separator, "PhotoCollage ", format, ".jpg");
        }
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        return new File(format);
    }

    /**
     * Creates one filter. i == 0 selects the special split family, and any other i selects the
     * standard family. i2 picks the layout and i3 is passed through as the variant index.
     */
    public static BaseFilter createFilter(int i, int i2, int i3) {
        if (i == 0) {
            if (i2 == 1) {
                return new FourSplitFilter(i3);
            }
            if (i2 == 2) {
                return new TwoSplitFilter(i3);
            }
            // An unrecognised i2 in the special family falls back to FourSplitFilter, the same as
            // i2 == 1.
            if (i2 != 3) {
                return new FourSplitFilter(i3);
            }
            return new SixSplitFilter(i3);
        } else if (i2 == 1) {
            return new OneFilter(i3);
        } else {
            if (i2 == 2) {
                return new SixRowFilter(i3);
            }
            if (i2 == 3) {
                return new SixColumnFilter(i3);
            }
            if (i2 == 4) {
                return new EightSplitFilter(i3);
            }
            if (i2 == 5) {
                return new SeventeenSplitFilter(i3);
            }
            if (i2 == 6) {
                return new TwelveSplitFilter(i3);
            }
            if (i2 == 7) {
                return new NineSplitFilter(i3);
            }
            if (i2 == 8) {
                return new ElevenSplitFilter(i3);
            }
            // An unrecognised i2 in the standard family falls back to OneFilter, the same as i2 ==
            // 1.
            if (i2 != 9) {
                return new OneFilter(i3);
            }
            return new EightRowFilter(i3);
        }
    }

    /**
     * Matches both the current and the legacy Drive document authorities.
     */
    public static boolean isDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage".equals(uri.getAuthority());
    }

    /**
     * Compiles a shader of type i from source str. It returns 0 without throwing when
     * glCreateShader itself fails, so callers must check for 0. A compile failure throws instead.
     */
    public static int compileShader(int i, String str) {
        int glCreateShader = GLES20.glCreateShader(i);
        if (glCreateShader != 0) {
            GLES20.glShaderSource(glCreateShader, str);
            GLES20.glCompileShader(glCreateShader);
            int[] iArr = new int[1];
            // The status is read into a one-element array because GLES20 returns values through an
            // array plus an offset.
            GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
            if (iArr[0] == 0) {
                // The log is read before the delete, because it cannot be read from a deleted
                // shader.
                String glGetShaderInfoLog = GLES20.glGetShaderInfoLog(glCreateShader);
                // The failed shader is deleted before throwing so its GL name is not left
                // allocated.
                GLES20.glDeleteShader(glCreateShader);
                throw new RuntimeException("Could not compile shader " + i + ":" + glGetShaderInfoLog);
            }
        }
        return glCreateShader;
    }

    /**
     * Writes the bitmap as a PNG into a hidden folder under DCIM and returns its absolute path, or
     * "" when writing fails. The leading dot in the folder name hides it from media scanners that
     * skip dot-directories.
     */
    public static String saveBitmapToDcim(Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Dynamo Stickers/category1");
        // The mkdirs result is not checked. A missing folder surfaces as an exception from the
        // stream below and leads to the "" return.
        file.mkdirs();
        // The name uses epoch milliseconds, for example "raw1-1700000000000.png", so a clash needs
        // two saves in the same millisecond.
        File file2 = new File(file, FileUtils.builderWith("raw1-").append(System.currentTimeMillis()).append(".png").toString());
        String absolutePath = file2.getAbsolutePath();
        boolean exists = file2.exists();
        // Any earlier file with the same name is removed before writing.
        if (exists) {
            file2.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            return absolutePath;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("testing", "Exception" + e.getMessage());
            return "";
        }
    }

    /**
     * Converts the first 256 floats to ints clamped to 0..255, rounding to the nearest value. For
     * example, 127.5 becomes 128, -3.2 becomes 0 and 300 becomes 255. The input must hold at least
     * 256 entries.
     */
    public static int[] toClampedIntArray(float[] fArr) {
        int[] iArr = new int[256];
        for (int i = 0; i < 256; i++) {
            if (fArr[i] > 255.0f) {
                iArr[i] = 255;
            } else if (fArr[i] < 0.0f) {
                iArr[i] = 0;
            } else {
                iArr[i] = Math.round(fArr[i]);
            }
        }
        return iArr;
    }

    /**
     * Computes the control points for the curve through the knots, one per segment. For n knots
     * the result has n - 1 points. x and y are solved separately with the same tridiagonal system.
     */
    public static CurvePoint[] computeControlPoints(CurvePoint[] pointArr) {
        int length = pointArr.length - 1;
        CurvePoint[] pointArr2 = new CurvePoint[length];
        float[] solveSpline;
        int i;
        float[] solveSpline2;
        // With a single segment the control point lies one third of the way from the first knot to
        // the second. For example, (0,0) to (255,255) gives (170,170).
        if (length == 1) {
            pointArr2[0] = new CurvePoint((2.0f * pointArr[0].x + pointArr[1].x) / 3.0f, (2.0f * pointArr[0].y + pointArr[1].y) / 3.0f);
        } else {
            // This is the right-hand side of the system. Interior rows are 4·p[i] + 2·p[i+1], the
            // first row is p0 + 2·p1, and the last row is (8·p[n-1] + p[n]) / 2.
            float[] fArr = new float[length];
            for (int i2 = 1; i2 < length - 1; i2++) {
                fArr[i2] = (4.0f * pointArr[i2].x) + (2.0f * pointArr[i2 + 1].x);
            }
            fArr[0] = pointArr[0].x + (2.0f * pointArr[1].x);
            // With exactly two segments this overwrites fArr[1], which also equals length - 1, so
            // only the first and last formulas apply.
            fArr[length - 1] = ((8.0f * pointArr[length - 1].x) + pointArr[length].x) / 2.0f;
            solveSpline = solveSpline(fArr);
            // fArr is reused for y. This is safe only because solveSpline returns a new array and
            // leaves its input untouched.
            for (int i3 = 1; i3 < length - 1; i3++) {
                fArr[i3] = (4.0f * pointArr[i3].y) + (2.0f * pointArr[i3 + 1].y);
            }
            fArr[0] = pointArr[0].y + (2.0f * pointArr[1].y);
            fArr[length - 1] = ((8.0f * pointArr[length - 1].y) + pointArr[length].y) / 2.0f;
            solveSpline2 = solveSpline(fArr);
            // solveSpline[i] and solveSpline2[i] pair up as the control point of segment i.
            for (i = 0; i < length; i++) {
                pointArr2[i] = new CurvePoint(solveSpline[i], solveSpline2[i]);
            }
        }
        return pointArr2;
    }

    // Tridiagonal solve: forward sweep, then back substitution.
    public static float[] solveSpline(float[] fArr) {
        int length = fArr.length;
        float[] fArr2 = new float[length];
        float[] fArr3 = new float[length];
        // The first row's diagonal is 2, so the first unknown is the right-hand side divided by 2.
        fArr2[0] = fArr[0] / 2.0f;
        int i = 1;
        float f = 2.0f;
        for (int i2 = 1; i2 < length; i2++) {
            // fArr3 holds the elimination factor 1 / (previous pivot), which back substitution
            // reuses.
            fArr3[i2] = 1.0f / f;
            // The pivot is the diagonal minus the factor. For example, row 1 of a long system has
            // pivot 4 - 1/2 = 3.5.
            f = (i2 < length - 1 ? 4.0f : 3.5f) - fArr3[i2];
            fArr2[i2] = (fArr[i2] - fArr2[i2 - 1]) / f;
        }
        // Back substitution runs from the second-to-last unknown down to the first, each time
        // subtracting the stored factor times the unknown after it.
        for (; i < length; i++) {
            int index = length - i;
            fArr2[index - 1] -= fArr3[index] * fArr2[index];
        }
        return fArr2;
    }

    /**
     * Throws with the caller's tag when GL has a pending error. glGetError reports and clears one
     * error flag per call, so any further queued errors are left for later checks.
     */
    public static void checkGlError(String str) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            throw new RuntimeException(str + ": glError " + glGetError);
        }
    }

    /**
     * Renders the frame layout into a new ARGB_8888 bitmap after refreshing the puzzle view. The
     * layout must already be measured, because a zero width or height makes Bitmap.createBitmap
     * throw.
     */
    public static Bitmap captureLayout(PuzzleView puzzleView, FrameLayout frameLayout) {
        puzzleView.clearHandling();
        frameLayout.invalidate();
        // ARGB_8888 keeps the alpha channel, so transparent regions stay transparent in the
        // capture.
        Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    /**
     * Crops the bitmap to a centred square whose side is the shorter dimension. The result can
     * share pixels with the source when no real crop happens.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int min;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int height = bitmap.getHeight();
            min = bitmap.getHeight();
            // In landscape the crop is centred horizontally. For example, a 400x300 bitmap gives x
            // = 200 - 150 = 50 and a 300x300 result.
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, height, min);
        }
        // In portrait the crop keeps the full width and takes a square of that width.
        return Bitmap.createBitmap(bitmap, 0, FileUtils.centerOffset(bitmap, 2, bitmap.getHeight() / 2), bitmap.getWidth(), bitmap.getWidth());
    }

    /**
     * Converts dp to pixels using the system display density, truncating toward zero. For example,
     * 10 dp at density 2.75 gives 27. The context does not affect the result.
     */
    public static int dpToPx(Context context, int i) {
        context.getResources();
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Lists every variant of standard layout group i, with indices starting at 0. The counts are
     * 6, 6, 6, 8, 17, 12, 9, 11 and 8 for groups 1 to 9. Any other i returns an empty list.
     */
    public static List<BaseFilter> getFilterList(int i) {
        ArrayList<BaseFilter> arrayList = new ArrayList<>();
        int i2 = 0;
        switch (i) {
            case 1:
                while (i2 < 6) {
                    arrayList.add(new OneFilter(i2));
                    i2++;
                }
                return arrayList;
            case 2:
                while (i2 < 6) {
                    arrayList.add(new SixRowFilter(i2));
                    i2++;
                }
                return arrayList;
            case 3:
                while (i2 < 6) {
                    arrayList.add(new SixColumnFilter(i2));
                    i2++;
                }
                return arrayList;
            case 4:
                while (i2 < 8) {
                    arrayList.add(new EightSplitFilter(i2));
                    i2++;
                }
                return arrayList;
            case 5:
                while (i2 < 17) {
                    arrayList.add(new SeventeenSplitFilter(i2));
                    i2++;
                }
                return arrayList;
            case 6:
                while (i2 < 12) {
                    arrayList.add(new TwelveSplitFilter(i2));
                    i2++;
                }
                return arrayList;
            case 7:
                while (i2 < 9) {
                    arrayList.add(new NineSplitFilter(i2));
                    i2++;
                }
                return arrayList;
            case 8:
                while (i2 < 11) {
                    arrayList.add(new ElevenSplitFilter(i2));
                    i2++;
                }
                return arrayList;
            case 9:
                while (i2 < 8) {
                    arrayList.add(new EightRowFilter(i2));
                    i2++;
                }
                return arrayList;
            default:
                return arrayList;
        }
    }

    /**
     * Returns the _data column of the first row matching the selection, or null. Null is returned
     * when there is no row, no cursor, or any exception, including a missing column or a null URI.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } catch (Exception unused) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies the URI's content into the cache directory, under the display name, and returns the
     * copy's path. A failed copy is only printed, so the returned path may point to a partial or
     * missing file.
     */
    public static String copyUriToCache(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // The query must return a row with a _display_name column. A null cursor or a missing
        // column is not handled and throws.
        Cursor query = contentResolver.query(uri, null, null, null, null);
        int columnIndex = query.getColumnIndex("_display_name");
        int columnIndex2 = query.getColumnIndex("_size");
        query.moveToFirst();
        String string = query.getString(columnIndex);
        Long.toString(query.getLong(columnIndex2));
        query.close();
        // new File(name).getName() keeps only the last path segment of the display name, so the
        // copy stays inside the cache directory. A later copy with the same name overwrites this
        // one.
        File file = new File(context.getCacheDir(), new File(string).getName());
        try {
            InputStream openInputStream = contentResolver.openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int available = openInputStream.available();
            // available() may report 0, so keep a usable buffer size
            byte[] bArr = new byte[Math.min(Math.max(available, 8192), 1048576)];
            // The loop copies until end of stream; read returns -1 only at the end. For example,
            // 20,000 bytes with an 8 KB buffer take three reads and three writes.
            while (true) {
                int read = openInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            openInputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Builds an FFmpeg filtergraph that lays the labelled inputs [scaleN] side by side with hstack
     * and ends in [vidCombine]. When z is true, four inputs go in a single row. Otherwise the
     * layout depends on which positions in arrayList are absent from arrayList2.
     */
    public static StringBuilder buildHStackGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            // When arrayList2 holds four entries, the output is four concatenated segments. Each
            // segment is one row of four, and inputs that appear in several segments are split
            // first.
            if (arrayList2.size() == 4) {
                // An FFmpeg filter output label can be consumed only once. An input used in three
                // segments is therefore split=3, and one used in two segments is split into two
                // copies.
                str = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1][scale7_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale7_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale7_3] hstack=inputs=4 [vid3]; [scale1_3][scale3_3][scale5_3][scale6] hstack=inputs=4 [vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                // This collects, in arrayList order, the positions that are not in arrayList2.
                // Only the first one or two of them select a graph below.
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i)).toString());
                    if (!arrayList2.contains(arrayList.get(i))) {
                        arrayList3.add(arrayList.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // With one such position there are three segments, and that position's input is
                // split three ways so it appears in each one. Any value other than 0, 2 or 4 uses
                // the last layout.
                if (arrayList3.size() == 1) {
                    if (arrayList3.get(0) == 0) {
                        str = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale0_2][scale2_1][scale3][scale6_2] hstack=inputs=4 [vid2]; [scale0_3][scale2_2][scale4_2][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 2) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2_2][scale3][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale2_3][scale4_2][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 4) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale4_2][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4_3][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale6_3] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 1) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2][scale5] hstack=inputs=4 [vid1]; [scale0_2][scale1_2][scale3][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1][scale5] hstack=inputs=4 [vid1]; [scale0_2][scale2][scale3_2][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4][scale5_1] hstack=inputs=4 [vid1]; [scale0_2][scale2][scale3][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1][scale5] hstack=inputs=4 [vid1]; [scale1][scale2_2][scale3_2][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4][scale5_1] hstack=inputs=4 [vid1]; [scale1][scale2_2][scale3][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    str = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1][scale5_1] hstack=inputs=4 [vid1]; [scale1][scale2][scale4_2][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // hstack requires all inputs to share a height. The caller must scale the [scaleN]
            // inputs to match before this graph runs.
            str = "[scale0][scale1][scale2][scale3] hstack=inputs=4 [vidCombine];";
        }
        return stringBuilder.append(str);
    }

    /**
     * This is the same selection logic as buildHStackGraph, but each row of three is scaled to
     * width i before being stacked under a single input. scale=i:-2 keeps the aspect ratio and
     * rounds the height to an even number, as many encoders require.
     */
    public static StringBuilder buildHStackScaledGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                // format=rgba comes before scale so every stacked row enters vstack in one pixel
                // format.
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale3_1][scale5_1][scale7_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale5_2][scale7_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i, ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4][scale7_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                stringBuilder2.append(i);
                stringBuilder2.append(":-2[horizontal3];[scale1_2][horizontal3]vstack[vid3]; [scale3_3][scale5_3][scale6]hstack=inputs=3[hori4];[hori4]format=rgba,scale=");
                stringBuilder2.append(i);
                str = ":-2[horizontal4];[scale1_3][horizontal4]vstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
                stringBuilder2.append(str);
            } else {
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                    if (!arrayList2.contains(arrayList.get(i2))) {
                        arrayList3.add(arrayList.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // Two or more remaining positions give two concatenated segments. The tail string
                // str2 changes when the first position is not 0, because input 0 is then not split
                // and input 1 closes the second segment instead.
                if (arrayList3.size() != 1) {
                    // get(1) is read in the conditions below, so this branch needs at least two
                    // entries.
                    int intValue = arrayList3.get(0);
                    String str2 = ":-2[horizontal2];[scale0_2][horizontal2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    String str3;
                    if (intValue == 0 && arrayList3.get(1) == 1) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale1_1][scale2][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale1_2][scale3][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale1][scale3_1][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2][scale3_2][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale1][scale4][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2][scale3][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else {
                        if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale2_1][scale3_1][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3_2][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale2_1][scale4][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        } else {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale3][scale4_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale4_2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        }
                        str2 = ":-2[horizontal2];[scale1][horizontal2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // The builder already ends in "scale=", so i is appended between the two
                    // halves to finish the second row's width.
                    stringBuilder2.append(str3);
                    stringBuilder2.append(i);
                    stringBuilder2.append(str2);
                } else {
                    // A single remaining position gives three segments. That position's input is
                    // split three ways, and the others are split as each segment needs them.
                    if (arrayList3.get(0) == 0) {
                        stringBuilder2 = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2_1][scale3][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i, ":-2[horizontal2];[scale0_2][horizontal2]vstack[vid2]; [scale2_2][scale4_2][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[scale0_3][horizontal3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        String str2;
                        if (arrayList3.get(0) == 2) {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale2_1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale2_3][scale4_2][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        } else if (arrayList3.get(0) == 4) {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale3_1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale4_2][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4_3][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        } else {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale3_1][scale5_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale5_2][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4][scale6_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        }
                        stringBuilder2.append(str2);
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[scale1_2][horizontal3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                    stringBuilder2.append(str);
                }
            }
        } else {
            // When z is true, the three inputs after [scale0] are joined in one row scaled to
            // width i, then stacked below [scale0].
            stringBuilder2 = FileUtils.builderWithNumber("[scale1][scale2][scale3]hstack=inputs=3[hori];[hori]format=rgba,scale=", i);
            str = ":-2[horizontal];[scale0][horizontal]vstack[vidCombine];";
            stringBuilder2.append(str);
        }
        return stringBuilder.append(stringBuilder2.toString());
    }

    /**
     * This is the vertical counterpart of buildHStackGraph: identical branch selection and split
     * labels, with vstack in place of hstack. vstack requires all inputs to share a width.
     */
    public static StringBuilder buildVStackGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                str = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1][scale7_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale7_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale7_3] vstack=inputs=4 [vid3]; [scale1_3][scale3_3][scale5_3][scale6] vstack=inputs=4 [vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                // Positions from arrayList that are absent from arrayList2 are kept in order, and
                // the first one or two choose the layout.
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i)).toString());
                    if (!arrayList2.contains(arrayList.get(i))) {
                        arrayList3.add(arrayList.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // Any single value other than 0, 2 or 4 falls to the last layout.
                if (arrayList3.size() == 1) {
                    if (arrayList3.get(0) == 0) {
                        str = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale0_2][scale2_1][scale3][scale6_2] vstack=inputs=4 [vid2]; [scale0_3][scale2_2][scale4_2][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 2) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2_2][scale3][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale2_3][scale4_2][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 4) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale4_2][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4_3][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale6_3] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 1) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2][scale5] vstack=inputs=4 [vid1]; [scale0_2][scale1_2][scale3][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1][scale5] vstack=inputs=4 [vid1]; [scale0_2][scale2][scale3_2][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4][scale5_1] vstack=inputs=4 [vid1]; [scale0_2][scale2][scale3][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1][scale5] vstack=inputs=4 [vid1]; [scale1][scale2_2][scale3_2][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4][scale5_1] vstack=inputs=4 [vid1]; [scale1][scale2_2][scale3][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    str = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1][scale5_1] vstack=inputs=4 [vid1]; [scale1][scale2][scale4_2][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            str = "[scale0][scale1][scale2][scale3] vstack=inputs=4 [vidCombine];";
        }
        return stringBuilder.append(str);
    }

    /**
     * Builds the three-input hstack graph variant. When arrayList2 holds three entries, the output
     * is three concatenated segments. Otherwise the graph is picked by a single position.
     */
    public static StringBuilder buildHStackImageGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        StringBuilder stringBuilder = new StringBuilder();
        String str2;
        if (!z) {
            if (arrayList2.size() == 3) {
                str2 = "[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1][scale5_1] hstack=inputs=3 [imgVidCombine1]; [scale1_1][scale2][scale5_2] hstack=inputs=3 [imgVidCombine2]; [scale1_2][scale3_2][scale4] hstack=inputs=3 [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop keeps overwriting i, so it ends as the last position not in arrayList2.
                // It stays 0 when every position is in arrayList2, which selects the first layout.
                int i = 0;
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                    if (!arrayList2.contains(arrayList.get(i2))) {
                        i = arrayList.get(i2).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                        Log.e("save", "imagePos :: " + i);
                    }
                }
                if (i == 0) {
                    // Segments are concatenated before the final hstack, so [scale0] runs beside
                    // the combined sequence of the other pairs. concat needs each segment to share
                    // size and format.
                    str2 = "[scale1][scale4] hstack=inputs=2 [imgVidCombine1]; [scale2][scale3] hstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3];[scale0][imgVidCombine3] hstack=inputs=2 [vidCombine];";
                } else if (i == 2) {
                    str2 = "[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1][scale4] hstack=inputs=3 [imgVidCombine1]; [scale1][scale2_2][scale3] hstack=inputs=3 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [vidCombine];";
                } else {
                    str2 = "[scale0][scale3] hstack=inputs=2 [imgVidCombine1]; [scale1][scale2] hstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3]; [imgVidCombine3][scale4] hstack=inputs=2 [vidCombine];";
                }
            }
        } else {
            str2 = "[scale0][scale1][scale2] hstack=inputs=3 [vidCombine];";
        }
        stringBuilder.append(str2);
        return stringBuilder;
    }

    /**
     * This is the vertical counterpart of buildHStackScaledGraph. Each column of three is scaled
     * to height i (scale=-2:i keeps the aspect ratio and gives an even width) and then placed
     * beside one input with hstack.
     */
    public static StringBuilder buildVStackScaledGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale5_1][scale7_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale5_2][scale7_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i, "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4][scale7_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                stringBuilder2.append("[vertical3];[vertical3][scale3_2]hstack[vid3]; [scale1_3][scale5_3][scale6]vstack=inputs=3[ver4];[ver4]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                str = "[vertical4];[vertical4][scale3_3]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                    if (!arrayList2.contains(arrayList.get(i2))) {
                        arrayList3.add(arrayList.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // A single remaining position gives three segments. The values 0 and 2 have their
                // own layouts; 4 and any other value share the structure that ends with
                // [scale3_2].
                if (arrayList3.size() == 1) {
                    if (arrayList3.get(0) == 0) {
                        stringBuilder2 = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i, "[vertical2];[vertical2][scale2_1]hstack[vid2]; [scale0_3][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        stringBuilder2.append(i);
                        str = "[vertical3];[vertical3][scale2_2]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 2) {
                        stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1_1][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i, "[vertical2];[vertical2][scale2_2]hstack[vid2]; [scale1_2][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        stringBuilder2.append(i);
                        str = "[vertical3];[vertical3][scale2_3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        String str2;
                        if (arrayList3.get(0) == 4) {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale4_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                            str2 = "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4_3][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale5_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale5_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                            str2 = "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4][scale6_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        }
                        stringBuilder2.append(str2);
                        stringBuilder2.append(i);
                        str = "[vertical3];[vertical3][scale3_2]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 1) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale2][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[vertical1][scale1_1]hstack[vid1]; [scale0_2][scale3][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                    str = "[vertical2];[vertical2][scale1_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    String str3;
                    if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4_1][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[vertical1][scale3]hstack[vid1]; [scale1][scale4_2][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // str3 ends in "scale=-2:", so i is appended here, and str is appended after
                    // this branch.
                    stringBuilder2.append(str3);
                    stringBuilder2.append(i);
                }
            }
        } else {
            // When z is true, [scale0], [scale2] and [scale3] are stacked into one column of
            // height i, with [scale1] placed beside it.
            stringBuilder2 = FileUtils.builderWithNumber("[scale0][scale2][scale3]vstack=inputs=3[ver];[ver]format=rgba,scale=-2:", i);
            str = "[vertical];[vertical][scale1]hstack[vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str).toString());
        return stringBuilder;
    }

    /**
     * Builds a 2x2 grid per segment: two vstack columns joined by hstack. Columns need matching
     * widths and rows need matching heights. The branch selection is the same as in
     * buildHStackGraph.
     */
    public static StringBuilder buildGridGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                // Four entries in arrayList2 give four grid segments. Inputs 1, 3, 5 and 7 are
                // each split three ways to fill them.
                str = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale5_1]vstack[vertical1];[scale3_1][scale7_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale5_2]vstack[vertical3];[scale2][scale7_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4]vstack[vertical5];[scale3_2][scale7_3]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [scale1_3][scale5_3]vstack[vertical7];[scale3_3][scale6]vstack[vertical8];[vertical7][vertical8]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i)).toString());
                    if (!arrayList2.contains(arrayList.get(i))) {
                        arrayList3.add(arrayList.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // A single remaining position gives three grid segments, with that position's
                // input split three ways.
                if (arrayList3.size() == 1) {
                    if (arrayList3.get(0) == 0) {
                        str = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale4_1]vstack[vertical1];[scale1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale2_1][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale0_3][scale4_2]vstack[vertical5];[scale2_2][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 2) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1]vstack[vertical1];[scale2_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale3]vstack[vertical3];[scale2_2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4_2]vstack[vertical5];[scale2_3][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 4) {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1]vstack[vertical1];[scale3_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale4_2]vstack[vertical3];[scale2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4_3]vstack[vertical5];[scale3_2][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        str = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale5_1]vstack[vertical1];[scale3_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale5_2]vstack[vertical3];[scale2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4]vstack[vertical5];[scale3_2][scale6_3]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 1) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale2]vstack[vertical1];[scale1_1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale1_2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale3_1]vstack[vertical1];[scale1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3_2]vstack[vertical3];[scale2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                    str = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale4]vstack[vertical1];[scale1][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale3_1]vstack[vertical1];[scale2_1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale3_2]vstack[vertical3];[scale2_2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                    str = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4]vstack[vertical1];[scale2_1][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale3]vstack[vertical3];[scale2_2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    str = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4_1]vstack[vertical1];[scale3][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale4_2]vstack[vertical3];[scale2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When z is true, the grid is [scale0] over [scale2] on the left and [scale1] over
            // [scale3] on the right.
            str = "[scale0][scale2]vstack[vertical1];[scale1][scale3]vstack[vertical2];[vertical1][vertical2]hstack[vidCombine];";
        }
        return stringBuilder.append(str);
    }

    /**
     * Builds the three-input layout as one input beside a column of two, with the column scaled to
     * height i. Three entries in arrayList2 give three segments; otherwise the layout is picked by
     * the last position not in arrayList2.
     */
    public static StringBuilder buildVStackImageMirrorGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder2;
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            if (arrayList2.size() == 3) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale3_1][scale5_1] vstack [h11];[h11]format=rgba,scale=-2:", i, "[h1];[scale0][h1] hstack [imgVidCombine1]; [scale2][scale5_2] vstack [h22];[h22]format=rgba,scale=-2:", i, "[h2];[scale1_1][h2] hstack [imgVidCombine2]; [scale3_2][scale4] vstack [h33];[h33]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                str = "[h3];[scale1_2][h3] hstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                String str2;
                // The loop overwrites i2, so it ends as the last matching position, or 0 when none
                // match.
                int i2 = 0;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                    if (!arrayList2.contains(arrayList.get(i3))) {
                        i2 = arrayList.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                        Log.e("save", "imagePos :: " + i2);
                    }
                }
                // For position 0, [scale0] is split so it appears in both segments.
                if (i2 == 0) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1][scale4] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", i, "[imgVidCombine1];[scale0_1][imgVidCombine1] hstack [imgVidCombine2]; [scale2][scale3] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:", i);
                    str = "[imgVidCombine3];[scale0_2][imgVidCombine3] hstack [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    if (i2 == 2) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2]; [scale2_1][scale4] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", i);
                        str2 = "[imgVidCombine1];[scale0][imgVidCombine1] hstack [imgVidCombine2]; [scale2_2][scale3] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:";
                    } else {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale3][scale4_1] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", i);
                        str2 = "[imgVidCombine1];[scale0][imgVidCombine1] hstack [imgVidCombine2]; [scale2][scale4_2] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:";
                    }
                    stringBuilder2.append(str2);
                    stringBuilder2.append(i);
                    str = "[imgVidCombine3];[scale1][imgVidCombine3] hstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When z is true, [scale1] over [scale2] is scaled to height i and placed to the right
            // of [scale0].
            stringBuilder2 = FileUtils.builderWithNumber("[scale1][scale2] vstack [vertical]; [vertical]format=rgba,scale=-2:", i);
            str = "[verti];[scale0][verti] hstack [vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str).toString());
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as one input above a row of two, with the row scaled to width
     * i. The branch selection is the same as in buildVStackImageMirrorGraph.
     */
    public static StringBuilder buildHStackImageScaledGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str2;
        if (!z) {
            if (arrayList2.size() == 3) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale3_1][scale5_1] hstack [h1]; [h1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1] vstack [imgVidCombine1]; [scale2][scale5_2] hstack [h2]; [h2]format=rgba,scale=", i, ":-2[horizontal2];[scale1_1][horizontal2] vstack [imgVidCombine2]; [scale3_2][scale4] hstack [h3]; [h3]format=rgba,scale=");
                stringBuilder2.append(i);
                str2 = ":-2[horizontal3];[scale1_2][horizontal3] vstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop overwrites i2, so it ends as the last position not in arrayList2, or 0
                // when none qualify.
                int i2 = 0;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                    if (!arrayList2.contains(arrayList.get(i3))) {
                        i2 = arrayList.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                        Log.e("save", "imagePos :: " + i2);
                    }
                }
                // For position 0, [scale0] is split so it heads both segments.
                if (i2 == 0) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1][scale4] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[scale0_1][horizontal1] vstack=inputs=2 [imgVidCombine2]; [scale2][scale3] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", i);
                    str2 = ":-2[horizontal2];[scale0_2][horizontal2] vstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (i2 == 2) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale2_1][scale4] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1] vstack=inputs=2 [imgVidCombine2]; [scale2_2][scale3] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", i);
                    str2 = ":-2[horizontal2];[scale1][horizontal2] vstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    stringBuilder2 = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale3][scale4_1] hstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[scale0][horizontal1] vstack [imgVidCombine2]; [scale2][scale4_2] hstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", i);
                    str2 = ":-2[horizontal2];[scale1][horizontal2] vstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When z is true, [scale1] and [scale2] are joined in a row of width i and placed
            // below [scale0].
            stringBuilder2 = FileUtils.builderWithNumber("[scale1][scale2] hstack [hori]; [hori]format=rgba,scale=", i);
            str2 = ":-2[horizontal];[scale0][horizontal] vstack [vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str2).toString());
        return stringBuilder;
    }

    /**
     * This is the mirror of buildHStackScaledGraph: each row of three is scaled to width i and
     * sits above the single input rather than below it. The branch selection is the same.
     */
    public static StringBuilder buildHStackScaledMirrorGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder2;
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale7_1]vstack[vid1]; [scale1_1][scale2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i, ":-2[horizontal2];[horizontal2][scale7_2]vstack[vid2]; [scale1_2][scale3_2][scale4]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                stringBuilder2.append(i);
                stringBuilder2.append(":-2[horizontal3];[horizontal3][scale7_3]vstack[vid3]; [scale1_3][scale3_3][scale5_3]hstack=inputs=3[hori4];[hori4]format=rgba,scale=");
                stringBuilder2.append(i);
                str = ":-2[horizontal4];[horizontal4][scale6]vstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                String str3;
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                    if (!arrayList2.contains(arrayList.get(i2))) {
                        arrayList3.add(arrayList.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // A single remaining position gives three segments. The values 0, 2 and 4 have
                // their own layouts; any other value uses the last one.
                if (arrayList3.size() == 1) {
                    if (arrayList3.get(0) == 0) {
                        stringBuilder2 = FileUtils.builderWithParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale0_2][scale2_1][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale0_3][scale2_2][scale4_2]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        stringBuilder2.append(str3);
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 2) {
                        stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale2_3][scale4_2]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        stringBuilder2.append(str3);
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (arrayList3.get(0) == 4) {
                        stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2][scale4_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale3_2][scale4_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        stringBuilder2.append(str3);
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", i, ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale3_2][scale4]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                        stringBuilder2.append(i);
                        str = ":-2[horizontal3];[horizontal3][scale6_3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else {
                    if (arrayList3.get(0) == 0 && arrayList3.get(1) == 1) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale0_2][scale1_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale0_2][scale2][scale3_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale0_2][scale2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale1][scale2_2][scale3_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale1][scale2_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", i);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale1][scale2][scale4_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // Each builder ends in "scale=", so i finishes the first row's width, then
                    // str3 opens the second row, then i finishes the second row. The closing str
                    // is appended after the branch.
                    stringBuilder2.append(str3);
                    stringBuilder2.append(i);
                }
            }
        } else {
            // When z is true, [scale0], [scale1] and [scale2] form a row of width i above
            // [scale3].
            stringBuilder2 = FileUtils.builderWithNumber("[scale0][scale1][scale2]hstack=inputs=3[hori];[hori]format=rgba,scale=", i);
            str = ":-2[horizontal];[horizontal][scale3]vstack[vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str).toString());
        return stringBuilder;
    }

    /**
     * This is the mirror of buildVStackScaledGraph: each column of three is scaled to height i and
     * placed to the right of the single input. The branch selection is the same.
     */
    public static StringBuilder buildVStackScaledMirrorGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str;
        if (!z) {
            if (arrayList2.size() == 4) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale3_1][scale5_1][scale7_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale5_2][scale7_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i, "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4][scale7_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                stringBuilder2.append("[vertical3];[scale1_2][vertical3]hstack[vid3]; [scale3_3][scale5_3][scale6]vstack=inputs=3[ver4];[ver4]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                str = "[vertical4];[scale1_3][vertical4]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
                stringBuilder2.append(str);
            } else {
                ArrayList<Integer> arrayList3 = new ArrayList<>();
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i2)).toString());
                    if (!arrayList2.contains(arrayList.get(i2))) {
                        arrayList3.add(arrayList.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(arrayList.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(arrayList3.size()).toString());
                // Two or more remaining positions give two segments, and get(1) requires at least
                // two entries. str2 defaults to ending the second segment with [scale0_2], and is
                // replaced when input 0 is not split.
                if (arrayList3.size() != 1) {
                    int intValue = arrayList3.get(0);
                    String str2 = "[vertical2];[scale0_2][vertical2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    String str3;
                    if (intValue == 0 && arrayList3.get(1) == 1) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale1_1][scale2][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale1_2][scale3][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 3) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else if (arrayList3.get(0) == 0 && arrayList3.get(1) == 5) {
                        stringBuilder2 = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else {
                        if (arrayList3.get(0) == 2 && arrayList3.get(1) == 3) {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale2_1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        } else if (arrayList3.get(0) == 2 && arrayList3.get(1) == 5) {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale2_1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        } else {
                            stringBuilder2 = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale3][scale4_1][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale4_2][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        }
                        // Without a split of input 0, [scale1] leads the second segment instead.
                        str2 = "[vertical2];[scale1][vertical2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    stringBuilder2.append(str3);
                    stringBuilder2.append(i);
                    stringBuilder2.append(str2);
                } else {
                    // A single remaining position of 0 splits [scale0] three ways, one copy per
                    // segment.
                    if (arrayList3.get(0) == 0) {
                        stringBuilder2 = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2_1][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i, "[vertical2];[scale0_2][vertical2]hstack[vid2]; [scale2_2][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        stringBuilder2.append(i);
                        str = "[vertical3];[scale0_3][vertical3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        String str2;
                        if (arrayList3.get(0) == 2) {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale2_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale2_3][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else if (arrayList3.get(0) == 4) {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale3_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale4_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4_3][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else {
                            stringBuilder2 = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale3_1][scale5_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", i, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale5_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", i);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4][scale6_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        }
                        stringBuilder2.append(str2);
                        stringBuilder2.append(i);
                        str = "[vertical3];[scale1_2][vertical3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                    stringBuilder2.append(str);
                }
            }
        } else {
            // When z is true, [scale1], [scale2] and [scale3] form a column of height i to the
            // right of [scale0].
            stringBuilder2 = FileUtils.builderWithNumber("[scale1][scale2][scale3]vstack=inputs=3[ver];[ver]format=rgba,scale=-2:", i);
            str = "[vertical];[scale0][vertical]hstack[vidCombine];";
            stringBuilder2.append(str);
        }
        stringBuilder.append(stringBuilder2.toString());
        return stringBuilder;
    }

    /**
     * This is the vertical counterpart of buildHStackImageGraph, with vstack in place of hstack,
     * so all stacked inputs need a shared width.
     */
    public static StringBuilder buildVStackImageGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!z) {
            if (arrayList2.size() == 3) {
                str = "[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1][scale5_1] vstack=inputs=3 [imgVidCombine1]; [scale1_1][scale2][scale5_2] vstack=inputs=3 [imgVidCombine2]; [scale1_2][scale3_2][scale4] vstack=inputs=3 [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // i2 ends as the last position not in arrayList2, or stays 0 when none qualify.
                int i = 0;
                int i2 = 0;
                while (i < arrayList.size()) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i)).toString());
                    if (!arrayList2.contains(arrayList.get(i))) {
                        i2 = arrayList.get(i).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i)).toString());
                        Log.e("save", "imagePos :: " + i2);
                    }
                    i++;
                }
                // For position 0, the two pairs are concatenated first and the result is stacked
                // below [scale0].
                if (i2 == 0) {
                    str = "[scale1][scale4] vstack=inputs=2 [imgVidCombine1]; [scale2][scale3] vstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3];[scale0][imgVidCombine3] vstack=inputs=2 [vidCombine];";
                } else if (i2 == 2) {
                    str = "[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1][scale4] vstack=inputs=3 [imgVidCombine1]; [scale1][scale2_2][scale3] vstack=inputs=3 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [vidCombine];";
                } else {
                    str = "[scale0][scale3] vstack=inputs=2 [imgVidCombine1]; [scale1][scale2] vstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3]; [imgVidCombine3][scale4] vstack=inputs=2 [vidCombine];";
                }
            }
        } else {
            str = "[scale0][scale1][scale2] vstack=inputs=3 [vidCombine];";
        }
        stringBuilder.append(str);
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as a column of two scaled to height i, with one input to its
     * right. Three entries in arrayList2 give three segments; otherwise the layout follows the
     * last position not in arrayList2.
     */
    public static StringBuilder buildVStackImageScaledGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str;
        if (!z) {
            if (arrayList2.size() == 3) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale5_1] vstack [h1]; [h1]format=rgba,scale=-2:", i, "[h11];[h11][scale3_1] hstack [imgVidCombine1]; [scale1_1][scale5_2] vstack [h2]; [h2]format=rgba,scale=-2:", i, "[h22];[h22][scale2] hstack [imgVidCombine2]; [scale1_2][scale4] vstack [h3]; [h3]format=rgba,scale=-2:");
                stringBuilder2.append(i);
                str = "[h33];[h33][scale3_2] hstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop overwrites i2, so it ends as the last position not in arrayList2, or 0
                // when none qualify.
                int i2 = 0;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                    if (!arrayList2.contains(arrayList.get(i3))) {
                        i2 = arrayList.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                        Log.e("save", "imagePos :: " + i2);
                    }
                }
                // For position 0, [scale0] is split so it tops both columns.
                if (i2 == 0) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale0_1][scale4] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", i, "[v11];[v11][scale1] hstack=inputs=2 [imgVidCombine2]; [scale0_2][scale3] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", i);
                    str = "[v22];[v22][scale2] hstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (i2 == 2) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale0][scale4] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", i, "[v11];[v11][scale2_1] hstack=inputs=2 [imgVidCombine2]; [scale1][scale3] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", i);
                    str = "[v22];[v22][scale2_2] hstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    stringBuilder2 = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale0][scale4_1] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", i, "[v11];[v11][scale3] hstack [imgVidCombine2]; [scale1][scale4_2] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", i);
                    str = "[v22];[v22][scale2] hstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When z is true, [scale0] over [scale2] is scaled to height i, with [scale1] to its
            // right.
            stringBuilder2 = FileUtils.builderWithNumber("[scale0][scale2] vstack [verti]; [verti]format=rgba, scale=-2:", i);
            str = "[vertical]; [vertical][scale1] hstack [vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str).toString());
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as a row of two scaled to width i, with one input below it.
     * The branch selection is the same as in the other image variants.
     */
    public static StringBuilder buildHStackImageScaledMirrorGraph(boolean z, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2;
        String str;
        if (!z) {
            if (arrayList2.size() == 3) {
                stringBuilder2 = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1] hstack [hori1]; [hori1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale5_1] vstack [imgVidCombine1]; [scale1_1][scale2] hstack [hori2]; [hori2]format=rgba,scale=", i, ":-2[horizontal2];[horizontal2][scale5_2] vstack [imgVidCombine2]; [scale1_2][scale3_2] hstack [hori3]; [hori3]format=rgba,scale=");
                stringBuilder2.append(i);
                str = ":-2[horizontal3];[horizontal3][scale4] vstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // i2 ends as the last position not in arrayList2, or stays 0 when none qualify.
                int i2 = 0;
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                    if (!arrayList2.contains(arrayList.get(i3))) {
                        i2 = arrayList.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(arrayList.get(i3)).toString());
                        Log.e("save", "imagePos :: " + i2);
                    }
                }
                if (i2 == 0) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale0_1][scale1] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale4] vstack=inputs=2 [imgVidCombine2]; [scale0_2][scale2] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", i);
                    str = ":-2[horizontal2];[horizontal2][scale3] vstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (i2 == 2) {
                    stringBuilder2 = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale4] vstack=inputs=2 [imgVidCombine2]; [scale1][scale2_2] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", i);
                    str = ":-2[horizontal2];[horizontal2][scale3] vstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    // Any position other than 0 or 2 splits [scale4] so it closes both segments.
                    stringBuilder2 = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale0][scale3] hstack [imgVidCombine1];[imgVidCombine1]format=rgba,scale=", i, ":-2[horizontal1];[horizontal1][scale4_1] vstack [imgVidCombine2]; [scale1][scale2] hstack [imgVidCombine3];[imgVidCombine3]format=rgba,scale=", i);
                    str = ":-2[horizontal2];[horizontal2][scale4_2] vstack[imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When z is true, [scale0] and [scale1] form a row of width i above [scale2].
            stringBuilder2 = FileUtils.builderWithNumber("[scale0][scale1] hstack [hori]; [hori]format=rgba,scale=", i);
            str = ":-2[horizontal];[horizontal][scale2] vstack [vidCombine];";
        }
        stringBuilder.append(stringBuilder2.append(str).toString());
        return stringBuilder;
    }
}
