/*
 * Dialog button handler that dismisses the dialog, sets the static MyApplication.exitToHome flag
 * and opens the launcher home screen with a MAIN/HOME intent started from GridActivity.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.MyApplication;

import java.util.Objects;

public class HomeExitClickListener implements DialogInterface.OnClickListener {
    public final GridActivity activity;

    public HomeExitClickListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        MyApplication.exitToHome = true;
        // requireNonNull throws NullPointerException if no activity was given, before the intent
        // is built.
        Objects.requireNonNull(activity);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory("android.intent.category.HOME");
        activity.startActivity(intent);
    }
}
