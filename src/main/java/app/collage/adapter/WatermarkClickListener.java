/*
 * Applies the chosen watermark to the collage in GridActivity. Position 0 clears the watermark
 * layer and shows a toast if it is already empty. Any other position builds a StickerInfo for the
 * asset, wraps it in a StickerView centred on the collage frame, and makes it the layer's only
 * child.
 */
package app.collage.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.collage.image.CollageUtils;

import app.collage.editor.sticker.StickerInfo;
import app.collage.editor.sticker.StickerView;

import fcom.collage.imagevideo.GridActivity;

public class WatermarkClickListener implements View.OnClickListener {

    public final WatermarkAdapter adapter;
    public final int position;

    // The constructor accepts references to both the adapter and the position
    public WatermarkClickListener(WatermarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View itemView) {
        adapter.selectedPosition = position;
        // Throws ClassCastException for any WatermarkCallback that is not a
        // WatermarkSelectListener.
        GridActivity.WatermarkSelectListener watermarkListener = (GridActivity.WatermarkSelectListener) adapter.listener;

        // The first item removes the current watermark instead of adding one
        if (position == 0) {
            RelativeLayout relativeLayout = watermarkListener.owner.watermarkLayer;
            if (relativeLayout != null) {
                // If the layer is null, both branches are skipped and nothing is shown.
                if (relativeLayout.getChildCount() <= 0) {
                    Toast.makeText(watermarkListener.owner.context, "No watermark added at", Toast.LENGTH_SHORT).show();
                } else {
                    watermarkListener.owner.watermarkLayer.removeAllViews();
                }
            }
        } else {
            // The path comes from the owner's watermarkNames, not the adapter's list, so both must
            // hold the same names in the same order.
            watermarkListener.owner.watermarkPath = "Watermark/" + watermarkListener.owner.watermarkNames.get(position);
            GridActivity gridActivity = watermarkListener.owner;
            gridActivity.watermarkColorType = "colored";
            String path = gridActivity.watermarkPath;
            StickerInfo info = new StickerInfo();
            // The width equals dpToPx's value for 200, since times 2 then divided by 2 leaves it
            // unchanged, and the height is half of that. If dpToPx gives 400, the width is 400 and
            // the height 200.
            info.width = CollageUtils.dpToPx(gridActivity, 200) * 2 / 2;
            info.height = CollageUtils.dpToPx(gridActivity, 200) / 2;
            // Centres the sticker. With a 1000 by 800 frame and a 400 by 200 sticker, posX is 300
            // and posY is 300.
            info.posX = gridActivity.collageFrame.getWidth() / 2 - info.width / 2;
            info.posY = gridActivity.collageFrame.getHeight() / 2 - info.height / 2;
            info.rotation = 0;
            info.assetPath = path;
            info.bitmap = null;
            info.colorType = gridActivity.watermarkColorType;
            info.type = "SHAPE";
            info.opacity = 100;
            info.color = 0;
            info.stickerPath = "";
            info.offset = "0,0";
            info.xRotation = 45;
            info.yRotation = 45;
            info.zRotation = 180;
            info.scale = 10;


            // The tag "watermark" is set before setComponentInfo and before the view is attached.
            StickerView stickerView = new StickerView(gridActivity, "watermark");
            stickerView.setComponentInfo(info);
            stickerView.setId(View.generateViewId());

            //Initialize screen parameters.
            float frameWidth = gridActivity.collageFrame.getWidth();
            float frameHeight = gridActivity.collageFrame.getHeight();
            stickerView.parentWidth = frameWidth;
            stickerView.parentHeight = frameHeight;

            //Adding StickerView to RelativeLayout.
            gridActivity.watermarkLayer.removeAllViews();
            gridActivity.watermarkLayer.addView(stickerView);

            stickerView.setWatermarkVisibility(true);
            stickerView.setBorderVisibility(true);

        }
        adapter.notifyDataSetChanged();
    }
}
