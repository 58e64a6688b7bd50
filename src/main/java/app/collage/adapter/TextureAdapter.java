/*
 * Lists texture images decoded from the assets folder "background/", the same folder
 * BackgroundImageAdapter reads. A tap goes to TextureItemClickListener, which reaches the photo
 * editor activity through the listener and applies the texture there. The adapter itself only
 * tracks selectedPosition for the selector ring.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fcom.collage.imagevideo.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import ui.ImageUtils;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureViewHolder> {

    public List<String> textures;
    public Context context;
    /**
     * Starts at 0, so the first texture is ringed before any tap.
     */
    public int selectedPosition = 0;
    /**
     * TextureItemClickListener reads this to reach the editor activity. The adapter calls nothing
     * on it.
     */
    public OnTextureSelectedListener listener;

    public TextureAdapter(List<String> textures, Context context, OnTextureSelectedListener listener) {
        this.textures = textures;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public TextureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bg_texture_rv_item_list, parent, false);
        return new TextureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TextureViewHolder holder, int position) {
        // Each entry is a file name resolved under "background/". For example, "t.png" opens
        // "background/t.png".
        String item = textures.get(position);
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("background/" + item);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding runs on every bind, and the stream is closed right after, so no stream stays
        // open past a bind.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        ImageUtils.closeStream(inputStream);
        holder.textureImage.setImageBitmap(bitmap);

        holder.textureImage.setOnClickListener(new TextureItemClickListener(this, position));

        if (selectedPosition == position) {
            holder.selectorImage.setBackgroundResource(R.drawable.bg_round_selector);
        } else {
            holder.selectorImage.setBackgroundResource(R.drawable.bg_round_un_selector);
        }
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    public class TextureViewHolder extends RecyclerView.ViewHolder {
        public ImageView textureImage, selectorImage;

        public TextureViewHolder(View view) {
            super(view);
            textureImage = view.findViewById(R.id.item_layout_texture_bg);
            selectorImage = view.findViewById(R.id.item_layout_bg_texture_selector);
        }
    }

    /**
     * Declares no methods. It serves only as the type of the listener field.
     */
    public interface OnTextureSelectedListener {
    }
}
