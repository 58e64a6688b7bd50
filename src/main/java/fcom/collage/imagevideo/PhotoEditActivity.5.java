package fcom.collage.imagevideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.editor.ResetFilterRunnable;
import app.editor.PhotoEditRewardedLoadCallback;
import app.collage.adapter.TextureAdapter;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.AlignOption;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.FrameAdapter;
import app.collage.adapter.ColorAdapter3;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.BackgroundImageAdapter;

import photo.drawing.core.LoadingDialog;

import app.album.TextInputDialog;
import app.collage.editor.view.ImageHelper;
import ui.ImageUtils;
import app.collage.image.CollageUtils;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen; onClick routes every tap by view id, and most cases only swap which sub-panel is
 * visible and which icon or tab is tinted as selected.
 */
public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener, app.collage.editor.sticker.StickerView.ItemListener, app.collage.editor.widget.StickerView.StickerListener {
    public LinearLayout textOptionsLayout;
    public RecyclerView colorRecyclerView;
    public LinearLayout mainOptionsLayout;
    public ColorAdapter colorAdapter;
    public LinearLayout stickerLayout;
    public String[] bgColorNames;
    public LinearLayout drawLayout;
    public ImageView bottomIconLeft;
    public ImageView bgOptionImage;
    public ImageView addStickerIcon;
    public ImageView mainBackIcon;
    public ImageView mainDoneIcon;
    public TextView titleText;
    public TextView optionTitleText;
    public TextView subTitleText;
    public BottomSheetBehavior bottomSheetBehavior2;
    public LinearLayout bottomLayout;
    public LinearLayout layoutNewBgMain;
    public LinearLayout toolPanel;
    public ImageView shapeBackIcon;
    public ImageView shapeDoneIcon;
    public ImageView bgBackIcon;
    public ImageView bgDoneIcon;
    public TextView alphaLabel;
    public ImageView imgDrawDelete;
    public TextView borderLabel;
    public TextView adjustText;
    public RecyclerView effectList;
    public RecyclerView bgList;
    public SeekBar adjustOpacitySeek;
    public ImageView drawColorIcon;
    public TextView bgColorTab;
    public ImageView Text_align_L;
    public int bitmapSize;
    public ImageView drawPenIcon;
    public ImageView Text_align_C;
    public int imageWidth;
    public FrameAdapter imageAdapter;
    public ImageView Text_align_R;
    public ShapeBgAdapter categoryAdapterBg;
    public PhotoEditorView photoEditorView;
    public String imagePath;
    public ArrayList<String> pathList;
    public TextView bgImageTab;
    public LoadingDialog bottomSheetController;
    public String pathThird;
    public ArrayList<String> shapeBitmapNames;
    public TextInputDialog textStickerDialog;
    public Context appContext;
    public ArrayList<String> shapeMaskNames;
    public RelativeLayout mainLayout1;
    public int selectedType;
    public AlignOption alignOption;
    public FixedAspectRatioFrameLayout myRect;
    public ImageHelper backgroundView2;
    public ImageView brightnessIcon;
    public ImageView mainImageView;
    public ImageView contrastIcon;
    public ImageView galleryImage;
    public String[] bgColorArray;
    public ImageView brushIcon;
    public PercentFrameLayout percentLayout;
    public ColorAdapter3 colorAdapterBg;
    public View brightnessPanel;
    public View contrastPanel;
    public ImageView previewImg;
    public GradientAdapter gradientAdapterBg2;
    public View overlayView;
    public ImageView stickerPreview;
    public List<GradientDrawable> gradientDrawables;
    public int bgCategoryIndex;
    public View hueSeekPanel;
    public HorizontalScrollView horizontalScrollView;
    public SeekBar brightnessSeek;
    public LinearLayout horizontalButtonLayout;
    public TextureAdapter textureAdapter2;
    public RecyclerView recyclerView;
    public SeekBar contrastSeek;
    public LinearLayout filterLayout;
    public BackgroundImageAdapter backgroundImageAdapter;
    public SeekBar saturationSeek;
    public LinearLayout backLayout;
    public String bgImagePath;
    public SeekBar hueSeek;
    public LinearLayout doneLayout;
    public int selectedColorIndex;
    public ImageView drawOptionIcon;
    public LinearLayout frameMainLayout;
    public String adsLogTag = "adsLog";
    public int selectedShapeIndex = 0;
    public int editMode = 0;
    public int bgColorIndex = 0;
    public int textureIndex = 0;
    public String bgFlag = "Default";
    public String bgFlag2 = "Default";
    public int pendingBgIndex = 0;
    public int appliedBgTab = 0;
    public int defaultBgColor = -65536;
    public int currentTool = 0;
    public boolean layerSelected = false;
    public int pendingBgCategory = 0;
    public int pendingColorIndex = 0;
    public boolean filterOpen = false;
    public boolean isEditing = false;
    public int brightnessValue = 0;
    public int contrastValue = 0;
    public int saturationValue = 0;
    public int hueValue = 0;
    public boolean colorDrawOpen = false;
    public int brushSize = 1;
    public boolean eraseState = false;
    public String drawMode = "draw";
    public int textAlpha = 100;
    public int textSize = 0;
    public boolean fontOpen;
    public boolean colorOpen;
    public boolean alignPanelOn;
    public boolean bgOpen;
    public boolean alignOpen;
    public float blurRadius;
    public boolean opacityOpen;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_main_text_align_L:
                Text_align_L.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_C.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_R.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                setTextGravityOfSelected("L");
                break;
            case R.id.img_main_text_align_C:
                Text_align_L.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_C.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_R.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                setTextGravityOfSelected("C");
                break;
            case R.id.img_main_text_align_R:
                Text_align_L.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_C.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                Text_align_R.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
                setTextGravityOfSelected("R");
                break;
            case R.id.img_reset_all: {
                // Brightness, contrast and saturation rest at the middle of their bars, which
                // stands for no change (value 0); hue rests at 0. The seek bars are reset before
                // the effect is re-applied.
                brightnessSeek.setProgress(brightnessSeek.getMax() / 2);
                brightnessValue = 0;
                contrastSeek.setProgress(contrastSeek.getMax() / 2);
                contrastValue = 0;
                saturationSeek.setProgress(saturationSeek.getMax() / 2);
                saturationValue = 0;
                hueSeek.setProgress(0);
                hueValue = 0;
                // The callback is null; the task only shows a blocking progress dialog while the
                // reset runs.
                new ResetEffectTask(null).execute();
            }
            break;
            case R.id.frame_brightness:
                brightnessPanel.setVisibility(View.VISIBLE);
                contrastPanel.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                hueSeekPanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                brushIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_contrast:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
                hueSeekPanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                brushIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_saturation:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                overlayView.setVisibility(View.VISIBLE);
                hueSeekPanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.VISIBLE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                brushIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_hue:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                hueSeekPanel.setVisibility(View.VISIBLE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.VISIBLE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                brushIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.layout_txt_frame:
                effectList.setVisibility(View.VISIBLE);
                bgList.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                alphaLabel.setBackgroundResource(R.drawable.border_ractangle_bg_press);
                alphaLabel.setTextColor(getResources().getColor(R.color.optionTextPressColor));
                borderLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                borderLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                adjustText.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
                adjustText.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                break;
            case R.id.layout_txt_bg:
                // The background and adjust tabs need a chosen shape (index 0 means none); without
                // one they only show a toast.
                if (selectedShapeIndex != 0) {
                    effectList.setVisibility(View.GONE);
                    bgList.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.GONE);
                    alphaLabel.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    alphaLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    borderLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_press);
                    borderLabel.setTextColor(getResources().getColor(R.color.optionTextPressColor));
                    adjustText.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
                    adjustText.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                } else {
                    Toast.makeText(appContext, "Select a shape first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_txt_adjust:
                if (selectedShapeIndex != 0) {
                    effectList.setVisibility(View.GONE);
                    bgList.setVisibility(View.GONE);
                    toolPanel.setVisibility(View.VISIBLE);
                    alphaLabel.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    alphaLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    borderLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                    borderLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    adjustText.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
                    adjustText.setTextColor(getResources().getColor(R.color.optionTextPressColor));

                    // Opacity can only be adjusted for a non-default background, so the seek bar
                    // is disabled while bgFlag is "Default".
                    if (bgFlag.equalsIgnoreCase("Default")) {
                        adjustOpacitySeek.setEnabled(false);
                    } else {
                        adjustOpacitySeek.setEnabled(true);
                    }
                } else {
                    Toast.makeText(appContext, "Select a shape first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_img_back:
                Log.e("check", " last selected shape position :: " + editMode);
                // Back copies the shape index into editMode, so index 0 ("no shape") and any shape
                // take different branches below.
                editMode = selectedShapeIndex;

                if (editMode == 0) {
                    // With no shape, clicking the first tab resets the option tabs, and the plain
                    // image view is shown in place of the shape layout.
                    alphaLabel.performClick();
                    loadBgCategory(pendingBgCategory);
                    applyRatio(currentTool);

                    mainImageView.setVisibility(View.VISIBLE);
                    percentLayout.setVisibility(View.GONE);
                    backgroundView2.setVisibility(View.GONE);
                    if (imageAdapter != null) {
                        imageAdapter.selectedPosition = 0;
                        imageAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Shapes are drawn in a 1:1 frame pinned top-centre, because the shape and
                    // mask bitmaps below are both scaled to a bitmapSize square.
                    myRect.setAspectRatio(1, 1);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    myRect.setLayoutParams(layoutParams);

                    mainImageView.setVisibility(View.GONE);
                    percentLayout.setVisibility(View.VISIBLE);
                    backgroundView2.setVisibility(View.VISIBLE);
                    backgroundView2.setBgFlag(bgFlag2);
                    // shapeBitmapNames and shapeMaskNames are indexed in parallel by editMode, so
                    // both lists need an entry at every shape position.
                    Bitmap shapeBitmap = ImageUtils.loadAssetBitmap(appContext, "shapes/img/" + shapeBitmapNames.get(editMode));
                    backgroundView2.setShapeBitmap(ImageUtils.scaleBitmap(shapeBitmap, bitmapSize, bitmapSize));
                    Bitmap maskBitmap = ImageUtils.loadAssetBitmap(appContext, "shapes/mask/" + shapeMaskNames.get(editMode));
                    backgroundView2.setShapeMaskBitmap(ImageUtils.scaleBitmap(maskBitmap, bitmapSize, bitmapSize));
                    backgroundView2.invalidate();

                    if (imageAdapter != null) {
                        imageAdapter.selectedPosition = editMode;
                        imageAdapter.notifyDataSetChanged();
                    }
                }

                // While a shape is active, the done/back buttons are disabled and their icons
                // greyed; they are only re-enabled when editMode returns to 0.
                if (editMode != 0) {
                    doneLayout.setEnabled(false);
                    backLayout.setEnabled(false);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomIconLeft.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // This break sits inside both branches, so control never falls through into
                    // the layout_img_done case.
                    break;
                } else {
                    doneLayout.setEnabled(true);
                    backLayout.setEnabled(true);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomIconLeft.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                }
            case R.id.layout_img_done:

                editMode = selectedShapeIndex;
                alphaLabel.performClick();

                if (editMode != 0) {
                    doneLayout.setEnabled(false);
                    backLayout.setEnabled(false);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomIconLeft.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    doneLayout.setEnabled(true);
                    backLayout.setEnabled(true);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomIconLeft.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.layout_img_bg_done: {
                // Done commits the pending background: appliedBgTab and bgFlag2 become the applied
                // state that the back button restores from later.
                appliedBgTab = pendingBgIndex;
                bgFlag2 = bgFlag;
                if (bgFlag2.equalsIgnoreCase("Default") || bgFlag2.equalsIgnoreCase("Custom")) {
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Color")) {
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = bgColorIndex;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Texture")) {
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = textureIndex;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Gradient")) {
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = textureIndex;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                }
                bottomLayout.setVisibility(View.VISIBLE);
                layoutNewBgMain.setVisibility(View.GONE);
            }
            break;
            case R.id.layout_img_bg_back: {
                Log.e("check", " last selected frame bg flag :: " + bgFlag2);
                // Back discards the pending choice by copying the committed bgFlag2 over bgFlag,
                // then redraws backgroundView2 from the committed values of each background type.
                bgFlag = bgFlag2;
                if (bgFlag2.equalsIgnoreCase("Default")) {
                    backgroundView2.setBgFlag(bgFlag2);
                    backgroundView2.invalidate();
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Custom")) {
                    backgroundView2.setBgFlag(bgFlag2);

                    // "Custom" decodes bgImagePath again on every back press, so that path must
                    // still be readable; the image is cropped to a square before scaling so the
                    // bitmapSize x bitmapSize output is not stretched.
                    int[] bitmapDimensions = ImageUtils.getImageSize(bgImagePath);
                    Bitmap bitmap = ImageUtils.decodeScaledFile(bgImagePath, bitmapDimensions);

                    Bitmap croppedBitmap =  CollageUtils.cropToSquare(bitmap);

                    // The final false turns off filtering when scaling, so scaled edges stay hard
                    // rather than smoothed.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, bitmapSize, bitmapSize, false);
                    backgroundView2.setBgBitmap(scaledBitmap);
                    backgroundView2.invalidate();
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Color")) {
                    backgroundView2.setBgFlag(bgFlag2);
                    // Colour index 0 means the default colour; it uses defaultBgColor (-65536,
                    // which is 0xFFFF0000, opaque red) and never parses bgColorArray[0].
                    if (bgColorIndex == 0) {
                        backgroundView2.setBgColor(defaultBgColor);
                    } else {
                        backgroundView2.setBgColor(Color.parseColor(bgColorArray[bgColorIndex]));
                    }
                    backgroundView2.invalidate();
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = bgColorIndex;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Gradient")) {
                    backgroundView2.setBgFlag(bgFlag2);
                    int height = bitmapSize;
                    int width = bitmapSize;
                    // A gradient is drawn into a fresh square ARGB_8888 bitmap of side bitmapSize;
                    // setBounds must come before draw, or the drawable paints over its old bounds.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // textureIndex is shared by the Gradient and Texture branches, so it must be a
                    // valid index into gradientDrawables whenever bgFlag2 is "Gradient", or get()
                    // throws.
                    GradientDrawable gradientDrawable = gradientDrawables.get(textureIndex);
                    gradientDrawable.setBounds(0, 0, width, height);
                    gradientDrawables.get(textureIndex).draw(canvas);
                    backgroundView2.setBgBitmap(bitmap);
                    backgroundView2.invalidate();
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = textureIndex;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Texture")) {
                    backgroundView2.setBgFlag(bgFlag2);
                    loadBgCategory(textureIndex);
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedIndex = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = -1;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = textureIndex;
                        textureAdapter2.notifyDataSetChanged();
                    }
                }
                bottomLayout.setVisibility(View.VISIBLE);
                layoutNewBgMain.setVisibility(View.GONE);
                if (categoryAdapterBg != null) {
                    categoryAdapterBg.selectedPosition = appliedBgTab;
                    categoryAdapterBg.notifyDataSetChanged();
                }
                break;
            }
            case R.id.img_bg_done: {
                // Done promotes the pending colour and category indexes to the selected ones; back
                // re-applies those selected ones, dropping any pending change.
                selectedColorIndex = pendingColorIndex;
                bgCategoryIndex = pendingBgCategory;
                setTextSheetExpanded(true);
                break;
            }
            case R.id.img_bg_back: {
                // selectedColorIndex must be a valid index into bgColorNames, and each entry must
                // be a colour string Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                previewImg.setBackgroundColor(Color.parseColor(bgColorNames[selectedColorIndex]));
                colorAdapter.selectedIndex = selectedColorIndex;
                colorAdapter.notifyDataSetChanged();
                loadBackground(bgCategoryIndex);
                backgroundImageAdapter.selectedPosition = bgCategoryIndex;
                backgroundImageAdapter.notifyDataSetChanged();
                setTextSheetExpanded(true);
                break;
            }
            case R.id.img_text_back:
                hideAllBorders();
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                setAdjustPanelVisible(false);
                break;
            case R.id.main_option_adjust_lin:
                setLayerPanelVisible(false);
                setFilterVisible(false);
                if (isEditing) {
                    setShadowVisible(false);
                } else {
                    setShadowVisible(true);
                }
                break;
            case R.id.img_sticker_category_one:
                setStickerListVisible(true);
                setFrameListVisible(false);
                setTextListVisible(false);
                setStickerSelected(false);
                break;
            case R.id.img_sticker_category_two:
                setStickerListVisible(false);
                setFrameListVisible(true);
                setTextListVisible(false);
                setStickerSelected(false);
                break;
            case R.id.img_sticker_category_thee:
                setStickerListVisible(false);
                setFrameListVisible(false);
                setTextListVisible(true);
                setStickerSelected(false);
                break;
            case R.id.img_sticker_category_for_add:
                setStickerListVisible(false);
                setFrameListVisible(false);
                setTextListVisible(false);
                setStickerSelected(true);
                break;
            case R.id.img_sticker_back:
                setBottomSheetExpanded(true);
                break;
            case R.id.main_option_filter_lin:
                setLayerPanelVisible(false);
                setShadowVisible(false);
                if (filterOpen) {
                    setFilterVisible(false);
                } else {
                    setFilterVisible(true);
                }
                break;
            case R.id.main_option_layout_lin:
                setFilterVisible(false);
                setShadowVisible(false);
                setLayerPanelVisible(false);
                bottomSheetBehavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.main_option_ratio_lin:
                setFilterVisible(false);
                setShadowVisible(false);
                if (layerSelected) {
                    setLayerPanelVisible(false);
                } else {
                    setLayerPanelVisible(true);
                }
                break;
            case R.id.main_option_bg_lin:
                layerSelected = false;
                setLayerPanelVisible(false);
                setFilterVisible(false);
                setShadowVisible(false);
                bgImageTab.performClick();
                setTextSheetExpanded(true);
                break;
            case R.id.main_option_crop_lin:
                setFilterVisible(false);
                setShadowVisible(false);
                setLayerPanelVisible(false);
                Intent cropIntent = new Intent(this, CropActivityNew.class);
                cropIntent.putExtra("path", pathThird);
                cropIntent.putExtra("from", "sticker");
                // Request code 903 lets the activity result handler tell a crop result apart from
                // the gallery pick (901).
                startActivityForResult(cropIntent, 903);
                break;
            case R.id.main_option_draw_lin:
                setLayerPanelVisible(false);
                setFilterVisible(false);
                setShadowVisible(false);
                setStickerSheetExpanded(true);
                break;
            case R.id.main_option_sticker_lin:
                hideAllBorders();
                setLayerPanelVisible(false);
                setFilterVisible(false);
                setShadowVisible(false);
                setBottomSheetExpanded(true);
                break;
            case R.id.main_option_txt_stic_lin:
                setLayerPanelVisible(false);
                setFilterVisible(false);
                setShadowVisible(false);
                textStickerDialog = new TextInputDialog(this.appContext, "PhotoEdit", "");
                textStickerDialog.show(getSupportFragmentManager(), TextInputDialog.class.getSimpleName());
                hideAllBorders();
                break;
            case R.id.img_draw_redo:
                // Redo and undo are only called when their list is not empty; otherwise the user
                // gets a toast.
                if (bottomSheetController.redoList.size() > 0) {
                    bottomSheetController.redo();
                } else {
                    Toast.makeText(appContext, "No more redo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_undo:
                if (bottomSheetController.undoList.size() > 0) {
                    bottomSheetController.undo();
                } else {
                    Toast.makeText(appContext, "No more undo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_cancel:
                bottomSheetController.clearAllDrawing();
                setStickerSheetExpanded(false);
                break;
            case R.id.img_draw_done:
                bottomSheetController.setDrawingMode(false);
                setStickerSheetExpanded(false);
                break;
            case R.id.img_draw_color:
                if (colorDrawOpen) {
                    setImageVisible(false);
                } else {
                    setImageVisible(true);
                }
                break;
            case R.id.img_erase:
                if (eraseState) {
                    setEraseMode(false);
                } else {
                    setEraseMode(true);
                }
                break;
            // Size buttons 1 to 5 map to 3, 6, 9, 12 and 15 sdp. The same size goes to the brush
            // or to the eraser, depending on drawMode, and that mode is switched back on.
            case R.id.lin_draw_size_one:
                brushSize = 1;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._3sdp));
                    bottomSheetController.setDrawingMode(true);
                } else {
                    bottomSheetController.setEraserSize(getResources().getDimension(R.dimen._3sdp));
                    bottomSheetController.enableEraser();
                }
                updateColorSwatches(1);
                break;
            case R.id.lin_draw_size_two:
                brushSize = 2;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._6sdp));
                    bottomSheetController.setDrawingMode(true);
                } else {
                    bottomSheetController.setEraserSize(getResources().getDimension(R.dimen._6sdp));
                    bottomSheetController.enableEraser();
                }
                updateColorSwatches(2);
                break;
            case R.id.lin_draw_size_three:
                brushSize = 3;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._9sdp));
                    bottomSheetController.setDrawingMode(true);
                } else {
                    bottomSheetController.setEraserSize(getResources().getDimension(R.dimen._9sdp));
                    bottomSheetController.enableEraser();
                }
                updateColorSwatches(3);
                break;
            case R.id.lin_draw_size_four:
                brushSize = 4;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._12sdp));
                    bottomSheetController.setDrawingMode(true);
                } else {
                    bottomSheetController.setEraserSize(getResources().getDimension(R.dimen._12sdp));
                    bottomSheetController.enableEraser();
                }
                updateColorSwatches(4);
                break;
            case R.id.lin_draw_size_five:
                brushSize = 5;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._15sdp));
                    bottomSheetController.setDrawingMode(true);
                } else {
                    bottomSheetController.setEraserSize(getResources().getDimension(R.dimen._15sdp));
                    bottomSheetController.enableEraser();
                }
                updateColorSwatches(5);
                break;
            case R.id.lin_main_image_add_sticker:
                // The add-sticker icon is clicked before the gallery chooser opens; the picked
                // image comes back with request code 901.
                addStickerIcon.performClick();
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 901);
                break;
            case R.id.lin_draw_delete:
                bottomSheetController.clearAllDrawing();
                imgDrawDelete.performClick();
                break;
            case R.id.txt_main_image:
                // The image tab's highlight is cleared only while ImageUtils.isLoading is set, and
                // the colour tab's only while ImageUtils.isLoaded is set.
                if (backgroundImageAdapter != null && ImageUtils.isLoading) {
                    backgroundImageAdapter.selectedPosition = -1;
                    backgroundImageAdapter.notifyDataSetChanged();
                }
                recyclerView.smoothScrollToPosition(bgCategoryIndex);
                setBorderSelected(true);
                setFrameSelected(false);
                break;
            case R.id.txt_main_color:
                if (colorAdapter != null && ImageUtils.isLoaded) {
                    colorAdapter.selectedIndex = -1;
                    colorAdapter.notifyDataSetChanged();
                }
                colorRecyclerView.smoothScrollToPosition(selectedColorIndex);
                setBorderSelected(false);
                setFrameSelected(true);
                break;
            case R.id.lin_text_color:
                setFontPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                // Each text option first closes the other panels, then toggles its own panel using
                // that panel's open flag.
                if (colorOpen) {
                    setTextPanelVisible(false);
                } else {
                    setTextPanelVisible(true);
                }
                break;
            case R.id.lin_text_opacity:
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                if (opacityOpen) {
                    setSizePanelVisible(false);
                } else {
                    setSizePanelVisible(true);
                }
                break;
            case R.id.lin_text_bg:
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                if (bgOpen) {
                    setShadowMode(false);
                } else {
                    setShadowMode(true);
                }
                break;
            case R.id.lin_text_style:
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                if (alignPanelOn) {
                    setAlignPanelVisible(false);
                } else {
                    setAlignPanelVisible(true);
                }
                break;
            case R.id.lin_text_align:
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setSizePanelVisible(false);
                if (alignOpen) {
                    setOpacityMode(false);
                } else {
                    setOpacityMode(true);
                }
                break;
            case R.id.lin_text_font:
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                if (fontOpen) {
                    setFontPanelVisible(false);
                } else {
                    setFontPanelVisible(true);
                }
                break;
            case R.id.lin_text_copy:
                setFontPanelVisible(false);
                setTextPanelVisible(false);
                setAlignPanelVisible(false);
                setShadowMode(false);
                setOpacityMode(false);
                setSizePanelVisible(false);
                flashIconPress();
                copyBorderedStickers();
                break;
            case R.id.lin_text_edit:
                setShadowPanelVisible(false);
                showTextEditDialog();
                break;
            case R.id.img_tool_back: {

                onBackPressed();
                break;
            }
            case R.id.txt_main_text_bg_image:
                setBorderTabSelected(true);
                setFrameTabSelected(false);
                break;
            case R.id.txt_main_text_bg_color:
                setBorderTabSelected(false);
                setFrameTabSelected(true);
                break;
            case R.id.txt_main_text_shadow:
                setFrameOptionSelected(true);
                setBorderOptionSelected(false);
                break;
            case R.id.txt_main_text_border:
                setFrameOptionSelected(false);
                setBorderOptionSelected(true);
                break;
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class ResetEffectTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;

        public ResetEffectTask(PhotoEditRewardedLoadCallback buttonClickListener) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is built on the activity's appContext field, which must be set before the
            // task runs.
            progressDialog = new ProgressDialog(PhotoEditActivity.this.appContext);
            progressDialog.setMessage("Resetting effect...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The reset itself has to run on the UI thread
            PhotoEditActivity.this.runOnUiThread(new ResetFilterRunnable(ResetEffectTask.this));

            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
        }
    }

}
