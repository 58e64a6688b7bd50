/*
 * Opens the app's store page and dismisses the dialog, touching no preferences or rating counters.
 */
package ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import fcom.collage.imagevideo.R;

public final class RateNowClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public RateNowClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The market: URI needs an installed store app to handle it.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            Toast.makeText(context, R.string.unable_to_fine_market_app, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
