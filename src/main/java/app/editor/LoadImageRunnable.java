/*
 * Reloads the cropped image from cropPath into the preview bitmap and into the photo view. The
 * file is decoded twice, so each receives a separate Bitmap, or null if decoding fails.
 */
package app.editor;

import android.graphics.BitmapFactory;

import fcom.collage.imagevideo.PhotoEditActivity;

public class LoadImageRunnable implements Runnable {
    public final PhotoEditActivity.ApplyFilterTask task;

    public LoadImageRunnable(PhotoEditActivity.ApplyFilterTask applyFilterTask) {
        this.task = applyFilterTask;
    }

    @Override
    public void run() {
        this.task.activity.setPreviewBitmap(BitmapFactory.decodeFile(this.task.activity.cropPath));
        this.task.activity.photoView.setImageBitmap(BitmapFactory.decodeFile(this.task.activity.cropPath));
    }
}
