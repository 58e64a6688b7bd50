package fcom.collage.imagevideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import support.ui.app.BaseActivity;
import app.editor.ResetFilterRunnable;
import app.editor.PhotoEditRewardedLoadCallback;
import app.collage.adapter.AlignOption;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.FrameAdapter;
import app.editor.sticker.StickerView;
import app.editor.text.TextStickerView;
import ui.ImageUtils;

import lib.ui.dialog.LoadingDialog;
import fcom.collage.imagevideo.views.GuidelineImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.util.ArrayList;

public class PhotoEditActivity extends BaseActivity implements View.OnClickListener, TextStickerView.ItemListener, StickerView.StickerListener {

    public ImageView mainImageView;
    public PhotoEditorView photoEditorView;

    public FrameLayout canvasContainer;

    public String[] effectNames;

    public View activeSticker;
    public GuidelineImageView guidelineView;

    public HorizontalScrollView toolScroll;

    public ImageView previewIcon;

    public Context appContext;
    public RecyclerView filterRecycler;


    public String imagePath;
    public ArrayList<String> imagePathList;
    public LinearLayout bottomPanel;
    public LinearLayout textOptionsLayout;
    public LinearLayout stickerOptionsLayout;
    public LinearLayout toolbarLayout;
    public LinearLayout subToolbarLayout;
    public LinearLayout stickerCatAddLayout;

    public LinearLayout adjustViewLayout;

    public int alpha;
    public SeekBar alphaBar;
    public SeekBar shadowProgressSeekBar;
    public SeekBar shadowOffsetSeek;
    public SeekBar alphaSeek;


    public LoadingDialog bottomSheetController;

    public FrameAdapter frameAdapter;
    public AlignOption alignOption;

    public ImageView filterIcon;
    public ImageView adjustOptionImage;
    public ImageView colorIcon;
    public ImageView stickerCategoryAddImage;
    public ImageView overlayImage;
    public ImageView backImage;
    public ImageView saveImage;

    public TextView filterOptionText;
    public TextView adjustOptionText;
    public TextView titleText;
    public TextView borderLabel;
    public TextView frameLabel;

    public int canvasWidth;
    public int canvasHeight;
    public int selectedPosition = 0;

    /**
     * Highlight color for the selected swatch while drawMode is "draw".
     */
    public int highlightColor = Color.parseColor("#B71C1C");
    public String drawMode = "draw";
    public ImageView colorSwatch1;
    public ImageView colorSwatch2;
    public ImageView colorSwatch3;
    public ImageView colorSwatch4;
    public ImageView colorSwatch5;
    public ShapeBgAdapter bgFilterAdapter;
    public RecyclerView drawColorRecycler;
    public PercentFrameLayout percentLayout;
    public LinearLayout frameOptions;
    public LinearLayout borderOptions;

    public String currentText = "";
    public int textColor = Color.parseColor("#000000");
    /**
     * Default text alpha, which the alpha bar shows before any text sticker has been selected.
     */
    public int textAlpha = 100;
    public int strokeColor = Color.parseColor("#000000");
    public int shadowColor = Color.parseColor("#000000");
    public int shadowDx = 0;
    public int shadowDy = 0;
    public int bgAlpha = 0;
    public int bgColor = 0;
    /**
     * This is a string, read back from TextStickerView.getBgDrawable() when a text sticker is
     * selected.
     */
    public String bgDrawable = "0";
    public String textGravity;
    public float charSpacing;
    public float lineSpacing;


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        motionEvent.getAction();

