/*
 * Resolves picked URIs to paths, builds layouts, curve tables and filter strings, and handles GL
 * checks and bitmap output for the collage editor; the class holds no fields. getPathFromUri
 * dispatches on URI scheme and authority, delegating to getDataColumn for provider lookups and to
 * copyUriToCache when a URI has no usable path. buildCurveLut chains computeControlPoints,
 * solveSpline and toClampedIntArray to turn knots into a 256-entry table. Each build...Graph
 * method returns text whose final output is labelled [vidCombine], choosing a layout from how many
 * entries videoPositions holds and which stackPositions are absent from it. getLayouts reads the
 * static ImageUtils.selectedVideoCount, and the GL helpers need a current GL context on the
 * calling thread.
 */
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

import lib.puzzle.core.model.PuzzleLayout;

import com.xiaopo.flying.puzzle.PuzzleView;

import ui.ImageUtils;
import editor.main.core.layout.special.OneSlantLayout;
import editor.main.core.layout.special.ThreeSlantLayout;
import editor.main.core.layout.special.TwoSlantLayout;
import editor.main.core.layout.standard.NineStraightLayout;
import editor.main.core.layout.standard.FourStraightLayout;
import editor.main.core.layout.standard.EightStraightLayout;
import editor.main.core.layout.standard.SevenStraightLayout;
import editor.main.core.layout.standard.OneStraightLayout;
import editor.main.core.layout.standard.FiveStraightLayout;
import editor.main.core.layout.standard.ThreeStraightLayout;
import editor.main.core.layout.standard.TwoStraightLayout;
import editor.main.core.layout.standard.SixStraightLayout;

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
 * Static helpers for resolving content URIs to file paths, building collage layout lists, colour
 * and curve maths, GL shader checks, bitmap output, and FFmpeg filtergraph strings for stacked
 * collage export.
 */
public final class CollageUtils {
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        // Document URIs from the storage access framework are matched on authority first, and an
        // unmatched authority leaves path null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split;
            // For the authority that matches this app's own package, whatever string that provider
            // issues as the document id is returned unchanged as the path.
            if ("fcom.collage.imagevideo.provider".equals(uri.getAuthority())) {
                path = DocumentsContract.getDocumentId(uri);
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External storage document ids have the form "volume:relative/path". Only the
                // "primary" and "home" volumes map to a path here; any other volume leaves path
                // null and falls through to uri.toString().
                split = DocumentsContract.getDocumentId(uri).split(":");
                // split[0] names the volume. For example, the id "primary:DCIM/a.jpg" gives
                // split[1] = "DCIM/a.jpg" and the path <external storage>/DCIM/a.jpg.
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else if ("home".equalsIgnoreCase(type)) {
                    // The home volume is mapped under a documents subfolder of external storage,
                    // so "home:notes.txt" becomes <external storage>/documents/notes.txt.
                    path = Environment.getExternalStorageDirectory() + "/documents/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Cursor cursor = null;
                try {
                    // Only the display name is requested. The first row's name is joined to the
                    // public Download folder, so the result names a file directly inside that
                    // folder and never one in a subfolder.
                    cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String displayName = cursor.getString(0);
                        String downloadPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
                        // downloadPath always starts with the storage directory, so this check
                        // passes whenever a row was read and the method returns from inside the
                        // try.
                        if (!TextUtils.isEmpty(downloadPath)) {
                            return downloadPath;
                        }
                    }
                } finally {
                    // The finally block closes the cursor both after the early return above and
                    // when no row was found.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // This is reached when the query returned no cursor or no rows. Ids prefixed
                // "raw:" carry a full path after the prefix, so
                // "raw:/storage/emulated/0/Download/a.pdf" gives
                // "/storage/emulated/0/Download/a.pdf".
                String documentId = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(documentId)) {
                    if (documentId.startsWith("raw:")) {
                        path = documentId.replaceFirst("raw:", "");
                    } else {
                        try {
                            // A numeric id names a row of the public downloads table: it is
                            // appended to that content URI and the row's data column is queried.
                            // Long.valueOf throws NumberFormatException for any non-numeric id,
                            // which sends control to the catch below.
                            path = getDataColumn(context, ContentUris.withAppendedId(Uri.parse(("content://downloads/public_downloads")), Long.valueOf(documentId).longValue()), null, null);
                        } catch (NumberFormatException unused) {
                            // A non-numeric id falls back to the URI's own path with a leading
                            // "/document/raw:" or "raw:" removed, so "/document/raw:/sdcard/x.mp4"
                            // becomes "/sdcard/x.mp4".
                            path = uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                        }
                    }
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form "type:number", such as "image:42". The type
                // picks the MediaStore table and the number is bound to the _id=? selection below.
                split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            } else if (isDriveUri(uri)) {
                // URIs that isDriveUri accepts are copied into the cache directory, and the path
                // of that copy is returned in place of a provider path.
                path = copyUriToCache(uri, context);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this photos content authority, the last path segment of the URI is returned as
            // the path.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                path = uri.getLastPathSegment();
            } else if (isDriveUri(uri)) {
                path = copyUriToCache(uri, context);
            } else {
                // Any other content URI asks its provider for the _data column with no selection,
                // and null comes back when the provider has no such row or column.
                path = getDataColumn(context, uri, null, null);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs already carry the path, so it is returned with no lookup.
            path = uri.getPath();
        }
        // Null from any branch becomes the URI's string form. This covers, for example, an unknown
        // document authority, an unmatched volume or a lookup with no row.
        return path == null ? uri.toString() : path;
    }

