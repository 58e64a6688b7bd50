package fcom.collage.imagevideo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.collage.adapter.AlignOption;
import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.BgImageAdapter;
import app.collage.adapter.BorderColorAdapter;
import app.collage.adapter.ColorAdapter;
import app.collage.adapter.ColorAdapter2;
import app.collage.adapter.ColorAdapter3;
import app.collage.adapter.DrawColorAdapter;
import app.collage.editor.adapter.EffectAdapter;
import app.collage.adapter.FontAdapter;
import app.collage.adapter.FrameAdapter;
import app.collage.adapter.GradientAdapter;
import app.collage.adapter.GridItem;
import app.collage.adapter.ShadowColorAdapter;
import app.collage.adapter.ShapeBgAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.StickerCateAdapter;
import app.collage.adapter.TextColorAdapter;
import app.collage.adapter.TextureAdapter;
import app.collage.editor.items.ItemPicker;
import app.collage.editor.model.EditorModel;
import app.collage.editor.stickers.StickerPicker;
import app.collage.editor.util.EditorHelper;

import e.a.a.i;

import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;
import fcom.collage.imagevideo.views.GuidelineImageView;
import fcom.collage.imagevideo.views.TouchImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen state. It receives its own view clicks and the item and sticker picker callbacks,
 * and most panels and adapters are held in public fields so helpers outside the class can reach
 * them.
 */
