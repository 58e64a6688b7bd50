/*
 * Starts saving the cropped image when save is tapped. It first shows a modal progress dialog on
 * the activity, then asks the crop view to crop into the activity's output URI. The outcome
 * arrives through the activity's save callback. The dialog is stored on the activity so code
 * outside this listener can reach it.
 */
package app.editor;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import fcom.collage.imagevideo.CropActivityNew;

import java.util.Objects;

public class CropSaveClickListener implements View.OnClickListener {
    public final CropActivityNew activity;

    @Override
    public void onClick(View view) {
        // Each tap builds a new dialog and overwrites the activity's previous reference.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setIndeterminate(false);
        // Neither the back key nor an outside touch closes the dialog while the crop is running.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.show();
        CropImageView cropImageView = activity.cropView;
        Uri uri = activity.outputUri;
        // Throws NullPointerException here if the activity has no crop view, with the dialog
        // already showing.
        Objects.requireNonNull(cropImageView);
        SaveCallback callback = activity.saveCallback;
        // Crop runs on the view's executor and reports back through the callback
        cropImageView.startCrop(uri, callback);
    }

    public CropSaveClickListener(CropActivityNew activity) {
        this.activity = activity;
    }
}
