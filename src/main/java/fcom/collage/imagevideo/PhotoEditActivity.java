package fcom.collage.imagevideo;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import app.filter.impl.BrightnessFilter;
import app.filter.impl.ColorOverlayFilter;
import app.filter.impl.ContrastFilter;
import app.filter.impl.SaturationFilter;
import app.filter.impl.ToneCurveFilter;
import app.filter.impl.VignetteFilter;
import app.filter2.ImageFilter;
import app.geometry.CurvePoint;
import cn.Ragnarok.BitmapFilter;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.album.TextInputDialog;
import app.collage.adapter.AlignOption;
import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.BgImageAdapter;
import app.collage.adapter.BorderColorAdapter;
import app.collage.adapter.ColorAdapter2;
import app.collage.adapter.ColorAdapter3;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.DrawColorAdapter;
import app.collage.adapter.FilterAdapter;
import app.collage.adapter.FontAdapter;
import app.collage.adapter.FrameAdapter;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.ShadowColorAdapter;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.StickerCateAdapter;
import app.collage.adapter.TextColorAdapter;
import app.collage.adapter.TextureAdapter;
import app.collage.editor.listener.BgImageClickListener;
import app.collage.editor.listener.BorderColorClickListener;
import app.collage.editor.listener.ShadowColorClickListener;
import app.collage.editor.sticker.StickerInfo;
import app.collage.editor.sticker.StickerView;
import app.collage.editor.text.TextInfo;
import app.collage.editor.text.TextStickerView;
import app.collage.image.CollageUtils;
import app.editor.CenteredSeekListener;
import app.editor.ColorPickerListener;
import app.editor.ColorSeekListener;
import app.editor.DialogButtonColorListener;
import app.editor.EmojiStickerSelectListener;
import app.editor.ExitDialogClickListener;
import app.editor.LoadImageRunnable;
import app.editor.MessageTextStickerListener;
import app.editor.OpacityListener;
import app.editor.PartyStickerSelectListener;
import app.editor.PhotoEditAdListener;
import app.editor.PhotoEditAuxListener;
import app.editor.PhotoEditBrightnessSeekListener;
import app.editor.PhotoEditCallbackAdapter;
import app.editor.PhotoEditColorListener2;
import app.editor.PhotoEditColorListener;
import app.editor.PhotoEditContrastSeekListener;
import app.editor.PhotoEditFilterSelectListener;
import app.editor.PhotoEditFontListener;
import app.editor.PhotoEditLayoutListener;
import app.editor.PhotoEditModeListener;
import app.editor.PhotoEditPositionListener;
import app.editor.PhotoEditRefreshListener;
import app.editor.PhotoEditRewardedLoadCallback;
import app.editor.ResetFilterRunnable;
import app.editor.ShapeSeekListener;
import app.editor.ShapeSelectionListener;
import app.editor.adapter.PartyStickerAdapter;
import app.editor.callback.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;
import fcom.collage.imagevideo.views.GuidelineImageView;
import fcom.collage.imagevideo.views.TouchImageView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import collage.export.ImageHelper;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import app.editor.PhotoEditDialogListener;
import app.editor.PhotoEditPanelListener;
import app.editor.PhotoEditColorListener3;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import ui.ImageUtils;







/**
 * Editor screen state. It receives its own view clicks and the item and sticker picker callbacks,
 * and most panels and adapters are held in public fields so helpers outside the class can reach
 * them.
 */