public class PhotoEditActivity extends f_2 implements
        View.OnClickListener,
        ItemPicker.ItemListener,
        StickerPicker.StickerListener {

    /**
     * Blank final, assigned exactly once in the static initializer below.
     */
    public static final int DEFAULT_MODE;

    public LinearLayout toolPanel;
    public RecyclerView backgroundRecycler;
    public RecyclerView gradientRecycler;
    public LinearLayout colorOptions;
    public BackgroundImageAdapter backgroundImageAdapter;
    public GradientAdapter gradientAdapter;
    public LinearLayout backLayout;
    public String[] backgroundNames;
    public LinearLayout adjustPanel;
    public LinearLayout brushPanel;
    public BottomSheetBehavior stickerSheetBehavior;
    public LinearLayout drawSheetLayout;
    public ImageView backIcon;
    public LinearLayout drawDeleteLayout;
    public LinearLayout bgSheetLayout;
    public BottomSheetBehavior drawSheetBehavior;
    public RecyclerView outlineColorRecycler;
    public ImageView doneIcon;
    public LinearLayout brightnessPanel;
    public ImageView drawColorIcon;
    public LinearLayout shadowPanel;
    public RecyclerView shadowColorRecycler;
    public ImageView previewIcon;
    public LinearLayout contrastPanel;
    public ImageView drawDeleteIcon;
    public RecyclerView colorRecycler;
    public ColorAdapter3 outlineColorAdapter;
    public ImageView colorIcon;
    public LinearLayout hueSeekPanel;
    public ImageView drawUndoIcon;
    public ColorAdapter colorAdapter;
    public ShadowColorAdapter shadowColorAdapter;
    public TextView adjustLabel;
    public LinearLayout textOpacityLayout;
    public ImageView drawRedoIcon;
    public TextView filterLabel;
    public LinearLayout textBgLayout;
    public ImageView drawDoneIcon;
    public SeekBar charSpacingSeek;
    public TextView drawLabel;
    public LinearLayout textStyleLayout;
    public ImageView drawCloseIcon;
    public SeekBar lineSpacingSeek;
    public BottomSheetBehavior textSheetBehavior;
    public LinearLayout textCopyLayout;
    public RecyclerView drawColorRecycler;
    public LinearLayout opacityTab;
    public LinearLayout filterLayout;
    public LinearLayout alignOptionsLayout;
    public RecyclerView stickerCategoryRecycler;
    public LinearLayout shadowTab;
    public LinearLayout adjustViewLayout;
    public TextView textLabel;
    public RecyclerView stickerRecycler;
    public LinearLayout stickerSheetLayout;
    public TextView opacityValueText;
    public LinearLayout adjustOptionLayout;
    public TextView fontLabel;
    public LinearLayout borderOptions;
    public LinearLayout stickerCatOneLayout;
    public TextView shadowValueText;
    public LinearLayout drawOptionLayout;
    public TextView textColorLabel;
    public LinearLayout frameOptions;
    public ImageView stickerCatOneIcon;
    public LinearLayout textBackLayout;
    public ImageView adjustButton;
    public TextView shadowLabel;
    public DrawColorAdapter drawColorAdapter;
    public ImageView stickerCatAddIcon;
    public RecyclerView shapeBgRecycler;
    public ImageView filterButton;
    public TextView opacityLabel;
    public String[] partyStickerNames;
    public ImageView stickerCatTwoIcon;
    public RecyclerView alignRecycler;
    public ImageView drawButton;
    public TextView bgLabel;
    public ArrayList<String> partyStickerList;
    public ImageView stickerCatThreeIcon;
    public ShapeBgAdapter shapeBgAdapter;
    public ImageView stickerButton;
    public TextView alignLabel;
    public StickerCateAdapter stickerCateAdapter;
    public ImageView stickerDoneIcon;
    public AlignOption alignOption;
    public TextView brightnessValueText;
    public TextView frameLabel;
    public String[] emojiNames;
    public ImageView stickerCloseIcon;
    public TextView contrastValueText;
    public ImageView textButton;
    public ArrayList<String> emojiList;
    public LinearLayout stickerCatAddLayout;
    public SeekBar drawSizeSeek;
    public TextView saturationValueText;
    public ImageView fontButton;
    public StickerAdapter stickerAdapter;
    public LinearLayout stickerCatTwoLayout;
    public LinearLayout drawSizeOneLayout;
    public RecyclerView bgImageRecycler;
    public ImageView textColorButton;
    public String[] messageStickerNames;
    public LinearLayout stickerCatThreeLayout;
    public LinearLayout drawSizeTwoLayout;
    public RecyclerView bgColorRecycler;
    public ImageView textShadowButton;
    public ArrayList<String> messageStickerList;
    public LinearLayout frameTab;
    public TextView drawSizeText;
    public SeekBar brightnessSeek;
    public ImageView textOpacityButton;
    public LinearLayout stickerSubLayout;
    public TextView drawOpacityText;
    public SeekBar contrastSeek;
    public ImageView textBgButton;
    public ImageView frameButton;
    public LinearLayout opacityPanel;
    public TextView hueValueText;
    public ImageView alignButton;
    public RecyclerView textColorRecycler;
    public ImageView borderButton;
    public TextView bgTitleText;
    public ImageView alignLeftIcon;
    public TextColorAdapter textColorAdapter;
    public ImageView opacityIcon;
    public ImageView bgDoneIcon;
    public int canvasWidth;
    public TextView effectLabel;
    public ImageView alignCenterIcon;
    public ImageView shadowDoneIcon;
    public ImageView bgCloseIcon;
    public int bitmapSize;
    public BgImageAdapter bgImageAdapter;
    public LinearLayout textAlignLayout;
    public ImageView shadowCloseIcon;
    public ImageView bgTextureIcon;
    public String imagePath;
    public ColorAdapter2 bgColorAdapter;
    public LinearLayout textEditLayout;
    public String[] shapeNames;
    public PhotoEditorView photoEditorView;
    public SeekBar drawOpacitySeek;
    public String cropPath;
    public ArrayList<String> backgroundList;
    public TextView sizeLabel;
    public ArrayList<String> shapeList;
    public i progressDialog;
    public SeekBar shadowSeek;
    public String outputPath;
    public ArrayList<String> textureList;
    public TextView spacingLabel;
    public LinearLayout textFontLayout;
    public EditorHelper editorHelper;
    public Context appContext;
    public ArrayList<String> fontList;
    public ImageView alignRightIcon;
    public RelativeLayout canvasLayout;
    public ArrayList<String> imagePaths;
    public ImageView textCopyIcon;
    public FrameLayout captureLayer;
    public GuidelineImageView guidelineView;
    public int imageWidth;
    public RecyclerView gridRecycler;
    public FrameLayout brightnessFrame;
    public View overlayView;
    public LinearLayout textColorLayout;
    public int imageHeight;
    public GridItem gridItem;
    public FrameLayout contrastFrame;
    public FixedAspectRatioFrameLayout canvasFrame;
    public RecyclerView borderColorRecycler;
    public String[] gridNames;
    public FrameLayout saturationFrame;
    public SeekBar alphaSeek;
    public EditorModel editorModel;
    public RecyclerView textureRecycler;
    public ImageView hueTabIcon;
    public TextView alphaValueText;
    public ImageView backgroundView;
    public RecyclerView frameRecycler;
    public ImageView saturationTabIcon;
    public View dynamicBorderView;
    public ImageView textureThumbnail;
    public String[] frameNames;
    public ImageView contrastTabIcon;
    public c.g.b.b.a.a0.a_2 adManager;
    public PercentFrameLayout percentLayout;
    public FrameAdapter frameAdapter;
    public View hueRangeSheetView;
    public TouchImageView photoView;
    public BottomSheetBehavior bgSheetBehavior;
    public View adjustSheetView;
    public ImageView undoButton;
    public BorderColorAdapter borderColorAdapter;
    public LinearLayout bottomPanel;
    public View stickerSheetView;
    public ImageView redoButton;
    public List<GradientDrawable> gradientDrawables;
    public int selectedIndex;
    public View textSheetView;
    public HorizontalScrollView toolScroll;
    public SeekBar saturationSeek;
    public LinearLayout canvasContainer;
    public TextureAdapter textureAdapter;
    public RecyclerView effectRecycler;
    public SeekBar hueSeek;
    public LinearLayout bgOptionLayout;
    public List<String> filterNames;
    public EffectAdapter effectAdapter;
    public SeekBar textSizeSeek;
    public int fontStyle;
    public LinearLayout filterOptionLayout;
    public String fontName;
    public String[] effectNames;
    public SeekBar textOpacitySeek;
    public RecyclerView fontRecycler;
    public LinearLayout alignPanel;
    public int selectedEffectIndex;
    public ImageView drawColorImage;
    public FontAdapter fontAdapter;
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
    public String textFont = "Default";
    public String bgStyle = "Default";
    public int bgColorIndex = 0;
    public int bgCategoryIndex = 0;
    /**
     * -65536 is 0xFFFF0000 as an ARGB int, which is opaque red.
     */
    public int defaultBgColor = -65536;
    public int pendingBgIndex = 0;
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
    public int bgDrawable = 0;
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
    public boolean isEditing;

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
        activity.renderPreview(activity.currentFilter, "");
    }
}
