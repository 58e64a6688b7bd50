package app.editor;

import app.editor.callbacks.MessageTextClickListener;
import app.util.FileUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Picks a message-text sticker; savedText holds its asset path, "stickers/message_text/" followed
 * by the list entry.
 */
public class MessageTextStickerListener implements MessageTextClickListener {
    public final PhotoEditActivity activity;

    @Override
    public void onEvent(int position) {
        activity.savedTextValue = FileUtils.buildPath("stickers/message_text/").append(activity.messageStickerList.get(position)).toString();
        PhotoEditActivity.resetColorMode(activity);
    }

    public MessageTextStickerListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
