/*
 * Wraps an untitled, transparent, non-cancelable dialog that shows video-collage progress. The
 * constructor builds the dialog and finds its progress text; show displays it on the first call
 * only and on each call binds the background-task text to a reminder alert for a GridActivity;
 * setProgress updates the percentage; dismiss and isShowing tolerate a null dialog.
 */
package collage.export;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import fcom.collage.imagevideo.R;

import app.editor.GridDismissListener;
import app.editor.GridDialogShowListener;
import app.editor.HomeExitClickListener;

import fcom.collage.imagevideo.GridActivity;

public class ProgressDialogHelper {
    public Dialog dialog;
    public TextView progressText, bgTaskText;
    public boolean firstShow = true;
    public ProgressDialogHelper(Context context){
        // With a null context no dialog is built, so only dismiss and isShowing may be called
        // afterwards.
        if (context == null) {
            Log.e("worker"," nulll");
            return;
        }

        dialog = new Dialog(context,R.style.Theme_AppCompat_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(fcom.collage.imagevideo.R.layout.custom_prograss_bar_dialog);
        progressText = dialog.findViewById(fcom.collage.imagevideo.R.id.progress_text);
        progressText.setVisibility(View.VISIBLE);

        // Neither back press nor outside taps close it, so it stays until dismiss is called.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
    public void setProgress(double progress){
        // Rounds to a whole percent, e.g. 42.6 becomes "Creating Video Collage... 43%".
        progressText.setText("Creating Video Collage... "+ String.format("%.0f", progress)+"%");
    }
    public void dismiss(){
    if(dialog!=null)
                dialog.dismiss();
    }
    public boolean isShowing(){
            if(dialog!=null)
                return dialog.isShowing();
            else
                return false;
    }
    public void show(Context context){
        // firstShow makes repeated calls show the dialog once while still rebinding the click
        // listener below with the latest context.
        if(firstShow) {
            dialog.show();
            firstShow=false;
        }

             bgTaskText = dialog.findViewById(fcom.collage.imagevideo.R.id.bg_task_text);
            bgTaskText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a GridActivity gets the reminder; its Continue and Cancel buttons and
                    // on-show hook are listener classes bound to that activity, and the alert
                    // cannot be cancelled any other way.
                    if(context instanceof GridActivity)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context,fcom.collage.imagevideo.R.style.Alert_AppTheme);
                        builder.setTitle("Reminder")
                                .setMessage("On some devices, running in background is slow or even error.")
                                .setCancelable(false)
                                .setPositiveButton("Continue", new HomeExitClickListener((GridActivity) context))
                                .setNegativeButton("Cancel", new GridDismissListener((GridActivity) context));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setOnShowListener(new GridDialogShowListener((GridActivity) context,alertDialog));
                        alertDialog.show();
                    }
                }
            });
        }
}
