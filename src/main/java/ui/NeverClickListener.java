/*
 * Handles the rating dialog's no-thanks button by raising the stored refusal count, or by setting
 * the do-not-show flag once enough refusals are on record.
 */
package ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * No-thanks button: counts presses and after enough of them stops the rating dialog.
 */
public final class NeverClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public NeverClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // AppRater.neverCount is only loaded in appLaunched and is not updated here. Stored 1 and
        // 2 become 2 and 3; a press while it reads 3 sets the flag.
        if (AppRater.neverCount <= 2) {
            if (editor != null) {
                editor.putInt("never_count", AppRater.neverCount + 1);
                editor.commit();
            }
        } else {
            if (editor != null) {
                editor.putBoolean("do_not_show_again", true);
                editor.commit();
            }
        }
        dialog.dismiss();
    }
}
