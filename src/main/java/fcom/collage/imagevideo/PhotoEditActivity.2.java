package fcom.collage.imagevideo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.editor.PhotoEditorStateListener;
import app.editor.DrawColorSelectListener;
import app.editor.ShapeSelectionListener;
import app.editor.PhotoEditCallbackAdapter;
import app.editor.ColorPickerListener;
import app.editor.PhotoEditAuxListener;
import app.editor.PhotoEditRefreshListener;
import app.editor.ShapeSeekListener;
import app.editor.OpacityListener;
import app.editor.PhotoEditPositionListener;
import app.editor.PhotoEditModeListener;
import app.editor.PhotoEditColorListener;
import app.editor.PhotoEditFontListener;
import app.editor.PhotoEditColorListener2;
import app.editor.EmojiStickerSelectListener;
import app.editor.MessageTextStickerListener;
import app.editor.PartyStickerSelectListener;
import app.editor.PhotoEditFilterSelectListener;
import app.editor.PhotoEditBrightnessSeekListener;
import app.editor.PhotoEditContrastSeekListener;
import app.editor.CenteredSeekListener;
import app.editor.ColorSeekListener;
import app.editor.sticker.StickerView;
import app.editor.textsticker.TextStickerView;
import app.collage.adapter.TextureAdapter;
import app.collage.adapter.FontAdapter;
import app.collage.adapter.StickerCateAdapter;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.DrawColorAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.GridItem;
import app.collage.adapter.AlignOption;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.ShapeAdapter;
import app.collage.adapter.ColorAdapter3;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.TextColorAdapter;
import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.FilterAdapter;

import e.a.a.i;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;
import fcom.collage.imagevideo.views.GuidelineImageView;
import fcom.collage.imagevideo.views.TouchImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editing screen that binds every tool panel, bottom sheet and list in one pass, and acts as the
 * single click handler for every view registered with setOnClickListener(this). It also receives
 * sticker item and text sticker events through the two sticker view interfaces it implements.
 */
