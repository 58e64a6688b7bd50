/*
 * Click listener that dismisses the dialog given at construction, exactly like
 * DismissClickListener.
 */
package ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListenerAlt implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListenerAlt(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
