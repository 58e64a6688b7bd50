/*
 * Decides on each app launch whether to show a rate-the-app dialog, keeping its counters and dates
 * in the "app_rater" preferences. appLaunched loads those values into the static fields, updates
 * them and calls showRatingDialog, which wires the three buttons to NeverClickListener,
 * DismissClickListener and RateClickListener. The listeners read the static counts loaded here and
 * write back through the same editor, so appLaunched must run before any dialog click.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import fcom.collage.imagevideo.R;

public class AppRater {
    /**
     * Static and never persisted, so it restarts at 1 in each new process.
     */
    public static int launchDayCount = 1;
    public static int rateCount;
    public static int neverCount;
    public static int totalLaunchCount;

    public static Long launchDate, firstLaunchDate;
    public static Context context;

    public static void appLaunched(Context ctx, int content, int never,
                                   int remindLater, int rate, String storeTitle) {
        context = ctx;

        final String PREF_NAME = "app_rater", KEY_LAUNCH_COUNT = "total_launch_count",
                KEY_NEVER_COUNT = "never_count", KEY_RATE_COUNT = "rate_count", KEY_FIRST_LAUNCH = "first_launch_date_time", KEY_LAUNCH_DATE = "launch_date_time",
                DO_NOT_SHOW_AGAIN = "do_not_show_again";
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Every counter defaults to 1 when absent, so a fresh install reads a launch count of 1.
        AppRater.totalLaunchCount = prefs.getInt(KEY_LAUNCH_COUNT, 1);
        AppRater.neverCount = prefs.getInt(KEY_NEVER_COUNT, 1);
        AppRater.rateCount = prefs.getInt(KEY_RATE_COUNT, 1);
        boolean doNotShowAgain = prefs.getBoolean(DO_NOT_SHOW_AGAIN, false);

        if (doNotShowAgain) {
            return;
        }
        firstLaunchDate = prefs.getLong(KEY_FIRST_LAUNCH, 0);

        // A stored 0 means no first-launch time yet; it is saved through the editor and committed
        // further down.
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunchDate);
        }

        launchDate = prefs.getLong(KEY_LAUNCH_DATE, 0);

        // record the launch day at most once a day, up to five times
        if (System.currentTimeMillis() >= launchDate + (1000 * 60 * 60 * 24) * 1) {
            if (launchDayCount <= 5) {
                editor.putLong(KEY_LAUNCH_DATE, System.currentTimeMillis());
                launchDayCount++;
            }
        }

        // Increment launch counter
        if (totalLaunchCount <= 5) {
            if (editor != null) {
                editor.putInt(KEY_LAUNCH_COUNT, totalLaunchCount + 1);
                editor.commit();
            }
            // show on the first launch, afterwards at most once a day
            if (totalLaunchCount == 1) {
                showRatingDialog(AppRater.context, content, never, remindLater, rate);
            } else {
                if (System.currentTimeMillis() >= launchDate + 1000 * 60 * 60 * 24) {
                    showRatingDialog(AppRater.context, content, never, remindLater, rate);
                }
            }
        }
        // Commits the first-launch and launch-date writes even when the count block above is
        // skipped.
        editor.commit();
    }

    /**
     * context must be an Activity because of the cast below; content is a layout resource and
     * never, remindLater and rate are TextView ids inside it.
     */
    public static void showRatingDialog(final Context context, final int content, final int never, final int remindLater, final int rate) {

        SharedPreferences prefs = context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean doNotShowAgain = prefs.getBoolean("do_not_show_again", false);

        // The flag is re-read here, so a direct call also respects an earlier refusal.
        if (doNotShowAgain) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.Alert_AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        // Back dismisses the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        View rateLayout = ((Activity) context).getLayoutInflater().inflate(content, null);
        TextView neverTv = rateLayout.findViewById(never);
        TextView remindTv = rateLayout.findViewById(remindLater);
        TextView rateTv = rateLayout.findViewById(rate);

        // The editor is shared with the listeners, which commit their own changes on click.
        neverTv.setOnClickListener(new NeverClickListener(editor, dialog));
        remindTv.setOnClickListener(new DismissClickListener(dialog));
        rateTv.setOnClickListener(new RateClickListener(editor, context, dialog));

        dialog.setContentView(rateLayout);
        dialog.show();
    }
}
