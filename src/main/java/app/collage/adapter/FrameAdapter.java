/*
 * Shows a frame list whose first cell is a "no frame" entry and whose other cells show thumbnails
 * decoded from the shapes/thumb/ assets folder. getItemViewType returns a layout ID,
 * onCreateViewHolder inflates that same layout, and onBindViewHolder switches on it again, so all
 * three must use the same two IDs. Both kinds of cell share selectedPosition: a tap stores the
 * cell's position, reports it through FrameListener, and rebinds the list so the accent tint moves
 * to that cell.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import app.editor.ShapeSelectionListener;

import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import ui.ImageUtils;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

public ArrayList<String> items;
public FrameListener listener;
/**
 * Holds an adapter position, where 0 is the "no frame" entry, so that entry is the selection
 * before any tap.
 */
public int selectedPosition = 0;
public Context context;

public FrameAdapter(ArrayList<String> items, Context context, FrameListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        }

@Override
public int getItemCount() {
        return items.size();
        }

// the first item is the "no frame" entry
@Override
public int getItemViewType(int position) {
        // Layout IDs also serve as view types, which lets onCreateViewHolder inflate directly from
        // viewType.
        if (position == 0) {
        return R.layout.layout_frame_rv_item_none_list;
        }
        return R.layout.layout_frame_rv_item_list;
        }

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
        case R.layout.layout_frame_rv_item_list:
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        // items is indexed by adapter position, so items.get(0) belongs to the none cell and is
        // never decoded, but getItemCount still counts it as a cell.
        String item = items.get(position);
        InputStream inputstream = null;
        try {
        inputstream = context.getAssets().open("shapes/thumb/" + item);
        } catch (IOException e) {
        e.printStackTrace();
        }
        Bitmap thumbnail = BitmapFactory.decodeStream(inputstream);
        ImageUtils.closeStream(inputstream);
        frameViewHolder.frameImage.setImageBitmap(thumbnail);
        frameViewHolder.frameImage.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Uses the position captured at this bind. The rebind that follows gives each cell a fresh
        // listener.
        selectedPosition = position;
        listener.onFrameSelected(selectedPosition);
        notifyDataSetChanged();
        }
        });
        if (selectedPosition == position) {
        // SRC_IN replaces the thumbnail's colors with the tint and keeps its alpha, so the frame
        // shape shows in the accent color when selected and in white otherwise.
        frameViewHolder.frameImage.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);}
        else frameViewHolder.frameImage.setColorFilter(context.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        break;
        case R.layout.layout_frame_rv_item_none_list:
        final NoneFrameViewHolder noneFrameViewHolder = (NoneFrameViewHolder) holder;
        noneFrameViewHolder.image.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        selectedPosition = position;
        listener.onFrameSelected(selectedPosition);
        notifyDataSetChanged();
        }
        });
        // Comparing with 0 here is the same as comparing with position, because this layout is
        // used only at position 0. The separator line is visible only while this entry is the
        // selection.
        if (selectedPosition == 0) {
        noneFrameViewHolder.image.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        noneFrameViewHolder.line.setVisibility(View.VISIBLE);
        } else {
        noneFrameViewHolder.image.setColorFilter(context.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        noneFrameViewHolder.line.setVisibility(View.GONE);
        }
        break;
        }
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
        case R.layout.layout_frame_rv_item_list:
        View frameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_frame_rv_item_list, parent, false);
        return new FrameViewHolder(frameView);
        case R.layout.layout_frame_rv_item_none_list:
        View noneView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_frame_rv_item_none_list, parent, false);
        return new NoneFrameViewHolder(noneView);
        }
        // Not reached for either of the two types that getItemViewType returns.
        return null;
        }

public class FrameViewHolder extends RecyclerView.ViewHolder {

    public ImageView frameImage;

    public FrameViewHolder(View itemView) {
        super(itemView);
        frameImage = itemView.findViewById(R.id.item_layout_frame);
        ImageView selector = itemView.findViewById(R.id.item_layout_frame_selector);
        ImageView none = itemView.findViewById(R.id.item_layout_frame_none);
    }
}

public class NoneFrameViewHolder extends RecyclerView.ViewHolder {

    public ImageView image, line;

    public NoneFrameViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.item_layout_frame_none);
        line = itemView.findViewById(R.id.item_layout_frame_line_none);
    }

}

/**
 * Receives the raw adapter position, so 0 means "no frame" and a position n means the thumbnail
 * from items.get(n).
 */
public interface FrameListener {
    void onFrameSelected(int position);
}
}
