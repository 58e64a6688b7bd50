/*
 * Handles a tap on a video cell by adding the video to or removing it from the adapter's
 * selection. Before any change it checks that a thumbnail can be made and that the file reports an
 * audio track, showing a toast if either check fails. Adds and removes keep selectedPositions,
 * selectedVideos and the cell shadow in step, and select-mode adds and all removes move the static
 * SelectionCounter.count. Each change clears an enabled flag, which a Handler sets back 300 ms
 * later.
 */
package app.video.picker.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.video.picker.VideoAdapterCallback;
import app.video.picker.VideoEditListener;
import app.video.picker.VideoSelectionListener;

import com.google.android.material.snackbar.Snackbar;

import photopicker.core.SelectionCounter;
import photopicker.core.model.VideoItem;

import java.io.IOException;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoViewHolder holder;
    public final VideoAdapter adapter;
    /**
     * The path given at construction; the audio check reads this file, while the thumbnail check
     * reads the video at the holder's current position.
     */
    public final String path;

    public VideoClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(final View v) {
        // A tap on a cell that is being removed has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // A full-screen-size thumbnail is built only to test that the video can be decoded; the
        // bitmap itself is not kept.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(adapter.videos.get(holder.getAdapterPosition()).path,
                MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (thumbnail == null) {
            Toast.makeText(adapter.context, "Corrupted video.", Toast.LENGTH_SHORT).show();
            return;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        // release is declared to throw IOException; the exception is printed and the tap carries
        // on.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the exact string "yes" counts as having audio; a missing value counts as silent, so
        // such videos are refused with the mute toast.
        boolean hasAudioTrack = hasAudio != null && hasAudio.equals("yes");

        if (hasAudioTrack) {
            Log.e("abc", "click ");
            final int position = holder.getAdapterPosition();

            if (!adapter.selectedPositions.contains(position)) {
                if (adapter.mode.equalsIgnoreCase("select")) {
                    // In select mode, a static count of 4 or more ignores the tap silently,
                    // whatever maxSelection is; for example, with maxSelection 10 and a count of
                    // 4, nothing happens.
                    if (SelectionCounter.count >= 4) {
                        return;
                    }

                    // Reaching maxSelection shows the configured message through the
                    // VideoAdapterCallback held in limitListener and makes no change.
                    if (adapter.selectedPositions.size() >= adapter.maxSelection) {
                        if (adapter.limitListener != null) {
                            VideoAdapterCallback callback = (VideoAdapterCallback) adapter.limitListener;
                            Snackbar.make(callback.view, callback.pickerConfig.maxSelectionMessage, Snackbar.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // selectEnabled blocks a second add, and also a removal, until the runnable
                    // below resets it 300 ms later.
                    if (adapter.selectEnabled) {
                        adapter.selectEnabled = false;
                        adapter.selectedPositions.add(position);
                        adapter.selectedVideos.add(adapter.videos.get(position));
                        if (adapter.selectionListener != null) {
                            VideoItem video = adapter.videos.get(position);
                            VideoSelectionListener listener = (VideoSelectionListener) adapter.selectionListener;
                        }
                        SelectionCounter.count++;

                        holder.shadow.setVisibility(View.VISIBLE);
                    }
                    // re-enable selecting after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.selectEnabled = true;

                        }
                    }, 300);
                } else {

                    // Outside select mode the same maxSelection limit applies, but adds are gated
                    // by clickEnabled and the static counter is left unchanged.
                    if (adapter.selectedPositions.size() >= adapter.maxSelection) {
                        if (adapter.limitListener != null) {
                            VideoAdapterCallback callback = (VideoAdapterCallback) adapter.limitListener;
                            Snackbar.make(callback.view, callback.pickerConfig.maxSelectionMessage, Snackbar.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    if (adapter.clickEnabled) {
                        adapter.clickEnabled = false;
                        adapter.selectedPositions.add(position);
                        adapter.selectedVideos.add(adapter.videos.get(position));
                        if (adapter.selectionListener != null) {
                            VideoItem video = adapter.videos.get(position);
                            VideoSelectionListener listener = (VideoSelectionListener) adapter.selectionListener;
                        }

                        holder.shadow.setVisibility(View.VISIBLE);
                    }

                    // Posted on every such tap, so clickEnabled is true again 300 ms later even
                    // when the add was skipped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.clickEnabled = true;

                        }
                    }, 300);
                }
            } else {
                // Removal needs removeEnabled together with selectEnabled, and removeEnabled is
                // reset to true 300 ms later.
                if (adapter.removeEnabled && adapter.selectEnabled) {
                    adapter.removeEnabled = false;
                    adapter.selectedPositions.remove(position);
                    adapter.selectedVideos.remove(adapter.videos.get(position));
                    SelectionCounter.count--;
                    if (adapter.editListener != null) {
                        VideoItem video = adapter.videos.get(position);
                        VideoEditListener callback = (VideoEditListener) adapter.editListener;
                    }
                    holder.shadow.setVisibility(View.GONE);
                }
                // Posted even when the removal was blocked, so removeEnabled returns to true;
                // selectEnabled is left to the select-mode runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.removeEnabled = true;
                    }
                }, 300);
            }
        } else {
            // Reached when the file reports no audio track.
            Toast.makeText(adapter.context, "Mute video not supported.", Toast.LENGTH_SHORT).show();
        }
    }


}
