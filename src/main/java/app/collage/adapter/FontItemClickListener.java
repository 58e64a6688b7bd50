/*
 * Records the tapped font as selected and passes the callback its index and its file name from the
 * adapter's fonts array, then rebinds all rows. For position 0 the name passed is fonts[0],
 * although that row shows the default typeface.
 */
package app.collage.adapter;

import android.view.View;

public class FontItemClickListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public FontItemClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.listener.onEventWithText(position,adapter.fonts[position]);
        adapter.notifyDataSetChanged();
    }
}
