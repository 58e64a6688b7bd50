/*
 * Emoji sticker-picker callback that turns the tapped position into an asset path under
 * stickers/emoji/, stores it on the activity and then adds the sticker.
 */
package app.editor;

import app.collage.callbacks.StickerCallback;
import fcom.collage.imagevideo.PhotoEditActivity;

public class EmojiStickerSelectListener implements StickerCallback {
    public final PhotoEditActivity activity;

    @Override
    public void onStickerClick(int position) {
        activity.stickerAssetPath = new StringBuilder("stickers/emoji/").append(activity.emojiList.get(position)).toString();
        // The path is stored first because this call is passed only the activity.
        PhotoEditActivity.addColoredSticker(activity);
    }

    public EmojiStickerSelectListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
