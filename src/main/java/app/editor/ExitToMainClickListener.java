/*
 * Dialog button handler that leaves the selection screen for MainActivity. It first resets the
 * static folder indexes in ImageUtils and clears SelectActivity's shared static lists.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;

import ui.ImageUtils;
import fcom.collage.imagevideo.MainActivity;
import fcom.collage.imagevideo.SelectActivity;

public class ExitToMainClickListener implements DialogInterface.OnClickListener {
    public final SelectActivity activity;

    public ExitToMainClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The static folder selections and shared lists are reset first so a new session starts empty.
        ImageUtils.videoFolderIndex = 0;
        ImageUtils.imageFolderIndex = 0;
        // The lists are static, so without these clears the old picks would still be there when
        // SelectActivity opens again.
        SelectActivity.photoPaths.clear();
        SelectActivity.cachedViews.clear();
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        // Calling finish after startActivity removes SelectActivity from the back stack, so
        // pressing back cannot return to the cleared screen.
        this.activity.finish();
    }
}