    /**
     * Builds the layout list for pieceCount pieces. The special split layouts come first, and only
     * while ImageUtils.selectedVideoCount is below 1; the standard layouts from getStraightLayouts always follow.
     */
    public static List<PuzzleLayout> getLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (ImageUtils.selectedVideoCount < 1) {
            List<PuzzleLayout> slantLayouts = new ArrayList<>();
            int theme = 0;
            // pieceCount 1 adds 4 OneSlantLayout themes, 2 adds 2 TwoSlantLayout and 3 adds
            // 6 ThreeSlantLayout; any other count adds none here. For example, pieceCount == 1 with selectedVideoCount
            // 0 yields 4 + 6 = 10 layouts.
            if (pieceCount == 1) {
                for (; theme < 4; theme++) {
                    slantLayouts.add(new OneSlantLayout(theme));
                }
            } else if (pieceCount == 2) {
                for (; theme < 2; theme++) {
                    slantLayouts.add(new TwoSlantLayout(theme));
                }
            } else if (pieceCount == 3) {
                for (; theme < 6; theme++) {
                    slantLayouts.add(new ThreeSlantLayout(theme));
                }
            }
            layouts.addAll(slantLayouts);
        }
        // getStraightLayouts returns an empty list for counts outside 1 to 9. For pieceCount 10
        // the result is therefore empty, whatever selectedVideoCount holds.
        layouts.addAll(getStraightLayouts(pieceCount));
        return layouts;
    }

    /**
     * Returns a colour filter that rotates hue by angleDegrees. The "normal" mode clamps the angle
     * to [-180, 180]; every other mode clamps it to [-360, 360]. mode must not be null because
     * equals is called on it.
     */
    public static ColorFilter createHueFilter(float angleDegrees, String mode) {
        float angle;
        ColorMatrix hueMatrix = new ColorMatrix();
        if (mode.equals("normal")) {
            // For example, 270 in "normal" mode becomes 180, while other modes keep 270 and -400
            // becomes -360.
            angle = Math.min(180.0f, Math.max(-180.0f, angleDegrees));
        } else {
            angle = Math.min(360.0f, Math.max(-360.0f, angleDegrees));
        }
        // Degrees become radians through angle / 180 · π, so 90 gives about 1.571 and 180 gives
        // about 3.142.
        float radians = angle / 180.0f * ((float) Math.PI);
        ColorMatrix hueFactors;
        // An angle of exactly 0 skips the matrix, so hueMatrix stays the identity and the filter
        // leaves colours unchanged.
        if (radians != 0) {
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            // 0.213, 0.715 and 0.072 are the red, green and blue luminance weights of the
            // well-known hue-rotation matrix. Each diagonal entry works out as weight + (1 −
            // weight)·cos plus a sin term, so 0.787, 0.285 and 0.928 are one minus those weights.
            float greenBase = -0.715F * cos + 0.715F;
            float blueBase = -0.072F * cos + 0.072F;
            float redBase = -0.213F * cos + 0.213F;
            // ColorMatrix treats the values as rows of five: the R, G, B and A outputs, each with
            // R, G, B and A coefficients and an offset. At 90 degrees cos is about 0 and sin about
            // 1, so the red row becomes (0, 0, 1) and red output takes the blue input. At 360
            // degrees, which is allowed outside "normal" mode, every row returns to the identity.
            hueFactors = new ColorMatrix(new float[]{
                    (0.787F * cos + 0.213F) + -0.213F * sin, greenBase + -0.715F * sin, blueBase + 0.928F * sin, 0.0f, 0.0f,
                    redBase + 0.143F * sin, (0.28500003F * cos + 0.715F) + 0.14F * sin, blueBase + -0.283F * sin, 0.0f, 0.0f,
                    redBase + -0.787F * sin, greenBase + 0.715F * sin, (0.928F * cos + 0.072F) + 0.072F * sin, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
            // postConcat onto the identity leaves hueMatrix equal to hueFactors. Starting from the
            // identity matters only for the zero-angle case, where no factors are applied.
            hueMatrix.postConcat(hueFactors);
        }
        return new ColorMatrixColorFilter(hueMatrix);
    }

    /**
     * Builds a 256-entry tone-curve table from knots given in 0..255 coordinates. The knots are
     * scaled to the unit square and joined by quadratic segments whose control points come from
     * computeControlPoints. The path is then sampled through PathInterpolator and rounded by
     * toClampedIntArray. PathInterpolator needs the path to start at (0,0), end at (1,1) and never
     * move back in x, so knots must be in ascending x order. For the two knots (0,0) and
     * (255,255), the control point is (85,85), the segment is a straight line and the table comes
     * out close to table[i] = i.
     */
    public static int[] buildCurveLut(CurvePoint[] knots) {
        Objects.requireNonNull(knots, "Knots cannot be null");
        // knots.length − 1 is the segment count, so a single knot, which gives zero segments, is
        // rejected here after null has already thrown NullPointerException above.
        if (knots.length - 1 < 1) {
            throw new IllegalArgumentException("Atleast two points are required");
        }
        CurvePoint[] controlPoints = computeControlPoints(knots);
        Path path = new Path();
        // The path opens at (0,0) as PathInterpolator requires, and a straight line runs to the
        // first knot. The moveTo to that same point starts the next contour where the line ended,
        // so there is no gap.
        path.moveTo(0.0f, 0.0f);
        path.lineTo(knots[0].x / 255.0f, knots[0].y / 255.0f);
        path.moveTo(knots[0].x / 255.0f, knots[0].y / 255.0f);
        for (int i = 1; i < knots.length; i++) {
            // Segment i ends at knot i and bends toward control point i − 1. Every coordinate is
            // divided by 255 so the curve lies in the unit square; for example, knot (128, 160)
            // becomes (0.502, 0.627).
            path.quadTo(controlPoints[i - 1].x / 255.0f, controlPoints[i - 1].y / 255.0f, knots[i].x / 255.0f, knots[i].y / 255.0f);
            path.moveTo(knots[i].x / 255.0f, knots[i].y / 255.0f);
        }
        // A straight tail to (1,1) covers whatever remains after the last knot. For example, a
        // last knot at x = 200 is joined linearly from x ≈ 0.784 to (1, 1).
        path.lineTo(1.0f, 1.0f);
        path.moveTo(1.0f, 1.0f);
        // curve holds one float per 8-bit level, and toClampedIntArray relies on exactly 256
        // entries.
        float[] curve = new float[256];
        PathInterpolator pathInterpolator = new PathInterpolator(path);
        // The curve is sampled at 256 evenly spaced inputs and scaled back to 0..255. For example,
        // level = 128 samples x ≈ 0.502.
        for (int level = 0; level < 256; level++) {
            curve[level] = pathInterpolator.getInterpolation(((float) level) / 255.0f) * 255.0f;
        }
        // The ends are pinned to the first and last knot outputs instead of the sampled values.
        // For example, knots starting at (0, 20) give curve[0] = 20 although the path itself
        // begins at (0,0).
        curve[0] = knots[0].y;
        curve[255] = knots[knots.length - 1].y;
        return toClampedIntArray(curve);
    }

    /**
     * Returns the absolute path of subfolder folderName inside the app folder on external storage,
     * creating it when needed. Returns "" when the folder neither exists nor can be created.
     */
    public static String getAppFolder(Context context, String folderName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_folder_name), folderName);
        // exists() is tried first so that an existing folder is returned without calling mkdirs.
        // mkdirs reports false for a directory that is already there, which would otherwise lead
        // to "".
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Names a JPEG file for a saved collage without creating it. The name is a fixed prefix plus
     * the current time as ddMMyyyy_HHmmss. It goes into the getAppFolder subfolder when external
     * storage reports "mounted", and into the app's private files directory otherwise. Names have
     * one-second resolution, so two saves within the same second get the same path.
     */
    public static File createOutputFile(Context context, String folderName) {
        // Locale.ENGLISH keeps the date digits ASCII whatever the device locale is.
        String format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH).format(new Date());
        if (Environment.getExternalStorageState().equals("mounted")) {
            format = FileUtils.appendToString(new StringBuilder().append(getAppFolder(context, folderName)), File.separator, "PhotoCollage ", format, ".jpg");
        } else {
            format = FileUtils.appendToString(new StringBuilder().append(context.getFilesDir().getPath()), File.separator, "PhotoCollage ", format, ".jpg");
        }
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        return new File(format);
    }

    /**
     * Creates one layout. type == 0 selects the special split family, and any other type selects the
     * standard family. pieceCount picks the layout and theme is passed through as the variant index.
     */
    public static PuzzleLayout createLayout(int type, int pieceCount, int theme) {
        if (type == 0) {
            if (pieceCount == 1) {
                return new OneSlantLayout(theme);
            }
            if (pieceCount == 2) {
                return new TwoSlantLayout(theme);
            }
            // An unrecognised pieceCount in the special family falls back to OneSlantLayout, the same as
            // pieceCount == 1.
            if (pieceCount != 3) {
                return new OneSlantLayout(theme);
            }
            return new ThreeSlantLayout(theme);
        } else if (pieceCount == 1) {
            return new OneStraightLayout(theme);
        } else {
            if (pieceCount == 2) {
                return new TwoStraightLayout(theme);
            }
            if (pieceCount == 3) {
                return new ThreeStraightLayout(theme);
            }
            if (pieceCount == 4) {
                return new FourStraightLayout(theme);
            }
            if (pieceCount == 5) {
                return new FiveStraightLayout(theme);
            }
            if (pieceCount == 6) {
                return new SixStraightLayout(theme);
            }
            if (pieceCount == 7) {
                return new SevenStraightLayout(theme);
            }
            if (pieceCount == 8) {
                return new EightStraightLayout(theme);
            }
            // An unrecognised pieceCount in the standard family falls back to OneStraightLayout, the same as pieceCount ==
            // 1.
            if (pieceCount != 9) {
                return new OneStraightLayout(theme);
            }
            return new NineStraightLayout(theme);
        }
    }

    /**
     * Returns true only for the two document-storage authorities named here, the legacy one and
     * the current one. getPathFromUri copies URIs that match into the cache instead of querying a
     * data column.
     */
    public static boolean isDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage".equals(uri.getAuthority());
    }

    /**
     * Compiles a shader of the given type from source. It returns 0 without throwing when
     * glCreateShader itself fails, so callers must check for 0. A compile failure throws instead.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader != 0) {
            // Source is attached and compiled only when a shader object exists. A 0 handle skips
            // every GL call and is returned as is.
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            // The compile status lands in status[0], and 0 there is GL_FALSE.
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                // The info log has to be read before glDeleteShader, because it belongs to the
                // shader object that is about to be deleted.
                String log = GLES20.glGetShaderInfoLog(shader);
                // Deleting the failed shader before throwing means the exception path leaves no
                // shader object behind in the GL context.
                GLES20.glDeleteShader(shader);
                throw new RuntimeException("Could not compile shader " + type + ":" + log);
            }
        }
        return shader;
    }

    /**
     * Writes bitmap as a PNG into a dot-prefixed folder, normally hidden, under the public DCIM
     * directory. It returns the file's absolute path, or "" when opening or writing throws. The
     * quality value 100 is ignored by the lossless PNG format. The name carries
     * System.currentTimeMillis(), so only saves in the same millisecond can collide, and then the
     * later one replaces the earlier.
     */
    public static String saveBitmapToDcim(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Dynamo Stickers/category1");
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and the method returns "".
        folder.mkdirs();
        File file = new File(folder, FileUtils.builderWith("raw1-").append(System.currentTimeMillis()).append(".png").toString());
        String absolutePath = file.getAbsolutePath();
        boolean exists = file.exists();
        // A file already at this path is deleted so that the PNG is written from scratch.
        if (exists) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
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
     * Converts the first 256 floats of values to ints in 0..255. Values above 255 become 255,
     * values below 0 become 0, and anything else rounds half up, so 127.5 → 128, 300 → 255 and
     * −3.2 → 0. NaN fails both comparisons, and Math.round turns it into 0. values needs at least
     * 256 entries, otherwise indexing throws.
     */
    public static int[] toClampedIntArray(float[] values) {
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            if (values[i] > 255.0f) {
                result[i] = 255;
            } else if (values[i] < 0.0f) {
                result[i] = 0;
            } else {
                result[i] = Math.round(values[i]);
            }
        }
        return result;
    }

    /**
     * Returns one control point per pair of consecutive knots, knots.length − 1 in all. A single
     * segment takes the point one third of the way from the first knot to the second, so (0,0) and
     * (255,255) give (85,85). Longer chains build a right-hand side for x, solve it with
     * solveSpline, repeat for y, and pair the two results. At least two knots are needed: one knot
     * makes the arrays empty so rhs[0] throws, and buildCurveLut rules this out first.
     */
    public static CurvePoint[] computeControlPoints(CurvePoint[] knots) {
        int length = knots.length - 1;
        CurvePoint[] controlPoints = new CurvePoint[length];
        float[] controlX;
        int i;
        float[] controlY;
        if (length == 1) {
            controlPoints[0] = new CurvePoint((2.0f * knots[0].x + knots[1].x) / 3.0f, (2.0f * knots[0].y + knots[1].y) / 3.0f);
        } else {
            float[] rhs = new float[length];
            for (int i2 = 1; i2 < length - 1; i2++) {
                // Interior rows weight the current knot by 4 and the next one by 2. For example, x
                // values 50 and 100 give 4·50 + 2·100 = 400.
                rhs[i2] = (4.0f * knots[i2].x) + (2.0f * knots[i2 + 1].x);
            }
            // The first row uses K0 + 2·K1, so x values 0 and 128 give 256. It is written after
            // the loop but touches only rhs[0].
            rhs[0] = knots[0].x + (2.0f * knots[1].x);
            // With exactly two segments this overwrites rhs[1], which also equals length - 1, so
            // only the first and last formulas apply.
            rhs[length - 1] = ((8.0f * knots[length - 1].x) + knots[length].x) / 2.0f;
            controlX = solveSpline(rhs);
            // rhs is reused for y. This is safe only because solveSpline returns a new array and
            // leaves its input untouched.
            for (int i3 = 1; i3 < length - 1; i3++) {
                rhs[i3] = (4.0f * knots[i3].y) + (2.0f * knots[i3 + 1].y);
            }
            rhs[0] = knots[0].y + (2.0f * knots[1].y);
            rhs[length - 1] = ((8.0f * knots[length - 1].y) + knots[length].y) / 2.0f;
            controlY = solveSpline(rhs);
            // controlX[i] and controlY[i] pair up as the control point of segment i.
            for (i = 0; i < length; i++) {
                controlPoints[i] = new CurvePoint(controlX[i], controlY[i]);
            }
        }
        return controlPoints;
    }

    // Tridiagonal solve: forward sweep, then back substitution.
    public static float[] solveSpline(float[] rhs) {
        // rhs must be non-empty because result[0] reads rhs[0]. The implied system has 4 on the
        // interior diagonals, 3.5 on the last row and 1 on both off-diagonals. rhs is only read,
        // and a new array is returned.
        int length = rhs.length;
        float[] result = new float[length];
        float[] factors = new float[length];
        // The first row's diagonal is 2, so the first unknown is the right-hand side divided by 2.
        result[0] = rhs[0] / 2.0f;
        // i starts at 1 because back substitution fixes entries length − 2 down to 0. The forward
        // loop does not use it.
        int i = 1;
        float pivot = 2.0f;
        for (int i2 = 1; i2 < length; i2++) {
            // factors holds the elimination factor 1 / (previous pivot), which back substitution
            // reuses.
            factors[i2] = 1.0f / pivot;
            // The pivot is the diagonal minus the factor. For example, row 1 of a long system has
            // pivot 4 - 1/2 = 3.5.
            pivot = (i2 < length - 1 ? 4.0f : 3.5f) - factors[i2];
            // Each forward step removes the previous unknown through the sub-diagonal 1 and
            // divides by the updated pivot. result therefore holds partly solved values until the
            // back pass runs.
            result[i2] = (rhs[i2] - result[i2 - 1]) / pivot;
        }
        // Worked example for x knots 0, 128 and 255. rhs is (256, 639.5). The forward pass gives
        // result[0] = 128 and, with pivot 3.5 − 0.5 = 3, result[1] = 511.5 / 3 = 170.5. The back
        // pass subtracts 0.5 · 170.5 from result[0], which leaves control x values 42.75 and
        // 170.5.
        for (; i < length; i++) {
            // index runs from length − 1 down to 1, so each entry is corrected using the value
            // after it, which is already final.
            int index = length - i;
            result[index - 1] -= factors[index] * result[index];
        }
        return result;
    }

    /**
     * Throws with tag and the numeric GL error code when the error flag is set. glGetError reports
     * and clears one flag per call, so further queued errors stay for the next check. Calling it
     * right after a GL call ties any error to that call.
     */
    public static void checkGlError(String tag) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(tag + ": glError " + error);
        }
    }

    /**
     * Draws frameLayout into a new ARGB_8888 bitmap of its current size and returns it.
     * puzzleView.clearHandling() runs first so that its effect is in place before drawing.
     * invalidate only schedules a later redraw; the capture itself comes from the direct draw onto
     * the bitmap's Canvas. The layout must already be laid out, since createBitmap throws for a
     * zero width or height.
     */
    public static Bitmap captureLayout(PuzzleView puzzleView, FrameLayout frameLayout) {
        puzzleView.clearHandling();
        frameLayout.invalidate();
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the centred square of side min(width, height). Landscape and square bitmaps keep the
     * full height, with x offset width/2 − height/2; for example, 1920×1080 gives x = 960 − 540 =
     * 420 and a 1080×1080 crop. Portrait bitmaps keep the full width and take their y offset from
     * FileUtils.centerOffset.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int min;
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int height = bitmap.getHeight();
            min = bitmap.getHeight();
            return Bitmap.createBitmap(bitmap, (bitmap.getWidth() / 2) - (bitmap.getHeight() / 2), 0, height, min);
        }
        return Bitmap.createBitmap(bitmap, 0, FileUtils.centerOffset(bitmap, 2, bitmap.getHeight() / 2), bitmap.getWidth(), bitmap.getWidth());
    }

    /**
     * Multiplies dp by the system display density and truncates toward zero. For example, 10 dp at
     * density 2.75 gives 27.5, which is returned as 27. The density comes from
     * Resources.getSystem() and not from the context that is passed in.
     */
    public static int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Lists every variant of standard layout group pieceCount, with indices starting at 0. The counts are
     * 6, 6, 6, 8, 17, 12, 9, 11 and 8 for groups 1 to 9. Any other pieceCount returns an empty list.
     */
    public static List<PuzzleLayout> getStraightLayouts(int pieceCount) {
        ArrayList<PuzzleLayout> layouts = new ArrayList<>();
        int theme = 0;
        // Only one case runs per call, so theme always starts at 0 and each list holds indices 0
        // to count − 1 with no duplicates.
        switch (pieceCount) {
            case 1:
                while (theme < 6) {
                    layouts.add(new OneStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 2:
                while (theme < 6) {
                    layouts.add(new TwoStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 3:
                while (theme < 6) {
                    layouts.add(new ThreeStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 4:
                while (theme < 8) {
                    layouts.add(new FourStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 5:
                while (theme < 17) {
                    layouts.add(new FiveStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 6:
                while (theme < 12) {
                    layouts.add(new SixStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 7:
                while (theme < 9) {
                    layouts.add(new SevenStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 8:
                while (theme < 11) {
                    layouts.add(new EightStraightLayout(theme));
                    theme++;
                }
                return layouts;
            case 9:
                while (theme < 8) {
                    layouts.add(new NineStraightLayout(theme));
                    theme++;
                }
                return layouts;
            default:
                return layouts;
        }
    }

    /**
     * Queries uri for the _data column with the given selection and returns the first row's value.
     * It returns null when the cursor is null or empty, or when anything in the lookup throws.
     * getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks that column,
     * and the catch turns this into null. The finally block closes the cursor on every path,
     * including the path that returns a value.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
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
     * Copies the bytes behind uri into the app cache directory and returns the path of the copy.
     * The file is named after the provider's display name. An existing cache file with that name
     * is overwritten, because FileOutputStream truncates it on opening.
     */
    public static String copyUriToCache(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        // Only the first row is read, and only for the display name.
        cursor.moveToFirst();
        String displayName = cursor.getString(nameIndex);
        Long.toString(cursor.getLong(sizeIndex));
        cursor.close();
        // new File(displayName).getName() keeps just the last path component, so "a/b/clip.mp4"
        // gives "clip.mp4" and the copy lands directly in the cache folder.
        File file = new File(context.getCacheDir(), new File(displayName).getName());
        try {
            InputStream input = contentResolver.openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // available is used only as a hint for sizing the buffer. For example, 5,000,000 hits
            // the 1 MiB cap of 1,048,576, and 100 is raised to the 8,192-byte floor.
            int available = input.available();
            // available() may report 0, so keep a usable buffer size
            byte[] buffer = new byte[Math.min(Math.max(available, 8192), 1048576)];
            while (true) {
                // read returns −1 only at end of stream. Each pass writes just the bytes read, so
                // a short final chunk does not repeat stale bytes from the buffer.
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            input.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Builds an FFmpeg filtergraph that lays the labelled inputs [scaleN] side by side with hstack
     * and ends in [vidCombine]. When singleSegment is true, four inputs go in a single row. Otherwise the
     * layout depends on which positions in stackPositions are absent from videoPositions.
     */
    public static StringBuilder buildHStackGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions) {
        StringBuilder stringBuilder = new StringBuilder();
        String graph;
        if (!singleSegment) {
            // When videoPositions holds four entries, the output is four concatenated segments. Each
            // segment is one row of four, and inputs that appear in several segments are split
            // first.
            if (videoPositions.size() == 4) {
                // In segment k (0 to 3), slot k shows [scale(2k)] and every other slot j shows
                // [scale(2j+1)], so vid1 is [scale0][scale3][scale5][scale7]. Each odd input
                // therefore appears in three segments, which is why it is split three ways, while
                // each even input plays once. hstack needs equal heights and concat needs every
                // segment to share one size, so the scaled inputs must match.
                graph = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1][scale7_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale7_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale7_3] hstack=inputs=4 [vid3]; [scale1_3][scale3_3][scale5_3][scale6] hstack=inputs=4 [vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                // This collects, in stackPositions order, the positions that are not in videoPositions.
                // Only the first one or two of them select a graph below.
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i = 0; i < stackPositions.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i)).toString());
                    if (!videoPositions.contains(stackPositions.get(i))) {
                        imagePositions.add(stackPositions.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // With one image position p, slot p/2 repeats that input in all three segments and
                // is split three ways. Each other slot shows one input in a single segment and a
                // second, twice-split input in the other two. For p = 0 the rows are
                // [scale0][scale1][scale4][scale6], then [scale0][scale2][scale3][scale6], then
                // [scale0][scale2][scale4][scale5].
                if (imagePositions.size() == 1) {
                    if (imagePositions.get(0) == 0) {
                        graph = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale0_2][scale2_1][scale3][scale6_2] hstack=inputs=4 [vid2]; [scale0_3][scale2_2][scale4_2][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 2) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2_2][scale3][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale2_3][scale4_2][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 4) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale4_2][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4_3][scale5] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        // Any single position other than 0, 2 or 4 takes this graph, which repeats
                        // [scale6] in slot 3.
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1][scale6_1] hstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale6_2] hstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale6_3] hstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 1) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2][scale5] hstack=inputs=4 [vid1]; [scale0_2][scale1_2][scale3][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1][scale5] hstack=inputs=4 [vid1]; [scale0_2][scale2][scale3_2][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4][scale5_1] hstack=inputs=4 [vid1]; [scale0_2][scale2][scale3][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1][scale5] hstack=inputs=4 [vid1]; [scale1][scale2_2][scale3_2][scale4] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4][scale5_1] hstack=inputs=4 [vid1]; [scale1][scale2_2][scale3][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    // Any pair not listed above, such as (4, 5), falls through to this graph,
                    // which repeats [scale4] and [scale5] in slots 2 and 3.
                    graph = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1][scale5_1] hstack=inputs=4 [vid1]; [scale1][scale2][scale4_2][scale5_2] hstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // All four inputs play at once in one row with [scale0] leftmost, so no split or
            // concat is needed.
            graph = "[scale0][scale1][scale2][scale3] hstack=inputs=4 [vidCombine];";
        }
        return stringBuilder.append(graph);
    }

    /**
     * This is the same selection logic as buildHStackGraph, but each row of three is scaled to
     * width size before being stacked under a single input. scale=size:-2 keeps the aspect ratio and
     * rounds the height to an even number, as many encoders require.
     */
    public static StringBuilder buildHStackScaledGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // The same slot rule as buildHStackGraph's four-video graph applies. Here slot 0
                // sits on top and slots 1 to 3 form a row scaled to width size beneath it, so the
                // first segment puts [scale0] over [scale3][scale5][scale7]. vstack needs equal
                // widths, so size must equal the width of the input above. Each fragment that ends
                // in "scale=" is followed by an append of size.
                graph = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale3_1][scale5_1][scale7_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale5_2][scale7_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size, ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4][scale7_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                graph.append(size);
                // This fragment completes the third row's scale with ":-2" and opens the fourth
                // row. The size appended next sets that row's width.
                graph.append(":-2[horizontal3];[scale1_2][horizontal3]vstack[vid3]; [scale3_3][scale5_3][scale6]hstack=inputs=3[hori4];[hori4]format=rgba,scale=");
                graph.append(size);
                // The closing fragment completes the fourth row's scale, stacks that row under
                // [scale1_3] and concatenates the four segments into [vidCombine].
                str = ":-2[horizontal4];[scale1_3][horizontal4]vstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
                graph.append(str);
            } else {
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i2 = 0; i2 < stackPositions.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                    // contains compares Integer values with equals, so boxing does not affect the
                    // membership test.
                    if (!videoPositions.contains(stackPositions.get(i2))) {
                        imagePositions.add(stackPositions.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // Any size other than one takes this two-segment branch. An empty list makes
                // get(0) throw IndexOutOfBoundsException.
                if (imagePositions.size() != 1) {
                    int intValue = imagePositions.get(0);
                    // This is the default closing fragment, used when the first image position is
                    // 0. In that case [scale0] is split and sits above both rows. The branches for
                    // other first positions replace it with one that puts [scale1] above the
                    // second row.
                    String str2 = ":-2[horizontal2];[scale0_2][horizontal2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    String str3;
                    if (intValue == 0 && imagePositions.get(1) == 1) {
                        // For the pair (0, 1), the first row is [scale1][scale2][scale5] under
                        // [scale0]. str3 below builds [scale1][scale3][scale4] under the second
                        // copy of [scale0].
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale1_1][scale2][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale1_2][scale3][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale1][scale3_1][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2][scale3_2][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale1][scale4][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2][scale3][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                    } else {
                        // Here the first position is not 0, so [scale0] tops the first segment,
                        // and [scale1] tops the second through the str2 set below.
                        if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                            graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale2_1][scale3_1][scale5]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3_2][scale4]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                            graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale2_1][scale4][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        } else {
                            graph = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale3][scale4_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                            str3 = ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale4_2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        }
                        str2 = ":-2[horizontal2];[scale1][horizontal2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // The builder already ends in "scale=", so size is appended between the two
                    // halves to finish the second row's width.
                    graph.append(str3);
                    graph.append(size);
                    graph.append(str2);
                } else {
                    // With one image position the graph has three segments, and the image input is
                    // split three ways and held in its slot, following the same slot rule as
                    // buildHStackGraph. For p = 0, [scale0] tops rows [scale1][scale4][scale6],
                    // [scale2][scale3][scale6] and [scale2][scale4][scale5].
                    if (imagePositions.get(0) == 0) {
                        graph = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[scale0_1][horizontal1]vstack[vid1]; [scale2_1][scale3][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size, ":-2[horizontal2];[scale0_2][horizontal2]vstack[vid2]; [scale2_2][scale4_2][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                        graph.append(size);
                        // This closing fragment stacks the third row under the last copy of
                        // [scale0] and concatenates the three segments.
                        str = ":-2[horizontal3];[scale0_3][horizontal3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        String str2;
                        if (imagePositions.get(0) == 2) {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale2_1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2_2][scale3][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale2_3][scale4_2][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        } else if (imagePositions.get(0) == 4) {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale3_1][scale4_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale4_2][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4_3][scale5]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        } else {
                            // Any single position other than 0, 2 or 4 uses this graph, which
                            // holds [scale6] in the last slot of the row.
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale3_1][scale5_1][scale6_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1]vstack[vid1]; [scale2][scale5_2][scale6_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                            str2 = ":-2[horizontal2];[scale1_1][horizontal2]vstack[vid2]; [scale3_2][scale4][scale6_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        }
                        graph.append(str2);
                        graph.append(size);
                        // All three non-zero single-position graphs share this ending, which puts
                        // the third row under [scale1_2], the second copy of [scale1].
                        str = ":-2[horizontal3];[scale1_2][horizontal3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                    graph.append(str);
                }
            }
        } else {
            // When singleSegment is true, the three inputs after [scale0] are joined in one row scaled to
            // width size, then stacked below [scale0].
            graph = FileUtils.builderWithNumber("[scale1][scale2][scale3]hstack=inputs=3[hori];[hori]format=rgba,scale=", size);
            str = ":-2[horizontal];[scale0][horizontal]vstack[vidCombine];";
            graph.append(str);
        }
        // The finished text is copied into the fresh stringBuilder, so the builder that is
        // returned is separate from the one assembled here.
        return stringBuilder.append(graph.toString());
    }

    /**
     * Vertical twin of buildHStackGraph. It uses the same branch selection and the same input in
     * every slot, but vstack=inputs=4 stacks the slots from top to bottom. vstack needs equal
     * input widths, and concat needs all segments to share one frame size. An empty imagePositions
     * in the two-position branches makes get(0) throw IndexOutOfBoundsException.
     */
    public static StringBuilder buildVStackGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions) {
        StringBuilder stringBuilder = new StringBuilder();
        String graph;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // Segment k shows [scale(2k)] in slot k and [scale(2j+1)] in every other slot j,
                // so the first column is [scale0] over [scale3], [scale5] and [scale7].
                graph = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1][scale7_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale7_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale7_3] vstack=inputs=4 [vid3]; [scale1_3][scale3_3][scale5_3][scale6] vstack=inputs=4 [vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                // Positions from stackPositions that are absent from videoPositions are kept in order, and
                // the first one or two choose the layout.
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i = 0; i < stackPositions.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i)).toString());
                    if (!videoPositions.contains(stackPositions.get(i))) {
                        imagePositions.add(stackPositions.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // One image position yields three segments, with that input held in slot p/2
                // throughout. For example, p = 2 keeps [scale2] second from the top.
                if (imagePositions.size() == 1) {
                    if (imagePositions.get(0) == 0) {
                        graph = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale0_2][scale2_1][scale3][scale6_2] vstack=inputs=4 [vid2]; [scale0_3][scale2_2][scale4_2][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 2) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2_2][scale3][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale2_3][scale4_2][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 4) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale4_2][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4_3][scale5] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1][scale6_1] vstack=inputs=4 [vid1]; [scale1_1][scale2][scale5_2][scale6_2] vstack=inputs=4 [vid2]; [scale1_2][scale3_2][scale4][scale6_3] vstack=inputs=4 [vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 1) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2][scale5] vstack=inputs=4 [vid1]; [scale0_2][scale1_2][scale3][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1][scale5] vstack=inputs=4 [vid1]; [scale0_2][scale2][scale3_2][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4][scale5_1] vstack=inputs=4 [vid1]; [scale0_2][scale2][scale3][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1][scale5] vstack=inputs=4 [vid1]; [scale1][scale2_2][scale3_2][scale4] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4][scale5_1] vstack=inputs=4 [vid1]; [scale1][scale2_2][scale3][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    graph = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1][scale5_1] vstack=inputs=4 [vid1]; [scale1][scale2][scale4_2][scale5_2] vstack=inputs=4 [vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // All four inputs stack in one column with [scale0] on top, with no split or concat.
            graph = "[scale0][scale1][scale2][scale3] vstack=inputs=4 [vidCombine];";
        }
        return stringBuilder.append(graph);
    }

    /**
     * Builds the three-input hstack graph variant. When videoPositions holds three entries, the output
     * is three concatenated segments. Otherwise the graph is picked by a single position.
     */
    public static StringBuilder buildHStackImageGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions) {
        StringBuilder stringBuilder = new StringBuilder();
        String graph;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // In segment k (0 to 2), slot k shows [scale(2k)] and each other slot j shows
                // [scale(2j+1)]. The rows are therefore [scale0][scale3][scale5],
                // [scale1][scale2][scale5] and [scale1][scale3][scale4], and each odd input
                // appears twice and is split in two.
                graph = "[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1][scale5_1] hstack=inputs=3 [imgVidCombine1]; [scale1_1][scale2][scale5_2] hstack=inputs=3 [imgVidCombine2]; [scale1_2][scale3_2][scale4] hstack=inputs=3 [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop keeps overwriting imagePos, so it ends as the last position not in videoPositions.
                // It stays 0 when every position is in videoPositions, which selects the first layout.
                int imagePos = 0;
                for (int i2 = 0; i2 < stackPositions.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                    if (!videoPositions.contains(stackPositions.get(i2))) {
                        imagePos = stackPositions.get(i2).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                }
                if (imagePos == 0) {
                    // With the image at slot 0, the right-hand pair plays [scale1][scale4] and
                    // then [scale2][scale3] through concat. That sequence is placed once beside
                    // [scale0], so [scale0] needs no split, but its height must match the pair's
                    // height for hstack.
                    graph = "[scale1][scale4] hstack=inputs=2 [imgVidCombine1]; [scale2][scale3] hstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3];[scale0][imgVidCombine3] hstack=inputs=2 [vidCombine];";
                } else if (imagePos == 2) {
                    // Position 2 keeps [scale2] in the middle slot of both segments. The first
                    // segment is [scale0][scale2][scale4] and the second is
                    // [scale1][scale2][scale3].
                    graph = "[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1][scale4] hstack=inputs=3 [imgVidCombine1]; [scale1][scale2_2][scale3] hstack=inputs=3 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [vidCombine];";
                } else {
                    // Any other last position, for example 4, holds [scale4] on the right of a
                    // left pair that plays [scale0][scale3] and then [scale1][scale2].
                    graph = "[scale0][scale3] hstack=inputs=2 [imgVidCombine1]; [scale1][scale2] hstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3]; [imgVidCombine3][scale4] hstack=inputs=2 [vidCombine];";
                }
            }
        } else {
            // Three inputs sit side by side in one row, with [scale0] leftmost.
            graph = "[scale0][scale1][scale2] hstack=inputs=3 [vidCombine];";
        }
        stringBuilder.append(graph);
        return stringBuilder;
    }

    /**
     * This is the vertical counterpart of buildHStackScaledGraph. Each column of three is scaled
     * to height size (scale=-2:size keeps the aspect ratio and gives an even width) and then placed
     * beside one input with hstack.
     */
    public static StringBuilder buildVStackScaledGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // Slots follow buildHStackGraph's four-video rule, with slots 0, 2 and 3 stacked
                // in the column and slot 1 beside it. The first segment is therefore [scale0],
                // [scale5] and [scale7] beside [scale3]. hstack needs equal heights, so size must
                // equal the height of the input beside the column.
                graph = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale5_1][scale7_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale5_2][scale7_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size, "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4][scale7_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                graph.append(size);
                // This fragment completes the third column's scale and opens the fourth column.
                // The next append gives that column's height.
                graph.append("[vertical3];[vertical3][scale3_2]hstack[vid3]; [scale1_3][scale5_3][scale6]vstack=inputs=3[ver4];[ver4]format=rgba,scale=-2:");
                graph.append(size);
                // The closing fragment places [scale3_3] beside the fourth column and concatenates
                // the four segments into [vidCombine].
                str = "[vertical4];[vertical4][scale3_3]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i2 = 0; i2 < stackPositions.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                    if (!videoPositions.contains(stackPositions.get(i2))) {
                        imagePositions.add(stackPositions.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // One image position gives three segments. p = 0 keeps [scale0] at the top of the
                // column, p = 2 keeps [scale2] beside the column, and p = 4 keeps [scale4] in the
                // middle of the column.
                if (imagePositions.size() == 1) {
                    if (imagePositions.get(0) == 0) {
                        graph = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size, "[vertical2];[vertical2][scale2_1]hstack[vid2]; [scale0_3][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        graph.append(size);
                        str = "[vertical3];[vertical3][scale2_2]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 2) {
                        graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1_1][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size, "[vertical2];[vertical2][scale2_2]hstack[vid2]; [scale1_2][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        graph.append(size);
                        str = "[vertical3];[vertical3][scale2_3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        // Position 4 and any other position share the ending appended below, which
                        // puts [scale3_2] beside the third column.
                        String str2;
                        if (imagePositions.get(0) == 4) {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale4_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                            str2 = "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4_3][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale5_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale3_1]hstack[vid1]; [scale1_1][scale5_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                            str2 = "[vertical2];[vertical2][scale2]hstack[vid2]; [scale1_2][scale4][scale6_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        }
                        graph.append(str2);
                        graph.append(size);
                        str = "[vertical3];[vertical3][scale3_2]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 1) {
                    graph = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale2][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[vertical1][scale1_1]hstack[vid1]; [scale0_2][scale3][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                    str = "[vertical2];[vertical2][scale1_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    String str3;
                    if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[vertical1][scale1]hstack[vid1]; [scale0_2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[vertical1][scale2_1]hstack[vid1]; [scale1][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2_2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else {
                        // Any unlisted pair, such as (4, 5), uses this graph, which repeats
                        // [scale4] and [scale5] in the lower two places of the column.
                        graph = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4_1][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[vertical1][scale3]hstack[vid1]; [scale1][scale4_2][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        str = "[vertical2];[vertical2][scale2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // str3 ends in "scale=-2:", so size is appended here, and str is appended after
                    // this branch.
                    graph.append(str3);
                    graph.append(size);
                }
            }
        } else {
            // When singleSegment is true, [scale0], [scale2] and [scale3] are stacked into one column of
            // height size, with [scale1] placed beside it.
            graph = FileUtils.builderWithNumber("[scale0][scale2][scale3]vstack=inputs=3[ver];[ver]format=rgba,scale=-2:", size);
            str = "[vertical];[vertical][scale1]hstack[vidCombine];";
        }
        stringBuilder.append(graph.append(str).toString());
        return stringBuilder;
    }

    /**
     * A 2×2 variant of buildHStackGraph, with the same branch selection and the same input in each
     * slot. Each segment stacks slot 0 over slot 2 as the left column and slot 1 over slot 3 as
     * the right column, then joins the two columns with hstack. vstack needs equal widths within a
     * column, and hstack needs the two columns to have the same height.
     */
    public static StringBuilder buildGridGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions) {
        StringBuilder stringBuilder = new StringBuilder();
        String graph;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // Four entries in videoPositions give four grid segments. Inputs 1, 3, 5 and 7 are
                // each split three ways to fill them.
                graph = "[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale5_1]vstack[vertical1];[scale3_1][scale7_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale5_2]vstack[vertical3];[scale2][scale7_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4]vstack[vertical5];[scale3_2][scale7_3]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [scale1_3][scale5_3]vstack[vertical7];[scale3_3][scale6]vstack[vertical8];[vertical7][vertical8]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i = 0; i < stackPositions.size(); i++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i)).toString());
                    if (!videoPositions.contains(stackPositions.get(i))) {
                        imagePositions.add(stackPositions.get(i));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // One image position gives three segments, with that input held in one grid cell
                // throughout. p = 0 keeps [scale0] top-left, p = 2 keeps [scale2] top-right, p = 4
                // keeps [scale4] bottom-left, and any other position keeps [scale6] bottom-right.
                if (imagePositions.size() == 1) {
                    if (imagePositions.get(0) == 0) {
                        graph = "[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale4_1]vstack[vertical1];[scale1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale2_1][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale0_3][scale4_2]vstack[vertical5];[scale2_2][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 2) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1]vstack[vertical1];[scale2_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale3]vstack[vertical3];[scale2_2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4_2]vstack[vertical5];[scale2_3][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 4) {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale4_1]vstack[vertical1];[scale3_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale4_2]vstack[vertical3];[scale2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4_3]vstack[vertical5];[scale3_2][scale5]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        graph = "[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale5_1]vstack[vertical1];[scale3_1][scale6_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1_1][scale5_2]vstack[vertical3];[scale2][scale6_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [scale1_2][scale4]vstack[vertical5];[scale3_2][scale6_3]vstack[vertical6];[vertical5][vertical6]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 1) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale2]vstack[vertical1];[scale1_1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale1_2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale3_1]vstack[vertical1];[scale1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3_2]vstack[vertical3];[scale2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                    graph = "[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale4]vstack[vertical1];[scale1][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale0_2][scale3]vstack[vertical3];[scale2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale3_1]vstack[vertical1];[scale2_1][scale5]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale3_2]vstack[vertical3];[scale2_2][scale4]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                    graph = "[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4]vstack[vertical1];[scale2_1][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale3]vstack[vertical3];[scale2_2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                } else {
                    // Unlisted pairs, such as (4, 5), take this graph, which keeps [scale4] and
                    // [scale5] in the bottom row.
                    graph = "[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale4_1]vstack[vertical1];[scale3][scale5_1]vstack[vertical2];[vertical1][vertical2]hstack[vid1]; [scale1][scale4_2]vstack[vertical3];[scale2][scale5_2]vstack[vertical4];[vertical3][vertical4]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When singleSegment is true, the grid is [scale0] over [scale2] on the left and [scale1] over
            // [scale3] on the right.
            graph = "[scale0][scale2]vstack[vertical1];[scale1][scale3]vstack[vertical2];[vertical1][vertical2]hstack[vidCombine];";
        }
        return stringBuilder.append(graph);
    }

    /**
     * Builds the three-input layout as one input beside a column of two, with the column scaled to
     * height size. Three entries in videoPositions give three segments; otherwise the layout is picked by
     * the last position not in videoPositions.
     */
    public static StringBuilder buildVStackImageMirrorGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder graph;
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // Three segments, with slot 0 on the left and slots 1 and 2 in a column scaled to
                // height size. They are [scale0] beside [scale3] over [scale5], then [scale1]
                // beside [scale2] over [scale5], then [scale1] beside [scale3] over [scale4].
                // hstack needs equal heights, so size must equal the height of the left input.
                graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale3_1][scale5_1] vstack [h11];[h11]format=rgba,scale=-2:", size, "[h1];[scale0][h1] hstack [imgVidCombine1]; [scale2][scale5_2] vstack [h22];[h22]format=rgba,scale=-2:", size, "[h2];[scale1_1][h2] hstack [imgVidCombine2]; [scale3_2][scale4] vstack [h33];[h33]format=rgba,scale=-2:");
                graph.append(size);
                str = "[h3];[scale1_2][h3] hstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                String str2;
                // The loop overwrites imagePos, so it ends as the last matching position, or 0 when none
                // match.
                int imagePos = 0;
                for (int i3 = 0; i3 < stackPositions.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                    if (!videoPositions.contains(stackPositions.get(i3))) {
                        imagePos = stackPositions.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                }
                if (imagePos == 0) {
                    // With the image at position 0, [scale0] is split so it can sit on the left of
                    // both segments. Meanwhile the column plays [scale1] over [scale4] and then
                    // [scale2] over [scale3].
                    graph = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1][scale4] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", size, "[imgVidCombine1];[scale0_1][imgVidCombine1] hstack [imgVidCombine2]; [scale2][scale3] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:", size);
                    str = "[imgVidCombine3];[scale0_2][imgVidCombine3] hstack [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    if (imagePos == 2) {
                        // Position 2 keeps [scale2] at the top of the column in both segments,
                        // with [scale0] on the left first and [scale1] second.
                        graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2]; [scale2_1][scale4] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", size);
                        str2 = "[imgVidCombine1];[scale0][imgVidCombine1] hstack [imgVidCombine2]; [scale2_2][scale3] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:";
                    } else {
                        // Any other position, for example 4, keeps [scale4] at the bottom of the
                        // column, under [scale3] and then under [scale2].
                        graph = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale3][scale4_1] vstack [imgVidCombine11];[imgVidCombine11]format=rgba,scale=-2:", size);
                        str2 = "[imgVidCombine1];[scale0][imgVidCombine1] hstack [imgVidCombine2]; [scale2][scale4_2] vstack [imgVidCombine33];[imgVidCombine33]format=rgba,scale=-2:";
                    }
                    graph.append(str2);
                    graph.append(size);
                    // Both non-zero cases end by putting [scale1] to the left of the second column
                    // and concatenating the two segments.
                    str = "[imgVidCombine3];[scale1][imgVidCombine3] hstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When singleSegment is true, [scale1] over [scale2] is scaled to height size and placed to the right
            // of [scale0].
            graph = FileUtils.builderWithNumber("[scale1][scale2] vstack [vertical]; [vertical]format=rgba,scale=-2:", size);
            str = "[verti];[scale0][verti] hstack [vidCombine];";
        }
        stringBuilder.append(graph.append(str).toString());
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as one input above a row of two, with the row scaled to width
     * size. The branch selection is the same as in buildVStackImageMirrorGraph.
     */
    public static StringBuilder buildHStackImageScaledGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str2;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // Three segments, with slot 0 on top and slots 1 and 2 in a row scaled to width
                // size. They are [scale0] over [scale3][scale5], then [scale1] over
                // [scale2][scale5], then [scale1] over [scale3][scale4]. vstack needs equal
                // widths, so size must equal the width of the top input.
                graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale3_1][scale5_1] hstack [h1]; [h1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1] vstack [imgVidCombine1]; [scale2][scale5_2] hstack [h2]; [h2]format=rgba,scale=", size, ":-2[horizontal2];[scale1_1][horizontal2] vstack [imgVidCombine2]; [scale3_2][scale4] hstack [h3]; [h3]format=rgba,scale=");
                graph.append(size);
                str2 = ":-2[horizontal3];[scale1_2][horizontal3] vstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop overwrites imagePos, so it ends as the last position not in videoPositions, or 0
                // when none qualify.
                int imagePos = 0;
                for (int i3 = 0; i3 < stackPositions.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                    if (!videoPositions.contains(stackPositions.get(i3))) {
                        imagePos = stackPositions.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                }
                if (imagePos == 0) {
                    // Position 0 splits [scale0] so it tops both segments, with the row
                    // [scale1][scale4] first and then [scale2][scale3].
                    graph = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale1][scale4] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[scale0_1][horizontal1] vstack=inputs=2 [imgVidCombine2]; [scale2][scale3] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", size);
                    str2 = ":-2[horizontal2];[scale0_2][horizontal2] vstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (imagePos == 2) {
                    // Position 2 keeps [scale2] first in the row of both segments, under [scale0]
                    // and then under [scale1].
                    graph = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale2_1][scale4] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1] vstack=inputs=2 [imgVidCombine2]; [scale2_2][scale3] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", size);
                    str2 = ":-2[horizontal2];[scale1][horizontal2] vstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    // Any other position, such as 4, keeps [scale4] second in the row, after
                    // [scale3] and then after [scale2].
                    graph = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale3][scale4_1] hstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[scale0][horizontal1] vstack [imgVidCombine2]; [scale2][scale4_2] hstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", size);
                    str2 = ":-2[horizontal2];[scale1][horizontal2] vstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When singleSegment is true, [scale1] and [scale2] are joined in a row of width size and placed
            // below [scale0].
            graph = FileUtils.builderWithNumber("[scale1][scale2] hstack [hori]; [hori]format=rgba,scale=", size);
            str2 = ":-2[horizontal];[scale0][horizontal] vstack [vidCombine];";
        }
        stringBuilder.append(graph.append(str2).toString());
        return stringBuilder;
    }

    /**
     * This is the mirror of buildHStackScaledGraph: each row of three is scaled to width size and
     * sits above the single input rather than below it. The branch selection is the same.
     */
    public static StringBuilder buildHStackScaledMirrorGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder graph;
        StringBuilder stringBuilder = new StringBuilder();
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // Slots follow buildHStackGraph's four-video rule, with slots 0 to 2 in a row
                // scaled to width size and slot 3 below it. The first segment is therefore
                // [scale0][scale3][scale5] above [scale7]. vstack needs equal widths, so size must
                // equal the width of the input underneath.
                graph = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale0][scale3_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale7_1]vstack[vid1]; [scale1_1][scale2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size, ":-2[horizontal2];[horizontal2][scale7_2]vstack[vid2]; [scale1_2][scale3_2][scale4]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                graph.append(size);
                // This fragment completes the third row's width and opens the fourth row. The size
                // appended next sets that row's width.
                graph.append(":-2[horizontal3];[horizontal3][scale7_3]vstack[vid3]; [scale1_3][scale3_3][scale5_3]hstack=inputs=3[hori4];[hori4]format=rgba,scale=");
                graph.append(size);
                str = ":-2[horizontal4];[horizontal4][scale6]vstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
            } else {
                String str3;
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i2 = 0; i2 < stackPositions.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                    if (!videoPositions.contains(stackPositions.get(i2))) {
                        imagePositions.add(stackPositions.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // One image position gives three segments. p = 0, 2 and 4 hold [scale0], [scale2]
                // or [scale4] in the row, and any other position holds [scale6] below the row.
                if (imagePositions.size() == 1) {
                    if (imagePositions.get(0) == 0) {
                        graph = FileUtils.builderWithParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0_1][scale1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale0_2][scale2_1][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale0_3][scale2_2][scale4_2]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        graph.append(str3);
                        graph.append(size);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 2) {
                        graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale0][scale2_1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale2_3][scale4_2]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        graph.append(str3);
                        graph.append(size);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else if (imagePositions.get(0) == 4) {
                        graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale0][scale3_1][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2][scale4_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size);
                        str3 = ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale3_2][scale4_3]hstack=inputs=3[hori3];[hori3]format=rgba,scale=";
                        graph.append(str3);
                        graph.append(size);
                        str = ":-2[horizontal3];[horizontal3][scale5]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale0][scale3_1][scale5_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale6_1]vstack[vid1]; [scale1_1][scale2][scale5_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=", size, ":-2[horizontal2];[horizontal2][scale6_2]vstack[vid2]; [scale1_2][scale3_2][scale4]hstack=inputs=3[hori3];[hori3]format=rgba,scale=");
                        graph.append(size);
                        str = ":-2[horizontal3];[horizontal3][scale6_3]vstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                } else {
                    // With two positions, the first two choose the pair. For (0, 1), the rows are
                    // [scale0][scale1][scale2] above [scale5], then [scale0][scale1][scale3] above
                    // [scale4].
                    if (imagePositions.get(0) == 0 && imagePositions.get(1) == 1) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale0_1][scale1_1][scale2]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale0_2][scale1_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale0_1][scale1][scale3_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale0_2][scale2][scale3_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale0_1][scale1][scale4]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale0_2][scale2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale0][scale2_1][scale3_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5]vstack[vid1]; [scale1][scale2_2][scale3_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale4]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale0][scale2_1][scale4]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale1][scale2_2][scale3]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    } else {
                        // Unlisted pairs, such as (4, 5), keep [scale4] at the end of the row and
                        // [scale5] below it in both segments.
                        graph = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale0][scale3][scale4_1]hstack=inputs=3[hori1];[hori1]format=rgba,scale=", size);
                        str3 = ":-2[horizontal1];[horizontal1][scale5_1]vstack[vid1]; [scale1][scale2][scale4_2]hstack=inputs=3[hori2];[hori2]format=rgba,scale=";
                        str = ":-2[horizontal2];[horizontal2][scale5_2]vstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    // Each builder ends in "scale=", so size finishes the first row's width, then
                    // str3 opens the second row, then size finishes the second row. The closing str
                    // is appended after the branch.
                    graph.append(str3);
                    graph.append(size);
                }
            }
        } else {
            // When singleSegment is true, [scale0], [scale1] and [scale2] form a row of width size above
            // [scale3].
            graph = FileUtils.builderWithNumber("[scale0][scale1][scale2]hstack=inputs=3[hori];[hori]format=rgba,scale=", size);
            str = ":-2[horizontal];[horizontal][scale3]vstack[vidCombine];";
        }
        stringBuilder.append(graph.append(str).toString());
        return stringBuilder;
    }

    /**
     * This is the mirror of buildVStackScaledGraph: each column of three is scaled to height size and
     * placed to the right of the single input. The branch selection is the same.
     */
    public static StringBuilder buildVStackScaledMirrorGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 4) {
                // Slots follow buildHStackGraph's four-video rule, with slot 0 on the left and
                // slots 1 to 3 in a column scaled to height size. The first segment is therefore
                // [scale0] beside [scale3] over [scale5] over [scale7]. hstack needs equal
                // heights, so size must equal the height of the left input.
                graph = FileUtils.builderWithMoreParts("[scale1]split=3[scale1_1][scale1_2][scale1_3]; [scale3]split=3[scale3_1][scale3_2][scale3_3]; [scale5]split=3[scale5_1][scale5_2][scale5_3]; [scale7]split=3[scale7_1][scale7_2][scale7_3];[scale3_1][scale5_1][scale7_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale5_2][scale7_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size, "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4][scale7_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                graph.append(size);
                // This fragment completes the third column's height and opens the fourth column,
                // whose height is the size appended next.
                graph.append("[vertical3];[scale1_2][vertical3]hstack[vid3]; [scale3_3][scale5_3][scale6]vstack=inputs=3[ver4];[ver4]format=rgba,scale=-2:");
                graph.append(size);
                str = "[vertical4];[scale1_3][vertical4]hstack[vid4]; [vid1][vid2][vid3][vid4] concat=n=4 [vidCombine];";
                graph.append(str);
            } else {
                ArrayList<Integer> imagePositions = new ArrayList<>();
                for (int i2 = 0; i2 < stackPositions.size(); i2++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i2)).toString());
                    if (!videoPositions.contains(stackPositions.get(i2))) {
                        imagePositions.add(stackPositions.get(i2));
                        Log.e("save", "IMAGE stackCount.get(i) :: " + String.valueOf(stackPositions.get(i2)));
                    }
                }
                Log.e("save", FileUtils.builderWith("imagePos.size :: ").append(imagePositions.size()).toString());
                // Any size other than one takes the two-segment branch. The first position
                // decides, through str2, whether [scale0] or [scale1] sits to the left of the
                // second column.
                if (imagePositions.size() != 1) {
                    int intValue = imagePositions.get(0);
                    // This is the default ending for a first position of 0, where [scale0] is
                    // split and sits to the left of both columns.
                    String str2 = "[vertical2];[scale0_2][vertical2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    String str3;
                    if (intValue == 0 && imagePositions.get(1) == 1) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale1]split[scale1_1][scale1_2];[scale1_1][scale2][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale1_2][scale3][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 3) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale3]split[scale3_1][scale3_2];[scale1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else if (imagePositions.get(0) == 0 && imagePositions.get(1) == 5) {
                        graph = FileUtils.builderWithNumber("[scale0]split[scale0_1][scale0_2];[scale5]split[scale5_1][scale5_2];[scale1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                        str3 = "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                    } else {
                        if (imagePositions.get(0) == 2 && imagePositions.get(1) == 3) {
                            graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale3]split[scale3_1][scale3_2];[scale2_1][scale3_1][scale5]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3_2][scale4]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        } else if (imagePositions.get(0) == 2 && imagePositions.get(1) == 5) {
                            graph = FileUtils.builderWithNumber("[scale2]split[scale2_1][scale2_2];[scale5]split[scale5_1][scale5_2];[scale2_1][scale4][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        } else {
                            graph = FileUtils.builderWithNumber("[scale4]split[scale4_1][scale4_2];[scale5]split[scale5_1][scale5_2];[scale3][scale4_1][scale5_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size);
                            str3 = "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale4_2][scale5_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:";
                        }
                        // For a first position other than 0, the second segment puts [scale1] on
                        // the left instead.
                        str2 = "[vertical2];[scale1][vertical2]hstack[vid2]; [vid1][vid2] concat=n=2 [vidCombine];";
                    }
                    graph.append(str3);
                    graph.append(size);
                    graph.append(str2);
                } else {
                    // With one image position the graph has three segments, and the image input
                    // holds its slot throughout. For p = 0, [scale0] stays on the left while the
                    // column changes from segment to segment.
                    if (imagePositions.get(0) == 0) {
                        graph = FileUtils.builderWithMoreParts("[scale0]split=3[scale0_1][scale0_2][scale0_3];[scale2]split[scale2_1][scale2_2];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[scale0_1][vertical1]hstack[vid1]; [scale2_1][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size, "[vertical2];[scale0_2][vertical2]hstack[vid2]; [scale2_2][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:");
                        graph.append(size);
                        str = "[vertical3];[scale0_3][vertical3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    } else {
                        String str2;
                        if (imagePositions.get(0) == 2) {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale2]split=3[scale2_1][scale2_2][scale2_3];[scale4]split[scale4_1][scale4_2];[scale6]split[scale6_1][scale6_2];[scale2_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2_2][scale3][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale2_3][scale4_2][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else if (imagePositions.get(0) == 4) {
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale4]split=3[scale4_1][scale4_2][scale4_3];[scale6]split[scale6_1][scale6_2];[scale3_1][scale4_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale4_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4_3][scale5]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        } else {
                            // Any single position other than 0, 2 or 4 uses this graph, which
                            // keeps [scale6] at the bottom of the column.
                            graph = FileUtils.builderWithParts("[scale1]split[scale1_1][scale1_2];[scale3]split[scale3_1][scale3_2];[scale5]split[scale5_1][scale5_2];[scale6]split=3[scale6_1][scale6_2][scale6_3];[scale3_1][scale5_1][scale6_1]vstack=inputs=3[ver1];[ver1]format=rgba,scale=-2:", size, "[vertical1];[scale0][vertical1]hstack[vid1]; [scale2][scale5_2][scale6_2]vstack=inputs=3[ver2];[ver2]format=rgba,scale=-2:", size);
                            str2 = "[vertical2];[scale1_1][vertical2]hstack[vid2]; [scale3_2][scale4][scale6_3]vstack=inputs=3[ver3];[ver3]format=rgba,scale=-2:";
                        }
                        graph.append(str2);
                        graph.append(size);
                        str = "[vertical3];[scale1_2][vertical3]hstack[vid3]; [vid1][vid2][vid3] concat=n=3 [vidCombine];";
                    }
                    graph.append(str);
                }
            }
        } else {
            // When singleSegment is true, [scale1], [scale2] and [scale3] form a column of height size to the
            // right of [scale0].
            graph = FileUtils.builderWithNumber("[scale1][scale2][scale3]vstack=inputs=3[ver];[ver]format=rgba,scale=-2:", size);
            str = "[vertical];[scale0][vertical]hstack[vidCombine];";
            graph.append(str);
        }
        stringBuilder.append(graph.toString());
        return stringBuilder;
    }

    /**
     * Vertical twin of buildHStackImageGraph. It has the same branches and the same input in each
     * slot, with vstack placing the slots from top to bottom. For position 0 and the catch-all
     * case, the changing pair is concatenated first and then stacked once with the fixed input, so
     * that input is not split. vstack needs every stacked input to share one width.
     */
    public static StringBuilder buildVStackImageGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions) {
        StringBuilder stringBuilder = new StringBuilder();
        String graph;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // Segment k shows [scale(2k)] in slot k and [scale(2j+1)] elsewhere, so the first
                // column is [scale0] over [scale3] over [scale5].
                graph = "[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1][scale5_1] vstack=inputs=3 [imgVidCombine1]; [scale1_1][scale2][scale5_2] vstack=inputs=3 [imgVidCombine2]; [scale1_2][scale3_2][scale4] vstack=inputs=3 [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // imagePos ends as the last position not in videoPositions, or stays 0 when none qualify.
                int i = 0;
                int imagePos = 0;
                while (i < stackPositions.size()) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i)).toString());
                    if (!videoPositions.contains(stackPositions.get(i))) {
                        imagePos = stackPositions.get(i).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                    i++;
                }
                if (imagePos == 0) {
                    graph = "[scale1][scale4] vstack=inputs=2 [imgVidCombine1]; [scale2][scale3] vstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3];[scale0][imgVidCombine3] vstack=inputs=2 [vidCombine];";
                } else if (imagePos == 2) {
                    // Position 2 keeps [scale2] in the middle of both columns. It is split because
                    // it is stacked separately in each segment.
                    graph = "[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1][scale4] vstack=inputs=3 [imgVidCombine1]; [scale1][scale2_2][scale3] vstack=inputs=3 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [vidCombine];";
                } else {
                    graph = "[scale0][scale3] vstack=inputs=2 [imgVidCombine1]; [scale1][scale2] vstack=inputs=2 [imgVidCombine2]; [imgVidCombine1][imgVidCombine2] concat=n=2 [imgVidCombine3]; [imgVidCombine3][scale4] vstack=inputs=2 [vidCombine];";
                }
            }
        } else {
            // Three inputs form one column, with [scale0] on top.
            graph = "[scale0][scale1][scale2] vstack=inputs=3 [vidCombine];";
        }
        stringBuilder.append(graph);
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as a column of two scaled to height size, with one input to its
     * right. Three entries in videoPositions give three segments; otherwise the layout follows the
     * last position not in videoPositions.
     */
    public static StringBuilder buildVStackImageScaledGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // Three segments, with slots 0 and 2 in a column scaled to height size and slot 1
                // on its right. They are [scale0] over [scale5] beside [scale3], then [scale1]
                // over [scale5] beside [scale2], then [scale1] over [scale4] beside [scale3].
                // hstack needs equal heights, so size must equal the height of the right-hand
                // input.
                graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale5_1] vstack [h1]; [h1]format=rgba,scale=-2:", size, "[h11];[h11][scale3_1] hstack [imgVidCombine1]; [scale1_1][scale5_2] vstack [h2]; [h2]format=rgba,scale=-2:", size, "[h22];[h22][scale2] hstack [imgVidCombine2]; [scale1_2][scale4] vstack [h3]; [h3]format=rgba,scale=-2:");
                graph.append(size);
                str = "[h33];[h33][scale3_2] hstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // The loop overwrites imagePos, so it ends as the last position not in videoPositions, or 0
                // when none qualify.
                int imagePos = 0;
                for (int i3 = 0; i3 < stackPositions.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                    if (!videoPositions.contains(stackPositions.get(i3))) {
                        imagePos = stackPositions.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                }
                if (imagePos == 0) {
                    // Position 0 splits [scale0] so it tops the column in both segments. The first
                    // segment has [scale4] under it and [scale1] beside it, and the second has
                    // [scale3] under it and [scale2] beside it.
                    graph = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale0_1][scale4] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", size, "[v11];[v11][scale1] hstack=inputs=2 [imgVidCombine2]; [scale0_2][scale3] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", size);
                    str = "[v22];[v22][scale2] hstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (imagePos == 2) {
                    // Position 2 keeps [scale2] on the right of both segments, beside [scale0]
                    // over [scale4] and then beside [scale1] over [scale3].
                    graph = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale0][scale4] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", size, "[v11];[v11][scale2_1] hstack=inputs=2 [imgVidCombine2]; [scale1][scale3] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", size);
                    str = "[v22];[v22][scale2_2] hstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    // Any other position, such as 4, keeps [scale4] at the bottom of the column,
                    // under [scale0] and then under [scale1]. [scale3] and then [scale2] sit
                    // beside the column.
                    graph = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale0][scale4_1] vstack [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=-2:", size, "[v11];[v11][scale3] hstack [imgVidCombine2]; [scale1][scale4_2] vstack [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=-2:", size);
                    str = "[v22];[v22][scale2] hstack [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When singleSegment is true, [scale0] over [scale2] is scaled to height size, with [scale1] to its
            // right.
            graph = FileUtils.builderWithNumber("[scale0][scale2] vstack [verti]; [verti]format=rgba, scale=-2:", size);
            str = "[vertical]; [vertical][scale1] hstack [vidCombine];";
        }
        stringBuilder.append(graph.append(str).toString());
        return stringBuilder;
    }

    /**
     * Builds the three-input layout as a row of two scaled to width size, with one input below it.
     * The branch selection is the same as in the other image variants.
     */
    public static StringBuilder buildHStackImageScaledMirrorGraph(boolean singleSegment, ArrayList<Integer> stackPositions, ArrayList<Integer> videoPositions, int size) {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder graph;
        String str;
        if (!singleSegment) {
            if (videoPositions.size() == 3) {
                // Three segments, with slots 0 and 1 in a row scaled to width size and slot 2
                // below it. They are [scale0][scale3] over [scale5], then [scale1][scale2] over
                // [scale5], then [scale1][scale3] over [scale4]. vstack needs equal widths, so
                // size must equal the width of the lower input.
                graph = FileUtils.builderWithMoreParts("[scale1]split[scale1_1][scale1_2]; [scale3]split[scale3_1][scale3_2]; [scale5]split[scale5_1][scale5_2]; [scale0][scale3_1] hstack [hori1]; [hori1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale5_1] vstack [imgVidCombine1]; [scale1_1][scale2] hstack [hori2]; [hori2]format=rgba,scale=", size, ":-2[horizontal2];[horizontal2][scale5_2] vstack [imgVidCombine2]; [scale1_2][scale3_2] hstack [hori3]; [hori3]format=rgba,scale=");
                graph.append(size);
                str = ":-2[horizontal3];[horizontal3][scale4] vstack [imgVidCombine3]; [imgVidCombine1][imgVidCombine2][imgVidCombine3] concat=n=3 [vidCombine];";
            } else {
                // imagePos ends as the last position not in videoPositions, or stays 0 when none qualify.
                int imagePos = 0;
                for (int i3 = 0; i3 < stackPositions.size(); i3++) {
                    Log.e("save", FileUtils.builderWith("stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                    if (!videoPositions.contains(stackPositions.get(i3))) {
                        imagePos = stackPositions.get(i3).intValue();
                        Log.e("save", FileUtils.builderWith("IMAGE stackCount.get(i) :: ").append(stackPositions.get(i3)).toString());
                        Log.e("save", "imagePos :: " + imagePos);
                    }
                }
                if (imagePos == 0) {
                    // Position 0 splits [scale0] so it starts the row in both segments:
                    // [scale0][scale1] over [scale4], then [scale0][scale2] over [scale3].
                    graph = FileUtils.builderWithParts("[scale0]split[scale0_1][scale0_2];[scale0_1][scale1] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale4] vstack=inputs=2 [imgVidCombine2]; [scale0_2][scale2] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", size);
                    str = ":-2[horizontal2];[horizontal2][scale3] vstack=inputs=2 [imgVidCombine4];[imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else if (imagePos == 2) {
                    // Position 2 keeps [scale2] second in the row, after [scale0] and then after
                    // [scale1], with [scale4] and then [scale3] below.
                    graph = FileUtils.builderWithParts("[scale2]split[scale2_1][scale2_2]; [scale0][scale2_1] hstack=inputs=2 [imgVidCombine1]; [imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale4] vstack=inputs=2 [imgVidCombine2]; [scale1][scale2_2] hstack=inputs=2 [imgVidCombine3]; [imgVidCombine3]format=rgba,scale=", size);
                    str = ":-2[horizontal2];[horizontal2][scale3] vstack=inputs=2 [imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                } else {
                    // Any other position, such as 4, keeps [scale4] below the row in both
                    // segments, under [scale0][scale3] and then under [scale1][scale2].
                    graph = FileUtils.builderWithParts("[scale4]split[scale4_1][scale4_2];[scale0][scale3] hstack [imgVidCombine1];[imgVidCombine1]format=rgba,scale=", size, ":-2[horizontal1];[horizontal1][scale4_1] vstack [imgVidCombine2]; [scale1][scale2] hstack [imgVidCombine3];[imgVidCombine3]format=rgba,scale=", size);
                    str = ":-2[horizontal2];[horizontal2][scale4_2] vstack[imgVidCombine4]; [imgVidCombine2][imgVidCombine4] concat=n=2 [vidCombine];";
                }
            }
        } else {
            // When singleSegment is true, [scale0] and [scale1] form a row of width size above [scale2].
            graph = FileUtils.builderWithNumber("[scale0][scale1] hstack [hori]; [hori]format=rgba,scale=", size);
            str = ":-2[horizontal];[horizontal][scale2] vstack [vidCombine];";
        }
        stringBuilder.append(graph.append(str).toString());
        return stringBuilder;
    }
}
