/*
 * Applies a tapped gradient as the shape background. It records the position and the Gradient flag
 * on the photo-edit activity, paints the gradient into a new square bitmap, passes that bitmap to
 * shapeImage, and redraws it. The adapter is rebound last so its selector ring moves to the tapped
 * swatch.
 */
package app.collage.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.editor.PhotoEditGradientListener;

import fcom.collage.imagevideo.PhotoEditActivity;

public class GradientClickListener implements View.OnClickListener {
    public final GradientAdapter adapter;
    public final int position;

    public GradientClickListener(GradientAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        // The listener is cast to PhotoEditGradientListener to reach the activity. A different
        // GradientListener would throw ClassCastException.
        PhotoEditGradientListener callback = (PhotoEditGradientListener) adapter.listener;
        PhotoEditActivity activity = callback.activity;
        activity.gradientPosition = position;
        activity.bgFlag = "Gradient";
        activity.shapeImage.setBgFlag("Gradient");
        // render the selected gradient into a square background bitmap
        int size = activity.bitmapSize;
        // Each tap allocates a new ARGB_8888 bitmap at 4 bytes per pixel. With a bitmapSize of
        // 1000, that is 1000 × 1000 × 4 = 4,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GradientDrawable drawable = activity.gradientDrawables.get(position);
        int bounds = activity.bitmapSize;
        // A drawable paints only inside its bounds, so without this call the canvas would stay
        // empty.
        drawable.setBounds(0, 0, bounds, bounds);
        activity.gradientDrawables.get(position).draw(canvas);
        activity.shapeImage.setBgBitmap(bitmap);
        activity.shapeImage.invalidate();
        adapter.notifyDataSetChanged();
    }
}
