/*
 * Handles a tap on a background-mode cell by changing the photo-edit activity directly. It records
 * the tapped mode, then does one of three things: resets the shape to its default background,
 * opens a system image chooser, or switches the options panel to one sub-list. At the end it
 * rebinds ShapeBgAdapter so the accent selector moves to the tapped cell.
 */
package app.collage.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.editor.PhotoEditShapeBgListener;

import fcom.collage.imagevideo.PhotoEditActivity;

public class BgModeClickListener implements View.OnClickListener {
public final ShapeBgAdapter adapter;
public final int position;

public BgModeClickListener(ShapeBgAdapter adapter, int position) {
    this.adapter = adapter;
        this.position = position;
            }

@Override
public void onClick(View view) {
        adapter.selectedPosition = position;
        // The listener is cast to PhotoEditShapeBgListener to reach the activity, so any other
        // ShapeBgListener passed to the adapter fails here with ClassCastException.
        PhotoEditShapeBgListener callback = (PhotoEditShapeBgListener) adapter.listener;
        PhotoEditActivity activity = callback.activity;
        // This is written for every tapped mode, including the gallery mode, whose image arrives
        // only later through the activity's onActivityResult.
        activity.pendingBgModeIndex = position;
        // 0: default background, 1: pick from gallery, 2-4: color / gradient / texture lists
        if (position == 0) {
            // Sets bgImagePosition back to 0 and both flags to Default. The invalidate then makes
            // shapeImage redraw with that default state.
            activity.bgImagePosition = position;
            activity.bgFlag = "Default";
            activity.bgStyle = "Default";
            activity.shapeImage.setBgFlag("Default");
            activity.shapeImage.invalidate();
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(Intent.createChooser(intent, "Select picture"), 902);
        } else {
            TextView title;
            String text;
            if (position == 2) {
                // Each of the three sub-list branches hides the frame layout, shows the options
                // panel, and sets all three sub-lists, with exactly one visible. Switching from
                // one mode to another therefore never leaves two lists showing.
                activity.frameMainLayout.setVisibility(View.GONE);
                activity.bgOptionsPanel.setVisibility(View.VISIBLE);
                activity.bgColorSubRecycler.setVisibility(View.VISIBLE);
                activity.bgGradientRecycler.setVisibility(View.GONE);
                activity.bgTextureRecycler.setVisibility(View.GONE);
                title = activity.bgTitleText;
                text = "Color";
                title.setText(text);
            } else if (position == 3) {
                activity.frameMainLayout.setVisibility(View.GONE);
                activity.bgOptionsPanel.setVisibility(View.VISIBLE);
                activity.bgColorSubRecycler.setVisibility(View.GONE);
                activity.bgGradientRecycler.setVisibility(View.VISIBLE);
                activity.bgTextureRecycler.setVisibility(View.GONE);
                title = activity.bgTitleText;
                text = "Gradient";
                title.setText(text);
            } else if (position == 4) {
                activity.frameMainLayout.setVisibility(View.GONE);
                activity.bgOptionsPanel.setVisibility(View.VISIBLE);
                activity.bgColorSubRecycler.setVisibility(View.GONE);
                activity.bgGradientRecycler.setVisibility(View.GONE);
                activity.bgTextureRecycler.setVisibility(View.VISIBLE);
                title = activity.bgTitleText;
                text = "Texture";
                title.setText(text);
            }
        }
        // Rebinds the list so ShapeBgAdapter recolors its selectors against the new
        // selectedPosition.
        adapter.notifyDataSetChanged();
}
}
