/*
 * Closes the filter screen and reports the choice to the caller: RESULT_OK with the filter_path
 * extra when a path is set, otherwise RESULT_CANCELED.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fcom.collage.imagevideo.FilterActivity;

public class FilterDoneClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String path = this.activity.filterPath;
        int resultCode;
        if (path != null) {
            intent.putExtra("filter_path", path);
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        // An intent is returned in both cases; when cancelled it carries no extra.
        this.activity.setResult(resultCode, intent);
        this.activity.finish();
    }

    public FilterDoneClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
