package app.editor;

import android.content.Intent;
import android.view.View;

import fcom.collage.imagevideo.FilterActivity;

/**
 * Returns the chosen filter to the caller.
 */
public class FilterDoneClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        FilterActivity filterActivity = this.activity;
        String path = filterActivity.filterPath;
        int resultCode;
        // With no filter chosen, the result is 0 (RESULT_CANCELED) with no extra; otherwise it is
        // -1 (RESULT_OK) with "filter_path".
        if (path != null) {
            intent.putExtra("filter_path", path);
            filterActivity = this.activity;
            resultCode = -1;
        } else {
            resultCode = 0;
        }
        filterActivity.setResult(resultCode, intent);
        this.activity.finish();
    }

    public FilterDoneClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
