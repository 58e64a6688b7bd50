/*
 * Handles a tap on a photo cell by toggling that photo in or out of the adapter's selection. It
 * first checks that the file decodes and that its thumbnail did not fail to load. It then removes
 * an already selected photo or adds a new one, keeping selectedPositions, selectedPhotos, the cell
 * shadow and, in select mode, the static SelectionCounter.count in step. Each change clears one of
 * the adapter's enabled flags, and a Handler sets it back 300 ms later to hold off double taps.
 */
package app.video.picker.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.video.picker.PhotoAdapterCallback;
import app.video.picker.PhotoEditListener;
import app.video.picker.PhotoSelectionListener;
import photopicker.core.SelectionCounter;
import photopicker.core.model.PhotoItem;

public class PhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoViewHolder holder;
    public final PhotoAdapter adapter;

    public PhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // A tap on a cell that is being removed has no position.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The whole file is decoded just to check that it is readable; a null result stops the tap
        // before any state changes.
        Bitmap bitmap = BitmapFactory.decodeFile(adapter.photos.get(holder.getAdapterPosition()).path);
        if(bitmap == null) {
            Toast.makeText(adapter.context, "Corrupted photo.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Captured once and also used by the delayed runnables, so they act on the tap-time
        // position.
        final int position = holder.getAdapterPosition();

        // Positions recorded as failed by PhotoLoadListener are refused with the toast at the end.
        if (!adapter.failedPositions.contains(position)) {
            if (adapter.selectedPositions.contains(position)) {
                //remove
                if (adapter.selectEnabled && adapter.clickEnabled) {
                    adapter.selectEnabled = false;
                    adapter.selectedPositions.remove(position);
                    // Passes the same instance that was added, so ArrayList.remove finds it by
                    // equals.
                    adapter.selectedPhotos.remove(adapter.photos.get(position));
                    SelectionCounter.count--;
                    if (adapter.editListener != null) {
                        PhotoItem photo = adapter.photos.get(position);
                        PhotoEditListener callback = (PhotoEditListener) adapter.editListener;
                    }
                    holder.shadow.setVisibility(View.GONE);
                }
                // Posted whether or not the removal ran, so selectEnabled is set back to true 300
                // ms after every tap on a selected cell.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.selectEnabled = true;
                    }
                }, 300);
                return;
            } else {
                if (adapter.mode.equalsIgnoreCase("select")) {
                    // Checked first against maxSelection: with maxSelection 10 and a count of 10,
                    // the tap is ignored silently, with no Snackbar.
                    if (SelectionCounter.count >= adapter.maxSelection) {
                        return;
                    }

                    // The adapter's own selection size is the second limit; reaching it shows the
                    // configured max-selection message instead.
                    if (adapter.selectedPositions.size() < adapter.maxSelection) {
                        if (adapter.clickEnabled) {
                            adapter.clickEnabled = false;
                            adapter.selectedPositions.add(position);
                            adapter.selectedPhotos.add(adapter.photos.get(position));
                            if (adapter.selectionListener != null) {
                                PhotoItem photo = adapter.photos.get(position);
                                PhotoSelectionListener listener = (PhotoSelectionListener) adapter.selectionListener;
                            }
                            SelectionCounter.count++;

                            holder.shadow.setVisibility(View.VISIBLE);
                        }
                        // re-enable clicks; in Edit mode the selection is undone again
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clickEnabled = true;
                                // Only the tap that added the photo undoes it.
                                if (!adapter.selectedPositions.contains(position)) {
                                    return;
                                }

                                // In Edit mode (any case) the add is fully reversed here,
                                // including the counter and the shadow, leaving the selection as
                                // it was before the tap.
                                if(adapter.editMode.equalsIgnoreCase("Edit")) {
                                    adapter.selectedPositions.remove(position);
                                    adapter.selectedPhotos.remove(adapter.photos.get(position));
                                    SelectionCounter.count--;
                                    if (adapter.editListener != null) {
                                        PhotoItem photo = adapter.photos.get(position);
                                        PhotoEditListener callback = (PhotoEditListener) adapter.editListener;
                                    }
                                    holder.shadow.setVisibility(View.GONE);
                                }
                            }
                        }, 300);
                    } else {
                        if (adapter.limitListener != null) {
                            // limitListener must be a PhotoAdapterCallback; its view anchors the
                            // Snackbar and its config supplies the text.
                            PhotoAdapterCallback callback = (PhotoAdapterCallback) adapter.limitListener;
                            Snackbar.make(callback.view, callback.pickerConfig.maxSelectionMessage, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
                // Outside select mode only the adapter's own selection size limits adds, and
                // SelectionCounter.count is not changed on this add.
                if (adapter.selectedPositions.size() >= adapter.maxSelection) {
                    if (adapter.limitListener != null) {
                        PhotoAdapterCallback callback = (PhotoAdapterCallback) adapter.limitListener;
                        Snackbar.make(callback.view, callback.pickerConfig.maxSelectionMessage, Snackbar.LENGTH_SHORT).show();
                    }
                    return;
                } else if (adapter.addEnabled) {
                    adapter.addEnabled = false;
                    adapter.selectedPositions.add(position);
                    adapter.selectedPhotos.add(adapter.photos.get(position));
                    if (adapter.selectionListener != null) {
                        PhotoItem photo = adapter.photos.get(position);
                        PhotoSelectionListener listener = (PhotoSelectionListener) adapter.selectionListener;
                    }

                    holder.shadow.setVisibility(View.VISIBLE);
                }
                // re-enable adding after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addEnabled = true;
                    }
                }, 300);
            }
        } else {
            Toast.makeText(adapter.context, "Corrupted photo", Toast.LENGTH_SHORT).show();
        }
    }


}
