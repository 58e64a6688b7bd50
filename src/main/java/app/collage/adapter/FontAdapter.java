/*
 * Lists font files from assets "fonts/". Every row shows the same label "Font Style" drawn in its
 * own typeface, so the user compares styles rather than names. Position 0 always uses the system
 * default typeface and never loads fonts[0]. A tap sets selectedPosition, reports the index and
 * file name through FontSelectCallback, and rebinds the rows to move the highlight.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.editor.callbacks.FontSelectCallback;

import fcom.collage.imagevideo.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public String fonts[];
    public Context context;
    /**
     * Starts at 0, so the default-typeface row is highlighted first.
     */
    public int selectedPosition = 0;
    public FontSelectCallback listener;

    public FontAdapter(Context context, String fonts[], FontSelectCallback listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;

        Display display = ((WindowManager) this.context.getSystemService(this.context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontViewHolder holder, int position) {
        holder.fontNameView.setText("Font Style");

        holder.fontNameView.setOnClickListener(new FontItemClickListener(this, position));

        // createFromAsset runs on every bind above position 0, so the font file is loaded again
        // whenever a row is rebound. For example, position 2 loads "fonts/" + fonts[2].
        Typeface typeface = position == 0 ? Typeface.DEFAULT :
                Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fonts[position]);
        holder.fontNameView.setTypeface(typeface);
        if (selectedPosition == position) {
            holder.fontNameView.setBackgroundResource(R.drawable.text_font_selected);
        } else {
            holder.fontNameView.setBackgroundResource(R.drawable.text_font_un_selected);
        }
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter. It keeps only the label view.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontNameView;

        public FontViewHolder(View view) {
            super(view);
            LinearLayout mainLayout = view.findViewById(R.id.main_font);
            fontNameView = view.findViewById(R.id.txt_font_name);
        }
    }
}
