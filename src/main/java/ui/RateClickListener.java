/*
 * Handles the rating dialog's rate button by opening the app's store page and counting the press;
 * after enough presses it only sets the do-not-show flag.
 */
package ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import fcom.collage.imagevideo.R;

public final class RateClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final Context context;
    public final Dialog dialog;

    public RateClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Counts 1 and 2 open the store; once appLaunched loads a stored 3, a press just stops
        // future dialogs.
        if (AppRater.rateCount <= 2) {
            if (editor != null) {
                editor.putInt("rate_count", AppRater.rateCount + 1);
                editor.commit();
            }

            // A market: URI targets an installed store app; when none can handle it, the catch
            // opens the Play web page and shows a long toast.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                Toast.makeText(context, R.string.unable_to_fine_market_app, Toast.LENGTH_LONG).show();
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
