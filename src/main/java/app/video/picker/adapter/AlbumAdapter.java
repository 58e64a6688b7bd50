/*
 * Binds a list of albums to RecyclerView rows, each showing the album name and a center-cropped
 * cover loaded with Glide. A tap on a row goes through AlbumClickListener to the
 * OnAlbumClickListener held in listener, which gets the row's position and can turn it into a
 * bucket id with getBucketId.
 */
package app.video.picker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.xiaopo.flying.poiphoto.ui.custom.SquareImageView;

import fcom.collage.imagevideo.R;

import java.util.List;

import photopicker.core.model.AlbumItem;

/**
 * Adapter listing the albums.
 */

public class AlbumAdapter extends RecyclerView.Adapter {

    public List<AlbumItem> albums;
    public OnAlbumClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.poiphoto_item_album, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        albumViewHolder.title.setText(albums.get(position).name);
        Glide.with(albumViewHolder.itemView.getContext()).load(albums.get(position).coverPath).centerCrop().into(albumViewHolder.thumbnail);
        // A fresh AlbumClickListener is set on each bind; it reads the row position only when
        // tapped, not at bind time.
        albumViewHolder.container.setOnClickListener(new AlbumClickListener(this, albumViewHolder));
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so the adapter can be attached before albums are
        // assigned.
        return albums == null ? 0 : albums.size();
    }

    /**
     * Returns the literal string "null", not a null reference, when albums is unset or position is
     * past its end; for example position 5 with 5 albums gives "null".
     */
    public String getBucketId(int position) {
        if (albums != null && albums.size() > position) {
            AlbumItem albumItem = albums.get(position);
            return albumItem.bucketId;
        }
        return "null";
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView thumbnail;
        public TextView title;
        public LinearLayout container;

        public AlbumViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.iv_photo);
            title = v.findViewById(R.id.tv_title);
            container = v.findViewById(R.id.album_container);
        }
    }

    public interface OnAlbumClickListener {
        void onItemClick(View v, int position);
    }
}
