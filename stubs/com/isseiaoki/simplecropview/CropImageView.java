// Stand-in for com.isseiaoki.simplecropview.CropImageView (simplecropview 1.1.x): shows a bitmap
// with a crop frame that a finger moves (drag inside) and resizes (drag a corner), keeping the
// frame ratio of the crop mode; rotates the image in 90 degree steps; crops the framed part and
// saves it to a Uri.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {

    /**
     * The library also has CIRCLE and CIRCLE_SQUARE modes, which this stub leaves out.
     */
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM
    }

    /**
     * Only the two quarter turns are offered here. The library's enum also has turns of 180 and
     * 270 degrees in each direction.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private static final int HANDLE_NONE = -1, HANDLE_MOVE = 4;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1, customRatioY = 1;
    /** Where the bitmap is drawn, and the crop frame, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private int handle = HANDLE_NONE;
    private float lastX, lastY;
    private final float handleSize;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleSize = 24 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        layoutImage();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** Frame with the ratio ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /**
     * The bitmap is replaced by a rotated copy at once, and layoutImage resets the frame. The
     * library instead rotates the shown image with an animation by default.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the image inside the frame, at the image's own resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || imageRect.width() <= 0) return null;
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((frameRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((frameRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(frameRect.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(frameRect.height() * scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Crops on a background thread and writes the result to saveUri (PNG when the Uri ends in
     * ".png", JPEG otherwise); saveCallback hears the outcome on the main thread.
     */
    public void startCrop(final Uri saveUri, final SaveCallback saveCallback) {
        final Bitmap cropped = getCroppedBitmap();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cropped == null) throw new IllegalStateException("No image to crop");
                    // The library does not look at the Uri. It compresses with the format set
                    // through setCompressFormat, which is PNG until changed, at quality 100 unless
                    // set otherwise.
                    boolean png = saveUri.toString().toLowerCase().endsWith(".png");
                    try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                        if (out == null) throw new java.io.IOException("Cannot open " + saveUri);
                        cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (saveCallback != null) saveCallback.onSuccess(saveUri);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (saveCallback != null) saveCallback.onError(e);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the bitmap inside the padded view, centred, then resets the frame. */
    private void layoutImage() {
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewW <= 0 || viewH <= 0) {
            imageRect.setEmpty();
            frameRect.setEmpty();
            invalidate();
            return;
        }
        float scale = Math.min(viewW / bitmap.getWidth(), viewH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewW - w) / 2, top = getPaddingTop() + (viewH - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        resetFrame();
    }

    /** Width over height the frame must keep, or 0 for a free frame. */
    private float ratio() {
        switch (cropMode) {
            case FIT_IMAGE: return imageRect.width() / imageRect.height();
            case RATIO_4_3: return 4f / 3f;
            case RATIO_3_4: return 3f / 4f;
            case SQUARE: return 1f;
            case RATIO_16_9: return 16f / 9f;
            case RATIO_9_16: return 9f / 16f;
            case CUSTOM: return (float) customRatioX / customRatioY;
            default: return 0f;
        }
    }

    /** The largest frame of the mode's ratio, centred on the image (the whole image when free). */
    private void resetFrame() {
        if (imageRect.isEmpty()) return;
        float ratio = ratio();
        float w = imageRect.width(), h = imageRect.height();
        if (ratio > 0) {
            if (w / h > ratio) w = h * ratio;
            else h = w / ratio;
        }
        float cx = imageRect.centerX(), cy = imageRect.centerY();
        frameRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    /**
     * The library also draws guide lines inside the frame by default. This stub draws only the
     * dimmed overlay, the frame border and the corner dots.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) return;
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), imageRect, paint);
        // Dim the image outside the frame.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, paint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handleSize / 12);
        canvas.drawRect(frameRect, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = handleSize / 4;
        canvas.drawCircle(frameRect.left, frameRect.top, r, paint);
        canvas.drawCircle(frameRect.right, frameRect.top, r, paint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, r, paint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || frameRect.isEmpty()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = findHandle(x, y);
                lastX = x;
                lastY = y;
                if (handle == HANDLE_NONE) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handle == HANDLE_MOVE) moveFrame(x - lastX, y - lastY);
                else if (handle != HANDLE_NONE) resizeFrame(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = HANDLE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    /** Corner 0..3 (left-top, right-top, left-bottom, right-bottom), HANDLE_MOVE or HANDLE_NONE. */
    private int findHandle(float x, float y) {
        float[][] corners = {{frameRect.left, frameRect.top}, {frameRect.right, frameRect.top},
                {frameRect.left, frameRect.bottom}, {frameRect.right, frameRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= handleSize && Math.abs(y - corners[i][1]) <= handleSize) return i;
        }
        return frameRect.contains(x, y) ? HANDLE_MOVE : HANDLE_NONE;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
        frameRect.offset(dx, dy);
    }

    /** Drags the held corner to (x, y); the opposite corner stays put. */
    private void resizeFrame(float x, float y) {
        boolean left = handle == 0 || handle == 2, top = handle == 0 || handle == 1;
        float fixedX = left ? frameRect.right : frameRect.left;
        float fixedY = top ? frameRect.bottom : frameRect.top;
        // Room the image leaves from the fixed corner towards the held one.
        float maxW = left ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        float min = handleSize * 2;
        float w = clamp(left ? fixedX - x : x - fixedX, min, maxW);
        float h = clamp(top ? fixedY - y : y - fixedY, min, maxH);
        float ratio = ratio();
        if (ratio > 0) {
            // The larger of the two drags decides, the other side follows, within the room left.
            if (w / h > ratio) h = w / ratio;
            else w = h * ratio;
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        frameRect.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY,
                left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(Math.min(min, max), Math.min(v, max));
    }
}
