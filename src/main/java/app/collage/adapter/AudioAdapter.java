/*
 * Binds music entries to rows that show title, artist and album art, and gives each row two click
 * targets. A tap on the row body goes to AudioItemClickListener, which updates selectedPosition. A
 * tap on the add icon goes to MusicItemClickListener. On each bind, the add icon's tint comes from
 * comparing selectedPosition with the row's position.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.editor.callbacks.MusicItemListener;
import model.ImageEntry;

import fcom.collage.imagevideo.R;

import java.util.ArrayList;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    public Context context;
    public ArrayList<ImageEntry> musics;
    public MusicItemListener listener;
    /**
     * Holds the position of the row last tapped. -1 means no row, so at first no add icon gets the
     * pressed tint.
     */
    public int selectedPosition = -1;

    public AudioAdapter(Context context, ArrayList<ImageEntry> musics, MusicItemListener listener) {
        this.context = context;
        this.musics = musics;
        this.listener = listener;
    }

    @Override
    public AudioAdapter.AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false);
        return new AudioAdapter.AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioAdapter.AudioViewHolder holder, int position) {
        // The title row shows the entry's title field and the artist row shows its artist field.
        // MusicItemClickListener reads the same fields.
        holder.titleView.setText(musics.get(position).title);
        holder.artistView.setText(musics.get(position).artist);

        RequestManager glide = Glide.with(context);
        // Album art loads without disk caching. The music placeholder icon shows while it loads
        // and stays if the load fails.
        RequestBuilder<Drawable> builder = glide.asDrawable().load(musics.get(position).albumArt).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.ic_music_unselect);
        builder.error(R.drawable.ic_music_unselect).into(holder.thumbImage);


        // Listeners are rebuilt on every bind, so each captures the position of the row now bound.
        // The notifyDataSetChanged call after a tap then rebinds and refreshes every row.
        holder.mainLayout.setOnClickListener(new AudioItemClickListener(this, position));

        holder.addImage.setOnClickListener(new MusicItemClickListener(this, position));

        // Only the row whose position equals selectedPosition gets the pressed colour, and all
        // others are white. For example, after a tap on row 3, rebinding paints row 3's icon
        // pressed and rows 0 to 2 white.
        holder.addImage.setColorFilter(selectedPosition == position ? context.getResources().getColor(R.color.primaryRoundBgColorPress) : context.getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);

    }


    @Override
    public int getItemCount() {
        return musics.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mainLayout;
        public ImageView thumbImage, addImage;
        public TextView titleView, artistView;

        public AudioViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_music);
            thumbImage = view.findViewById(R.id.image_thumb);
            addImage = view.findViewById(R.id.img_add);
            titleView = view.findViewById(R.id.title);
            artistView = view.findViewById(R.id.artist);
        }
    }
}
