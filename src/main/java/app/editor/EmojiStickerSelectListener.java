package app.editor;

import app.editor.callbacks.EmojiClickListener;
import app.util.FileUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Picks an emoji sticker; savedText holds its asset path, "stickers/emoji/" followed by the list
 * entry.
 */
public class EmojiStickerSelectListener implements EmojiClickListener {
    public final PhotoEditActivity activity;

    @Override
    public void onEvent(int position) {
        activity.savedTextValue = FileUtils.buildPath("stickers/emoji/").append(activity.emojiList.get(position)).toString();
        PhotoEditActivity.resetColorMode(activity);
    }

    public EmojiStickerSelectListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
