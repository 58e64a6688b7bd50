/*
 * Click handler that sends a tap on the filter screen's back control into the activity's normal
 * back-press handling.
 */
package app.editor;

import android.view.View;

import fcom.collage.imagevideo.FilterActivity;

public class FilterBackClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public void onClick(View view) {activity.onBackPressed();}

    public FilterBackClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
