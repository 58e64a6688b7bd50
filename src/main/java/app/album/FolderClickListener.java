/*
 * Records a tapped folder's position as the selected index for the adapter's mode, passes its
 * bucket id to the adapter's listener, and then redraws the whole list so the highlight moves.
 */
package app.album;

import android.view.View;

import ui.ImageUtils;

public class FolderClickListener implements View.OnClickListener{
    public final FolderAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        // The index is static, so the selection outlives this adapter.
        if(adapter.mode.equalsIgnoreCase("PickImage")){
            ImageUtils.imageFolderIndex = position;
        } else {
            ImageUtils.videoFolderIndex = position;
        }
        // The index is stored even when there is no listener.
        if (adapter.listener != null) {
            adapter.listener.onFolderPicked(adapter.folders.get(position).bucketId);
        }
        // A full refresh is needed because the row that used to be selected must also be redrawn
        // without its highlight.
        adapter.notifyDataSetChanged();
    }

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }
}
