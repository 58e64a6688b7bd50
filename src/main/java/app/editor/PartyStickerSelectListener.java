package app.editor;

import app.editor.callbacks.PartyStickerClickListener;
import app.base.util.text.FileUtils;
import fcom.collage.imagevideo.PhotoEditActivity;

/**
 * Picks a party sticker; savedText holds its asset path, "stickers/party/" followed by the list
 * entry.
 */
public class PartyStickerSelectListener implements PartyStickerClickListener {
    public final PhotoEditActivity activity;

    @Override
    public void onEvent(int position) {
        activity.savedTextValue = FileUtils.builderWith("stickers/party/").append(activity.partyStickerList.get(position)).toString();
        PhotoEditActivity.resetColorMode(activity);
    }

    public PartyStickerSelectListener(PhotoEditActivity activity) {
        this.activity = activity;
    }
}