public class PhotoEditActivity extends f_2 implements View.OnClickListener, StickerView.ItemListener, TextStickerView.StickerListener {
    public static final int EDITOR_CONSTANT;
    public LinearLayout bottomPanel;
    public RecyclerView bgColorRecycler;
    public RecyclerView textColorRecycler;
    public LinearLayout filterOptionLayout;
    public ColorAdapter bgColorRecyclerAdapter;
    public TextColorAdapter textColorAdapter;
    public LinearLayout adjustOptionLayout;
    public String[] bgColorNames;
    public LinearLayout drawOptionLayout;
    public LinearLayout adjustPanel;
    public BottomSheetBehavior bottomSheetBehavior;
    public LinearLayout alignPanel;
    public ImageView bottomIconLeft;
    public LinearLayout textBackLayout;
    public LinearLayout stickerSheetLayout;
    public BottomSheetBehavior adjustSheet;
    public RecyclerView bgColorRecycler2;
    public ImageView bgOptionImage;
    public LinearLayout textEditLayout;
    public ImageView backIcon;
    public LinearLayout drawSheetLayout;
    public RecyclerView textColorRecycler2;
    public ImageView filterIcon;
    public LinearLayout textFontLayout;
    public ImageView stickerClipImage;
    public RecyclerView drawColorRecycler;
    public ImageView adjustOptionImage;
    public LinearLayout textColorLayout;
    public ImageView stickerCategoryOneImage;
    public DrawColorAdapter drawColorAdapter;
    public TextView bgLabel;
    public LinearLayout textStyleLayout;
    public ImageView stickerCategoryTwoImage;
    public TextView contrastLabel;
    public LinearLayout textBgLayout;
    public ImageView stickerCategoryThreeImage;
    public SeekBar shadowOffsetSeek;
    public TextView adjustOptionText;
    public LinearLayout textAlignLayout;
    public ImageView stickerCategoryAddImage;
    public SeekBar shadowProgressSeekBar;
    public BottomSheetBehavior bottomSheetBehavior2;
    public LinearLayout textOpacityLayout;
    public RecyclerView stickerCatOneRecycler;
    public LinearLayout borderPanel;
    public LinearLayout frameMainLayout;
    public LinearLayout textCopyLayout;
    public RecyclerView frameRecycler;
    public LinearLayout framePanel;
    public LinearLayout bgOptionsPanel;
    public TextView textEditText;
    public RecyclerView stickerCatThreeRecycler;
    public LinearLayout drawDeleteLayout;
    public TextView borderOption;
    public LinearLayout bottomSheetLayout;
    public TextView fontLabel;
    public LinearLayout stickerCatAddLayout;
    public LinearLayout brushPanel;
    public TextView frameOption;
    public LinearLayout toolPanel;
    public TextView textColorText;
    public LinearLayout addStickerLayout;
    public ImageView adjustButton;
    public LinearLayout shadowPanel;
    public ImageView bgDoneButton;
    public TextView alignLabel;
    public StickerAdapter stickerAdapter;
    public ImageView drawDoneImage;
    public RecyclerView bgRecycler;
    public ImageView adjustDoneIcon;
    public TextView shadowLabel2;
    public String[] emojiNames;
    public ImageView drawUndoImage;
    public RecyclerView colorList;
    public ImageView backgroundView;
    public TextView opacityLabel;
    public ArrayList<String> emojiList;
    public ImageView drawRedoImage;
    public ImageView bgSubDoneImage;
    public TextView sizeLabel;
    public StickerCateAdapter frameAdapter;
    public ImageView drawColorImage;
    public TextView adjustTab;
    public TextView flashLabel;
    public String[] messageStickerNames;
    public ImageView drawDeleteIcon;
    public TextView alphaLabel;
    public ImageView colorIcon;
    public ArrayList<String> messageStickerList;
    public LinearLayout drawSizeOneLayout;
    public SeekBar alphaSeek;
    public TextView adjustText;
    public ImageView shadowButton;
    public GridItem partyStickerAdapter;
    public LinearLayout drawSizeTwoLayout;
    public LinearLayout borderContainer;
    public RecyclerView effectList;
    public ImageView fontButton;
    public String[] partyStickerNames;
    public LinearLayout drawSizeThreeLayout;
    public LinearLayout frameContainer;
    public RecyclerView bgList;
    public ImageView textButton;
    public ArrayList<String> partyStickerList;
    public LinearLayout drawSizeFourLayout;
    public TextView borderTab;
    public SeekBar adjustOpacitySeek;
    public ImageView alignButton;
    public LinearLayout drawSizeFiveLayout;
    public TextView frameTab;
    public SeekBar adjustSizeSeek;
    public ImageView shadowIcon;
    public ImageView colorSwatch1;
    public LinearLayout opacityPanel;
    public TextView adjustOpacityText;
    public ImageView opacityIcon;
    public RecyclerView filterRecycler;
    public ImageView colorSwatch2;
    public TextView adjustSizeText;
    public ImageView colorIcon2;
    public FilterAdapter bgListener;
    public ImageView colorSwatch3;
    public ImageView alignLeftIcon;
    public int thumbSize;
    public TextView bgTitleText;
    public ImageView flashButton;
    public ImageView colorSwatch4;
    public ImageView alignCenterIcon;
    public int canvasWidth;
    public ShapeAdapter shapeAdapter;
    public LinearLayout borderOptions;
    public ImageView colorSwatch5;
    public ImageView alignRightIcon;
    public ShapeBgAdapter bgFilterAdapter;
    public LinearLayout frameOptions;
    public String[] effectNames;
    public PhotoEditorView photoEditorView;
    public SeekBar charSpacingBar;
    public ArrayList<String> pathList;
    public TextView borderLabel;
    public ArrayList<String> effectNameList;
    public i bottomSheetController;
    public SeekBar lineSpacingBar;
    public String pathThird;
    public ArrayList<String> shapeBitmapNames;
    public TextView frameLabel;
    public LinearLayout adjustViewLayout;
    public Context appContext;
    public ArrayList<String> shapeMaskNames;
    public ImageView bgBackImage;
    public RelativeLayout canvasLayout;
    public ArrayList<String> backgroundFiles;
    public ImageView bgDoneImage;
    public FrameLayout brightnessFrame;
    public GuidelineImageView guidelineView;
    public int selectedIndex;
    public RecyclerView layerList;
    public FrameLayout contrastFrame;
    public LinearLayout sizeContainer;
    public AlignOption fontAdapter;
    public FrameLayout canvasContainer;
    public FixedAspectRatioFrameLayout canvasFrame;
    public RecyclerView bgColorSubRecycler;
    public String[] ratioNames;
    public FrameLayout captureLayer;
    public SeekBar alphaBar;
    public RecyclerView bgGradientRecycler;
    public ImageView brightnessIcon;
    public TextView alphaValue;
    public ImageView mainImageView;
    public RecyclerView bgTextureRecycler;
    public ImageView contrastIcon;
    public ImageView previewIcon;
    public String[] bgColorArray;
    public ImageView brushIcon;
    public PercentFrameLayout percentLayout;
    public ColorAdapter3 bgColorAdapter3;
    public View brightnessPanel;
    public TouchImageView photoView;
    public BottomSheetBehavior bgSheetBehavior;
    public View contrastPanel;
    public ImageView mainBgImage;
    public GradientAdapter spacingPanel;
    public LinearLayout bgSheetLayout;
    public View overlayView;
    public ImageView bgTextureIcon;

