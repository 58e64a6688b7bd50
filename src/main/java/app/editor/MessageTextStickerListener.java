/*
 * Message-text sticker callback that turns the tapped position into an asset path under
 * stickers/message_text/, stores it on the activity and then adds the sticker.
 */
package app.editor;

import photo.collage.core.listener.StickerCategoryCallback;
import fcom.collage.imagevideo.PhotoEditActivity;

public class MessageTextStickerListener implements StickerCategoryCallback {
    public final PhotoEditActivity activity;

    @Override
    public void onEvent(int position) {
        activity.stickerAssetPath = new StringBuilder("stickers/message_text/").append(activity.messageStickerList.get(position)).toString();
        // The path is stored first because this call is passed only the activity.
        PhotoEditActivity.addColoredSticker(activity);
    }

    public MessageTextStickerListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