        return super.dispatchTouchEvent(motionEvent);
    }



    @Override
    public void onTouchDown(View view) {
        onViewSelected(view, "hide border");
    }

    @Override
    public void onTouchUp(View view) {

        onViewReleased(view);
    }

    @Override
    public void onTouchMove(View view) {
    }

    @Override
    public void onRotateDown(View view) {
        onViewSelected(view, "view border");
    }

    @Override
    public void onRotateMove(View view) {
    }

    @Override
    public void onRotateUp(View view) {
        onViewReleased(view);
    }

    @Override
    public void onScaleDown(View view) {
        onViewSelected(view, "view border");
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onScaleUp(View view) {
        onViewReleased(view);
    }

    @Override
    public void onCenterX(View view) {
        // Flags are (vertical centre, horizontal centre). The other callbacks set the remaining
        // combinations, and onOtherXY clears both.
        guidelineView.setCenterLines(true, false);
    }

    @Override
    public void onCenterXY(View view) {
        guidelineView.setCenterLines(true, true);
    }

    @Override
    public void onCenterY(View view) {
        guidelineView.setCenterLines(false, true);
    }

    @Override
    public void onOtherXY(View view) {
        guidelineView.setCenterLines(false, false);
    }

    // Makes the touched sticker active and loads its settings into the edit controls.
    public final void onViewSelected(View view, String option) {
        activeSticker = view;

        // Only the exact string "hide border" clears the other borders first. Rotate and scale
        // pass "view border", so borders stay as they are while those gestures run.
        if (option.equals("hide border")) {
            hideAllBorders();
        }

        // A view can match both instanceof checks, so both branches may run.
        if (view instanceof StickerView) {
            // This triggers the color icon's own click handler before the panels below are hidden,
            // so anything that handler opens is then collapsed by the calls that follow.
            colorIcon.performClick();
            setLayerPanelVisible(false);
            setFilterVisible(false);
            setShadowVisible(false);
            setTextSheetExpanded(false);
            setStickerSheetExpanded(false);


            int stickerColor = ((StickerView) view).getColor();
        }


        // For text stickers, the adjust panel is opened and every other panel is closed. The
        // sticker's current settings are then copied into the activity fields so the controls
        // reflect this sticker and not the previous one.
        if (view instanceof TextStickerView) {
            setLayerPanelVisible(false);
            setFilterVisible(false);
            setShadowVisible(false);
            setTextSheetExpanded(false);
            setAdjustPanelVisible(true);
            setStickerSheetExpanded(false);

            ((TextStickerView) view).getTextColor();

            currentText = ((TextStickerView) view).getFontName();


            // These values are read fresh from the view on every selection. The fields therefore
            // always describe the sticker that was touched last.
            textColor = ((TextStickerView) view).getTextColor();
            strokeColor = ((TextStickerView) view).getTextBorderColor();
            shadowColor = ((TextStickerView) view).getTextShadowColor();
            shadowDx = ((TextStickerView) view).getTextShadowProg();
            shadowDy =  ((TextStickerView) view).getTextShadowXY();
            textAlpha = ((TextStickerView) view).getTextAlpha();
            bgDrawable =  ((TextStickerView) view).getBgDrawable();

            bgAlpha = ((TextStickerView) view).getBgAlpha();
            bgColor = ((TextStickerView) view).getBgColor();
            textGravity = ((TextStickerView) view).getTextGravity();
            charSpacing = ((TextStickerView) view).getCharSpacing();
            lineSpacing = ((TextStickerView) view).getLineSpacing();


            // The seek bars are set after all fields are copied, because each bar takes its value
            // from a field just loaded. The shadow "prog" value drives the shadow bar, and the
            // "XY" value drives the offset bar.
            alphaBar.setProgress(textAlpha);

            shadowProgressSeekBar.setProgress(shadowDx);
            shadowOffsetSeek.setProgress(shadowDy);
            alphaSeek.setProgress(bgAlpha);


        }

        // The guideline shows only while a gesture is in progress and is hidden again in
        // onViewReleased. The visibility check skips a redundant set call.
        if (guidelineView.getVisibility() == View.GONE) guidelineView.setVisibility(View.VISIBLE);
    }


    public final void onViewReleased(View view) {

        if (view instanceof TextStickerView) {
            // An alpha of 0 counts as "nothing stored". In that case the bar keeps the value
            // loaded when the sticker was selected.
            if (alpha != 0) {

                alphaBar.setProgress(alpha);

            }
        }
        if (guidelineView.getVisibility() == View.VISIBLE) guidelineView.setVisibility(View.GONE);
    }


    public boolean filterOpen = false;
    public boolean isEditing = false;

    public boolean drawColorOpen = false;
    public ImageView drawColorImage;

    public ImageView bgSubDoneImage;

    /**
     * While the color list is open, the icon is tinted with the accent color. When it is closed,
     * the icon is tinted white. drawColorOpen mirrors the list's visibility.
     */
    public final void setImageVisible(boolean visible)
    {
        if (visible)
        {
            drawColorOpen = true;
            drawColorRecycler.setVisibility(View.VISIBLE);
            drawColorImage.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        }
        else
        {
            drawColorOpen = false;
            drawColorRecycler.setVisibility(View.GONE);
            drawColorImage.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * isEditing tracks whether the adjust panel is open. The option text is shown only while the
     * panel is open.
     */
    public final void setShadowVisible(boolean visible)
    {
        if (visible)
        {
            isEditing = true;
            adjustOptionImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            adjustOptionText.setVisibility(View.VISIBLE);
            adjustViewLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            isEditing = false;
            adjustOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

            adjustOptionText.setVisibility(View.GONE);
            adjustViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * filterOpen mirrors the filter list's visibility. The label is shown only while the list is
     * open.
     */
    public final void setFilterVisible(boolean visible)
    {
        if (visible)
        {
            filterOpen = true;
            filterIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            filterOptionText.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            filterOpen = false;
            filterIcon.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

            filterOptionText.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
        }
    }

    // Highlights the swatch at the given position (1-5) and greys out the others.
    public final void updateColorSwatches(int selectedIndex)
    {
        GradientDrawable shape;

        if (selectedIndex == 1) {
            shape =  (GradientDrawable) colorSwatch1.getBackground();
            // In "draw" mode (case-insensitive), the selected swatch uses highlightColor. In every
            // other mode, it uses the accent color. Unselected swatches are always grey.
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(highlightColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            // The drawable is recolored in place. Setting it back as the background keeps the view
            // pointing at the same shape instance.
            colorSwatch1.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch2.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch3.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch4.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch5.setBackground(shape);


        } else if (selectedIndex == 2) {
            shape =  (GradientDrawable) colorSwatch1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch1.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch2.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(highlightColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            colorSwatch2.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch3.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch4.setBackground(shape);
            shape =  (GradientDrawable) colorSwatch5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch5.setBackground(shape);

        } else if (selectedIndex == 3) {
            shape =  (GradientDrawable) colorSwatch1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch1.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch2.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch3.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(highlightColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            colorSwatch3.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch4.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch5.setBackground(shape);

        } else if (selectedIndex == 4) {
            shape =  (GradientDrawable) colorSwatch1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch1.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch2.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch3.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch4.getBackground();

            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(highlightColor);}
            else{

                shape.setColor(getResources().getColor(R.color.colorAccent));
            }

            colorSwatch4.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch5.setBackground(shape);

        } else if (selectedIndex == 5) {
            shape =  (GradientDrawable) colorSwatch1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch1.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch2.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch3.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            colorSwatch4.setBackground(shape);

            shape =  (GradientDrawable) colorSwatch5.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(highlightColor);}
            else{

                shape.setColor(getResources().getColor(R.color.colorAccent));
            }

            colorSwatch5.setBackground(shape);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.photo_menu, menu);
        return true;
    }

    /**
     * True shows the sticker category row with the pressed background. False hides it with the
     * unpressed background.
     */
    public final void setStickerSelected(boolean isUnSelect) {
        if (isUnSelect) {

            stickerCatAddLayout.setVisibility(View.VISIBLE);
            stickerCategoryAddImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);

        } else {
            stickerCatAddLayout.setVisibility(View.GONE);
            stickerCategoryAddImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);

        }
    }

    /**
     * True opens the frame options and shows the label as pressed. False hides them and restores
     * the unpressed style.
     */
    public final void setFrameSelected(boolean isUnSelect) {
        if (isUnSelect) {
            frameOptions.setVisibility(View.VISIBLE);
            frameLabel.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            frameLabel.setTextColor(getResources().getColor(R.color.optionTextPressColor));

        } else {
            frameOptions.setVisibility(View.GONE);
            frameLabel.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
            frameLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
        }
    }

    /**
     * Same pattern as the frame toggle, for the border options.
     */
    public final void setBorderSelected(boolean isSelected) {
        if (isSelected) {
            borderOptions.setVisibility(View.VISIBLE);
            borderLabel.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            borderLabel.setTextColor(getResources().getColor(R.color.optionTextPressColor));
        } else {
            borderOptions.setVisibility(View.GONE);
            borderLabel.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
            borderLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
        }

    }


    // Scales the bitmap to the larger canvas side before showing it.
    public final void setPreviewBitmap(Bitmap bmp)
    {
        // The image is scaled to the longer canvas side. For example, a 1080x720 canvas scales to
        // 1080 and a 720x1280 canvas scales to 1280. A square canvas falls through to the height
        // branch, which gives the same size.
        if(canvasWidth > canvasHeight)
        {
            mainImageView.setImageBitmap(ImageUtils.scaleToSize(bmp,canvasWidth));

        }else
        {
            mainImageView.setImageBitmap(ImageUtils.scaleToSize(bmp,canvasHeight));
        }
    }


    @SuppressLint("StaticFieldLeak")
    public abstract class ApplyFilterTask extends AsyncTask<Void, Integer, Void>
    {
        public ProgressDialog loading;
        public int count;
    }

    @SuppressLint("StaticFieldLeak")
    public class ResetEffectTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public ResetEffectTask(PhotoEditRewardedLoadCallback callback) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The reset work is posted to the UI thread because it changes views, and views cannot
            // be touched from this background thread. doInBackground returns as soon as the
            // runnable is posted.
            runOnUiThread(new ResetFilterRunnable(this));
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setMessage("Resetting effect...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void voids)
        {
            super.onPostExecute(voids);
            progressDialog.dismiss();
        }
    }


}