    /**
     * Looks up every view, wires click and touch handlers, then fills each list from asset folders
     * and resource arrays. Views are looked up before any listener or adapter touches them, so
     * this must run after the content view is set. The helper calls at the end run only after
     * every adapter here exists.
     */
    public final void initViews() {

        canvasFrame = findViewById(R.id.frame_main);
        mainImageView = findViewById(R.id.img);
        percentLayout = findViewById(R.id.percent_frm_lay);

        photoView = findViewById(R.id.img_percent);
        mainBgImage = findViewById(R.id.frame_main_bg);
        bgTextureIcon = findViewById(R.id.frame_main_color_bg);
        toolScroll = findViewById(R.id.main_horizontal);
        adjustPanel = findViewById(R.id.horizontal_text);
        previewIcon = findViewById(R.id.img_tool_back);
        canvasLayout = findViewById(R.id.txt_sticker_rel);


        colorOptions = findViewById(R.id.main_option_layout_lin);
        fontSizeBar = findViewById(R.id.main_option_crop_lin);
        backLayout = findViewById(R.id.main_option_ratio_lin);
        doneLayout = findViewById(R.id.main_option_bg_lin);

        filterLayout = findViewById(R.id.main_option_txt_stic_lin);
        bottomPanel = findViewById(R.id.main_option_sticker_lin);
        filterOptionLayout = findViewById(R.id.main_option_filter_lin);
        adjustOptionLayout = findViewById(R.id.main_option_adjust_lin);
        drawOptionLayout = findViewById(R.id.main_option_draw_lin);


        ImageView layoutOptionImage = findViewById(R.id.main_option_layout_img);
        ImageView cropOptionImage = findViewById(R.id.main_option_crop_img);
        bottomIconLeft = findViewById(R.id.main_option_ratio_img);
        bgOptionImage = findViewById(R.id.main_option_bg_img);

        ImageView textStickerOptionImage = findViewById(R.id.main_option_txt_stic_img);
        ImageView stickerOptionImage = findViewById(R.id.main_option_sticker_img);
        filterIcon = findViewById(R.id.main_option_filter_img);
        adjustOptionImage = findViewById(R.id.main_option_adjust_img);
        ImageView drawOptionImage = findViewById(R.id.main_option_draw_img);

        TextView bottomTextLeft = findViewById(R.id.main_option_layout_txt);
        TextView cropOptionText = findViewById(R.id.main_option_crop_txt);
        bgLabel = findViewById(R.id.main_option_ratio_txt);
        TextView bgOptionText = findViewById(R.id.main_option_bg_txt);

        TextView textStickerOptionText = findViewById(R.id.main_option_txt_stic_txt);
        TextView stickerOptionText = findViewById(R.id.main_option_sticker_txt);
        contrastLabel = findViewById(R.id.main_option_filter_txt);
        adjustOptionText = findViewById(R.id.main_option_adjust_txt);
        TextView drawOptionText = findViewById(R.id.main_option_draw_txt);


        bottomSheetLayout = findViewById(R.id.layout_bottom_sheet);
        bottomSheetBehavior2 = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior2.E = false;
        frameMainLayout = findViewById(R.id.layout_frame_main_lin);
        bgOptionsPanel = findViewById(R.id.layout_bg_sub_lin);
        backgroundView = findViewById(R.id.layout_img_bg_back);
        bgSubDoneImage = findViewById(R.id.layout_img_bg_done);
        toolPanel = findViewById(R.id.layout_frame_adjust);
        bgDoneButton = findViewById(R.id.layout_img_back);
        adjustDoneIcon = findViewById(R.id.layout_img_done);
        adjustTab = findViewById(R.id.layout_txt_frame);
        alphaLabel = findViewById(R.id.layout_txt_bg);
        bgTitleText = findViewById(R.id.layout_txt_bg_title);
        adjustText = findViewById(R.id.layout_txt_adjust);

        effectList = findViewById(R.id.layout_frame_rv);
        bgList = findViewById(R.id.layout_bg_rv);
        adjustOpacitySeek = findViewById(R.id.layout_adj_opacity_sb);
        adjustSizeSeek = findViewById(R.id.layout_adj_size_sb);
        adjustOpacityText = findViewById(R.id.layout_adj_opacity_txt);
        adjustSizeText = findViewById(R.id.layout_adj_size_txt);

        colorOptions.setOnClickListener(this);
        bgDoneButton.setOnClickListener(this);
        adjustDoneIcon.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        bgSubDoneImage.setOnClickListener(this);
        adjustTab.setOnClickListener(this);
        alphaLabel.setOnClickListener(this);
        adjustText.setOnClickListener(this);

        bgColorSubRecycler = findViewById(R.id.layout_bg_color_rv);
        bgGradientRecycler = findViewById(R.id.layout_bg_gradient_rv);
        bgTextureRecycler = findViewById(R.id.layout_bg_texture_rv);


        layerList = findViewById(R.id.ratio_recycler);
        bgSheetLayout = findViewById(R.id.bottom_sheet_bg);
        bgSheetBehavior = BottomSheetBehavior.from(bgSheetLayout);
        bgSheetBehavior.E = false;
        borderLabel = findViewById(R.id.txt_main_image);
        frameLabel = findViewById(R.id.txt_main_color);
        borderOptions = findViewById(R.id.lin_main_image);
        frameOptions = findViewById(R.id.lin_main_color);
        shapeList = findViewById(R.id.image_recycler);
        bgColorRecycler = findViewById(R.id.bg_color_recycler);
        bgBackImage = findViewById(R.id.img_bg_back);
        bgDoneImage = findViewById(R.id.img_bg_done);
        borderLabel.setOnClickListener(this);
        frameLabel.setOnClickListener(this);
        bgBackImage.setOnClickListener(this);
        bgDoneImage.setOnClickListener(this);


        guidelineView = findViewById(R.id.guidelines);

        stickerSheetLayout = findViewById(R.id.bottom_sheet_sticker);
        bottomSheetBehavior = BottomSheetBehavior.from(stickerSheetLayout);
        bottomSheetBehavior.E = false;
        backIcon = findViewById(R.id.img_sticker_back);
        stickerClipImage = findViewById(R.id.img_sticker_image_clip);
        stickerCategoryOneImage = findViewById(R.id.img_sticker_category_one);
        stickerCategoryTwoImage = findViewById(R.id.img_sticker_category_two);
        stickerCategoryThreeImage = findViewById(R.id.img_sticker_category_thee);
        stickerCategoryAddImage = findViewById(R.id.img_sticker_category_for_add);

        stickerCatOneRecycler = findViewById(R.id.sticker_cat_one_recycler);
        frameRecycler = findViewById(R.id.sticker_cat_two_recycler);
        stickerCatThreeRecycler = findViewById(R.id.sticker_cat_three_recycler);
        stickerCatAddLayout = findViewById(R.id.lin_sticker_cat_for_add);
        addStickerLayout = findViewById(R.id.lin_main_image_add_sticker);

        backIcon.setOnClickListener(this);
        stickerClipImage.setOnClickListener(this);
        stickerCategoryOneImage.setOnClickListener(this);
        stickerCategoryTwoImage.setOnClickListener(this);
        stickerCategoryThreeImage.setOnClickListener(this);
        stickerCategoryAddImage.setOnClickListener(this);
        addStickerLayout.setOnClickListener(this);

        filterRecycler = findViewById(R.id.filter_recycler);
        adjustViewLayout = findViewById(R.id.lin_adjust_view);
        brightnessFrame = findViewById(R.id.frame_brightness);
        brightnessIcon = findViewById(R.id.img_brightness);
        brightnessPanel = findViewById(R.id.view_brightness);

        contrastFrame = findViewById(R.id.frame_contrast);
        contrastIcon = findViewById(R.id.img_contrast);
        contrastPanel = findViewById(R.id.view_contrast);

        canvasContainer = findViewById(R.id.frame_saturation);
        brushIcon = findViewById(R.id.img_saturation);
        overlayView = findViewById(R.id.view_saturation);

        captureLayer = findViewById(R.id.frame_hue);
        ImageView hueIcon = findViewById(R.id.img_hue);
        hueSeekPanel = findViewById(R.id.view_hue);

        tempAdjustTextView = findViewById(R.id.temp_text_view_for_adjust);


        brightnessFrame.setOnClickListener(this);
        contrastFrame.setOnClickListener(this);
        canvasContainer.setOnClickListener(this);
        captureLayer.setOnClickListener(this);

        brightnessSeek = findViewById(R.id.seek_brightness);
        contrastSeek = findViewById(R.id.seek_contrast);
        saturationSeek = findViewById(R.id.seek_saturation);
        hueSeek = findViewById(R.id.seek_hue);
        hueTabIcon = findViewById(R.id.img_reset_all);
        hueTabIcon.setOnClickListener(this);

        adjustSheet = BottomSheetBehavior.from(drawSheetLayout = findViewById(R.id.bottom_sheet_draw));
        adjustSheet.E = false;
        photoEditorView = findViewById(R.id.photo_editor_view);
        drawColorRecycler = findViewById(R.id.draw_color_recycler);
        LinearLayout drawViewLayout = findViewById(R.id.lin_draw_view);
        drawDeleteLayout = findViewById(R.id.lin_draw_delete);
        LinearLayout drawSizeViewLayout = findViewById(R.id.lin_draw_size_view);
        brushPanel = findViewById(R.id.lin_draw_color);
        adjustButton = findViewById(R.id.img_draw_cancel);
        drawDoneImage = findViewById(R.id.img_draw_done);
        drawUndoImage = findViewById(R.id.img_draw_undo);
        drawRedoImage = findViewById(R.id.img_draw_redo);
        drawColorImage = findViewById(R.id.img_draw_color);
        drawDeleteIcon = findViewById(R.id.img_erase);
        drawSizeOneLayout = findViewById(R.id.lin_draw_size_one);
        drawSizeTwoLayout = findViewById(R.id.lin_draw_size_two);
        drawSizeThreeLayout = findViewById(R.id.lin_draw_size_three);
        drawSizeFourLayout = findViewById(R.id.lin_draw_size_four);
        drawSizeFiveLayout = findViewById(R.id.lin_draw_size_five);
        colorSwatch1 = findViewById(R.id.img_draw_size_one);
        colorSwatch2 = findViewById(R.id.img_draw_size_two);
        colorSwatch3 = findViewById(R.id.img_draw_size_three);
        colorSwatch4 = findViewById(R.id.img_draw_size_four);
        colorSwatch5 = findViewById(R.id.img_draw_size_five);
        adjustButton.setOnClickListener(this);
        drawDoneImage.setOnClickListener(this);
        drawUndoImage.setOnClickListener(this);
        drawRedoImage.setOnClickListener(this);
        drawColorImage.setOnClickListener(this);
        drawDeleteIcon.setOnClickListener(this);
        drawDeleteLayout.setOnClickListener(this);
        drawSizeOneLayout.setOnClickListener(this);
        drawSizeTwoLayout.setOnClickListener(this);
        drawSizeThreeLayout.setOnClickListener(this);
        drawSizeFourLayout.setOnClickListener(this);
        drawSizeFiveLayout.setOnClickListener(this);

        textBackLayout = findViewById(R.id.lin_text_back);
        colorIcon = findViewById(R.id.img_text_back);
        textEditLayout = findViewById(R.id.lin_text_edit);
        textEditText = findViewById(R.id.txt_text_edit);
        shadowButton = findViewById(R.id.img_text_edit);
        textFontLayout = findViewById(R.id.lin_text_font);
        fontLabel = findViewById(R.id.txt_text_font);
        fontButton = findViewById(R.id.img_text_font);
        fontRecycler = findViewById(R.id.text_font_recycler);
        textColorLayout = findViewById(R.id.lin_text_color);
        textColorText = findViewById(R.id.txt_text_color);
        textButton = findViewById(R.id.img_text_color);
        textColorRecycler = findViewById(R.id.text_color_recycler);
        textStyleLayout = findViewById(R.id.lin_text_style);
        alignLabel = findViewById(R.id.txt_text_style);
        alignButton = findViewById(R.id.img_text_style);
        alignPanel = findViewById(R.id.lin_text_style_main);
        borderOption = findViewById(R.id.txt_main_text_border);
        frameOption = findViewById(R.id.txt_main_text_shadow);
        borderPanel = findViewById(R.id.lin_main_text_border);
        framePanel = findViewById(R.id.lin_main_text_shadow);
        SeekBar borderThickBar = findViewById(R.id.seek_border_thik);
        bgColorRecycler2 = findViewById(R.id.text_border_color_recycler);
        shadowOffsetSeek = findViewById(R.id.seek_shadow_x);
        shadowProgressSeekBar = findViewById(R.id.seek_shadow_y);
        textColorRecycler2 = findViewById(R.id.text_shadow_color_recycler);
        borderOption.setOnClickListener(this);
        frameOption.setOnClickListener(this);
        textBgLayout = findViewById(R.id.lin_text_bg);
        shadowLabel2 = findViewById(R.id.txt_text_bg);
        shadowIcon = findViewById(R.id.img_text_bg);
        shadowPanel = findViewById(R.id.lin_text_bg_main);
        borderTab = findViewById(R.id.txt_main_text_bg_image);
        frameTab = findViewById(R.id.txt_main_text_bg_color);
        borderContainer = findViewById(R.id.lin_main_text_bg_image);
        frameContainer = findViewById(R.id.lin_main_text_bg_color);
        alphaSeek = findViewById(R.id.seek_bg_opacity);
        bgRecycler = findViewById(R.id.text_bg_image_recycler);
        colorList = findViewById(R.id.text_bg_color_recycler);
        borderTab.setOnClickListener(this);
        frameTab.setOnClickListener(this);
        textAlignLayout = findViewById(R.id.lin_text_align);
        opacityLabel = findViewById(R.id.txt_text_align);
        opacityIcon = findViewById(R.id.img_text_align);
        opacityPanel = findViewById(R.id.lin_text_align_main);
        alignLeftIcon = findViewById(R.id.img_main_text_align_L);
        alignCenterIcon = findViewById(R.id.img_main_text_align_C);
        alignRightIcon = findViewById(R.id.img_main_text_align_R);
        charSpacingBar = findViewById(R.id.seek_bg_char_spacing);
        lineSpacingBar = findViewById(R.id.seek_bg_line_spacing);
        alignLeftIcon.setOnClickListener(this);
        alignCenterIcon.setOnClickListener(this);
        alignRightIcon.setOnClickListener(this);
        textOpacityLayout = findViewById(R.id.lin_text_opacity);
        sizeLabel = findViewById(R.id.txt_text_opacity);
        colorIcon2 = findViewById(R.id.img_text_opacity);
        sizeContainer = findViewById(R.id.lin_text_opacity_main);
        alphaBar = findViewById(R.id.seek_text_opacity);
        alphaValue = findViewById(R.id.txt_view_opacity_per);
        textCopyLayout = findViewById(R.id.lin_text_copy);
        flashLabel = findViewById(R.id.txt_text_copy);
        flashButton = findViewById(R.id.img_text_copy);

        previewIcon.setOnClickListener(this);
        colorOptions.setOnClickListener(this);
        fontSizeBar.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        filterOptionLayout.setOnClickListener(this);
        adjustOptionLayout.setOnClickListener(this);
        drawOptionLayout.setOnClickListener(this);

        colorIcon.setOnClickListener(this);
        textBackLayout.setOnClickListener(this);
        textEditLayout.setOnClickListener(this);
        textFontLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        textStyleLayout.setOnClickListener(this);
        textBgLayout.setOnClickListener(this);
        textAlignLayout.setOnClickListener(this);
        textOpacityLayout.setOnClickListener(this);
        textCopyLayout.setOnClickListener(this);

        // Consume touches on the bottom sheet so they do not reach the views behind it
        bottomSheetLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Any touch on the canvas frame hides the adjust panel. Returning true consumes the event,
        // so the frame's own touch handling never runs.
        canvasFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAdjustPanelVisible(false);
                return true;
            }
        });

        // Touches on the photo are handled the same way as on the frame. The panel hides, and the
        // event is consumed before the view's own onTouchEvent.
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setAdjustPanelVisible(false);
                return true;
            }
        });
        //initialize shapes//
        try {
            pathList = new ArrayList<>(Arrays.asList(getAssets().list("shapes/thumb")));
            shapeBitmapNames = new ArrayList<>(Arrays.asList(getAssets().list("shapes/img")));
            shapeMaskNames = new ArrayList<>(Arrays.asList(getAssets().list("shapes/mask")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        effectList.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shapeAdapter = new ShapeAdapter(pathList, this, new ShapeSelectionListener(this));
        effectList.setAdapter(shapeAdapter);

        // This local starts as null, and the adapter below receives whatever it holds after the
        // try, including null if the listing failed.
        ArrayList<String> pathLists = null;
        try {
            pathLists = new ArrayList<>(Arrays.asList(getAssets().list("shapebg/thumb")));

        } catch (IOException e) {
            e.printStackTrace();
        }

        bgList.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        bgFilterAdapter = new ShapeBgAdapter(pathLists, this, new PhotoEditCallbackAdapter(this));
        bgList.setAdapter(bgFilterAdapter);

//colors
        bgColorArray = getResources().getStringArray(R.array.bgColorArray);
        bgColorSubRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Background colour picks from this list arrive through ColorPickerListener.
        bgColorAdapter3 = new ColorAdapter3(bgColorArray, PhotoEditActivity.this, new ColorPickerListener(this));
        bgColorSubRecycler.setAdapter(bgColorAdapter3);

//Gradient list
        gradientDrawables = new ArrayList<>();
        List<String> startArray = Arrays.asList(getResources().getStringArray(R.array.bgStartColorArray));
        List<String> endArray = Arrays.asList(getResources().getStringArray(R.array.bgEndColorArray));


        // Builds one two-colour gradient per start colour. The loop is bounded by the start array,
        // so the end array must have at least as many entries, paired by position. Orientation
        // follows from the index, and the checks run in order, so even indices always win first.
        // Indices 0, 2, 4 and so on run top to bottom. Odd multiples of 3, such as 3, 9 and 15,
        // run bottom-left to top-right. Odd multiples of 5 not caught by 3, such as 5, 25 and 35,
        // run top-left to bottom-right. Everything else, such as 1, 7 and 11, runs left to right.
        // Index 15 takes the 3 branch because it is tested before 5.
        for (int i = 0; i < startArray.size(); i++) {
            GradientDrawable gradDrawable1 = new GradientDrawable();
            int[] gradColorArray1 = new int[2];
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Any
            // bad entry in either array therefore stops the rest of initialisation.
            gradColorArray1[0] = Color.parseColor(startArray.get(i));
            gradColorArray1[1] = Color.parseColor(endArray.get(i));
            gradDrawable1.setColors(gradColorArray1);
            GradientDrawable.Orientation orientation;
            if (i % 2 == 0) {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            } else if (i % 3 == 0) {
                orientation = GradientDrawable.Orientation.BL_TR;
            } else if (i % 5 == 0) {
                orientation = GradientDrawable.Orientation.TL_BR;
            } else {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            gradDrawable1.setOrientation(orientation);
            // 0 is GradientDrawable.LINEAR_GRADIENT here, and in setShape below 0 is
            // GradientDrawable.RECTANGLE.
            gradDrawable1.setGradientType(0);
            gradDrawable1.setShape(0);
            // Each swatch is sized square from thumbSize as it stands when this loop runs. For
            // example, a thumbSize of 120 gives 120 x 120 swatches, and 0 gives drawables with no
            // intrinsic size.
            gradDrawable1.setSize(thumbSize, thumbSize);
            gradientDrawables.add(gradDrawable1);
        }

        bgGradientRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The gradient list is handed to the adapter after the loop has filled it, so the adapter
        // sees every swatch.
        spacingPanel = new GradientAdapter(gradientDrawables, this, new PhotoEditAuxListener(this));
        bgGradientRecycler.setAdapter(spacingPanel);
        //Texture
        try {
            // The same background folder is listed again further down for the image list. The two
            // listings are held in separate fields.
            backgroundPaths = new ArrayList<>(Arrays.asList(getAssets().list("background")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgTextureRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        sheetAdapter = new TextureAdapter(backgroundPaths, this, new PhotoEditRefreshListener(this));
        bgTextureRecycler.setAdapter(sheetAdapter);

//Frame
        adjustSizeSeek.setProgress(adjustSizeSeek.getProgress());
        adjustSizeSeek.setOnSeekBarChangeListener(new ShapeSeekListener(this));
        adjustOpacitySeek.setProgress(adjustOpacitySeek.getProgress());
        adjustOpacitySeek.setOnSeekBarChangeListener(new OpacityListener(this));

        // Ratio names are passed with ratioWidths and ratioHeights, and are matched to them by
        // position.
        ratioNames = getResources().getStringArray(R.array.ratioArray);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.z1(0);
        layerList.setLayoutManager(layoutManager);
        fontAdapter = new AlignOption(ratioNames, ratioWidths, ratioHeights, this, new PhotoEditPositionListener(this));
        layerList.setAdapter(fontAdapter);

        // The pending category is copied into the current index before the background list and its
        // adapter are built.
        bgCategoryIndex = pendingBgCategory;
        try {
            backgroundNames = getAssets().list("background");
            backgroundFiles = new ArrayList<>(Arrays.asList(backgroundNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager1.z1(0);
        shapeList.setLayoutManager(layoutManager1);
        backgroundAdapter = new BackgroundImageAdapter(backgroundFiles, this, new PhotoEditModeListener(this));
        shapeList.setAdapter(backgroundAdapter);
        ///////color
        selectedColorIndex = fontIndex;

        bgColorNames = getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager linLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linLayoutManager.z1(0);
        bgColorRecycler.setLayoutManager(linLayoutManager);
        bgColorRecyclerAdapter = new ColorAdapter(bgColorNames, this, new PhotoEditColorListener(this));
        bgColorRecycler.setAdapter(bgColorRecyclerAdapter);

//Emoji
        try {
            emojiNames = getAssets().list("stickers/emoji");
            emojiList = new ArrayList<>(Arrays.asList(emojiNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // All three sticker grids share this span count, four columns each.
        int spanCount = 4;

        // The sticker grids are built with appContext rather than the activity. appContext must
        // therefore already be set when this runs.
        stickerCatOneRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        // Emoji stickers are listed from the stickers/emoji asset folder, and a selection goes to
        // EmojiStickerSelectListener.
        stickerAdapter = new StickerAdapter(emojiList,
                PhotoEditActivity.this,
                new EmojiStickerSelectListener(this));
        stickerCatOneRecycler.setAdapter(stickerAdapter);
        //Text
        try {
            messageStickerNames = getAssets().list("stickers/message_text");
            messageStickerList = new ArrayList<>(Arrays.asList(messageStickerNames));
        } catch (IOException e) {
            e.printStackTrace();
        }

        frameRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        // Message text stickers use the same grid layout and come from stickers/message_text.
        frameAdapter = new StickerCateAdapter(messageStickerList,
                PhotoEditActivity.this,
                new MessageTextStickerListener(this));
        frameRecycler.setAdapter(frameAdapter);
        //Party
        try {
            partyStickerNames = getAssets().list("stickers/party");
            partyStickerList = new ArrayList<>(Arrays.asList(partyStickerNames));
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerCatThreeRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        // Party stickers fill the third category grid from stickers/party.
        partyStickerAdapter = new GridItem(partyStickerList,
                PhotoEditActivity.this,
                new PartyStickerSelectListener(this));
        stickerCatThreeRecycler.setAdapter(partyStickerAdapter);
//filter
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager2.z1(0);
        filterRecycler.setLayoutManager(layoutManager2);


        try {
            // Filter thumbnails are listed from the effectthumbnew folder. The adapter is created
            // after the listing attempt whether or not it succeeded.
            effectNames = getAssets().list("effectthumbnew");
            effectNameList = new ArrayList<>(Arrays.asList(effectNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgListener = new FilterAdapter(effectNameList, this, new PhotoEditFilterSelectListener(this));

        filterRecycler.setAdapter(bgListener);

        //Brightness
        brightnessSeek.setProgress(brightnessSeek.getProgress());
        brightnessSeek.setOnSeekBarChangeListener(new PhotoEditBrightnessSeekListener(this));

//Contrast
        contrastSeek.setProgress(contrastSeek.getProgress());
        contrastSeek.setOnSeekBarChangeListener(new PhotoEditContrastSeekListener(this));
//Saturation
        saturationSeek.setProgress(saturationSeek.getProgress());
        saturationSeek.setOnSeekBarChangeListener(new CenteredSeekListener(this));

//Hue
        hueSeek.setProgress(hueSeek.getProgress());
        hueSeek.setOnSeekBarChangeListener(new ColorSeekListener(this));

//Draw
        i.a_2 build = new i.a_2(this, photoEditorView);
        build.e = true;
        bottomSheetController = new i(build, null);
        // getDimension returns the _3sdp dimension already converted to pixels as a float.
        bottomSheetController.h(getResources().getDimension(R.dimen._3sdp));
        bottomSheetController.f = new PhotoEditorStateListener(this);
        bottomSheetController.e(highlightColor);
        // The size swatches are refreshed from the current brushSize once the controller exists.
        updateColorSwatches(brushSize);
        final String[] colorsList = getResources().getStringArray(R.array.bgColorArray);
        // The listener gets the same colour array as the adapter, so a picked position maps back
        // to the same colour string.
        drawColorAdapter = new DrawColorAdapter(colorsList, this, new DrawColorSelectListener(this, colorsList));
        LinearLayoutManager gridLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gridLayout.z1(0);
        drawColorRecycler.setLayoutManager(gridLayout);
        drawColorRecycler.setAdapter(drawColorAdapter);
        bottomSheetController.f(false);
//Text
        String[] fontArray = getResources().getStringArray(R.array.textFontArray);
        textFontAdapter = new FontAdapter(this, fontArray
                , new PhotoEditFontListener(this));
        // Fonts are shown in a two-column grid.
        fontRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        fontRecycler.setAdapter(textFontAdapter);

        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        // As with the draw colours, the listener and the adapter share one array, so text colour
        // positions line up.
        textColorAdapter = new TextColorAdapter(colorArray, this, new PhotoEditColorListener2(this,colorArray));
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayout.z1(0);
        textColorRecycler.setLayoutManager(linearLayout);
        textColorRecycler.setAdapter(textColorAdapter);


        // These helpers run last, after every list, adapter and controller above has been created.
        setupBgColorList();

        setupTextColorControls();

        loadBackgrounds();

        setupColorPicker();

        initSpacingListeners();

        initAlphaListener();

    }
}
