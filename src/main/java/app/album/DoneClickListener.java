/*
 * Handles the done button of the text-input dialog: it sends the trimmed text to the host activity
 * chosen by the dialog's source, or shows a toast when the field is empty.
 */
package app.album;

import android.view.View;
import android.widget.Toast;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.PhotoEditActivity;

public class DoneClickListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public DoneClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The length check uses the untrimmed text, so input of only spaces passes it and the host
        // receives an empty string.
        if (dialog.editText.getText().toString().length() != 0) {
            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.rootView.getWindowToken(), 0);
            if (dialog.source.equalsIgnoreCase("PhotoEdit")) {
                ((PhotoEditActivity) dialog.host).addOrUpdateText(dialog.editText.getText().toString().trim());
            } else {
                ((GridActivity) dialog.host).addText(dialog.editText.getText().toString().trim());
            }
            // Dismissal only happens after text was handed over; on empty input the dialog stays
            // open.
            dialog.dismiss();
        } else {
            // The toast uses rootView's context, so onCreateView must already have run.
            Toast.makeText(dialog.rootView.getContext(), "Enter text", Toast.LENGTH_SHORT).show();
        }
    }
}
