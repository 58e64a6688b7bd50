package app.collage.adapter;

import android.view.View;

import app.editor.PhotoEditTextureListener;

import fcom.collage.imagevideo.PhotoEditActivity;

public class TextureItemClickListener implements View.OnClickListener {

    public final TextureAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public TextureItemClickListener(TextureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The selection is stored before notifyDataSetChanged so the rebind draws the selector
        // ring on this item and clears it from the one before.
        adapter.selectedPosition = position;
        // This cast only succeeds when the adapter was built with a PhotoEditTextureListener. Any
        // other OnTextureSelectedListener throws ClassCastException here.
        PhotoEditTextureListener callback = (PhotoEditTextureListener) adapter.listener;
        PhotoEditActivity activity = callback.activity;
        activity.bgIndex = position;
        activity.textureIndex = position;
        // The flag and the background view are set before applyTexture so they already say
        // "Texture" when the texture is applied.
        activity.bgFlag = "Texture";
        activity.shapeImage.setBgFlag("Texture");
        activity.applyTexture(position);
        adapter.notifyDataSetChanged();
    }
}