public class PhotoEditActivity extends AppCompatActivity implements
        View.OnClickListener,
        TextStickerView.ItemListener,
        StickerView.StickerListener {

    /**
     * Blank final, assigned exactly once in the static initializer below.
     */
    public static final int DEFAULT_MODE;
    public RecyclerView backgroundRecycler;
    public LinearLayout colorOptions;
    public LinearLayout backLayout;
    public String[] backgroundNames;
    public RecyclerView outlineColorRecycler;
    public ImageView doneIcon;
    public ImageView drawColorIcon;
    public RecyclerView shadowColorRecycler;
    public ColorAdapter3 outlineColorAdapter;
    public LinearLayout hueSeekPanel;
    public ImageView drawUndoIcon;
    public ShadowColorAdapter shadowColorAdapter;
    public TextView adjustLabel;
    public ImageView drawRedoIcon;
    public TextView filterLabel;
    public ImageView drawDoneIcon;
    public SeekBar charSpacingSeek;
    public TextView drawLabel;
    public ImageView drawCloseIcon;
    public SeekBar lineSpacingSeek;
    public LinearLayout opacityTab;
    public LinearLayout filterLayout;
    public LinearLayout alignOptionsLayout;
    public RecyclerView stickerCategoryRecycler;
    public LinearLayout shadowTab;
    public TextView textLabel;
    public RecyclerView stickerRecycler;
    public TextView opacityValueText;
    public LinearLayout stickerCatOneLayout;
    public TextView shadowValueText;
    public TextView textColorLabel;
    public ImageView stickerCatOneIcon;
    public ImageView stickerCatAddIcon;
    public RecyclerView shapeBgRecycler;
    public ImageView filterButton;
    public ImageView stickerCatTwoIcon;
    public RecyclerView alignRecycler;
    public ImageView drawButton;
    public ImageView stickerCatThreeIcon;
    public ShapeBgAdapter shapeBgAdapter;
    public StickerCateAdapter stickerCateAdapter;
    public ImageView stickerDoneIcon;
    public TextView brightnessValueText;
    public ImageView stickerCloseIcon;
    public TextView contrastValueText;
    public SeekBar drawSizeSeek;
    public TextView saturationValueText;
    public LinearLayout stickerCatTwoLayout;
    public RecyclerView bgImageRecycler;
    public ImageView textColorButton;
    public LinearLayout stickerCatThreeLayout;
    public ImageView textShadowButton;
    public TextView drawSizeText;
    public SeekBar brightnessSeek;
    public ImageView textOpacityButton;
    public LinearLayout stickerSubLayout;
    public TextView drawOpacityText;
    public SeekBar contrastSeek;
    public ImageView textBgButton;
    public TextView hueValueText;
    public ImageView borderButton;
    public ImageView bgDoneIcon;
    public TextView effectLabel;
    public ImageView shadowDoneIcon;
    public ImageView bgCloseIcon;
    public int bitmapSize;
    public BgImageAdapter bgImageAdapter;
    public ImageView shadowCloseIcon;
    public String imagePath;
    public String[] shapeNames;
    public SeekBar drawOpacitySeek;
    public String cropPath;
    public ArrayList<String> backgroundList;
    public RecyclerView shapeList;
    public SeekBar shadowSeek;
    public String outputPath;
    public ArrayList<String> textureList;
    public TextView spacingLabel;
    public ArrayList<String> fontList;
    public ArrayList<String> imagePaths;
    public ImageView textCopyIcon;
    public int imageWidth;
    public RecyclerView gridRecycler;
    public int imageHeight;
    public RecyclerView borderColorRecycler;
    public String[] gridNames;
    public FrameLayout saturationFrame;
    public ImageView hueTabIcon;
    public TextView alphaValueText;
    public ImageView saturationTabIcon;
    public View dynamicBorderView;
    public ImageView textureThumbnail;
    public String[] frameNames;
    public ImageView contrastTabIcon;
    public InterstitialAd adManager;
    public View hueRangeSheetView;
    public View adjustSheetView;
    public ImageView undoButton;
    public BorderColorAdapter borderColorAdapter;
    public View stickerSheetView;
    public ImageView redoButton;
    public List<GradientDrawable> gradientDrawables;
    public View textSheetView;
    public HorizontalScrollView toolScroll;
    public SeekBar saturationSeek;
    public RecyclerView effectRecycler;
    public SeekBar hueSeek;
    public List<String> filterNames;
    public SeekBar textSizeSeek;
    public SeekBar textOpacitySeek;
    public RecyclerView fontRecycler;
    public LinearLayout textTabBar;
    public TextView stickerTitleText;
    /**
     * Log tag used for ad-related messages.
     */
    public String adsLogTag = "adsLog";
    public int brightnessValue = 0;
    public int contrastValue = 0;
    public int saturationValue = 0;
    public int hueValue = 0;
    public int selectedColorIndex = 0;
    public String bgStyle = "Default";
    public int bgColorIndex = 0;
    public int bgCategoryIndex = 0;
    /**
     * -65536 is 0xFFFF0000 as an ARGB int, which is opaque red.
     */
    public int defaultBgColor = -65536;
    public int pendingBgIndex = 0;
    /**
     * Shape background chosen by BgModeClickListener (0 when "Default") and texture chosen by
     * TextureItemClickListener.
     */
    public int bgImagePosition = 0;
    public int bgIndex = 0;
    /**
     * Panels start closed. Each open flag begins false until its panel is shown.
     */
    public boolean filterOpen = false;
    // Icons for the aspect ratio choices
    public int[] ratioIcons = {fcom.collage.imagevideo.R.drawable.one_one, fcom.collage.imagevideo.R.drawable.four_five,
            fcom.collage.imagevideo.R.drawable.nine_sixteen, fcom.collage.imagevideo.R.drawable.three_four,
            fcom.collage.imagevideo.R.drawable.sixteen_nine, fcom.collage.imagevideo.R.drawable.four_three,
            fcom.collage.imagevideo.R.drawable.two_one, fcom.collage.imagevideo.R.drawable.five_two,
            fcom.collage.imagevideo.R.drawable.five_seven, fcom.collage.imagevideo.R.drawable.seven_five,
            fcom.collage.imagevideo.R.drawable.five_four, fcom.collage.imagevideo.R.drawable.three_five,
            fcom.collage.imagevideo.R.drawable.five_three, fcom.collage.imagevideo.R.drawable.two_three,
            fcom.collage.imagevideo.R.drawable.three_two, fcom.collage.imagevideo.R.drawable.three_one,
            fcom.collage.imagevideo.R.drawable.one_two};
    // Platform icon for each aspect ratio above, 0 where there is none
    public int[] socialIcons = {fcom.collage.imagevideo.R.drawable.ic_instagram, fcom.collage.imagevideo.R.drawable.ic_instagram,
            fcom.collage.imagevideo.R.drawable.ic_instagram, 0, fcom.collage.imagevideo.R.drawable.ic_you_tube,
            fcom.collage.imagevideo.R.drawable.ic_facebook, fcom.collage.imagevideo.R.drawable.ic_facebook, 0, 0, 0, 0,
            0, 0, 0, 0, fcom.collage.imagevideo.R.drawable.ic_twitter, fcom.collage.imagevideo.R.drawable.ic_facebook};
    /**
     * ratioIcons and socialIcons both hold 17 entries, and entry n in one pairs with entry n in
     * the other. Adding or removing a ratio means editing both arrays in step.
     */
    public int gradientPosition = 0;
    public int layerIndex = 0;
    /**
     * Starts empty, so resetColorMode passes "" as the filter until one has been chosen.
     */
    public String currentFilter = "";
    /**
     * Starts as "colored", the same value resetColorMode restores.
     */
    public String colorMode = "colored";
    public boolean layerSelected = false;
    public int appliedBgTab = 0;
    public boolean layerSwapped = false;
    public int shadowDx = 0;
    public int shadowDy = 0;
    public int shadowRadius = 0;
    public int shadowOpacity = 0;
    public boolean drawOpen = false;
    /**
     * Color.parseColor runs once per instance when the activity is constructed. Its result is an
     * opaque ARGB int.
     */
    public int highlightColor = Color.parseColor("#B71C1C");
    public int brushType = 1;
    public boolean eraseEnabled = false;
    public String drawMode = "draw";
    public String savedTextValue = "";
    public int textColor = Color.parseColor("#000000");
    public int textAlpha = 100;
    public int strokeColor = Color.parseColor("#000000");
    public int shadowColor = Color.parseColor("#000000");
    /**
     * Zero as a color int is fully transparent black. bgAlpha and bgColor both start there until a
     * background is picked.
     */
    public int bgAlpha = 0;
    public int bgColor = 0;
    public int bgColorPosition = 0;
    /**
     * Kept as a String, separate from the int bgDrawable above. It starts as "0", not empty.
     */
    public String bgDrawableValue = "0";
    public boolean alignOn = false;
    /**
     * These flags are not initialized, so they start as false. charSpacing and lineSpacing start
     * at 0f, and textValue starts null, unlike savedTextValue, which starts as "".
     */
    public boolean opacityOpen;
    public boolean colorOpen;
    public boolean alignPanelOn;
    public boolean bgOpenFlag;
    public boolean alignOpen;
    public String textValue;
    public float charSpacing;
    public float lineSpacing;

    static {
        // The initializer runs once, when the class loads, before any instance exists. The library
        // is therefore loaded before any filter code can run. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError, and the class fails to initialize.
        DEFAULT_MODE = 0;
        // Native library used by the image filters
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Puts the activity back in "colored" mode and redraws the preview with the current filter.
     * The mode is set first so the redraw sees the new value. The second argument is always "".
     * The method is static and takes the activity explicitly, so it can be called without an
     * instance reference inside the class.
     */
    public static void resetColorMode(PhotoEditActivity activity) {
        activity.colorMode = "colored";
        activity.addSticker(activity.savedTextValue, "");
    }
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
    public TextView valueText;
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
    public PartyStickerAdapter partyStickerAdapter;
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
    public FrameAdapter imageAdapter;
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
    public PhotoEditor bottomSheetController;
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
    public FixedAspectRatioFrameLayout collageFrame;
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
    public ColorAdapter3 colorAdapterBg;
    public View brightnessPanel;
    public TouchImageView photoView;
    public BottomSheetBehavior textSheet;
    public View contrastPanel;
    public ImageView mainBgImage;
    public GradientAdapter gradientAdapterBg2;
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

        collageFrame = findViewById(R.id.frame_main);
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
        cropLayout = findViewById(R.id.main_option_crop_lin);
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
        bottomSheetBehavior2.setDraggable(false);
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
        textSheet = BottomSheetBehavior.from(bgSheetLayout);
        textSheet.setDraggable(false);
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
        bottomSheetBehavior.setDraggable(false);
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

        valueText = findViewById(R.id.temp_text_view_for_adjust);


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
        adjustSheet.setDraggable(false);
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
        // Each size dot is recoloured on its own, not through the shape it shares with the others.
        for (View swatch : new View[]{colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5}) {
            swatch.getBackground().mutate();
        }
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
        cropLayout.setOnClickListener(this);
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
        collageFrame.setOnTouchListener(new View.OnTouchListener() {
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
        imageAdapter = new FrameAdapter(pathList, this, new ShapeSelectionListener(this));
        effectList.setAdapter(imageAdapter);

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
        colorAdapterBg = new ColorAdapter3(bgColorArray, PhotoEditActivity.this, new ColorPickerListener(this));
        bgColorSubRecycler.setAdapter(colorAdapterBg);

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
        gradientAdapterBg2 = new GradientAdapter(gradientDrawables, this, new PhotoEditAuxListener(this));
        bgGradientRecycler.setAdapter(gradientAdapterBg2);
        //Texture
        try {
            // The same background folder is listed again further down for the image list. The two
            // listings are held in separate fields.
            backgroundPaths = new ArrayList<>(Arrays.asList(getAssets().list("background")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgTextureRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        textureAdapter2 = new TextureAdapter(backgroundPaths, this, new PhotoEditRefreshListener(this));
        bgTextureRecycler.setAdapter(textureAdapter2);

//Frame
        adjustSizeSeek.setProgress(adjustSizeSeek.getProgress());
        adjustSizeSeek.setOnSeekBarChangeListener(new ShapeSeekListener(this));
        adjustOpacitySeek.setProgress(adjustOpacitySeek.getProgress());
        adjustOpacitySeek.setOnSeekBarChangeListener(new OpacityListener(this));

        // Ratio names are passed with ratioIcons and socialIcons, and are matched to them by
        // position.
        ratioNames = getResources().getStringArray(R.array.ratioArray);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layerList.setLayoutManager(layoutManager);
        fontAdapter = new AlignOption(ratioNames, ratioIcons, socialIcons, this, new PhotoEditPositionListener(this));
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
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeList.setLayoutManager(layoutManager1);
        backgroundAdapter = new BackgroundImageAdapter(backgroundFiles, this, new PhotoEditModeListener(this));
        shapeList.setAdapter(backgroundAdapter);
        ///////color
        selectedColorIndex = fontIndex;

        bgColorNames = getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager linLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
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
        partyStickerAdapter = new PartyStickerAdapter(partyStickerList,
                PhotoEditActivity.this,
                new PartyStickerSelectListener(this));
        stickerCatThreeRecycler.setAdapter(partyStickerAdapter);
//filter
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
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
        bottomSheetController = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();
        // getDimension returns the _3sdp dimension already converted to pixels as a float.
        bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._3sdp));
        bottomSheetController.setOnPhotoEditorListener(new PhotoEditPanelListener(this));
        bottomSheetController.setBrushColor(highlightColor);
        // The size swatches are refreshed from the current brushSize once the controller exists.
        updateColorSwatches(brushSize);
        final String[] colorsList = getResources().getStringArray(R.array.bgColorArray);
        // The listener gets the same colour array as the adapter, so a picked position maps back
        // to the same colour string.
        drawColorAdapter = new DrawColorAdapter(colorsList, this, new PhotoEditColorListener3(this, colorsList));
        LinearLayoutManager gridLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gridLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        drawColorRecycler.setLayoutManager(gridLayout);
        drawColorRecycler.setAdapter(drawColorAdapter);
        bottomSheetController.setBrushDrawingMode(false);
//Text
        String[] fontArray = getResources().getStringArray(R.array.textFontArray);
        fontListAdapter = new FontAdapter(this, fontArray
                , new PhotoEditFontListener(this));
        // Fonts are shown in a two-column grid.
        fontRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        fontRecycler.setAdapter(fontListAdapter);

        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        // As with the draw colours, the listener and the adapter share one array, so text colour
        // positions line up.
        textColorAdapter = new TextColorAdapter(colorArray, this, new PhotoEditColorListener2(this,colorArray));
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecycler.setLayoutManager(linearLayout);
        textColorRecycler.setAdapter(textColorAdapter);


        // These helpers run last, after every list, adapter and controller above has been created.
        initBorderColors();

        initShadowControls();

        initBackgroundImages();

        setupColorPicker();

        initSpacingListeners();

        initAlphaListener();

    }

    public FontAdapter fontListAdapter;

    public int fontIndex = 0;


    public int canvasHeight;



    public LinearLayout controlPanel,adjustPanelLay;
    public TextView titleText;
    public ImageView imgColorPicker;
    public BgImageAdapter bgAdapter;
    public ColorAdapter2 bgColorAdapter2;
    public TextView fontTabText;
    public TextView colorTabText;
    public TextView bgTabText;
    public SeekBar textAlphaSeek;
    public View selectedView;
    public View copiedSticker;
    public boolean isModified = false;
    public String bgDrawable = "0";

    /**
     * Positions 6, 7, 15 and 16 use fixed ratios, so their ratioNames entries are never parsed.
     * Every other position must hold a "w:h" pair of integers, or Integer.valueOf or the split
     * index throws. A position past the array end throws before the chain is reached.
     */
    public final void applyRatio(int position) {
        int w = 0, h = 0;
        // w and h stay 0 for the fixed-ratio positions. They are read only by the branches that
        // parsed them.
        if (!(position == 6
                || position == 7
                || position == 15
                || position == 16)) {
            String[] ratio = this.ratioNames[position].split(":");
            w = Integer.valueOf(ratio[0]);
            h = Integer.valueOf(ratio[1]);
        }

        if (position == 0) {
            this.collageFrame.setAspectRatio(w, h);
            // Each call adds another layout listener tagged "ratio", so the canvas size is re-read
            // after the frame re-measures with its new ratio.
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 1) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 2) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 3) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 4) {

            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 5) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 6) {
            this.collageFrame.setAspectRatio(103, 39);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 7) {
            this.collageFrame.setAspectRatio(5, 2);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 8) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 9) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 10) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 11) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 12) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 13) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 14) {
            this.collageFrame.setAspectRatio(w, h);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 15) {
            this.collageFrame.setAspectRatio(3, 1);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else if (position == 16) {
            this.collageFrame.setAspectRatio(40, 100);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else {
            Log.e("ratio", " else position :: " );
        }
        // -2 is WRAP_CONTENT on both axes, so the frame's own aspect ratio decides its size.
        // Gravity 49 is TOP | CENTER_HORIZONTAL.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 49;
        this.collageFrame.setLayoutParams(params);
    }

    /**
     * Shows asset "background/<name>" as a tiled background the size of the canvas. Position 0
     * means no image: the tile view is hidden, the plain icon is shown instead, and the image
     * adapter selection is cleared.
     */
    public final void loadBackground(int position) {
        InputStream inputstream = null;
        try {
            // If the asset cannot be opened, the exception is only logged and inputstream stays
            // null.
            inputstream = getAssets().open("background/" + backgroundFiles.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stream is decoded even for position 0, where the bitmap is never used.
        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
        ImageUtils.closeStream(inputstream);

        if (position == 0) {
            mainBgImage.setImageBitmap(null);
            mainBgImage.setVisibility(View.GONE);
            bgTextureIcon.setVisibility(View.VISIBLE);
            if(bgColorRecyclerAdapter!=null){
                bgColorRecyclerAdapter.selectedIndex = fontIndex;
                bgColorRecyclerAdapter.notifyDataSetChanged();
            }
            if(backgroundAdapter!=null){
                backgroundAdapter.selectedPosition = -1;
                backgroundAdapter.notifyDataSetChanged();
            }

        } else {
            // Tiling uses canvasWidth and canvasHeight, so these must already be set by a layout
            // pass. At 0 they give no usable size.
            mainBgImage.setImageBitmap(ImageUtils.tileBitmap(bitmap, this.canvasWidth, this.canvasHeight));
        }
    }

    public BackgroundImageAdapter backgroundAdapter;

    public RecyclerView bgRecyclerView;
    public ImageView bgDone, bgImageDoneBtn;

    /**
     * Duplicates every text sticker whose border is showing. childCount is taken before the loop,
     * so copies appended during the loop are never visited and never copied again.
     */
    public final void copyBorderedStickers() {

        int childCount = canvasLayout.getChildCount();
        for (int a = 0; a < childCount; a++) {
            View v = canvasLayout.getChildAt(a);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    // Only the last copy stays in copiedSticker when several stickers have
                    // borders.
                    copiedSticker = new TextStickerView(appContext);
                    canvasLayout.addView(copiedSticker);
                    ((TextStickerView) copiedSticker).frameWidth = collageFrame.getWidth();
                    ((TextStickerView) copiedSticker).frameHeight = collageFrame.getHeight();
                    // Borders are hidden after the copy is added but before its text is applied.
                    // The copy then turns its own border on, so it ends up as the only selected
                    // sticker.
                    hideAllBorders();
                    ((TextStickerView) copiedSticker).applyTextInfo(stickerView.getTextInfo());
                    copiedSticker.setId(View.generateViewId());
                    ((TextStickerView) copiedSticker).listener = this;
                    ((TextStickerView) copiedSticker).contentView.invalidate();
                    ((TextStickerView) copiedSticker).setBorderVisibility(true);
                }
            }
        }
    }

    /**
     * Shown values: with flag true and F not 3, K(3) is called and the method returns. In every
     * other case, including flag false, K(4) is called.
     */
    public final void setBottomSheetExpanded(boolean flag) {
        // Expands when collapsed; otherwise collapses
        if (flag) {
            if (this.bottomSheetBehavior.getState() != 3) {
                this.bottomSheetBehavior.setState(3);
                return;
            }
        }
        this.bottomSheetBehavior.setState(4);
    }

    // Updates the last text sticker while editing, otherwise adds a new one
    public void addOrUpdateText(String text) {
        // Empty text is refused with a toast, and no sticker is touched.
        if (text.length() > 0) {
            TextInfo textInfo = new TextInfo();
            // The sticker box is 200dp square, centred on the layout. For example, with a
            // 1080px-wide layout and 3px per dp, 540 - 300 gives posX 240.
            textInfo.posX = canvasLayout.getWidth() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.posY = canvasLayout.getHeight() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.width = ImageUtils.dpToPx(appContext, 200);
            textInfo.height = ImageUtils.dpToPx(appContext, 200);
            // Line breaks are flattened, so sticker text is always a single line.
            textInfo.text = text.replace("\n", " ");
            textInfo.fontName = currentText;
            textInfo.textColor = textColor;
            textInfo.textAlpha = textAlpha;
            textInfo.shadowColor = shadowColor;
            textInfo.strokeColor = strokeColor;
            textInfo.shadowProg = shadowDx;
            textInfo.shadowXY = shadowDy;
            textInfo.bgColor = bgColor;
            textInfo.bgDrawable = bgDrawable;
            textInfo.bgAlpha = bgAlpha;
            textInfo.rotation = 0.0F;
            textInfo.textGravity = textGravity;
            textInfo.letterSpacing = charSpacing;
            textInfo.lineSpacing = lineSpacing;
            View view = null;
            // In edit mode, the last child of canvasLayout is cast to TextStickerView. That child
            // must be the sticker being edited, or the casts throw or update the wrong view.
            if (isEditingSticker) {
                // The rotation and curve values are carried over from the existing sticker, so
                // re-applying the text does not reset them.
                textInfo.xRotateProg = ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).getXRotateProg();
                textInfo.yRotateProg = ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).getYRotateProg();
                textInfo.zRotateProg = ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).getZRotateProg();
                textInfo.curveRotateProg = ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).getCurveRotateProg();
                ((TextStickerView) canvasLayout.getChildAt(canvasLayout.getChildCount() - 1)).applyTextInfo(textInfo);
                int childCount = canvasLayout.getChildCount();
                if (childCount != 0) {
                    view = canvasLayout.getChildAt(childCount - 1);
                    if (view instanceof TextStickerView) {
                        TextStickerView stickerView = (TextStickerView) view;
                        // Forcing the border off and then on makes sure the edited sticker ends up
                        // selected, whatever its state was.
                        stickerView.setBorderVisibility(false);
                        if (!stickerView.getBorderVisibility()) {
                            stickerView.setBorderVisibility(true);
                        }
                    }
                }
                isEditingSticker = false;
                setTextPanelVisible(false);
            } else {
                // New stickers start from fixed rotation defaults (45, 45, 180) and no curve.
                textInfo.xRotateProg = 45;
                textInfo.yRotateProg = 45;
                textInfo.zRotateProg = 180;
                textInfo.curveRotateProg = 0;
                TextStickerView stickerView = new TextStickerView(appContext);
                // The sticker is added before applyTextInfo and before frameWidth and frameHeight
                // are set. It is the last child, and the check below relies on that.
                canvasLayout.addView(stickerView);
                stickerView.applyTextInfo(textInfo);
                stickerView.setId(View.generateViewId());
                stickerView.frameWidth = collageFrame.getWidth();
                stickerView.frameHeight = collageFrame.getHeight();
                stickerView.listener = this;
                stickerView.contentView.invalidate();
                stickerView.setBorderVisibility(false);
                int childCount = canvasLayout.getChildCount();
                if (childCount != 0) {
                    view = canvasLayout.getChildAt(childCount - 1);
                    if (view instanceof TextStickerView) {
                        TextStickerView lastSticker = (TextStickerView) view;
                        if (!lastSticker.getBorderVisibility()) {
                            lastSticker.setBorderVisibility(true);
                        }
                    }
                }
            }
            // selectedView is the last child, or null when that child is not a TextStickerView.
            selectedView = view;
            setAdjustPanelVisible(true);
        } else {
            Toast.makeText(appContext, "Please enter text.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the horizontal background-colour list. A tap recolours the background of every
     * sticker whose border is showing.
     */
    public final void setupColorPicker() {

        final String[] packageColorCodes = this.getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(linearLayoutManager);
        bgColorAdapter2 = new ColorAdapter2(packageColorCodes, this, new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Each entry of bgColorArray must be a colour string that Color.parseColor
                // accepts, or a tap throws.
                String pcode = packageColorCodes[index];
                int childCount = canvasLayout.getChildCount();
                for (int a = 0; a < childCount; a++) {
                    View v = canvasLayout.getChildAt(a);
                    if (v instanceof TextStickerView) {
                        TextStickerView stickerView = (TextStickerView) v;
                        if (stickerView.getBorderVisibility()) {
                            // An alpha of 0 would make the new colour invisible, so it is raised
                            // to 127, about half of the 0 to 255 range, before being applied.
                            if(alphaSeek.getProgress()==0) {
                                alphaSeek.setProgress(127);
                            }
                            stickerView.setBgAlpha(alphaSeek.getProgress());
                            stickerView.setBgColor(Color.parseColor(pcode));
                            bgColor = Color.parseColor(pcode);
                            // A plain colour replaces any background drawable, and "0" marks no
                            // drawable.
                            bgDrawable = "0";
                        }
                    }
                }
                // The image-background selection is cleared even when no sticker was selected and
                // nothing changed.
                bgAdapter.selectedPosition = -1;
                bgAdapter.notifyDataSetChanged();
            }
        });
        colorList.setAdapter(bgColorAdapter2);
    }

    /**
     * True while the text editor is changing an existing sticker, not adding a new one. It is
     * cleared once the edit is applied.
     */
    public boolean isEditingSticker = false;
    public String bgImagePath;
    public ImageHelper backgroundView2;
    public String bgFlag = "Default";
    public String bgFlag2 = "Default";
    public BorderColorAdapter bgColorAdapter;
    public ShadowColorAdapter textColorAdapter2;
    public ImageView toolIcon;
    public TextureAdapter textureAdapter2;

    public int fontStyle = 0;
    public boolean isEditing=false;

    /**
     * Fills the background image strip from the files under the "background" assets folder and
     * wires the alpha seek bar. Both act only on text stickers whose border is showing, which is
     * how the selected text is marked.
     */
    public final void initBackgroundImages()
    {
        ArrayList<String> assetList = null;
        try
        {
            assetList = new ArrayList<>(
                    Arrays.asList(getAssets().list("background")));

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        final ArrayList<String> backgroundList = assetList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgRecycler.setLayoutManager(layoutManager);

        // The list is captured as final so the click listener can map a position back to an asset
        // name.
        bgAdapter = new BgImageAdapter(backgroundList, this, new BgImageClickListener()
        {
            @Override
            public void onEvent(int position)
            {

                RelativeLayout layout=canvasLayout;
                for(int i = 0; i < layout.getChildCount(); i++)
                {
                    View childView = layout.getChildAt(i);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        // Only text stickers with a visible border are changed; every other child
                        // of the canvas is left alone.
                        if(view.getBorderVisibility())
                        {
                            if(alphaSeek.getProgress()==0)
                            {
                                // setProgress fires the alpha listener below before the drawable
                                // is set. So a bordered sticker with no background first gets
                                // black and alpha 127 there, and the image is applied next.
                                alphaSeek.setProgress(127);
                            }
                            view.setBgDrawable(backgroundList.get(position));
                            view.setBgAlpha(alphaSeek.getProgress());
                            // Clears the remembered colour because a drawable now provides the
                            // background.
                            bgColor=0;
                            ((TextStickerView)canvasLayout.getChildAt(i))
                                    .getTextInfo().bgDrawable= backgroundList
                                    .get(position);

                            // Remembers the last applied image and alpha so later text can reuse
                            // them.
                            bgDrawable = view.getBgDrawable();
                            bgAlpha = alphaSeek.getProgress();
                        }
                    }
                }

                // A background image replaces any selected background colour
                bgColorAdapter2.selectedIndex = -1;
                bgColorAdapter2.notifyDataSetChanged();
            }
        });

        bgRecycler.setAdapter(bgAdapter);

        alphaSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                // Applies the new alpha to every bordered text sticker, whether the user dragged
                // the bar or setProgress changed it.
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                                // Without any background yet, fall back to black so the alpha is visible
                                if (view.getBgColor() == 0 && view.getBgDrawable().equals("0"))
                                {
                                    view.setBgColor(Color.parseColor("#000000"));
                                    view.getTextInfo().bgColor =Color.parseColor("#000000");
                                    bgColor = Color.parseColor("#000000");

                                }
                                view.setBgAlpha(i);
                                bgAlpha = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });


    }




    /**
     * Binds the colour array to the border-colour strip, laid out horizontally.
     */
    public final void initBorderColors()
    {
        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        bgColorAdapter = new BorderColorAdapter(colorArray, this, new BorderColorClickListener()
        {
            @Override
            public void onEvent(int position)
            {
                // The border colour goes to every bordered (selected) text sticker.
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView && ((TextStickerView) childView).getBorderVisibility()) {
                        ((TextStickerView) childView).setTextBorderColor(Color.parseColor(colorArray[position]));
                        strokeColor = Color.parseColor(colorArray[position]);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgColorRecycler2.setLayoutManager(layoutManager);
        bgColorRecycler2.setAdapter(bgColorAdapter);
    }
    /**
     * Wires the shadow colour strip and the strength and offset seek bars. All three act only on
     * bordered text stickers, and each also records its value in a field of this activity.
     */
    public final void initShadowControls()
    {
        final String[] colorArray = getResources().getStringArray(R.array.bgColorArray);

        textColorAdapter2 = new ShadowColorAdapter(colorArray , this , new ShadowColorClickListener() {


            @Override
            public void onEvent(int position) {

                RelativeLayout layout=canvasLayout;
                for(int i = 0; i < layout.getChildCount(); i++)
                {
                    View childView = layout.getChildAt(i);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // Give the shadow a visible strength when a colour is picked first
                            if(shadowProgressSeekBar.getProgress()==0)
                            {
                                // setProgress fires the strength listener at once, so strength 5
                                // reaches every bordered sticker before the colour is set.
                                shadowProgressSeekBar.setProgress(5);
                            }
                            view.setTextShadowColor( Color.parseColor( colorArray[position]));

                            shadowColor = Color.parseColor( colorArray[position]);
                        }
                    }
                }
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecycler2.setLayoutManager(layoutManager);
        textColorRecycler2.setAdapter(textColorAdapter2);

        shadowProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // The raw progress is the shadow strength. shadowDx keeps that
                            // strength, not an x offset.
                            view.setTextShadowProg(i);
                            shadowDx = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // The offset seek bar is centred at 20, giving offsets from -20 upwards
        shadowOffsetSeek.setProgress(20);
        shadowOffsetSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int i , boolean b)
            {
                RelativeLayout layout = canvasLayout;
                for(int j = 0; j < layout.getChildCount(); j++)
                {
                    View childView = layout.getChildAt(j);
                    if(childView instanceof TextStickerView)
                    {
                        TextStickerView view=  (TextStickerView) childView;
                        if(view.getBorderVisibility())
                        {
                            // The view gets the centred offset: progress 20 gives 0, progress 0
                            // gives -20 and progress 35 gives 15. shadowDy keeps the raw progress,
                            // not the offset.
                            view.setTextShadowXY(i-20);
                            shadowDy = i;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
    }

    /**
     * Adds a 200dp square sticker centred in the canvas. For example, with a 1080px wide canvas
     * and 100dp = 300px, posX = 540 - 300 = 240 and the width is 600px. resId and stickerPath are
     * passed on as they are, and colorMode must be set before the call.
     */
    public final void addSticker(String resId, String stickerPath)
    {

        // A 200dp sticker centred in the canvas
        StickerInfo sticker = new StickerInfo();
        sticker.posX = (collageFrame.getWidth() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.posY = (collageFrame.getHeight() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.width = (CollageUtils.dpToPx(this , 200));
        sticker.height = (CollageUtils.dpToPx(this , 200));
        sticker.rotation = (
                0.0F);
        sticker.resId = (resId);
        sticker.bitmap = (null);
        sticker.colorType = (colorMode);
        sticker.type = ("STICKER");
        sticker.opacity = (100);
        sticker.color = (0);
        sticker.stickerPath = (stickerPath);
        sticker.offset = ("0,0");
        sticker.xRotation = (45);
        sticker.yRotation = (45);
        sticker.zRotation = (180);
        sticker.scale = (10);

        // The listener is set before the component info, so callbacks raised while it is set up
        // reach this activity.
        StickerView stickerView = new StickerView(this , "sticker");
        stickerView.listener = (this);
        stickerView.setComponentInfo(sticker);

        // A generated id keeps each sticker distinct among the canvas children.
        stickerView.setId(View.generateViewId());
        float viewWidth = collageFrame.getWidth();
        float viewHeight = collageFrame.getHeight();
        // The view is given the parent size, read from collageFrame at this moment. The canvas must
        // already be laid out, or the width and height are 0.
        stickerView.parentWidth = (viewWidth);
        stickerView.parentHeight = (viewHeight);
        canvasLayout.addView(stickerView);

        // Borders are shown only after the view is added, so the new sticker appears selected.
        stickerView.setWatermarkVisibility(false);
        stickerView.setBorderVisibility(true);
    }


    /**
     * With open=true the text sheet toggles between expanded and collapsed. With open=false it
     * always collapses.
     */
    public final void toggleTextSheet(boolean open)
    {
        if(open)
        {
            if(textSheet.getState()
                    !=BottomSheetBehavior.STATE_EXPANDED)
            {
                textSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            else
            {
                textSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        else
        {
            textSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }

    /**
     * Expands only when asked to open and not already expanded. Every other call collapses the
     * sheet and passes false to the controller.
     */
    public final void toggleAdjustSheet(boolean open)
    {
        if(open && adjustSheet.getState()
                !=BottomSheetBehavior.STATE_EXPANDED)
        {
            bottomSheetController.setBrushDrawingMode(true);
            adjustSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else
        {
            bottomSheetController.setBrushDrawingMode(false);
            adjustSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }


    /**
     * Opens the text dialog for the topmost canvas child, which must be a TextStickerView. The
     * last-added child is taken to be the text being edited.
     */
    public final void openTextInputDialog() {

        // Borders are hidden first, so no other sticker stays marked as selected while editing.
        hideAllBorders();
        isEditingSticker = true;
        boolean create=true;
        if(create)
        {
            int childCount=canvasLayout.getChildCount();
            TextStickerView stickerView = ((TextStickerView)canvasLayout.getChildAt(childCount-1));
            TextInfo t=stickerView.getTextInfo();
            // Of these assignments, only strokeColor and shadowXY take new values. shadowXY
            // receives the raw offset progress held in shadowDy, not the centred offset. The rest
            // keep their current values.
            t.fontName = t.fontName;
            t.textColor = t.textColor;
            t.textGravity = t.textGravity;
            t.height = t.height;
            t.text = t.text;
            t.width = t.width;
            t.rotation = t.rotation;
            t.bgAlpha = t.bgAlpha;
            t.strokeColor = strokeColor;
            t.shadowColor = t.shadowColor;
            t.shadowProg = t.shadowProg;
            t.shadowXY = shadowDy;
            t.bgColor = t.bgColor;
            t.bgDrawable = t.bgDrawable;
            t.posX = t.posX;
            t.textAlpha = t.textAlpha;
            t.posY = t.posY;

            TextInputDialog textInputDialog = new TextInputDialog(appContext,"PhotoEdit", t.text);

            textInputDialog.show(getSupportFragmentManager(), TextInputDialog.class.getSimpleName());


        }
    }

    /**
     * Request codes are 901 for an image for a sticker (sent to cropping as 904), 902 for a
     * gallery background, 903 for a cropped main photo and 904 for a cropped sticker image. Each
     * branch acts only on RESULT_OK, except for 902.
     */
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data)
    {
        super.onActivityResult(requestCode , resultCode , data);

        // 902: custom background image picked from the gallery
        if(requestCode == 902)
        {
            if(resultCode == RESULT_OK)
            {
                Uri source = data.getData();
                String pathFromUri = CollageUtils
                        .getPathFromUri(this , source);

                // A path that BitmapFactory cannot decode is reported as corrupted, and the
                // background is left unchanged.
                if(BitmapFactory.decodeFile(pathFromUri) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                // The pending background tab is committed once the image is known to decode.
                appliedBgTab=pendingBgIndex;
                bgFlag = "Custom";
                bgFlag2 = "Custom";
                // The flag is set on the background view as well as in both fields, so that all
                // three agree on a custom image.
                backgroundView2.setBgFlag("Custom");

                bgImagePath = CollageUtils
                        .getPathFromUri(this , source);



                int[] imageSize = ImageUtils
                        .getImageSize(bgImagePath);
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(bgImagePath ,
                                          imageSize);

                // The image is cropped to a square, then scaled to bitmapSize on both sides. For
                // example, 3000x2000 becomes 2000x2000 and, with a bitmapSize of 1024, then
                // 1024x1024.
                bitmap = CollageUtils.cropToSquare(bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap , bitmapSize , bitmapSize , false);

                backgroundView2.setBgBitmap(bitmap);
                // invalidate makes the background redraw with the new bitmap.
                backgroundView2.invalidate();
            }else{
                // Picking was cancelled: restore the previously applied selection
                if(bgFilterAdapter!=null){
                    bgFilterAdapter.selectedPosition=appliedBgTab;
                    bgFilterAdapter.notifyDataSetChanged();
                }
            }
        }

        // 903: cropped main photo
        if(requestCode == 903)
        {
            if(resultCode == RESULT_OK)
            {
                // imagePath follows the cropped file, so later steps use the crop.
                cropPath = data.getStringExtra("CROP_RESULT");
                imagePath = cropPath;


                Bitmap resizeBitmap=  BitmapFactory.decodeFile(cropPath);
                setPreviewBitmap(resizeBitmap);

                photoView
                        .setImageBitmap(BitmapFactory.decodeFile(cropPath));

            }

        }

        // 901: image picked for a sticker, sent on to cropping
        if(requestCode == 901)
        {

            if(resultCode == RESULT_OK)
            {
                Uri source = data.getData();

                // The image is checked before cropping so a file that cannot be decoded never
                // reaches the crop screen.
                if(BitmapFactory.decodeFile(CollageUtils
                        .getPathFromUri(this , source)) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }

                Intent in = new Intent(this , CropActivityNew.class);
                in.putExtra("path" , CollageUtils
                        .getPathFromUri(this , source));
                in.putExtra("from" , "sticker");
                // The crop result comes back here as request 904.
                startActivityForResult(in , 904);

            }
        }
        // 904: cropped sticker image
        if(requestCode == 904)
        {
            if(resultCode == RESULT_OK)
            {
                String cropPath = data.getStringExtra("CROP_RESULT");
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(cropPath , ImageUtils.getImageSize(cropPath));
                try
                {
                    // Cropped photos are added as coloured stickers with resId "0". colorMode is
                    // set before addSticker reads it.
                    this.colorMode = "colored";
                     addSticker("0", CollageUtils.saveBitmapToDcim(bitmap));
                    Log.e("image" , "onGetSticker  try");
                }
                catch(Error | Exception e)
                {
                    Log.e("image" , "onGetSticker  catch " + e.toString());
                    e.printStackTrace();
                }
            }
        }


    }



    /**
     * Shows the discard dialog only when no sheet or panel is open. Otherwise the first open one,
     * in the order checked below, is closed.
     */
    @Override
    public void onBackPressed()
    {

        if(bottomSheetBehavior2.getState()
                !=BottomSheetBehavior.STATE_EXPANDED &&
                textSheet.getState()!=BottomSheetBehavior.STATE_EXPANDED&&
                adjustPanel.getVisibility()!=View.VISIBLE&&
                bottomSheetBehavior.getState()
                        !=BottomSheetBehavior.STATE_EXPANDED&&
                adjustSheet.getState()!=BottomSheetBehavior.STATE_EXPANDED)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
            builder.setMessage("All changes will be discarded.").setCancelable(false)
                    .setPositiveButton("Ok", new ExitDialogClickListener(this))
                    .setNegativeButton("Cancel", new PhotoEditDialogListener(this));

            AlertDialog alert = builder.create();
            alert.setOnShowListener(new DialogButtonColorListener(this, alert));

            alert.show();
        }else
        {
            // Close whichever panel is open by clicking its own close button
            ImageView clickItem=null;
            if(bottomSheetBehavior2.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                if(bgOptionsPanel.getVisibility()==View.VISIBLE){
                    // Within the expanded background sheet, the options panel is closed through
                    // backgroundView and the rest through the done button.
                    clickItem=backgroundView;
                }else{
                    clickItem = bgDoneButton;
                }
            }
            else if(textSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem = bgBackImage;
            }
            else if(adjustPanel.getVisibility()==View.VISIBLE)
            {
                clickItem = colorIcon;
            }
            else if(bottomSheetBehavior.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem=backIcon;
            }
            else if(adjustSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem = adjustButton;
            }

            if(clickItem != null)
            {
                // The click runs that control's own close handling, so back does the same as
                // tapping it.
                clickItem.performClick();
            }
        }

    }
    public LinearLayout textOptionsLayout;
    public LinearLayout mainOptionsLayout;
    public LinearLayout stickerLayout;
    public LinearLayout drawLayout;
    public ImageView mainBackIcon;
    public ImageView mainDoneIcon;
    public TextView optionTitleText;
    public TextView subTitleText;
    public ImageView shapeBackIcon;
    public ImageView shapeDoneIcon;
    public ImageView bgBackIcon;
    public TextView bgColorTab;
    public ImageView drawPenIcon;
    public TextInputDialog textStickerDialog;
    public RelativeLayout mainLayout1;
    public int selectedType;
    public ImageView galleryImage;
    public ImageView stickerPreview;
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout horizontalButtonLayout;
    public LinearLayout doneLayout;
    public ImageView drawOptionIcon;
    public int selectedShapeIndex = 0;
    public int editMode = 0;
    public int textureIndex = 0;
    public int currentTool = 0;
    public int pendingBgCategory = 0;
    public int brushSize = 1;
    public int textSize = 0;
    public boolean fontOpen;
    public boolean bgOpen;
    public float blurRadius;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_main_text_align_L:
                alignLeftIcon.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignCenterIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignRightIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                setTextGravityOfSelected("L");
                break;
            case R.id.img_main_text_align_C:
                alignLeftIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignCenterIcon.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignRightIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                setTextGravityOfSelected("C");
                break;
            case R.id.img_main_text_align_R:
                alignLeftIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignCenterIcon.setColorFilter(getResources().getColor(R.color.selectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                alignRightIcon.setColorFilter(getResources().getColor(R.color.fontSelectColor), android.graphics.PorterDuff.Mode.SRC_IN);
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
                adjustTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
                adjustTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
                alphaLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                alphaLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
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
                    adjustTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    adjustTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    alphaLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_press);
                    alphaLabel.setTextColor(getResources().getColor(R.color.optionTextPressColor));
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
                    adjustTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    adjustTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    alphaLabel.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                    alphaLabel.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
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
                    adjustTab.performClick();
                    loadBackground(pendingBgCategory);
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
                    collageFrame.setAspectRatio(1, 1);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    collageFrame.setLayoutParams(layoutParams);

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
                adjustTab.performClick();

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
                        colorAdapterBg.selectedPosition = -1;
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
                        colorAdapterBg.selectedPosition = bgColorIndex;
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
                        colorAdapterBg.selectedPosition = -1;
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
                        colorAdapterBg.selectedPosition = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = gradientPosition;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                }
                frameMainLayout.setVisibility(View.VISIBLE);
                bgOptionsPanel.setVisibility(View.GONE);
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
                        colorAdapterBg.selectedPosition = -1;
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
                        colorAdapterBg.selectedPosition = -1;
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
                        colorAdapterBg.selectedPosition = bgColorIndex;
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
                    // gradientPosition is the gradient GradientClickListener stored; it must be a
                    // valid index into gradientDrawables whenever bgFlag2 is "Gradient", or get()
                    // throws.
                    GradientDrawable gradientDrawable = gradientDrawables.get(gradientPosition);
                    gradientDrawable.setBounds(0, 0, width, height);
                    gradientDrawables.get(gradientPosition).draw(canvas);
                    backgroundView2.setBgBitmap(bitmap);
                    backgroundView2.invalidate();
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedPosition = -1;
                        colorAdapterBg.notifyDataSetChanged();
                    }
                    if (gradientAdapterBg2 != null) {
                        gradientAdapterBg2.selectedPosition = gradientPosition;
                        gradientAdapterBg2.notifyDataSetChanged();
                    }
                    if (textureAdapter2 != null) {
                        textureAdapter2.selectedPosition = -1;
                        textureAdapter2.notifyDataSetChanged();
                    }
                } else if (bgFlag2.equalsIgnoreCase("Texture")) {
                    backgroundView2.setBgFlag(bgFlag2);
                    applyTexture(textureIndex);
                    if (colorAdapterBg != null) {
                        colorAdapterBg.selectedPosition = -1;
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
                frameMainLayout.setVisibility(View.VISIBLE);
                bgOptionsPanel.setVisibility(View.GONE);
                if (bgFilterAdapter != null) {
                    bgFilterAdapter.selectedPosition = appliedBgTab;
                    bgFilterAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.img_bg_done: {
                // Done promotes the pending colour and category indexes to the selected ones; back
                // re-applies those selected ones, dropping any pending change.
                selectedColorIndex = fontIndex;
                bgCategoryIndex = pendingBgCategory;
                toggleTextSheet(true);
                break;
            }
            case R.id.img_bg_back: {
                // selectedColorIndex must be a valid index into bgColorNames, and each entry must
                // be a colour string Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                bgTextureIcon.setBackgroundColor(Color.parseColor(bgColorNames[selectedColorIndex]));
                bgColorRecyclerAdapter.selectedIndex = selectedColorIndex;
                bgColorRecyclerAdapter.notifyDataSetChanged();
                loadBackground(bgCategoryIndex);
                backgroundAdapter.selectedPosition = bgCategoryIndex;
                backgroundAdapter.notifyDataSetChanged();
                toggleTextSheet(true);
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
                borderLabel.performClick();
                toggleTextSheet(true);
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
                toggleAdjustSheet(true);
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
                // Redo and undo report false when their list is empty; the user then gets a toast.
                if (!bottomSheetController.redo()) {
                    Toast.makeText(appContext, "No more redo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_undo:
                if (!bottomSheetController.undo()) {
                    Toast.makeText(appContext, "No more undo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_cancel:
                bottomSheetController.clearAllViews();
                toggleAdjustSheet(false);
                break;
            case R.id.img_draw_done:
                bottomSheetController.setBrushDrawingMode(false);
                toggleAdjustSheet(false);
                break;
            case R.id.img_draw_color:
                if (drawColorOpen) {
                    setImageVisible(false);
                } else {
                    setImageVisible(true);
                }
                break;
            case R.id.img_erase:
                if (eraseEnabled) {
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
                    bottomSheetController.setBrushDrawingMode(true);
                } else {
                    bottomSheetController.setBrushEraserSize(getResources().getDimension(R.dimen._3sdp));
                    bottomSheetController.brushEraser();
                }
                updateColorSwatches(1);
                break;
            case R.id.lin_draw_size_two:
                brushSize = 2;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._6sdp));
                    bottomSheetController.setBrushDrawingMode(true);
                } else {
                    bottomSheetController.setBrushEraserSize(getResources().getDimension(R.dimen._6sdp));
                    bottomSheetController.brushEraser();
                }
                updateColorSwatches(2);
                break;
            case R.id.lin_draw_size_three:
                brushSize = 3;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._9sdp));
                    bottomSheetController.setBrushDrawingMode(true);
                } else {
                    bottomSheetController.setBrushEraserSize(getResources().getDimension(R.dimen._9sdp));
                    bottomSheetController.brushEraser();
                }
                updateColorSwatches(3);
                break;
            case R.id.lin_draw_size_four:
                brushSize = 4;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._12sdp));
                    bottomSheetController.setBrushDrawingMode(true);
                } else {
                    bottomSheetController.setBrushEraserSize(getResources().getDimension(R.dimen._12sdp));
                    bottomSheetController.brushEraser();
                }
                updateColorSwatches(4);
                break;
            case R.id.lin_draw_size_five:
                brushSize = 5;
                if (drawMode.equalsIgnoreCase("draw")) {
                    bottomSheetController.setBrushSize(getResources().getDimension(R.dimen._15sdp));
                    bottomSheetController.setBrushDrawingMode(true);
                } else {
                    bottomSheetController.setBrushEraserSize(getResources().getDimension(R.dimen._15sdp));
                    bottomSheetController.brushEraser();
                }
                updateColorSwatches(5);
                break;
            case R.id.lin_main_image_add_sticker:
                // The add-sticker icon is clicked before the gallery chooser opens; the picked
                // image comes back with request code 901.
                backIcon.performClick();
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 901);
                break;
            case R.id.lin_draw_delete:
                bottomSheetController.clearAllViews();
                drawDeleteIcon.performClick();
                break;
            case R.id.txt_main_image:
                // The image tab's highlight is cleared only while ImageUtils.bgColorChosen is set, and
                // the colour tab's only while ImageUtils.bgImageChosen is set.
                if (backgroundAdapter != null && ImageUtils.bgColorChosen) {
                    backgroundAdapter.selectedPosition = -1;
                    backgroundAdapter.notifyDataSetChanged();
                }
                shapeList.smoothScrollToPosition(bgCategoryIndex);
                setBorderSelected(true);
                setFrameSelected(false);
                break;
            case R.id.txt_main_color:
                if (bgColorRecyclerAdapter != null && ImageUtils.bgImageChosen) {
                    bgColorRecyclerAdapter.selectedIndex = -1;
                    bgColorRecyclerAdapter.notifyDataSetChanged();
                }
                bgColorRecycler.smoothScrollToPosition(selectedColorIndex);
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
                if (shadowOpen) {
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
                openTextInputDialog();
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
        /**
         * The outer activity, read by ResetFilterRunnable.
         */
        public final PhotoEditActivity activity = PhotoEditActivity.this;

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
    public LinearLayout textLayout;
    public LinearLayout cropLayout;
    public ImageView frameIcon;
    public int screenWidth;
    public ImageView drawIcon;
    public int screenHeight;
    public ImageView textIcon;
    public int selectedTool;
    public String[] colorCodes;
    public ImageView stickerIcon;
    public InterstitialAd interstitialAd;
    public LinearLayout menuLayout;
    public String fromFlag = "";
    public boolean shadowOpen;
    public float positionX;
    public float positionY;
    public boolean canDraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_edit);

        // Load the interstitial ad shown after saving
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        InterstitialAd.load(this, getString(R.string.interstitial_photo_edit), adRequest, new PhotoEditRewardedLoadCallback(this));

        appContext = this;
        Toolbar toolbar = PhotoEditActivity.this.findViewById(R.id.photo_edit_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        bitmapSize = screenWidth;
        // Gradient swatches: the 44 dp of the list's items
        thumbSize = (int) (44 * displayMetrics.density);
        // cropPath, imagePath and pathThird all start as the same "path" extra; it may be null if
        // the caller did not supply it.
        cropPath = getIntent().getStringExtra("path");

            imagePath = getIntent().getStringExtra("path");
            pathThird = getIntent().getStringExtra("path");


        getIntent().getStringExtra("from");

        initViews();

        backgroundView2 = new ImageHelper(appContext);

        // Work that needs the real size of the canvas frame is deferred to a global layout
        // listener, because the frame has no size yet during onCreate.
        collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "create"));
        GradientDrawable drawable = (GradientDrawable) bgTextureIcon.getBackground();
        // bgColorNames must be filled by initViews and hold at least one parseable color string;
        // otherwise this line throws and onCreate fails.
        drawable.setColor(Color.parseColor(bgColorNames[0]));
        bgTextureIcon.setBackground(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Handle presses on the action bar items
            if (item.getItemId() == R.id.action_save) {

                // When any sheet or panel is open, Save acts as that panel's confirm or back
                // control instead of saving. The checks run in this order, so the first open panel
                // wins, and a second press is needed to save.
                if (bottomSheetBehavior2.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bgDoneButton.performClick();
                } else if (textSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bgBackImage.performClick();
                } else if (adjustPanel.getVisibility() == View.VISIBLE) {
                    colorIcon.performClick();
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    backIcon.performClick();
                } else if (adjustSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    drawDoneImage.performClick();
                } else {
                    // Selection borders are hidden before capture so they are not drawn into the
                    // saved image.
                    hideAllBorders();
                    File file = CollageUtils.createOutputFile(appContext, "Photo");
                    FrameLayout saveView = collageFrame;

                    // Reacts to the outcome of writing the edited image
                    class SaveResultHandler {
                        void onSaveFailed() {
                            Toast.makeText(appContext, "save failed", Toast.LENGTH_SHORT).show();
                        }

                        /**
                         * After a save, the shared selection state in SelectActivity and the
                         * static ImageUtils flags are reset, so the next edit session starts
                         * empty.
                         */
                        void onSaved(String path) {
                            bgFlag = "Default";
                            backgroundView2.setBgFlag(bgFlag);
                            SelectActivity.photoPaths.clear();
                            SelectActivity.cachedViews.clear();
                            ImageUtils.bgImageChosen = false;
                            ImageUtils.bgColorChosen = false;
                            ImageUtils.selectedVideoCount = 0;

                            // These cache folders hold intermediate files; clearing them after a
                            // successful save stops leftover images from leaking into the next
                            // session.
                            ImageUtils.deleteContents(new File(getCacheDir() + "/temp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempdraw"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/filtertemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/adjusttemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempImages"));

                            Intent intent = new Intent(appContext, ShareActivity.class);
                            intent.putExtra("SELECTED_PATH", path);
                            intent.putExtra("FROM", "GRID");
                            startActivity(intent);

                            // The ad is shown only if its load callback has already set
                            // interstitialAd; otherwise the save goes on without an ad.
                            if (interstitialAd != null) {
                                interstitialAd.show(PhotoEditActivity.this);
                                interstitialAd.setFullScreenContentCallback(new PhotoEditAdListener(PhotoEditActivity.this));
                            } else {
                                Log.d(adsLogTag, "The interstitial ad wasn't ready yet.");
                            }

                            // The activity finishes so that going back from the share screen does
                            // not return to the saved editor state.
                            finish();
                        }
                    }

                    SaveResultHandler resultHandler = new SaveResultHandler();
                    FileOutputStream stream = null;
                    Bitmap bitmap = null;
                    try {
                        // The bitmap is sized to the canvas frame's current layout size, so the
                        // save only works after layout; a zero width or height makes createBitmap
                        // throw, and that exception is not caught here.
                        bitmap = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        // Drawing the frame into the bitmap captures everything layered inside it,
                        // so the borders hidden just above stay out of the saved image.
                        saveView.draw(new Canvas(bitmap));
                        stream = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting; the output stays lossy, and any
                        // transparent pixels lose their alpha in the JPEG.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        // If the file is missing after writing, only a log line follows: neither
                        // the success nor the failure handler runs, so the editor stays open with
                        // no message.
                        if (!file.exists()) {
                            Log.e("FileUtils", "notifySystemGallery: the file do not exist.");
                        } else {
                            try {
                                // A failure to insert into the gallery is only logged; the media
                                // scan broadcast and the success path still run, because the file
                                // itself was written.
                                MediaStore.Images.Media.insertImage(saveView.getContext().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            saveView.getContext()
                                    .sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(file)));
                            // Success is reported only after the gallery insert and the scan
                            // request, since onSaved finishes this activity.
                            resultHandler.onSaved(file.getAbsolutePath());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        resultHandler.onSaveFailed();
                    } finally {
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the draw tool between erase and draw. The chosen mode decides which panel shows and
     * which size is read back from the editor; the size is read from the editor.
     */
    public final void setEraseMode(boolean enabled) {
        if (enabled) {
            drawMode = "erase";
            eraseEnabled = true;
            drawDeleteIcon.setImageResource(R.drawable.ic_draw_unselect);
            drawDeleteIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            brushPanel.setVisibility(View.GONE);
            setImageVisible(false);
            drawDeleteLayout.setVisibility(View.VISIBLE);
            // In erase mode the current brush size is passed on, so erasing does not fall back to
            // some other width.
            bottomSheetController.setBrushEraserSize(bottomSheetController.getBrushSize());
            updateColorSwatches(brushSize);
            bottomSheetController.brushEraser();
        } else {
            drawMode = "draw";
            eraseEnabled = false;
            drawDeleteIcon.setImageResource(R.drawable.ic_eraser_unselect);
            drawDeleteIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            brushPanel.setVisibility(View.VISIBLE);
            drawDeleteLayout.setVisibility(View.GONE);
            bottomSheetController.setBrushSize(bottomSheetController.getEraserSize());
            updateColorSwatches(brushSize);
            bottomSheetController.setBrushDrawingMode(true);
        }
    }

    /**
     * Showing the sticker list resets the selected position to -1, so no item appears selected
     * when the list reopens. The frame and text lists below follow the same rule.
     */
    public final void setStickerListVisible(boolean visible) {
        if (visible) {
            stickerAdapter.selectedIndex = -1;
            stickerAdapter.notifyDataSetChanged();
            stickerCatOneRecycler.setVisibility(View.VISIBLE);
            stickerCategoryOneImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatOneRecycler.setVisibility(View.GONE);
            stickerCategoryOneImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setFrameListVisible(boolean visible) {
        if (visible) {
            frameAdapter.selectedPosition = -1;
            frameAdapter.notifyDataSetChanged();
            frameRecycler.setVisibility(View.VISIBLE);
            stickerCategoryTwoImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            frameRecycler.setVisibility(View.GONE);
            stickerCategoryTwoImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setTextListVisible(boolean visible) {
        if (visible) {
            partyStickerAdapter.selectedPosition = -1;
            partyStickerAdapter.notifyDataSetChanged();
            stickerCatThreeRecycler.setVisibility(View.VISIBLE);
            stickerCategoryThreeImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatThreeRecycler.setVisibility(View.GONE);
            stickerCategoryThreeImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    /**
     * textGravity starts at "C", and all panel flags start closed until the user opens one.
     */
    public PhotoEditActivity() {
        Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
        fontOpen = false;
        colorOpen = false;
        alignOpen = false;
        opacityOpen = false;
        shadowOpen = false;
        textGravity = "C";
        positionX = 0.0F;
        positionY = 0.0F;
        canDraw = false;
    }

    /**
     * The adjust panel and the tool strip replace each other, so only one of them is visible at a
     * time.
     */
    public final void setAdjustPanelVisible(boolean visible) {
        if (visible) {
            toolScroll.setVisibility(View.GONE);
            adjustPanel.setVisibility(View.VISIBLE);
        } else {
            // Borders are hidden when leaving the adjust panel, so none are left on screen after
            // an adjustment.
            hideAllBorders();
            toolScroll.setVisibility(View.VISIBLE);
            adjustPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shadow mode keeps the shadowOpen flag, its label and panel visibility, and the icon tint
     * together, so the flag always matches what is shown.
     */
    public final void setShadowMode(boolean enabled) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (enabled) {
            shadowOpen = true;
            shadowLabel2.setVisibility(View.VISIBLE);
            shadowPanel.setVisibility(View.VISIBLE);
            icon = shadowIcon;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            shadowOpen = false;
            shadowLabel2.setVisibility(View.GONE);
            shadowPanel.setVisibility(View.GONE);
            icon = shadowIcon;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Opacity mode follows the same rule as shadow mode: the alignOpen flag, its panel and the
     * icon tint change together.
     */
    public final void setOpacityMode(boolean enabled) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (enabled) {
            alignOpen = true;
            opacityLabel.setVisibility(View.VISIBLE);
            opacityPanel.setVisibility(View.VISIBLE);
            icon = opacityIcon;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            alignOpen = false;
            opacityLabel.setVisibility(View.GONE);
            opacityPanel.setVisibility(View.GONE);
            icon = opacityIcon;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }
    public LinearLayout mainOptionLayout;
    public TextView stickerLabel;
    public List<String> backgroundPaths;
    public int alpha;
    public boolean safeWithoutId = false;
    public String textGravity;

    /**
     * Only shows or hides frameContainer and sets the tab's look. Deselecting other tabs is left
     * to the caller.
     */
    public final void setFrameTabSelected(boolean z) {
        if (z) {
            frameContainer.setVisibility(View.VISIBLE);
            this.frameTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.frameTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        frameContainer.setVisibility(View.GONE);
        this.frameTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.frameTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Same as the frame tab: this does not deselect the frame tab when the border tab is selected.
     */
    public final void setBorderTabSelected(boolean z) {
        if (z) {
            borderContainer.setVisibility(View.VISIBLE);
            this.borderTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.borderTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        borderContainer.setVisibility(View.GONE);
        this.borderTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.borderTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }

    public final void setBorderOptionSelected(boolean z) {
        if (z) {
            borderPanel.setVisibility(View.VISIBLE);
            this.borderOption.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.borderOption.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        borderPanel.setVisibility(View.GONE);
        this.borderOption.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.borderOption.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Keeps the colorOpen flag in step with the colour recycler's visibility. Code that reads
     * colorOpen depends on both changing together.
     */
    public final void setTextPanelVisible(boolean z) {
        if (z) {
            colorOpen = true;
            textColorRecycler.setVisibility(View.VISIBLE);
            textColorText.setVisibility(View.VISIBLE);
            textButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        colorOpen = false;
        textColorRecycler.setVisibility(View.GONE);
        textColorText.setVisibility(View.GONE);
        textButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    public final void flashIconPress() {
        flashLabel.setVisibility(View.VISIBLE);
        flashButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);

        // The flash label and tint revert after 500 ms on the main thread. The Runnable holds a
        // reference to the activity until it runs, and repeated taps queue one revert per tap.
        new Handler().postDelayed((Runnable) new Runnable() {
            @Override
            public void run() {
                flashLabel.setVisibility(View.GONE);
                flashButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
        }, 500);
    }


    public final void setShadowPanelVisible(boolean z) {
        if (z) {
            textEditText.setVisibility(View.VISIBLE);
            shadowButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        textEditText.setVisibility(View.GONE);
        shadowButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Keeps the fontOpen flag in step with the font recycler's visibility.
     */
    public final void setFontPanelVisible(boolean z) {
        if (z) {
            fontOpen = true;
            fontRecycler.setVisibility(View.VISIBLE);
            fontLabel.setVisibility(View.VISIBLE);
            fontButton.setColorFilter(this.getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        fontOpen = false;
        fontRecycler.setVisibility(View.GONE);
        fontLabel.setVisibility(View.GONE);
        fontButton.setColorFilter(this.getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    public final void setAlignPanelVisible(boolean z) {
        if (z) {
            alignPanelOn = true;
            alignLabel.setVisibility(View.VISIBLE);
            alignPanel.setVisibility(View.VISIBLE);
            alignButton.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        alignPanelOn = false;
        alignLabel.setVisibility(View.GONE);
        alignPanel.setVisibility(View.GONE);
        alignButton.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }

    public final void setFrameOptionSelected(boolean z) {
        if (z) {
            framePanel.setVisibility(View.VISIBLE);
            this.frameOption.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.frameOption.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        framePanel.setVisibility(View.GONE);
        this.frameOption.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.frameOption.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Despite the flag name opacityOpen, this toggles the size container and colorIcon2's tint.
     */
    public final void setSizePanelVisible(boolean z) {
        if (z) {
            opacityOpen = true;
            sizeLabel.setVisibility(View.VISIBLE);
            sizeContainer.setVisibility(View.VISIBLE);
            colorIcon2.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        opacityOpen = false;
        sizeLabel.setVisibility(View.GONE);
        sizeContainer.setVisibility(View.GONE);

        colorIcon2.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

    }

    public final void setLayerPanelVisible(boolean z) {
        // Starts as VISIBLE so that only the deselect branch has to change it. The label and the
        // list then share one visibility value.
        int visibility = View.VISIBLE;
        if (z) {
            layerSelected = true;
            bottomIconLeft.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
        } else {
            layerSelected = false;
            // the icon is shown as disabled outside the default edit mode
            if (editMode != 0) {
                bottomIconLeft.setColorFilter(getResources().getColor(R.color.iconDisableColor), PorterDuff.Mode.SRC_IN);
            } else {
                bottomIconLeft.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
            visibility = View.GONE;
        }
        bgLabel.setVisibility(visibility);
        layerList.setVisibility(visibility);
    }

    /**
     * Clears selection on every sticker. Selection is tracked only through border visibility, so
     * after this call the text style controls find no target. The null check allows calling this
     * before the layout is bound.
     */
    public void hideAllBorders() {
        if (canvasLayout != null) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                // This is a separate check rather than an else branch, so a view that is both
                // types would have both setters called.
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Index 0 means no background: the tiled asset bitmap is discarded and a transparent drawable
     * is used instead. For other indices the asset path is "background/" plus
     * backgroundPaths.get(i), so i must be within the list's bounds or get throws before any
     * bitmap is set.
     */
    public final void applyTexture(int i) {

        Bitmap loadBackgroundBitmapFromAsset = null;
        try {
            // An IOException is only logged, so a missing asset leaves the bitmap null and
            // execution continues into the tiling step. The stream opened here is never closed.
            loadBackgroundBitmapFromAsset = BitmapFactory.decodeStream(this.getAssets().open("background/" + this.backgroundPaths.get(i)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tiling runs for every index, including 0 where the result is thrown away. It uses
        // mainBgImage's current size, so if mainBgImage has not been laid out yet its width and height
        // are zero. If decoding failed, the bitmap passed in here is null.
        loadBackgroundBitmapFromAsset = ImageUtils.tileBitmap(loadBackgroundBitmapFromAsset, this.mainBgImage.getWidth(), this.mainBgImage.getHeight());
        if (i == 0) {
            loadBackgroundBitmapFromAsset = BitmapFactory.decodeResource(this.getResources(), R.drawable.transparent);
            this.backgroundView2.setBgBitmap(loadBackgroundBitmapFromAsset);

        } else {
            this.backgroundView2.setBgBitmap(loadBackgroundBitmapFromAsset);
        }
        // Forces a redraw so the new background bitmap shows at once, rather than waiting for the
        // next layout pass.
        backgroundView2.invalidate();

    }

    public final void setTextGravityOfSelected(String str) {
        for (int i = 0; i < this.canvasLayout.getChildCount(); i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            // A text sticker counts as selected when its border is visible. Every such sticker
            // gets the gravity. textGravity is updated only when one matches, so with no selection
            // the stored value stays as it was.
            if (((childAt instanceof TextStickerView)) && ((TextStickerView) childAt).getBorderVisibility()) {
                ((TextStickerView) childAt).setTextGravity(str);
                textGravity = str;
            }
        }
    }

    public final void initSpacingListeners() {
        charSpacingBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                // The seekbar progress is scaled down by ten, so progress 25 becomes 2.5f
                // character spacing. The stored charSpacing changes only if at least one text
                // sticker is selected.
                float f = (float)n / 10.0f;
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setCharSpacing(f);
                    PhotoEditActivity.this.charSpacing = f;
                }
            }
        });
        lineSpacingBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setLineSpacing((float) n);
                    PhotoEditActivity.this.lineSpacing = (float) n;
                }
            }
        });
    }

    public void performConfirmClick() {
        // Confirming is routed through a click on colorIcon, so the confirm logic lives in that
        // view's click handler.
        this.colorIcon.performClick();

    }

    public void onDiscard() {

    }

    public final void initAlphaListener() {
        // Setting the progress to its own current value changes nothing. The listener below is
        // attached afterwards, so this call does not fire it.
        this.alphaBar.setProgress(this.alphaBar.getProgress());
        this.alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows the raw progress followed by " %". alpha is stored even when no
                // sticker is selected, while setTextAlpha reaches only text stickers whose border
                // is visible.
                PhotoEditActivity.this.alphaValue.setText(i + " %");
                alpha = i;
                for (int j = 0; j < PhotoEditActivity.this.canvasLayout.getChildCount(); j++) {
                    View childAt = PhotoEditActivity.this.canvasLayout.getChildAt(j);
                    if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                        ((TextStickerView) childAt).setTextAlpha(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    public byte[] assetToPngBytes(Context context, String path) {
        byte[] pngBytes = null;

        try {
            AssetManager assets = getResources().getAssets();
            InputStream myInput = assets.open(path);
            Drawable drawable = Drawable.createFromStream(myInput, null);
            myInput.close();

            // This cast assumes the asset decodes to a BitmapDrawable. Vector or nine-patch assets
            // would throw ClassCastException, and the catch below turns that into a null return.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            pngBytes = byteStream.toByteArray();
        } catch (Exception e) {

        }
        return pngBytes;
    }

    public View activeSticker;
    public ArrayList<String> imagePathList;
    public LinearLayout stickerOptionsLayout;
    public LinearLayout toolbarLayout;
    public LinearLayout subToolbarLayout;
    public ImageView overlayImage;
    public ImageView backImage;
    public ImageView saveImage;

    public int selectedPosition = 0;

    public String currentText = "";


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
            toggleTextSheet(false);
            toggleAdjustSheet(false);


            int stickerColor = ((StickerView) view).getColor();
        }


        // For text stickers, the adjust panel is opened and every other panel is closed. The
        // sticker's current settings are then copied into the activity fields so the controls
        // reflect this sticker and not the previous one.
        if (view instanceof TextStickerView) {
            setLayerPanelVisible(false);
            setFilterVisible(false);
            setShadowVisible(false);
            toggleTextSheet(false);
            setAdjustPanelVisible(true);
            toggleAdjustSheet(false);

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

    public boolean drawColorOpen = false;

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
            contrastLabel.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            filterOpen = false;
            filterIcon.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

            contrastLabel.setVisibility(View.GONE);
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
    public ImageView iconView;


    /**
     * Runs one filter, picked by index, off the UI thread, saves the result as a JPEG in the app's
     * temp folder, and returns its absolute path.
     */
    @SuppressLint("StaticFieldLeak")
    public class ApplyFilterTask extends AsyncTask<Void, Integer, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so both run on the UI thread
         * around the background work.
         */
        public ProgressDialog progressDialog;
        /**
         * Filter index, matched by the switch in apply_Filter. Indexes with no case, such as 30 or
         * anything above 49, save the decoded image unchanged.
         */
        public int count;
        /**
         * The outer activity, read by LoadImageRunnable.
         */
        public final PhotoEditActivity activity = PhotoEditActivity.this;

        public ApplyFilterTask(int i) {
            this.count = i;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(appContext);
            progressDialog.setMessage("Applying filter...");
            progressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by back or by an outside touch, so the user waits
            // until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on the background thread. The returned path is handed to onPostExecute.
            return apply_Filter();
        }

        /**
         * Decodes imagePath scaled to the size read from the file, then filters a mutable
         * ARGB_8888 copy. The switch always reads from copyBmp and writes the result to bmp, which
         * is then saved.
         */
        public String apply_Filter() {
            int[] bmpSize = ImageUtils.getImageSize(imagePath);

            Bitmap bmp = ImageUtils.decodeScaledFile(imagePath, bmpSize);
            // The copy gets its own buffer, so the filter chains below never change the decoded
            // bitmap.
            Bitmap copyBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

            // Filters 1-16 chain sub-filters on the copy; 17 and up build a new result bitmap.
            // Any other index saves the decoded image unchanged.
            switch (this.count) {
                case 1:
                    appContext.getString(R.string.struck);
                    CurvePoint[] RGBDef = new CurvePoint[5];
                    RGBDef[0] = new CurvePoint(0, 0);
                    RGBDef[1] = new CurvePoint(80, 43);
                    RGBDef[2] = new CurvePoint(149, 102);
                    RGBDef[3] = new CurvePoint(201, 173);
                    RGBDef[4] = new CurvePoint(255, 255);

                    CurvePoint[] RDef = new CurvePoint[5];
                    RDef[0] = new CurvePoint(0, 0);
                    RDef[1] = new CurvePoint(125, 147);
                    RDef[2] = new CurvePoint(177, 199);
                    RDef[3] = new CurvePoint(213, 228);
                    RDef[4] = new CurvePoint(255, 255);

                    CurvePoint[] GDef = new CurvePoint[6];
                    GDef[0] = new CurvePoint(0, 0);
                    GDef[1] = new CurvePoint(57, 76);
                    GDef[2] = new CurvePoint(103, 130);
                    GDef[3] = new CurvePoint(167, 192);
                    GDef[4] = new CurvePoint(211, 229);
                    GDef[5] = new CurvePoint(255, 255);

                    CurvePoint[] BDef = new CurvePoint[7];
                    BDef[0] = new CurvePoint(0, 0);
                    BDef[1] = new CurvePoint(38, 62);
                    BDef[2] = new CurvePoint(75, 112);
                    BDef[3] = new CurvePoint(116, 158);
                    BDef[4] = new CurvePoint(171, 204);
                    BDef[5] = new CurvePoint(212, 233);
                    BDef[6] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Def = new ArrayList<>();
                    lut4Def.add(new ToneCurveFilter(RGBDef, RDef, GDef, BDef));

                    // With a null copy the chain is skipped, and bmp is still set to null below.
                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Def) {
                            try {
                                // Each filter gets the output of the one before, so order in the
                                // list is the order of application.
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                // On OutOfMemoryError the step is retried once after a GC hint. If
                                // it fails again, copyBmp keeps its previous value and the chain
                                // goes on with the next filter.
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    // Cases 1 to 16 replace bmp with the chained copy, even when that copy is
                    // null.
                    bmp = copyBmp;
                    break;

                case 2:
                    CurvePoint[] RGBAsh = new CurvePoint[4];
                    RGBAsh[0] = new CurvePoint(0, 0);
                    RGBAsh[1] = new CurvePoint(56, 68);
                    RGBAsh[2] = new CurvePoint(196, 206);
                    RGBAsh[3] = new CurvePoint(255, 255);

                    CurvePoint[] RAsh = new CurvePoint[4];
                    RAsh[0] = new CurvePoint(0, 0);
                    RAsh[1] = new CurvePoint(46, 77);
                    RAsh[2] = new CurvePoint(160, 200);
                    RAsh[3] = new CurvePoint(255, 255);

                    CurvePoint[] GAsh = new CurvePoint[4];
                    GAsh[0] = new CurvePoint(0, 0);
                    GAsh[1] = new CurvePoint(33, 86);
                    GAsh[2] = new CurvePoint(126, 220);
                    GAsh[3] = new CurvePoint(255, 255);

                    appContext.getString(R.string.clarendon);
                    List<ImageFilter> lut4Ash = new ArrayList<>();
                    lut4Ash.add(new ContrastFilter(1.5f));
                    lut4Ash.add(new BrightnessFilter(-10));
                    lut4Ash.add(new ToneCurveFilter(null, RGBAsh, RAsh, GAsh));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Ash) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 3:
                    appContext.getString(R.string.oldman);

                    List<ImageFilter> lut4Han = new ArrayList<>();
                    lut4Han.add(new BrightnessFilter(30));
                    lut4Han.add(new SaturationFilter(0.8f));
                    lut4Han.add(new ContrastFilter(1.3f));
                    lut4Han.add(new VignetteFilter(appContext, 100));
                    lut4Han.add(new ColorOverlayFilter(100, 0.2f, 0.2f, 0.1f));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Han) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 4:
                    appContext.getString(R.string.mars);

                    List<ImageFilter> lut4Gotham = new ArrayList<>();
                    lut4Gotham.add(new ContrastFilter(1.5f));
                    lut4Gotham.add(new BrightnessFilter(10));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Gotham) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 5:
                    appContext.getString(R.string.rise);
                    CurvePoint[] RGBRise = new CurvePoint[4];
                    RGBRise[0] = new CurvePoint(0, 0);
                    RGBRise[1] = new CurvePoint(39, 70);
                    RGBRise[2] = new CurvePoint(150, 200);
                    RGBRise[3] = new CurvePoint(255, 255);
                    CurvePoint[] BRise = new CurvePoint[4];
                    BRise[0] = new CurvePoint(0, 0);
                    BRise[1] = new CurvePoint(45, 64);
                    BRise[2] = new CurvePoint(170, 190);
                    BRise[3] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Rise = new ArrayList<>();
                    lut4Rise.add(new ContrastFilter(1.9f));
                    lut4Rise.add(new BrightnessFilter(60));
                    lut4Rise.add(new VignetteFilter(appContext, 200));
                    lut4Rise.add(new ToneCurveFilter(null, BRise, null, RGBRise));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Rise) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 6:
                    appContext.getString(R.string.april);
                    CurvePoint[] RGBApril = new CurvePoint[4];
                    RGBApril[0] = new CurvePoint(0, 0);
                    RGBApril[1] = new CurvePoint(39, 70);
                    RGBApril[2] = new CurvePoint(150, 200);
                    RGBApril[3] = new CurvePoint(255, 255);
                    CurvePoint[] BApril = new CurvePoint[4];
                    BApril[0] = new CurvePoint(0, 0);
                    BApril[1] = new CurvePoint(45, 64);
                    BApril[2] = new CurvePoint(170, 190);
                    BApril[3] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4April = new ArrayList<>();
                    lut4April.add(new ContrastFilter(1.5f));
                    lut4April.add(new BrightnessFilter(5));
                    lut4April.add(new VignetteFilter(appContext, 150));
                    lut4April.add(new ToneCurveFilter(null, BApril, null, RGBApril));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4April) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 7:
                    appContext.getString(R.string.amazon);
                    CurvePoint[] X1 = new CurvePoint[6];
                    X1[0] = new CurvePoint(0, 0);
                    X1[1] = new CurvePoint(11, 40);
                    X1[2] = new CurvePoint(36, 99);
                    X1[3] = new CurvePoint(86, 151);
                    X1[4] = new CurvePoint(167, 209);
                    X1[5] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Amazon = new ArrayList<>();
                    lut4Amazon.add(new ContrastFilter(1.2f));
                    lut4Amazon.add(new ToneCurveFilter(null, null, null, X1));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Amazon) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 8:
                    CurvePoint[] R8 = new CurvePoint[8];
                    R8[0] = new CurvePoint(0, 0);
                    R8[1] = new CurvePoint(34, 6);
                    R8[2] = new CurvePoint(69, 23);
                    R8[3] = new CurvePoint(100, 58);
                    R8[4] = new CurvePoint(150, 154);
                    R8[5] = new CurvePoint(176, 196);
                    R8[6] = new CurvePoint(207, 233);
                    R8[7] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4StarLit = new ArrayList<>();
                    appContext.getString(R.string.starlit);
                    lut4StarLit.add(new ToneCurveFilter(R8, null, null, null));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4StarLit) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 9:
                    CurvePoint[] RGBWhisper = new CurvePoint[3];
                    RGBWhisper[0] = new CurvePoint(0, 0);
                    RGBWhisper[1] = new CurvePoint(174, 109);
                    RGBWhisper[2] = new CurvePoint(255, 255);
                    CurvePoint[] RWhisper = new CurvePoint[4];
                    RWhisper[0] = new CurvePoint(0, 0);
                    RWhisper[1] = new CurvePoint(70, 114);
                    RWhisper[2] = new CurvePoint(157, 145);
                    RWhisper[3] = new CurvePoint(255, 255);
                    CurvePoint[] GWhisper = new CurvePoint[3];
                    GWhisper[0] = new CurvePoint(0, 0);
                    GWhisper[1] = new CurvePoint(109, 138);
                    GWhisper[2] = new CurvePoint(255, 255);
                    CurvePoint[] BWhisper = new CurvePoint[3];
                    BWhisper[0] = new CurvePoint(0, 0);
                    BWhisper[1] = new CurvePoint(113, 152);
                    BWhisper[2] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Whisper = new ArrayList<>();
                    appContext.getString(R.string.whisper);
                    lut4Whisper.add(new ContrastFilter(1.5f));
                    lut4Whisper.add(new ToneCurveFilter(RGBWhisper, RWhisper, GWhisper, BWhisper));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Whisper) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 10:
                    appContext.getString(R.string.lime);

                    CurvePoint[] RLime = new CurvePoint[3];
                    RLime[0] = new CurvePoint(0, 0);
                    RLime[1] = new CurvePoint(165, 114);
                    RLime[2] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Lime = new ArrayList<>();
                    lut4Lime.add(new ToneCurveFilter(null, null, null, RLime));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Lime) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 11:
                    appContext.getString(R.string.haan);
                    CurvePoint[] XHaan = new CurvePoint[3];
                    XHaan[0] = new CurvePoint(0, 0);
                    XHaan[1] = new CurvePoint(113, 142);
                    XHaan[2] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Haan = new ArrayList<>();
                    lut4Haan.add(new ContrastFilter(1.3f));
                    lut4Haan.add(new BrightnessFilter(60));
                    lut4Haan.add(new VignetteFilter(appContext, 200));
                    lut4Haan.add(new ToneCurveFilter(null, null, XHaan, null));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Haan) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 12:
                    appContext.getString(R.string.bluemess);
                    CurvePoint[] YIranu = new CurvePoint[8];
                    YIranu[0] = new CurvePoint(0, 0);
                    YIranu[1] = new CurvePoint(86, 34);
                    YIranu[2] = new CurvePoint(117, 41);
                    YIranu[3] = new CurvePoint(146, 80);
                    YIranu[4] = new CurvePoint(170, 151);
                    YIranu[5] = new CurvePoint(200, 214);
                    YIranu[6] = new CurvePoint(225, 242);
                    YIranu[7] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Iranu = new ArrayList<>();
                    lut4Iranu.add(new ToneCurveFilter(null, YIranu, null, null));
                    lut4Iranu.add(new BrightnessFilter(30));
                    lut4Iranu.add(new ContrastFilter(1.0f));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Iranu) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 13:
                    appContext.getString(R.string.adele);
                    List<ImageFilter> lut4Adele = new ArrayList<>();
                    lut4Adele.add(new SaturationFilter(-100));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Adele) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 14:
                    appContext.getString(R.string.cruz);

                    List<ImageFilter> lut4Cruz = new ArrayList<>();
                    lut4Cruz.add(new SaturationFilter(-100));
                    lut4Cruz.add(new ContrastFilter(1.3f));
                    lut4Cruz.add(new BrightnessFilter(20));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Cruz) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 15:
                    appContext.getString(R.string.metropolis);
                    List<ImageFilter> lut4Metropolis = new ArrayList<>();
                    lut4Metropolis.add(new SaturationFilter(-1));
                    lut4Metropolis.add(new ContrastFilter(1.7f));
                    lut4Metropolis.add(new BrightnessFilter(70));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Metropolis) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 16:
                    appContext.getString(R.string.audrey);

                    CurvePoint[] YAudrey = new CurvePoint[3];
                    YAudrey[0] = new CurvePoint(0, 0);
                    YAudrey[1] = new CurvePoint(124, 138);
                    YAudrey[2] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Audrey = new ArrayList<>();
                    lut4Audrey.add(new SaturationFilter(-100));
                    lut4Audrey.add(new ContrastFilter(1.3f));
                    lut4Audrey.add(new BrightnessFilter(20));
                    lut4Audrey.add(new ToneCurveFilter(null, YAudrey, null, null));

                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Audrey) {
                            try {
                                copyBmp = filter.apply(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.apply(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 17:
                    // Cases 17 to 33 pass the copy and a mode from BitmapFilter, plus any extra
                    // numbers that mode takes, and store the returned bitmap.
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.GRAY_STYLE);
                    break;

                case 18:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.NEON_STYLE, 200, 50, 100);
                    break;

                case 19:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.TV_STYLE);
                    break;

                case 20:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.INVERT_STYLE);
                    break;

                case 21:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.BLOCK_STYLE);
                    break;

                case 22:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.OLD_STYLE);
                    break;

                case 23:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.SKETCH_STYLE);
                    break;

                case 24:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.GOTHAM_STYLE);
                    break;

                case 25:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.AVERAGE_BLUR_STYLE, 9);
                    break;

                case 26:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.SHARPEN_STYLE);
                    break;

                case 27:
                    // width / 2 is integer division, done before the double math. For a width of
                    // 1001: 1001 / 2 = 500, then 500 * 95.0 / 100.0 = 475.0.
                    double vignetteScale = copyBmp.getWidth() / 2 * 95.0 / 100.0;
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.LOMO_STYLE, vignetteScale);
                    break;

                case 28:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.HDR_STYLE);
                    break;

                case 29:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.GAUSSIAN_BLUR_STYLE, 1.2);
                    break;

                case 31:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.SOFT_GLOW_STYLE, 0.6);
                    break;

                case 32:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.PIXELATE_STYLE, 9);
                    break;

                case 33:
                    bmp = BitmapFilter.changeStyle(copyBmp, BitmapFilter.MOTION_BLUR_STYLE, 5, 1);
                    break;

                case 34:
                    // Cases 34 to 49 use RenderScript. The output bitmap has the copy's width,
                    // height and config, and the output Allocation has the input's type, so copyTo
                    // sizes match.
                    RenderScript rs = RenderScript.create(appContext);
                    Bitmap filteredBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input = Allocation.createFromBitmap(rs, copyBmp);
                    final Allocation output = Allocation.createTyped(rs, input.getType());
                    // Element.U8_4 treats each pixel as four 8-bit channels, matching ARGB_8888.
                    // Results outside 0 to 255 are clamped.
                    final ScriptIntrinsicColorMatrix script = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));

                    // setup 4x4 color matrix
                    Matrix4f matrixRed = new Matrix4f(new float[]{
                            -0.33f, -0.33f, -0.33f, 1f,
                            -0.59f, -0.59f, -0.59f, 1f,
                            -0.11f, -0.11f, -0.11f, 1f,
                            1f, 1f, 1f, 1f
                    });
                    script.setColorMatrix(matrixRed);

                    // The color matrix reads input and writes output. The copy itself is left
                    // untouched.
                    script.forEach(input, output);
                    output.copyTo(filteredBitmap);

                    bmp = filteredBitmap;
                    break;

                case 35:
                    RenderScript rs1 = RenderScript.create(appContext);
                    Bitmap bwBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input1 = Allocation.createFromBitmap(rs1, copyBmp);
                    final Allocation output1 = Allocation.createTyped(rs1, input1.getType());
                    final ScriptIntrinsicColorMatrix script1 = ScriptIntrinsicColorMatrix.create(rs1, Element.U8_4(rs1));

                    // Case 35 uses the built-in greyscale weights instead of a custom matrix.
                    script1.setGreyscale();
                    script1.forEach(input1, output1);
                    output1.copyTo(bwBitmap);

                    bmp = bwBitmap;
                    break;

                case 36:
                    RenderScript rs2 = RenderScript.create(appContext);
                    Bitmap redBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input2 = Allocation.createFromBitmap(rs2, copyBmp);
                    final Allocation output2 = Allocation.createTyped(rs2, input2.getType());
                    final ScriptIntrinsicColorMatrix script2 = ScriptIntrinsicColorMatrix.create(rs2, Element.U8_4(rs2));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen = new Matrix4f(new float[]{
                            0f, 0f, 0f, 0f,
                            0f, 0.78f, 0f, 0f,
                            0f, 0f, 1f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    // This matrix is diagonal, so each channel is scaled alone: red becomes 0,
                    // green is multiplied by 0.78 (200 becomes 156), blue and alpha stay as they
                    // are.
                    script2.setColorMatrix(matrixGreen);

                    script2.forEach(input2, output2);
                    output2.copyTo(redBitmap);

                    bmp = redBitmap;
                    break;

                case 37:
                    RenderScript rs3 = RenderScript.create(appContext);
                    Bitmap blueBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input3 = Allocation.createFromBitmap(rs3, copyBmp);
                    final Allocation output3 = Allocation.createTyped(rs3, input3.getType());
                    final ScriptIntrinsicColorMatrix script3 = ScriptIntrinsicColorMatrix.create(rs3, Element.U8_4(rs3));

                    // setup 4x4 color matrix;
                    Matrix4f matrixBlue = new Matrix4f(new float[]{
                            0.3f, 0f, 0f, 0f,
                            0f, 0.65f, 0f, 0f,
                            0f, 0f, 0.49f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    // This matrix is diagonal: red is multiplied by 0.3, green by 0.65 and blue by
                    // 0.49. A white pixel of 255 becomes about 76, 166 and 125.
                    script3.setColorMatrix(matrixBlue);

                    script3.forEach(input3, output3);
                    output3.copyTo(blueBitmap);

                    bmp = blueBitmap;
                    break;

                case 38:
                    RenderScript rs4 = RenderScript.create(appContext);
                    Bitmap sepiaBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input4 = Allocation.createFromBitmap(rs4, copyBmp);
                    final Allocation output4 = Allocation.createTyped(rs4, input4.getType());
                    final ScriptIntrinsicColorMatrix script4 = ScriptIntrinsicColorMatrix.create(rs4, Element.U8_4(rs4));

                    Matrix4f matrixSepia = new Matrix4f(new float[]{
                            -0.3597053f, 0.37725273f, 0.66384166f, 0f,
                            1.5668082f, 0.4566682f, 1.1261392f, 0f,
                            -0.14710288f, 0.22607906f, -0.7299808f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script4.setColorMatrix(matrixSepia);

                    script4.forEach(input4, output4);
                    output4.copyTo(sepiaBitmap);

                    bmp = sepiaBitmap;
                    break;

                case 39:
                    RenderScript rs5 = RenderScript.create(appContext);
                    Bitmap orangeBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input5 = Allocation.createFromBitmap(rs5, copyBmp);
                    final Allocation output5 = Allocation.createTyped(rs5, input5.getType());
                    final ScriptIntrinsicColorMatrix script5 = ScriptIntrinsicColorMatrix.create(rs5, Element.U8_4(rs5));

                    // setup 4x4 color matrix
                    Matrix4f matrixOrange = new Matrix4f(new float[]{
                            1.20f, 0.10f, 0.20f, 0.70f,
                            0.70f, 1.00f, 0.0f, -0.50f,
                            -0.70f, 0.20f, 0.50f, 1.30f,
                            0f, -0.10f, 0f, 0.90f
                    });

                    script5.setColorMatrix(matrixOrange);

                    script5.forEach(input5, output5);
                    output5.copyTo(orangeBitmap);

                    bmp = orangeBitmap;
                    break;

                case 40:
                    RenderScript rs6 = RenderScript.create(appContext);
                    Bitmap brownBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input6 = Allocation.createFromBitmap(rs6, copyBmp);
                    final Allocation output6 = Allocation.createTyped(rs6, input6.getType());
                    final ScriptIntrinsicColorMatrix script6 = ScriptIntrinsicColorMatrix.create(rs6, Element.U8_4(rs6));

                    // setup 4x4 color matrix
                    Matrix4f matrixBrown = new Matrix4f(new float[]{
                            1.229946f, 0.020952377f, 0.38324407f, 0f,
                            0.4501389f, 1.1873742f, -0.10693325f, -0.34008488f,
                            0.13167344f, 1.0636892f, 0f, 0f,
                            0f, 0f, 11.91f, 11.91f,
                            11.91f, 0f
                    });

                    script6.setColorMatrix(matrixBrown);

                    script6.forEach(input6, output6);
                    output6.copyTo(brownBitmap);

                    bmp = brownBitmap;
                    break;

                case 41:
                    RenderScript rs7 = RenderScript.create(appContext);
                    Bitmap brightenBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input7 = Allocation.createFromBitmap(rs7, copyBmp);
                    final Allocation output7 = Allocation.createTyped(rs7, input7.getType());
                    final ScriptIntrinsicColorMatrix script7 = ScriptIntrinsicColorMatrix.create(rs7, Element.U8_4(rs7));

                    // setup 4x4 color matrix
                    Matrix4f matrixBrighten = new Matrix4f(new float[]{
                            1.44f, 0f, 0f, 0f,
                            0f, 1.44f, 0f, 0f,
                            0f, 0f, 1.44f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    // This matrix is diagonal: red, green and blue are multiplied by 1.44 and
                    // alpha is kept. A value of 100 becomes 144, and 200 becomes 288, which is
                    // clamped to 255.
                    script7.setColorMatrix(matrixBrighten);

                    script7.forEach(input7, output7);
                    output7.copyTo(brightenBitmap);

                    bmp = brightenBitmap;
                    break;

                case 42:
                    RenderScript rs8 = RenderScript.create(appContext);
                    Bitmap grayBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input8 = Allocation.createFromBitmap(rs8, copyBmp);
                    final Allocation output8 = Allocation.createTyped(rs8, input8.getType());
                    final ScriptIntrinsicColorMatrix script8 = ScriptIntrinsicColorMatrix.create(rs8, Element.U8_4(rs8));

                    // setup 4x4 color matrix
                    Matrix4f matrixGray = new Matrix4f(new float[]{
                            -2f, -1f, 1f, -2f,
                            0f, -2f, 0f, 1f,
                            0f, 0f, -1f, 1f,
                            0f, 0f, 0f, 1f
                    });

                    script8.setColorMatrix(matrixGray);

                    script8.forEach(input8, output8);
                    output8.copyTo(grayBitmap);

                    bmp = grayBitmap;
                    break;

                case 43:
                    RenderScript rs9 = RenderScript.create(appContext);
                    Bitmap pinkBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input9 = Allocation.createFromBitmap(rs9, copyBmp);
                    final Allocation output9 = Allocation.createTyped(rs9, input9.getType());
                    final ScriptIntrinsicColorMatrix script9 = ScriptIntrinsicColorMatrix.create(rs9, Element.U8_4(rs9));

                    // setup 4x4 color matrix
                    Matrix4f matrixPink = new Matrix4f(new float[]{
                            1f, 0f, 0.1f, -0.1f,
                            0.0f, 1.0f, 0.2f, 0f,
                            0.0f, 0f, 1.3f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script9.setColorMatrix(matrixPink);

                    script9.forEach(input9, output9);
                    output9.copyTo(pinkBitmap);

                    bmp = pinkBitmap;
                    break;

                case 44:
                    RenderScript rs10 = RenderScript.create(appContext);
                    Bitmap redBitmap2 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input10 = Allocation.createFromBitmap(rs10, copyBmp);
                    final Allocation output10 = Allocation.createTyped(rs10, input10.getType());
                    final ScriptIntrinsicColorMatrix script10 = ScriptIntrinsicColorMatrix.create(rs10, Element.U8_4(rs10));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen2 = new Matrix4f(new float[]{
                            1.728147f, -0.412105f, 0.541145f, 0f,
                            0.28937826f, 1.1883553f, -1.1763717f, 0f,
                            -1.0175253f, 0.22374965f, 1.6352267f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    script10.setColorMatrix(matrixGreen2);

                    script10.forEach(input10, output10);
                    output10.copyTo(redBitmap2);

                    bmp = redBitmap2;
                    break;

                case 45:
                    RenderScript rs11 = RenderScript.create(appContext);
                    Bitmap colorBleachBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input11 = Allocation.createFromBitmap(rs11, copyBmp);
                    final Allocation output11 = Allocation.createTyped(rs11, input11.getType());
                    final ScriptIntrinsicColorMatrix script11 = ScriptIntrinsicColorMatrix.create(rs11, Element.U8_4(rs11));

                    // setup 4x4 color matrix
                    Matrix4f matrixColorBleach = new Matrix4f(new float[]{
                            0.309f, 0.409f, 0.309f, 0f,
                            0.609f, 0.309f, 0.409f, 0f,
                            0.42f, 0.42f, 0.2f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    script11.setColorMatrix(matrixColorBleach);

                    script11.forEach(input11, output11);
                    output11.copyTo(colorBleachBitmap);

                    bmp = colorBleachBitmap;
                    break;

                case 46:
                    RenderScript rs12 = RenderScript.create(appContext);
                    Bitmap blurBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input12 = Allocation.createFromBitmap(rs12, copyBmp);
                    final Allocation output12 = Allocation.createTyped(rs12, input12.getType());
                    final ScriptIntrinsicConvolve3x3 script12 = ScriptIntrinsicConvolve3x3.create(rs12, Element.U8_4(rs12));

                    // setup 3x3 convolution kernel
                    script12.setInput(input12);
                    float[] blurKernal = new float[]{
                            -2f, -1f, 0, -1f,
                            1f, 1f, 0, 1f,
                            2f
                    };
                    script12.setCoefficients(blurKernal);

                    script12.forEach(output12);
                    output12.copyTo(blurBitmap);

                    bmp = blurBitmap;
                    break;

                case 47:
                    RenderScript rs13 = RenderScript.create(appContext);
                    Bitmap blurBitmap2 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input13 = Allocation.createFromBitmap(rs13, copyBmp);
                    final Allocation output13 = Allocation.createTyped(rs13, input13.getType());
                    final ScriptIntrinsicConvolve3x3 script13 = ScriptIntrinsicConvolve3x3.create(rs13, Element.U8_4(rs13));

                    // setup 3x3 convolution kernel
                    script13.setInput(input13);
                    float[] blurKernal2 = new float[]{
                            0.2f, 0.3f, 0.2f,
                            0.1f, 0.1f, 0.1f,
                            0.2f, 0.3f, 0.2f
                    };
                    // The nine weights add up to 1.7, so a flat area of value 100 comes out as
                    // 170, and anything from 150 up is clamped at 255.
                    script13.setCoefficients(blurKernal2);

                    script13.forEach(output13);
                    output13.copyTo(blurBitmap2);

                    bmp = blurBitmap2;
                    break;

                case 48:
                    RenderScript rs14 = RenderScript.create(appContext);
                    Bitmap redBitmap3 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input14 = Allocation.createFromBitmap(rs14, copyBmp);
                    final Allocation output14 = Allocation.createTyped(rs14, input14.getType());
                    final ScriptIntrinsicColorMatrix script14 = ScriptIntrinsicColorMatrix.create(rs14, Element.U8_4(rs14));

                    // setup 4x4 color matrix
                    Matrix4f matrixRed3 = new Matrix4f(new float[]{
                            2.1027913f, -0.29821262f, 0.42128146f, 0f,
                            0.22289757f, 1.687012f, -0.8834213f, 0f,
                            -0.7656889f, 0.17120072f, 2.0221398f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script14.setColorMatrix(matrixRed3);

                    script14.forEach(input14, output14);
                    output14.copyTo(redBitmap3);

                    bmp = redBitmap3;
                    break;

                case 49:
                    RenderScript rs15 = RenderScript.create(appContext);
                    Bitmap greenBitmap3 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input15 = Allocation.createFromBitmap(rs15, copyBmp);
                    final Allocation output15 = Allocation.createTyped(rs15, input15.getType());
                    final ScriptIntrinsicColorMatrix script15 = ScriptIntrinsicColorMatrix.create(rs15, Element.U8_4(rs15));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen3 = new Matrix4f(new float[]{
                            1.2748853f, -0.22851132f, 0.44108868f, 0f,
                            0.32366425f, 0.9551408f, -0.7059358f, 0f,
                            -0.6985495f, 0.17337048f, 1.164847f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script15.setColorMatrix(matrixGreen3);

                    script15.forEach(input15, output15);
                    output15.copyTo(greenBitmap3);

                    bmp = greenBitmap3;
                    break;
            }

            // The name ends in a random number from 0 to 9999, so two runs can produce the same
            // file name.
            String fileName = "Filter_Image_" +
                    new Random().nextInt(10000) + ".jpg";

            StringBuilder pathBuilder = new StringBuilder();
            String s1 = pathBuilder.append(appContext.getCacheDir().getAbsolutePath())
                    .append("/temp").toString();

            final File tempDir = new File(s1);
            if (!tempDir.exists()) {
                // mkdirs creates any missing parent folders. Its result is not checked.
                tempDir.mkdirs();
            }

            File file = new File(tempDir, fileName);
            if (file.exists()) {
                // An older file with the same name is removed first, so a repeated number
                // overwrites an earlier result.
                file.delete();
            }

            try {
                FileOutputStream outStream = new FileOutputStream(file);
                // JPEG at quality 100. The alpha channel is not stored in a JPEG.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Exception e) {
                // Write errors are only printed. The path below is returned whether or not the
                // file was written.
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // cropPath is set before the runnable is posted, so the runnable sees the new path
            // when it runs.
            cropPath = result;
            // This method already runs on the UI thread, so runOnUiThread runs the runnable at
            // once.
            runOnUiThread(new LoadImageRunnable(this));
        }

    }
}
