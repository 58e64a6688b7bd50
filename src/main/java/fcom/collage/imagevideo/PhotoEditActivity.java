/*
 * Runs a single-photo editor. onCreate measures the screen and calls initViews, which finds the
 * views, fills the shape, background, sticker, filter, colour and font lists from asset folders
 * and string arrays, and sets up the PhotoEditor drawing layer. onClick routes each tap by view
 * id, opens one panel or bottom sheet at a time, and keeps pending background and shape choices
 * apart from applied ones until done or back is pressed. Text and image stickers are children of
 * canvasLayout, and a visible border marks the ones the text controls change. ApplyFilterTask
 * writes each filtered image to the cache, and saving renders collageFrame to a JPEG and opens
 * ShareActivity.
 */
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
import app.collage.adapter.RatioAdapter;
import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.BgImageAdapter;
import app.collage.adapter.BorderColorAdapter;
import app.collage.adapter.TextBgColorAdapter;
import app.collage.adapter.ShapeBgColorAdapter;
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
import app.collage.editor.listener.BgImageCallback;
import app.collage.editor.listener.BorderColorCallback;
import app.collage.editor.listener.ShadowColorCallback;
import app.collage.editor.sticker.StickerInfo;
import app.collage.editor.sticker.StickerView;
import app.collage.editor.text.TextInfo;
import app.collage.editor.text.TextStickerView;
import app.collage.image.CollageUtils;
import app.editor.PhotoEditSaturationSeekListener;
import app.editor.ColorPickerListener;
import app.editor.PhotoEditHueSeekListener;
import app.editor.DialogButtonColorListener;
import app.editor.EmojiStickerSelectListener;
import app.editor.ExitDialogClickListener;
import app.editor.LoadImageRunnable;
import app.editor.MessageTextStickerListener;
import app.editor.OpacityListener;
import app.editor.PartyStickerSelectListener;
import app.editor.PhotoEditAdListener;
import app.editor.PhotoEditGradientListener;
import app.editor.PhotoEditBrightnessSeekListener;
import app.editor.PhotoEditShapeBgListener;
import app.editor.PhotoEditTextColorListener;
import app.editor.PhotoEditBgColorListener;
import app.editor.PhotoEditContrastSeekListener;
import app.editor.PhotoEditFilterSelectListener;
import app.editor.PhotoEditFontListener;
import app.editor.PhotoEditLayoutListener;
import app.editor.PhotoEditBgImageListener;
import app.editor.PhotoEditRatioListener;
import app.editor.PhotoEditTextureListener;
import app.editor.PhotoEditInterstitialLoadCallback;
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
import collage.export.ShapeBgView;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import app.editor.PhotoEditDismissListener;
import app.editor.PhotoEditDrawListener;
import app.editor.PhotoEditDrawColorListener;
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
 * The activity is the click listener for every control wired in initViews and the listener for
 * text and image stickers, so taps and sticker gestures all arrive at this one instance. Most
 * state is kept in public fields. The listener objects built in initViews, such as
 * ShapeSelectionListener and PhotoEditFilterSelectListener, are given the activity itself when
 * they are created.
 */
public class PhotoEditActivity extends AppCompatActivity implements
        View.OnClickListener,
        TextStickerView.ItemListener,
        StickerView.StickerListener {

    /**
     * Assigned 0 in the static initializer below rather than where it is declared.
     */
    public static final int DEFAULT_MODE;
    public RecyclerView backgroundRecycler;
    public LinearLayout layoutOptionLayout;
    public LinearLayout ratioOptionLayout;
    public String[] backgroundNames;
    public RecyclerView outlineColorRecycler;
    public ImageView doneIcon;
    public ImageView drawColorIcon;
    public RecyclerView shadowColorRecycler;
    public ShapeBgColorAdapter outlineColorAdapter;
    public LinearLayout huePanel;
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
    public LinearLayout textStickerOptionLayout;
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
    /**
     * Side length in pixels of the square bitmaps given to shapeImage. onCreate sets it to the
     * screen width, so on a 1080-pixel-wide screen the shape, mask and background bitmaps are all
     * scaled to 1080 by 1080.
     */
    public int bitmapSize;
    public BgImageAdapter bgImageAdapter;
    public ImageView shadowCloseIcon;
    /**
     * Path the filter task decodes from. It starts as the intent's "path" extra and becomes the
     * crop result after request 903.
     */
    public String imagePath;
    public String[] shapeNames;
    public SeekBar drawOpacitySeek;
    /**
     * Latest image path. It starts as the intent extra, changes to the crop result after request
     * 903, and changes again to each filter result when ApplyFilterTask finishes.
     */
    public String cropPath;
    public ArrayList<String> backgroundList;
    public RecyclerView bgImageList;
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
    public ImageView resetAllIcon;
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
    /**
     * One swatch for each entry of the bgStartColorArray resource, built in initViews.
     * gradientPosition indexes this list when a gradient shape background is reselected or
     * redrawn.
     */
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
     * Log tag used when the save action finds that no interstitial ad has loaded.
     */
    public String adsLogTag = "adsLog";
    /**
     * The reset-all button sets these four adjustment values back to 0 and moves their seek bars
     * back as well.
     */
    public int brightnessValue = 0;
    public int contrastValue = 0;
    public int saturationValue = 0;
    public int hueValue = 0;
    /**
     * Committed index into bgColorNames for the main background colour. The background sheet's
     * back button repaints from it, and its done button copies pendingColorIndex into it.
     */
    public int selectedColorIndex = 0;
    public String bgStyle = "Default";
    public int bgColorIndex = 0;
    /**
     * Committed background image index. The background sheet's back button reloads it through
     * loadBackground, and its done button copies pendingBgImageIndex into it. initViews also seeds
     * it from pendingBgImageIndex.
     */
    public int selectedBgImageIndex = 0;
    /**
     * Colour used for the shape background when the committed colour index is 0, instead of the
     * first entry of bgColorArray.
     */
    public int defaultBgColor = Color.RED;
    /**
     * Shape background tab being viewed. It becomes appliedBgModeIndex only when the done button
     * is pressed or after a custom image decodes.
     */
    public int pendingBgModeIndex = 0;
    /**
     * Shape background chosen by BgModeClickListener (0 when "Default") and texture chosen by
     * TextureItemClickListener.
     */
    public int bgImagePosition = 0;
    public int bgIndex = 0;
    /**
     * setFilterVisible keeps this in step with the filter list. The filter option button reads it
     * to decide whether to open or close the list.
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
     * Index of the gradient chosen last. The shape background done and back buttons use it to
     * reselect and redraw that gradient.
     */
    public int gradientPosition = 0;
    public int layerIndex = 0;
    /**
     * Starts empty and is never read; the "" that addColoredSticker passes is a sticker path.
     */
    public String currentFilter = "";
    /**
     * Starts as "colored", the same value addColoredSticker sets.
     */
    public String colorMode = "colored";
    /**
     * Set by setRatioPanelVisible. The ratio button closes the list when this is true and opens it
     * otherwise.
     */
    public boolean ratioOpen = false;
    /**
     * Committed shape background tab. It is restored into shapeBgListAdapter when the background
     * back button is pressed or when a custom image pick is cancelled.
     */
    public int appliedBgModeIndex = 0;
    public boolean layerSwapped = false;
    /**
     * Copied into each new TextInfo as shadowProg. onViewSelected reloads it from the touched text
     * sticker.
     */
    public int shadowStrength = 0;
    /**
     * Raw progress of the shadow offset bar, not the centred offset. New text copies it into
     * shadowXY.
     */
    public int shadowOffsetProgress = 0;
    public int shadowRadius = 0;
    public int shadowOpacity = 0;
    public boolean drawOpen = false;
    /**
     * Starting brush colour. initViews passes it to photoEditor, and updateSizeDots paints the
     * selected size dot with it while in draw mode.
     */
    public int brushColor = Color.parseColor("#B71C1C");
    public int brushType = 1;
    /**
     * True while the eraser is active. The erase button flips it through setEraseMode.
     */
    public boolean eraseEnabled = false;
    /**
     * Holds "draw" or "erase", set by setEraseMode. The size buttons and updateSizeDots compare it
     * without regard to case to choose brush or eraser behaviour.
     */
    public String drawMode = "draw";
    /**
     * Asset path that addColoredSticker hands to addSticker, where it becomes the sticker's
     * assetPath.
     */
    public String stickerAssetPath = "";
    /**
     * These style fields are copied into each new TextInfo by addOrUpdateText. onViewSelected
     * overwrites most of them with the values of the touched text sticker.
     */
    public int textColor = Color.parseColor("#000000");
    public int textAlpha = 100;
    public int strokeColor = Color.parseColor("#000000");
    public int shadowColor = Color.parseColor("#000000");
    /**
     * Background alpha for new text. The background opacity bar's listener updates it while a text
     * sticker is bordered.
     */
    public int bgAlpha = 0;
    public int bgColor = 0;
    public int bgColorPosition = 0;
    /**
     * Kept apart from the String bgDrawable declared further down. It starts as "0", not empty.
     */
    public String bgDrawableValue = "0";
    public boolean alignOn = false;
    /**
     * These flags are not initialized, so they start as false. charSpacing and lineSpacing start
     * at 0f, and textValue starts null, unlike stickerAssetPath, which starts as "".
     */
    public boolean opacityOpen;
    public boolean textColorOpen;
    public boolean textStyleOpen;
    public boolean bgOpenFlag;
    public boolean textAlignOpen;
    public String textValue;
    public float charSpacing;
    public float lineSpacing;

    static {
        DEFAULT_MODE = 0;
        // Native library used by the image filters
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Adds the picked sticker, stickerAssetPath, to the canvas in "colored" mode.
     * The mode is set first so addSticker sees the new value. The second argument is always "".
     * The method is static and takes the activity explicitly, so it can be called without an
     * instance reference inside the class.
     */
    public static void addColoredSticker(PhotoEditActivity activity) {
        activity.colorMode = "colored";
        activity.addSticker(activity.stickerAssetPath, "");
    }
    public LinearLayout stickerOptionLayout;
    public RecyclerView bgColorRecycler;
    public RecyclerView textColorRecycler;
    public LinearLayout filterOptionLayout;
    public ColorAdapter bgColorRecyclerAdapter;
    public TextColorAdapter textColorAdapter;
    public LinearLayout adjustOptionLayout;
    public String[] bgColorNames;
    public LinearLayout drawOptionLayout;
    public LinearLayout textToolBar;
    /**
     * One of the four bottom sheet behaviours: sticker, draw, layout and background. onBackPressed
     * and the save action check their states in the same order.
     */
    public BottomSheetBehavior stickerSheet;
    public LinearLayout textStylePanel;
    public ImageView ratioOptionImage;
    public LinearLayout textBackLayout;
    public LinearLayout stickerSheetLayout;
    public BottomSheetBehavior drawSheet;
    public RecyclerView textBorderColorRecycler;
    public ImageView bgOptionImage;
    public LinearLayout textEditLayout;
    public ImageView stickerBackImage;
    public LinearLayout drawSheetLayout;
    public RecyclerView textShadowColorRecycler;
    public ImageView filterOptionImage;
    public LinearLayout textFontLayout;
    public ImageView stickerClipImage;
    public RecyclerView drawColorRecycler;
    public ImageView adjustOptionImage;
    public LinearLayout textColorLayout;
    public ImageView stickerCategoryOneImage;
    public DrawColorAdapter drawColorAdapter;
    public TextView ratioOptionText;
    public LinearLayout textStyleLayout;
    public ImageView stickerCategoryTwoImage;
    public TextView filterOptionText;
    public TextView valueText;
    public LinearLayout textBgLayout;
    public ImageView stickerCategoryThreeImage;
    public SeekBar shadowOffsetSeek;
    public TextView adjustOptionText;
    public LinearLayout textAlignLayout;
    public ImageView stickerCategoryAddImage;
    public SeekBar shadowProgressSeekBar;
    public BottomSheetBehavior layoutSheet;
    public LinearLayout textOpacityLayout;
    public RecyclerView stickerCatOneRecycler;
    public LinearLayout textBorderPanel;
    public LinearLayout frameMainLayout;
    public LinearLayout textCopyLayout;
    public RecyclerView stickerCatTwoRecycler;
    public LinearLayout textShadowPanel;
    public LinearLayout bgOptionsPanel;
    public TextView textEditText;
    public RecyclerView stickerCatThreeRecycler;
    public LinearLayout drawDeleteLayout;
    public TextView textBorderTab;
    public LinearLayout layoutSheetLayout;
    public TextView fontLabel;
    public LinearLayout stickerCatAddLayout;
    public LinearLayout drawColorLayout;
    public TextView textShadowTab;
    public LinearLayout shapeAdjustPanel;
    public TextView textColorText;
    public LinearLayout addStickerLayout;
    public ImageView drawCancelImage;
    public LinearLayout textBgPanel;
    public ImageView layoutBackImage;
    public TextView textStyleText;
    public StickerAdapter emojiStickerAdapter;
    public ImageView drawDoneImage;
    public RecyclerView textBgImageRecycler;
    public ImageView layoutDoneImage;
    public TextView textBgText;
    public String[] emojiNames;
    public ImageView drawUndoImage;
    public RecyclerView textBgColorRecycler;
    public ImageView layoutBgBackImage;
    public TextView textAlignText;
    public ArrayList<String> emojiList;
    public ImageView drawRedoImage;
    public ImageView layoutBgDoneImage;
    public TextView textOpacityText;
    public StickerCateAdapter messageStickerAdapter;
    public ImageView drawColorImage;
    public TextView shapeFrameTab;
    public TextView textCopyText;
    public String[] messageStickerNames;
    public ImageView eraseImage;
    public TextView shapeBgTab;
    public ImageView textBackImage;
    public ArrayList<String> messageStickerList;
    public LinearLayout drawSizeOneLayout;
    public SeekBar bgOpacitySeek;
    public TextView shapeAdjustTab;
    public ImageView textEditImage;
    public PartyStickerAdapter partyStickerAdapter;
    public LinearLayout drawSizeTwoLayout;
    public LinearLayout textBgImagePanel;
    public RecyclerView shapeFrameList;
    public ImageView fontButton;
    public String[] partyStickerNames;
    public LinearLayout drawSizeThreeLayout;
    public LinearLayout textBgColorPanel;
    public RecyclerView shapeBgList;
    public ImageView textColorImage;
    public ArrayList<String> partyStickerList;
    public LinearLayout drawSizeFourLayout;
    public TextView textBgImageTab;
    public SeekBar adjustOpacitySeek;
    public ImageView textStyleImage;
    public LinearLayout drawSizeFiveLayout;
    public TextView textBgColorTab;
    public SeekBar adjustSizeSeek;
    public ImageView textBgIcon;
    public ImageView sizeDot1;
    public LinearLayout textAlignPanel;
    public TextView adjustOpacityText;
    public ImageView textAlignImage;
    public RecyclerView filterRecycler;
    public ImageView sizeDot2;
    public TextView adjustSizeText;
    public ImageView textOpacityImage;
    public FilterAdapter filterAdapter;
    public ImageView sizeDot3;
    public ImageView alignLeftIcon;
    /**
     * Side in pixels of each gradient swatch. onCreate sets it before calling initViews, which
     * reads it when the swatches are built.
     */
    public int thumbSize;
    public TextView bgTitleText;
    public ImageView textCopyImage;
    public ImageView sizeDot4;
    public ImageView alignCenterIcon;
    /**
     * Canvas size, read by loadBackground for tiling and by setPreviewBitmap to pick the larger
     * side.
     */
    public int canvasWidth;
    public FrameAdapter shapeFrameAdapter;
    public LinearLayout mainImagePanel;
    public ImageView sizeDot5;
    public ImageView alignRightIcon;
    public ShapeBgAdapter shapeBgListAdapter;
    public LinearLayout mainColorPanel;
    public String[] effectNames;
    public PhotoEditorView photoEditorView;
    public SeekBar charSpacingBar;
    public ArrayList<String> shapeThumbNames;
    public TextView mainImageTab;
    public ArrayList<String> effectNameList;
    /**
     * Drawing layer over the photo. toggleDrawSheet turns its brush mode on only while the draw
     * sheet opens.
     */
    public PhotoEditor photoEditor;
    public SeekBar lineSpacingBar;
    /**
     * Path the activity was opened with. The crop button starts from it.
     */
    public String sourcePath;
    public ArrayList<String> shapeBitmapNames;
    public TextView mainColorTab;
    public LinearLayout adjustViewLayout;
    /**
     * Set to the activity itself in onCreate before initViews runs. initViews already uses it for
     * the sticker grids.
     */
    public Context appContext;
    public ArrayList<String> shapeMaskNames;
    public ImageView bgBackImage;
    /**
     * Holds the text and image stickers. hideAllBorders, the text controls and the copy button all
     * walk its children.
     */
    public RelativeLayout canvasLayout;
    public ArrayList<String> backgroundFiles;
    public ImageView bgDoneImage;
    public FrameLayout brightnessFrame;
    public GuidelineImageView guidelineView;
    public int selectedIndex;
    public RecyclerView ratioRecycler;
    public FrameLayout contrastFrame;
    public LinearLayout textOpacityPanel;
    public RatioAdapter ratioAdapter;
    public FrameLayout saturationFrameLayout;
    /**
     * Canvas whose aspect ratio applyRatio sets. The save action draws it into the output bitmap.
     */
    public FixedAspectRatioFrameLayout collageFrame;
    public RecyclerView bgColorSubRecycler;
    public String[] ratioNames;
    public FrameLayout hueFrame;
    public SeekBar textAlphaBar;
    public RecyclerView bgGradientRecycler;
    public ImageView brightnessIcon;
    public TextView textAlphaText;
    public ImageView mainImageView;
    public RecyclerView bgTextureRecycler;
    public ImageView contrastIcon;
    public ImageView toolBackImage;
    public String[] bgColorArray;
    public ImageView saturationIcon;
    public PercentFrameLayout percentLayout;
    public ShapeBgColorAdapter shapeBgColorAdapter;
    public View brightnessPanel;
    /**
     * Touch target over the photo. It only hides the text tool bar.
     */
    public TouchImageView photoView;
    public BottomSheetBehavior bgSheet;
    public View contrastPanel;
    public ImageView mainBgImage;
    public GradientAdapter shapeBgGradientAdapter;
    public LinearLayout bgSheetLayout;
    public View saturationPanel;
    public ImageView mainColorBgImage;

    /**
     * Must run after setContentView and after appContext and thumbSize are set, as onCreate
     * arranges. It looks up views, registers this activity as the click listener, builds each list
     * adapter with a listener object from app.editor, and sets up the drawing editor. It ends with
     * the text panel helpers, which need the views and adapters found earlier in this method.
     */
    public final void initViews() {

        // collageFrame is also what the save action draws into the output bitmap, so its size
        // decides the size of the saved image.
        collageFrame = findViewById(R.id.frame_main);
        mainImageView = findViewById(R.id.img);
        percentLayout = findViewById(R.id.percent_frm_lay);

        photoView = findViewById(R.id.img_percent);
        mainBgImage = findViewById(R.id.frame_main_bg);
        mainColorBgImage = findViewById(R.id.frame_main_color_bg);
        toolScroll = findViewById(R.id.main_horizontal);
        textToolBar = findViewById(R.id.horizontal_text);
        toolBackImage = findViewById(R.id.img_tool_back);
        canvasLayout = findViewById(R.id.txt_sticker_rel);


        // Option buttons on the main tool strip. cropLayout and bgOptionLayout are fields declared
        // further down the class.
        layoutOptionLayout = findViewById(R.id.main_option_layout_lin);
        cropLayout = findViewById(R.id.main_option_crop_lin);
        ratioOptionLayout = findViewById(R.id.main_option_ratio_lin);
        bgOptionLayout = findViewById(R.id.main_option_bg_lin);

        textStickerOptionLayout = findViewById(R.id.main_option_txt_stic_lin);
        stickerOptionLayout = findViewById(R.id.main_option_sticker_lin);
        filterOptionLayout = findViewById(R.id.main_option_filter_lin);
        adjustOptionLayout = findViewById(R.id.main_option_adjust_lin);
        drawOptionLayout = findViewById(R.id.main_option_draw_lin);


        // These icons and labels are kept only as locals, so no other method can re-tint them.
        ImageView layoutOptionImage = findViewById(R.id.main_option_layout_img);
        ImageView cropOptionImage = findViewById(R.id.main_option_crop_img);
        ratioOptionImage = findViewById(R.id.main_option_ratio_img);
        bgOptionImage = findViewById(R.id.main_option_bg_img);

        ImageView textStickerOptionImage = findViewById(R.id.main_option_txt_stic_img);
        ImageView stickerOptionImage = findViewById(R.id.main_option_sticker_img);
        filterOptionImage = findViewById(R.id.main_option_filter_img);
        adjustOptionImage = findViewById(R.id.main_option_adjust_img);
        ImageView drawOptionImage = findViewById(R.id.main_option_draw_img);

        TextView layoutOptionText = findViewById(R.id.main_option_layout_txt);
        TextView cropOptionText = findViewById(R.id.main_option_crop_txt);
        ratioOptionText = findViewById(R.id.main_option_ratio_txt);
        TextView bgOptionText = findViewById(R.id.main_option_bg_txt);

        TextView textStickerOptionText = findViewById(R.id.main_option_txt_stic_txt);
        TextView stickerOptionText = findViewById(R.id.main_option_sticker_txt);
        filterOptionText = findViewById(R.id.main_option_filter_txt);
        adjustOptionText = findViewById(R.id.main_option_adjust_txt);
        TextView drawOptionText = findViewById(R.id.main_option_draw_txt);


        layoutSheetLayout = findViewById(R.id.layout_bottom_sheet);
        // Dragging is turned off for each sheet, so the sheets open and close only through
        // setState calls in this class.
        layoutSheet = BottomSheetBehavior.from(layoutSheetLayout);
        layoutSheet.setDraggable(false);
        frameMainLayout = findViewById(R.id.layout_frame_main_lin);
        bgOptionsPanel = findViewById(R.id.layout_bg_sub_lin);
        layoutBgBackImage = findViewById(R.id.layout_img_bg_back);
        layoutBgDoneImage = findViewById(R.id.layout_img_bg_done);
        shapeAdjustPanel = findViewById(R.id.layout_frame_adjust);
        layoutBackImage = findViewById(R.id.layout_img_back);
        layoutDoneImage = findViewById(R.id.layout_img_done);
        shapeFrameTab = findViewById(R.id.layout_txt_frame);
        shapeBgTab = findViewById(R.id.layout_txt_bg);
        bgTitleText = findViewById(R.id.layout_txt_bg_title);
        shapeAdjustTab = findViewById(R.id.layout_txt_adjust);

        // adjustOpacitySeek and adjustSizeSeek are the shape adjust bars. Their listeners are
        // attached further down.
        shapeFrameList = findViewById(R.id.layout_frame_rv);
        shapeBgList = findViewById(R.id.layout_bg_rv);
        adjustOpacitySeek = findViewById(R.id.layout_adj_opacity_sb);
        adjustSizeSeek = findViewById(R.id.layout_adj_size_sb);
        adjustOpacityText = findViewById(R.id.layout_adj_opacity_txt);
        adjustSizeText = findViewById(R.id.layout_adj_size_txt);

        layoutOptionLayout.setOnClickListener(this);
        layoutBackImage.setOnClickListener(this);
        layoutDoneImage.setOnClickListener(this);
        layoutBgBackImage.setOnClickListener(this);
        layoutBgDoneImage.setOnClickListener(this);
        shapeFrameTab.setOnClickListener(this);
        shapeBgTab.setOnClickListener(this);
        shapeAdjustTab.setOnClickListener(this);

        bgColorSubRecycler = findViewById(R.id.layout_bg_color_rv);
        bgGradientRecycler = findViewById(R.id.layout_bg_gradient_rv);
        bgTextureRecycler = findViewById(R.id.layout_bg_texture_rv);


        // The ratio list, and the background sheet with its image and colour tabs.
        ratioRecycler = findViewById(R.id.ratio_recycler);
        bgSheetLayout = findViewById(R.id.bottom_sheet_bg);
        bgSheet = BottomSheetBehavior.from(bgSheetLayout);
        bgSheet.setDraggable(false);
        mainImageTab = findViewById(R.id.txt_main_image);
        mainColorTab = findViewById(R.id.txt_main_color);
        mainImagePanel = findViewById(R.id.lin_main_image);
        mainColorPanel = findViewById(R.id.lin_main_color);
        bgImageList = findViewById(R.id.image_recycler);
        bgColorRecycler = findViewById(R.id.bg_color_recycler);
        bgBackImage = findViewById(R.id.img_bg_back);
        bgDoneImage = findViewById(R.id.img_bg_done);
        mainImageTab.setOnClickListener(this);
        mainColorTab.setOnClickListener(this);
        bgBackImage.setOnClickListener(this);
        bgDoneImage.setOnClickListener(this);


        // onViewSelected shows these guide lines while a sticker is touched, and onViewReleased
        // hides them again.
        guidelineView = findViewById(R.id.guidelines);

        // Sticker sheet with three category grids and an add-from-gallery panel. onClick shows one
        // of the four at a time.
        stickerSheetLayout = findViewById(R.id.bottom_sheet_sticker);
        stickerSheet = BottomSheetBehavior.from(stickerSheetLayout);
        stickerSheet.setDraggable(false);
        stickerBackImage = findViewById(R.id.img_sticker_back);
        stickerClipImage = findViewById(R.id.img_sticker_image_clip);
        stickerCategoryOneImage = findViewById(R.id.img_sticker_category_one);
        stickerCategoryTwoImage = findViewById(R.id.img_sticker_category_two);
        stickerCategoryThreeImage = findViewById(R.id.img_sticker_category_thee);
        stickerCategoryAddImage = findViewById(R.id.img_sticker_category_for_add);

        stickerCatOneRecycler = findViewById(R.id.sticker_cat_one_recycler);
        stickerCatTwoRecycler = findViewById(R.id.sticker_cat_two_recycler);
        stickerCatThreeRecycler = findViewById(R.id.sticker_cat_three_recycler);
        stickerCatAddLayout = findViewById(R.id.lin_sticker_cat_for_add);
        addStickerLayout = findViewById(R.id.lin_main_image_add_sticker);

        stickerBackImage.setOnClickListener(this);
        stickerClipImage.setOnClickListener(this);
        stickerCategoryOneImage.setOnClickListener(this);
        stickerCategoryTwoImage.setOnClickListener(this);
        stickerCategoryThreeImage.setOnClickListener(this);
        stickerCategoryAddImage.setOnClickListener(this);
        addStickerLayout.setOnClickListener(this);

        // Adjust panel with four tabs. Each tab shows its own indicator view and seek bar.
        filterRecycler = findViewById(R.id.filter_recycler);
        adjustViewLayout = findViewById(R.id.lin_adjust_view);
        brightnessFrame = findViewById(R.id.frame_brightness);
        brightnessIcon = findViewById(R.id.img_brightness);
        brightnessPanel = findViewById(R.id.view_brightness);

        contrastFrame = findViewById(R.id.frame_contrast);
        contrastIcon = findViewById(R.id.img_contrast);
        contrastPanel = findViewById(R.id.view_contrast);

        saturationFrameLayout = findViewById(R.id.frame_saturation);
        saturationIcon = findViewById(R.id.img_saturation);
        saturationPanel = findViewById(R.id.view_saturation);

        hueFrame = findViewById(R.id.frame_hue);
        ImageView hueIcon = findViewById(R.id.img_hue);
        huePanel = findViewById(R.id.view_hue);

        valueText = findViewById(R.id.temp_text_view_for_adjust);


        brightnessFrame.setOnClickListener(this);
        contrastFrame.setOnClickListener(this);
        saturationFrameLayout.setOnClickListener(this);
        hueFrame.setOnClickListener(this);

        brightnessSeek = findViewById(R.id.seek_brightness);
        contrastSeek = findViewById(R.id.seek_contrast);
        saturationSeek = findViewById(R.id.seek_saturation);
        hueSeek = findViewById(R.id.seek_hue);
        resetAllIcon = findViewById(R.id.img_reset_all);
        resetAllIcon.setOnClickListener(this);

        // The sheet view is assigned inside the argument, so drawSheetLayout is set before its
        // behaviour is looked up.
        drawSheet = BottomSheetBehavior.from(drawSheetLayout = findViewById(R.id.bottom_sheet_draw));
        drawSheet.setDraggable(false);
        photoEditorView = findViewById(R.id.photo_editor_view);
        drawColorRecycler = findViewById(R.id.draw_color_recycler);
        LinearLayout drawViewLayout = findViewById(R.id.lin_draw_view);
        drawDeleteLayout = findViewById(R.id.lin_draw_delete);
        LinearLayout drawSizeViewLayout = findViewById(R.id.lin_draw_size_view);
        drawColorLayout = findViewById(R.id.lin_draw_color);
        drawCancelImage = findViewById(R.id.img_draw_cancel);
        drawDoneImage = findViewById(R.id.img_draw_done);
        drawUndoImage = findViewById(R.id.img_draw_undo);
        drawRedoImage = findViewById(R.id.img_draw_redo);
        drawColorImage = findViewById(R.id.img_draw_color);
        eraseImage = findViewById(R.id.img_erase);
        // Five brush size buttons. Each has a dot whose background updateSizeDots recolours.
        drawSizeOneLayout = findViewById(R.id.lin_draw_size_one);
        drawSizeTwoLayout = findViewById(R.id.lin_draw_size_two);
        drawSizeThreeLayout = findViewById(R.id.lin_draw_size_three);
        drawSizeFourLayout = findViewById(R.id.lin_draw_size_four);
        drawSizeFiveLayout = findViewById(R.id.lin_draw_size_five);
        sizeDot1 = findViewById(R.id.img_draw_size_one);
        sizeDot2 = findViewById(R.id.img_draw_size_two);
        sizeDot3 = findViewById(R.id.img_draw_size_three);
        sizeDot4 = findViewById(R.id.img_draw_size_four);
        sizeDot5 = findViewById(R.id.img_draw_size_five);
        // Each size dot is recoloured on its own, not through the shape it shares with the others.
        for (View swatch : new View[]{sizeDot1, sizeDot2, sizeDot3, sizeDot4, sizeDot5}) {
            swatch.getBackground().mutate();
        }
        drawCancelImage.setOnClickListener(this);
        drawDoneImage.setOnClickListener(this);
        drawUndoImage.setOnClickListener(this);
        drawRedoImage.setOnClickListener(this);
        drawColorImage.setOnClickListener(this);
        eraseImage.setOnClickListener(this);
        drawDeleteLayout.setOnClickListener(this);
        drawSizeOneLayout.setOnClickListener(this);
        drawSizeTwoLayout.setOnClickListener(this);
        drawSizeThreeLayout.setOnClickListener(this);
        drawSizeFourLayout.setOnClickListener(this);
        drawSizeFiveLayout.setOnClickListener(this);

        // Text tool bar. Each section has a layout button, a label, an icon and usually a panel,
        // and onClick opens at most one panel at a time.
        textBackLayout = findViewById(R.id.lin_text_back);
        textBackImage = findViewById(R.id.img_text_back);
        textEditLayout = findViewById(R.id.lin_text_edit);
        textEditText = findViewById(R.id.txt_text_edit);
        textEditImage = findViewById(R.id.img_text_edit);
        textFontLayout = findViewById(R.id.lin_text_font);
        fontLabel = findViewById(R.id.txt_text_font);
        fontButton = findViewById(R.id.img_text_font);
        fontRecycler = findViewById(R.id.text_font_recycler);
        textColorLayout = findViewById(R.id.lin_text_color);
        textColorText = findViewById(R.id.txt_text_color);
        textColorImage = findViewById(R.id.img_text_color);
        textColorRecycler = findViewById(R.id.text_color_recycler);
        textStyleLayout = findViewById(R.id.lin_text_style);
        textStyleText = findViewById(R.id.txt_text_style);
        textStyleImage = findViewById(R.id.img_text_style);
        textStylePanel = findViewById(R.id.lin_text_style_main);
        textBorderTab = findViewById(R.id.txt_main_text_border);
        textShadowTab = findViewById(R.id.txt_main_text_shadow);
        textBorderPanel = findViewById(R.id.lin_main_text_border);
        textShadowPanel = findViewById(R.id.lin_main_text_shadow);
        SeekBar borderThickBar = findViewById(R.id.seek_border_thik);
        textBorderColorRecycler = findViewById(R.id.text_border_color_recycler);
        shadowOffsetSeek = findViewById(R.id.seek_shadow_x);
        shadowProgressSeekBar = findViewById(R.id.seek_shadow_y);
        textShadowColorRecycler = findViewById(R.id.text_shadow_color_recycler);
        textBorderTab.setOnClickListener(this);
        textShadowTab.setOnClickListener(this);
        textBgLayout = findViewById(R.id.lin_text_bg);
        textBgText = findViewById(R.id.txt_text_bg);
        textBgIcon = findViewById(R.id.img_text_bg);
        textBgPanel = findViewById(R.id.lin_text_bg_main);
        textBgImageTab = findViewById(R.id.txt_main_text_bg_image);
        textBgColorTab = findViewById(R.id.txt_main_text_bg_color);
        textBgImagePanel = findViewById(R.id.lin_main_text_bg_image);
        textBgColorPanel = findViewById(R.id.lin_main_text_bg_color);
        bgOpacitySeek = findViewById(R.id.seek_bg_opacity);
        textBgImageRecycler = findViewById(R.id.text_bg_image_recycler);
        textBgColorRecycler = findViewById(R.id.text_bg_color_recycler);
        textBgImageTab.setOnClickListener(this);
        textBgColorTab.setOnClickListener(this);
        textAlignLayout = findViewById(R.id.lin_text_align);
        textAlignText = findViewById(R.id.txt_text_align);
        textAlignImage = findViewById(R.id.img_text_align);
        textAlignPanel = findViewById(R.id.lin_text_align_main);
        alignLeftIcon = findViewById(R.id.img_main_text_align_L);
        alignCenterIcon = findViewById(R.id.img_main_text_align_C);
        alignRightIcon = findViewById(R.id.img_main_text_align_R);
        charSpacingBar = findViewById(R.id.seek_bg_char_spacing);
        lineSpacingBar = findViewById(R.id.seek_bg_line_spacing);
        alignLeftIcon.setOnClickListener(this);
        alignCenterIcon.setOnClickListener(this);
        alignRightIcon.setOnClickListener(this);
        textOpacityLayout = findViewById(R.id.lin_text_opacity);
        textOpacityText = findViewById(R.id.txt_text_opacity);
        textOpacityImage = findViewById(R.id.img_text_opacity);
        textOpacityPanel = findViewById(R.id.lin_text_opacity_main);
        textAlphaBar = findViewById(R.id.seek_text_opacity);
        textAlphaText = findViewById(R.id.txt_view_opacity_per);
        textCopyLayout = findViewById(R.id.lin_text_copy);
        textCopyText = findViewById(R.id.txt_text_copy);
        textCopyImage = findViewById(R.id.img_text_copy);

        // Every main option and text tool button goes to onClick, which switches on the view id.
        toolBackImage.setOnClickListener(this);
        layoutOptionLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        ratioOptionLayout.setOnClickListener(this);
        bgOptionLayout.setOnClickListener(this);
        textStickerOptionLayout.setOnClickListener(this);
        stickerOptionLayout.setOnClickListener(this);
        filterOptionLayout.setOnClickListener(this);
        adjustOptionLayout.setOnClickListener(this);
        drawOptionLayout.setOnClickListener(this);

        textBackImage.setOnClickListener(this);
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
        layoutSheetLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Any touch on the canvas frame hides the text tool bar. Returning true consumes the event,
        // so the frame's own touch handling never runs.
        collageFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTextToolBarVisible(false);
                return true;
            }
        });

        // photoView behaves like the canvas frame: it hides the text tool bar and consumes the
        // touch.
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTextToolBarVisible(false);
                return true;
            }
        });
        //initialize shapes//
        try {
            // Each list call names the files in one asset folder. If a call throws, the stack
            // trace is printed and the field stays null, so the adapter below receives null.
            shapeThumbNames = new ArrayList<>(Arrays.asList(getAssets().list("shapes/thumb")));
            shapeBitmapNames = new ArrayList<>(Arrays.asList(getAssets().list("shapes/img")));
            shapeMaskNames = new ArrayList<>(Arrays.asList(getAssets().list("shapes/mask")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shape taps go to ShapeSelectionListener, which is given this activity.
        shapeFrameList.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shapeFrameAdapter = new FrameAdapter(shapeThumbNames, this, new ShapeSelectionListener(this));
        shapeFrameList.setAdapter(shapeFrameAdapter);

        // The shape background thumbnails use a local list. On an IOException the adapter gets
        // null.
        ArrayList<String> shapeBgThumbNames = null;
        try {
            shapeBgThumbNames = new ArrayList<>(Arrays.asList(getAssets().list("shapebg/thumb")));

        } catch (IOException e) {
            e.printStackTrace();
        }

        shapeBgList.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shapeBgListAdapter = new ShapeBgAdapter(shapeBgThumbNames, this, new PhotoEditShapeBgListener(this));
        shapeBgList.setAdapter(shapeBgListAdapter);

//colors
        bgColorArray = getResources().getStringArray(R.array.bgColorArray);
        bgColorSubRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        shapeBgColorAdapter = new ShapeBgColorAdapter(bgColorArray, PhotoEditActivity.this, new ColorPickerListener(this));
        bgColorSubRecycler.setAdapter(shapeBgColorAdapter);

//Gradient list
        gradientDrawables = new ArrayList<>();
        // endArray is read at the same index as startArray, so it needs at least as many entries,
        // or get throws.
        List<String> startArray = Arrays.asList(getResources().getStringArray(R.array.bgStartColorArray));
        List<String> endArray = Arrays.asList(getResources().getStringArray(R.array.bgEndColorArray));


        for (int i = 0; i < startArray.size(); i++) {
            GradientDrawable gradientSwatch = new GradientDrawable();
            int[] gradientColors = new int[2];
            gradientColors[0] = Color.parseColor(startArray.get(i));
            gradientColors[1] = Color.parseColor(endArray.get(i));
            gradientSwatch.setColors(gradientColors);
            // The orientation depends on the index. Even indexes run top to bottom, odd multiples
            // of 3 run bottom-left to top-right, other odd multiples of 5 run top-left to
            // bottom-right, and the rest run left to right. So 0 and 4 are TOP_BOTTOM; 3, 9 and 15
            // are BL_TR; 5 and 25 are TL_BR; and 1 and 7 are LEFT_RIGHT.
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
            gradientSwatch.setOrientation(orientation);
            gradientSwatch.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientSwatch.setShape(GradientDrawable.RECTANGLE);
            // Each swatch is a thumbSize square, which is 44 dp in pixels.
            gradientSwatch.setSize(thumbSize, thumbSize);
            gradientDrawables.add(gradientSwatch);
        }

        bgGradientRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shapeBgGradientAdapter = new GradientAdapter(gradientDrawables, this, new PhotoEditGradientListener(this));
        bgGradientRecycler.setAdapter(shapeBgGradientAdapter);
        //Texture
        try {
            // Texture names come from the same "background" folder as the main background images.
            // applyTexture indexes this list.
            backgroundPaths = new ArrayList<>(Arrays.asList(getAssets().list("background")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        bgTextureRecycler.setLayoutManager(new LinearLayoutManager(PhotoEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        shapeBgTextureAdapter = new TextureAdapter(backgroundPaths, this, new PhotoEditTextureListener(this));
        bgTextureRecycler.setAdapter(shapeBgTextureAdapter);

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
        ratioRecycler.setLayoutManager(layoutManager);
        // applyRatio parses the name at the tapped position, unless the position is 6, 7, 15 or
        // 16.
        ratioAdapter = new RatioAdapter(ratioNames, ratioIcons, socialIcons, this, new PhotoEditRatioListener(this));
        ratioRecycler.setAdapter(ratioAdapter);

        // The pending background image index is copied into the current one before the background list and its
        // adapter are built.
        selectedBgImageIndex = pendingBgImageIndex;
        try {
            // backgroundFiles is the list loadBackground indexes. Position 0 in it stands for no
            // background image.
            backgroundNames = getAssets().list("background");
            backgroundFiles = new ArrayList<>(Arrays.asList(backgroundNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayoutManager bgImageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bgImageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgImageList.setLayoutManager(bgImageLayoutManager);
        backgroundAdapter = new BackgroundImageAdapter(backgroundFiles, this, new PhotoEditBgImageListener(this));
        bgImageList.setAdapter(backgroundAdapter);
        ///////color
        selectedColorIndex = pendingColorIndex;

        bgColorNames = getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager bgColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bgColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgColorRecycler.setLayoutManager(bgColorLayoutManager);
        bgColorRecyclerAdapter = new ColorAdapter(bgColorNames, this, new PhotoEditBgColorListener(this));
        bgColorRecycler.setAdapter(bgColorRecyclerAdapter);

//Emoji
        try {
            emojiNames = getAssets().list("stickers/emoji");
            emojiList = new ArrayList<>(Arrays.asList(emojiNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each sticker category grid has four columns.
        int spanCount = 4;

        stickerCatOneRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        emojiStickerAdapter = new StickerAdapter(emojiList,
                PhotoEditActivity.this,
                new EmojiStickerSelectListener(this));
        stickerCatOneRecycler.setAdapter(emojiStickerAdapter);
        //Text
        try {
            messageStickerNames = getAssets().list("stickers/message_text");
            messageStickerList = new ArrayList<>(Arrays.asList(messageStickerNames));
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerCatTwoRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        messageStickerAdapter = new StickerCateAdapter(messageStickerList,
                PhotoEditActivity.this,
                new MessageTextStickerListener(this));
        stickerCatTwoRecycler.setAdapter(messageStickerAdapter);
        //Party
        try {
            partyStickerNames = getAssets().list("stickers/party");
            partyStickerList = new ArrayList<>(Arrays.asList(partyStickerNames));
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerCatThreeRecycler.setLayoutManager(new GridLayoutManager(appContext, spanCount));
        partyStickerAdapter = new PartyStickerAdapter(partyStickerList,
                PhotoEditActivity.this,
                new PartyStickerSelectListener(this));
        stickerCatThreeRecycler.setAdapter(partyStickerAdapter);
//filter
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(filterLayoutManager);


        try {
            effectNames = getAssets().list("effectthumbnew");
            effectNameList = new ArrayList<>(Arrays.asList(effectNames));
        } catch (IOException e) {
            e.printStackTrace();
        }
        filterAdapter = new FilterAdapter(effectNameList, this, new PhotoEditFilterSelectListener(this));

        filterRecycler.setAdapter(filterAdapter);

        //Brightness
        brightnessSeek.setProgress(brightnessSeek.getProgress());
        brightnessSeek.setOnSeekBarChangeListener(new PhotoEditBrightnessSeekListener(this));

//Contrast
        contrastSeek.setProgress(contrastSeek.getProgress());
        contrastSeek.setOnSeekBarChangeListener(new PhotoEditContrastSeekListener(this));
//Saturation
        saturationSeek.setProgress(saturationSeek.getProgress());
        saturationSeek.setOnSeekBarChangeListener(new PhotoEditSaturationSeekListener(this));

//Hue
        hueSeek.setProgress(hueSeek.getProgress());
        hueSeek.setOnSeekBarChangeListener(new PhotoEditHueSeekListener(this));

//Draw
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).setPinchTextScalable(true).build();
        // The starting brush size is the same _3sdp that size button one sets, which matches
        // brushSize 1.
        photoEditor.setBrushSize(getResources().getDimension(R.dimen._3sdp));
        photoEditor.setOnPhotoEditorListener(new PhotoEditDrawListener(this));
        photoEditor.setBrushColor(brushColor);
        // The size dots are refreshed from the current brushSize once the controller exists.
        updateSizeDots(brushSize);
        // The draw colour listener is given the same colour strings as its adapter.
        final String[] colorsList = getResources().getStringArray(R.array.bgColorArray);
        drawColorAdapter = new DrawColorAdapter(colorsList, this, new PhotoEditDrawColorListener(this, colorsList));
        LinearLayoutManager drawColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        drawColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        drawColorRecycler.setLayoutManager(drawColorLayoutManager);
        drawColorRecycler.setAdapter(drawColorAdapter);
        // Drawing starts switched off. toggleDrawSheet turns it on when the draw sheet opens.
        photoEditor.setBrushDrawingMode(false);
//Text
        String[] fontArray = getResources().getStringArray(R.array.textFontArray);
        fontListAdapter = new FontAdapter(this, fontArray
                , new PhotoEditFontListener(this));
        fontRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        fontRecycler.setAdapter(fontListAdapter);

        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        textColorAdapter = new TextColorAdapter(colorArray, this, new PhotoEditTextColorListener(this,colorArray));
        LinearLayoutManager textColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        textColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecycler.setLayoutManager(textColorLayoutManager);
        textColorRecycler.setAdapter(textColorAdapter);


        // These helpers use views found above. initTextBgImages runs before initTextBgColors, so
        // textBgImageAdapter and the opacity bar's listener already exist when the colour callback
        // first uses them.
        initTextBorderColors();

        initTextShadowControls();

        initTextBgImages();

        initTextBgColors();

        initSpacingListeners();

        initTextAlphaListener();

    }

    public FontAdapter fontListAdapter;

    /**
     * Colour index chosen in the background sheet but not yet committed. The done button copies it
     * to selectedColorIndex, and loadBackground(0) reselects it in the colour list.
     */
    public int pendingColorIndex = 0;


    public int canvasHeight;



    public LinearLayout controlPanel,adjustPanelLay;
    public TextView titleText;
    public ImageView imgColorPicker;
    public BgImageAdapter textBgImageAdapter;
    public TextBgColorAdapter textBgColorAdapter;
    public TextView fontTabText;
    public TextView colorTabText;
    public TextView bgTabText;
    public SeekBar textAlphaSeek;
    /**
     * Set by addOrUpdateText to the last child of canvasLayout.
     */
    public View selectedView;
    /**
     * The most recent text sticker made by copyBorderedStickers.
     */
    public View copiedSticker;
    public boolean isModified = false;
    /**
     * Background image for new text. The colour picker resets it to "0", and the image picker sets
     * it to the chosen file name.
     */
    public String bgDrawable = "0";

    /**
     * Sets the canvas aspect ratio for a ratio list position, registers a PhotoEditLayoutListener
     * tagged "ratio" to react once layout finishes, and resets collageFrame's layout params.
     * Positions 6, 7, 15 and 16 use fixed numbers. Every other position parses its name, so a name
     * such as "4:5" gives w 4 and h 5.
     */
    public final void applyRatio(int position) {
        int w = 0, h = 0;
        // The split runs for any position outside that set, including positions past 16. Such a
        // position must still index ratioNames, and its name must hold two integers separated by a
        // colon, or the array access or valueOf throws.
        if (!(position == 6
                || position == 7
                || position == 15
                || position == 16)) {
            String[] ratio = this.ratioNames[position].split(":");
            w = Integer.valueOf(ratio[0]);
            h = Integer.valueOf(ratio[1]);
        }

        // Positions 0 to 5 and 8 to 14 all do the same thing with the parsed w and h. Each call
        // adds another global layout listener.
        if (position == 0) {
            this.collageFrame.setAspectRatio(w, h);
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
            // 40:100 has the same proportions as 2:5.
            this.collageFrame.setAspectRatio(40, 100);
            this.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "ratio"));
        } else {
            // Reached only for a position above 16 that still indexes ratioNames. The log line
            // carries no position value.
            Log.e("ratio", " else position :: " );
        }
        // WRAP_CONTENT on both axes lets the frame's own aspect ratio decide its size.
        // Gravity 49 is TOP | CENTER_HORIZONTAL.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = 49;
        this.collageFrame.setLayoutParams(params);
    }

    /**
     * Loads the main background for a position in backgroundFiles. Position 0 switches to the
     * plain colour background and reselects the pending colour. Any other position tiles the asset
     * over canvasWidth by canvasHeight.
     */
    public final void loadBackground(int position) {
        InputStream inputstream = null;
        try {
            inputstream = getAssets().open("background/" + backgroundFiles.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
        // The stream is closed right after decoding, before the branch below.
        ImageUtils.closeStream(inputstream);

        if (position == 0) {
            mainBgImage.setImageBitmap(null);
            mainBgImage.setVisibility(View.GONE);
            mainColorBgImage.setVisibility(View.VISIBLE);
            // Each adapter is checked for null, so this method can run before initViews has built
            // them.
            if(bgColorRecyclerAdapter!=null){
                bgColorRecyclerAdapter.selectedIndex = pendingColorIndex;
                bgColorRecyclerAdapter.notifyDataSetChanged();
            }
            if(backgroundAdapter!=null){
                // -1 leaves no background image highlighted, because position 0 shows the colour
                // instead.
                backgroundAdapter.selectedPosition = -1;
                backgroundAdapter.notifyDataSetChanged();
            }

        } else {
            // The decoded tile is repeated to fill the canvas size that was recorded for the main
            // image.
            mainBgImage.setImageBitmap(ImageUtils.tileBitmap(bitmap, this.canvasWidth, this.canvasHeight));
        }
    }

    public BackgroundImageAdapter backgroundAdapter;

    public RecyclerView bgRecyclerView;
    public ImageView bgDone, bgImageDoneBtn;

    /**
     * Duplicates the bordered text sticker. childCount is read once, so copies appended to
     * canvasLayout are not visited. hideAllBorders runs inside the loop after the first copy is
     * added and clears every border, so later stickers fail the border check and at most one copy
     * is made. The copy takes the original's TextInfo and ends up as the only bordered sticker.
     */
    public final void copyBorderedStickers() {

        int childCount = canvasLayout.getChildCount();
        for (int a = 0; a < childCount; a++) {
            View v = canvasLayout.getChildAt(a);
            if (v instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) v;
                if (stickerView.getBorderVisibility()) {
                    // The copy is added to canvasLayout before its frame size, text info and id
                    // are set.
                    copiedSticker = new TextStickerView(appContext);
                    canvasLayout.addView(copiedSticker);
                    ((TextStickerView) copiedSticker).frameWidth = collageFrame.getWidth();
                    ((TextStickerView) copiedSticker).frameHeight = collageFrame.getHeight();
                    hideAllBorders();
                    ((TextStickerView) copiedSticker).applyTextInfo(stickerView.getTextInfo());
                    // generateViewId gives the copy an id of its own instead of sharing the
                    // original's.
                    copiedSticker.setId(View.generateViewId());
                    ((TextStickerView) copiedSticker).listener = this;
                    ((TextStickerView) copiedSticker).contentView.invalidate();
                    ((TextStickerView) copiedSticker).setBorderVisibility(true);
                }
            }
        }
    }

    /**
     * With open true and the sheet not expanded, the sheet expands and the method returns. In every
     * other case, including open false, it collapses.
     */
    public final void toggleStickerSheet(boolean open) {
        // Expands when collapsed; otherwise collapses
        if (open) {
            if (this.stickerSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                this.stickerSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
        }
        this.stickerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    // Updates the last text sticker while editing, otherwise adds a new one
    public void addOrUpdateText(String text) {
        // An empty string only shows a toast. No sticker is added or changed.
        if (text.length() > 0) {
            TextInfo textInfo = new TextInfo();
            // The sticker box is 200dp square, centred on the layout. For example, with a
            // 1080px-wide layout and 3px per dp, 540 - 300 gives posX 240.
            textInfo.posX = canvasLayout.getWidth() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.posY = canvasLayout.getHeight() / 2 - ImageUtils.dpToPx(appContext, 100);
            textInfo.width = ImageUtils.dpToPx(appContext, 200);
            textInfo.height = ImageUtils.dpToPx(appContext, 200);
            // Line breaks become spaces, so "Hello\nWorld" is stored as "Hello World".
            textInfo.text = text.replace("\n", " ");
            // These style values come from the activity fields, which onViewSelected loads from
            // the touched sticker. An edit therefore keeps that sticker's look unless a control
            // has changed a field since.
            textInfo.fontName = fontName;
            textInfo.textColor = textColor;
            textInfo.textAlpha = textAlpha;
            textInfo.shadowColor = shadowColor;
            textInfo.strokeColor = strokeColor;
            textInfo.shadowProg = shadowStrength;
            textInfo.shadowXY = shadowOffsetProgress;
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
                        // The border is switched off here and the check below switches it on
                        // again, so the edited sticker ends up bordered.
                        stickerView.setBorderVisibility(false);
                        if (!stickerView.getBorderVisibility()) {
                            stickerView.setBorderVisibility(true);
                        }
                    }
                }
                // Clearing the flag makes the next call add a new sticker instead of editing.
                isEditingSticker = false;
                // The colour panel closes after an edit.
                setTextColorPanelVisible(false);
            } else {
                // A new sticker starts with rotation progress 45, 45 and 180 and no curve.
                // addSticker gives image stickers the same three rotation values.
                textInfo.xRotateProg = 45;
                textInfo.yRotateProg = 45;
                textInfo.zRotateProg = 180;
                textInfo.curveRotateProg = 0;
                TextStickerView stickerView = new TextStickerView(appContext);
                // The view is attached to canvasLayout before applyTextInfo, so it already has a
                // parent when its info is applied.
                canvasLayout.addView(stickerView);
                stickerView.applyTextInfo(textInfo);
                stickerView.setId(View.generateViewId());
                stickerView.frameWidth = collageFrame.getWidth();
                stickerView.frameHeight = collageFrame.getHeight();
                stickerView.listener = this;
                stickerView.contentView.invalidate();
                // The new sticker is the last child, so the check below turns its border on. It
                // becomes a bordered sticker that the text controls act on.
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
            setTextToolBarVisible(true);
        } else {
            Toast.makeText(appContext, "Please enter text.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the text background colour list. A tapped colour goes to every bordered text sticker
     * and into bgColor for new text, and it clears the selection in the image list.
     */
    public final void initTextBgColors() {

        final String[] bgColorCodes = this.getResources().getStringArray(R.array.bgColorArray);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textBgColorRecycler.setLayoutManager(linearLayoutManager);
        textBgColorAdapter = new TextBgColorAdapter(bgColorCodes, this, new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                String colorCode = bgColorCodes[index];
                int childCount = canvasLayout.getChildCount();
                for (int a = 0; a < childCount; a++) {
                    View v = canvasLayout.getChildAt(a);
                    if (v instanceof TextStickerView) {
                        TextStickerView stickerView = (TextStickerView) v;
                        if (stickerView.getBorderVisibility()) {
                            // With the opacity bar at 0, the bar is first moved to 127. That
                            // change runs the bar's listener, which applies alpha 127 and, if the
                            // sticker has no background yet, paints it black before the picked
                            // colour replaces the black on the next lines.
                            if(bgOpacitySeek.getProgress()==0) {
                                bgOpacitySeek.setProgress(127);
                            }
                            stickerView.setBgAlpha(bgOpacitySeek.getProgress());
                            stickerView.setBgColor(Color.parseColor(colorCode));
                            bgColor = Color.parseColor(colorCode);
                            // Picking a colour resets the image background of new text to "0".
                            bgDrawable = "0";
                        }
                    }
                }
                // This runs even when no sticker is bordered, so a colour tap always clears the
                // image highlight.
                textBgImageAdapter.selectedPosition = -1;
                textBgImageAdapter.notifyDataSetChanged();
            }
        });
        textBgColorRecycler.setAdapter(textBgColorAdapter);
    }

    public boolean isEditingSticker = false;
    public String bgImagePath;
    public ShapeBgView shapeImage;
    public String bgFlag = "Default";
    public String appliedBgFlag = "Default";
    public BorderColorAdapter textBorderColorAdapter;
    public ShadowColorAdapter textShadowColorAdapter;
    public ImageView toolIcon;
    public TextureAdapter shapeBgTextureAdapter;

    public int selectedFilterIndex = 0;
    public boolean adjustOpen=false;

    /**
     * Fills the text background image list from the "background" assets and attaches the
     * background opacity listener. Both an image tap and an opacity change affect only bordered
     * text stickers.
     */
    public final void initTextBgImages()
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
        // The final copy is what the callback captures. It is null if listing the folder failed.
        final ArrayList<String> backgroundList = assetList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textBgImageRecycler.setLayoutManager(layoutManager);

        textBgImageAdapter = new BgImageAdapter(backgroundList, this, new BgImageCallback()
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
                        if(view.getBorderVisibility())
                        {
                            // As in the colour picker, an opacity of 0 is raised to 127, and that
                            // change also runs the opacity listener below.
                            if(bgOpacitySeek.getProgress()==0)
                            {
                                bgOpacitySeek.setProgress(127);
                            }
                            view.setBgDrawable(backgroundList.get(position));
                            view.setBgAlpha(bgOpacitySeek.getProgress());
                            // bgColor is cleared, so new text gets the image and no colour.
                            bgColor=0;
                            ((TextStickerView)canvasLayout.getChildAt(i))
                                    .getTextInfo().bgDrawable= backgroundList
                                    .get(position);

                            // bgDrawable is read back from the view, so the field holds what the
                            // view stored.
                            bgDrawable = view.getBgDrawable();
                            bgAlpha = bgOpacitySeek.getProgress();
                        }
                    }
                }

                // A background image replaces any selected background colour
                textBgColorAdapter.selectedIndex = -1;
                textBgColorAdapter.notifyDataSetChanged();
            }
        });

        textBgImageRecycler.setAdapter(textBgImageAdapter);

        // The listener runs whenever setProgress changes the value, whether from the user or from
        // code: the 127 set by the pickers and the value onViewSelected loads from a sticker both
        // reach it, since fromUser is not checked.
        bgOpacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser)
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
                                // Without any background yet, fall back to black so the alpha is visible
                                if (view.getBgColor() == 0 && view.getBgDrawable().equals("0"))
                                {
                                    view.setBgColor(Color.parseColor("#000000"));
                                    view.getTextInfo().bgColor =Color.parseColor("#000000");
                                    bgColor = Color.parseColor("#000000");

                                }
                                view.setBgAlpha(progress);
                                bgAlpha = progress;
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
     * Builds the text border colour list. A tapped colour is set on each bordered text sticker and
     * kept in strokeColor for new text, but strokeColor changes only if at least one sticker is
     * bordered.
     */
    public final void initTextBorderColors()
    {
        String[] colorArray = getResources().getStringArray(R.array.bgColorArray);
        textBorderColorAdapter = new BorderColorAdapter(colorArray, this, new BorderColorCallback()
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
        textBorderColorRecycler.setLayoutManager(layoutManager);
        textBorderColorRecycler.setAdapter(textBorderColorAdapter);
    }
    /**
     * Builds the shadow colour list and wires the shadow strength and offset bars. Each callback
     * changes only bordered text stickers, and each field is updated only when such a sticker is
     * found.
     */
    public final void initTextShadowControls()
    {
        final String[] colorArray = getResources().getStringArray(R.array.bgColorArray);

        textShadowColorAdapter = new ShadowColorAdapter(colorArray , this , new ShadowColorCallback() {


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
                                // Picking a colour while the strength is 0 sets the strength bar
                                // to 5. That change runs the strength listener below, which gives
                                // bordered stickers a shadow strength of 5.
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
        textShadowColorRecycler.setLayoutManager(layoutManager);
        textShadowColorRecycler.setAdapter(textShadowColorAdapter);

        shadowProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser)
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
                            // The raw progress is the shadow strength. shadowStrength keeps that
                            // strength, not an x offset.
                            view.setTextShadowProg(progress);
                            shadowStrength = progress;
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
        // The bar was set to 20 before this listener was attached, so that setup changes no
        // sticker.
        shadowOffsetSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser)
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
                            // gives -20 and progress 35 gives 15. shadowOffsetProgress keeps the raw progress,
                            // not the offset.
                            view.setTextShadowXY(progress-20);
                            shadowOffsetProgress = progress;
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
     * Adds an image sticker to canvasLayout. resId becomes the sticker's asset path and
     * stickerPath its file path; the callers pass either an asset path with "" or "0" with a saved
     * file. colorType comes from colorMode, so callers set colorMode first.
     */
    public final void addSticker(String resId, String stickerPath)
    {

        // A 200dp sticker centred in the canvas
        StickerInfo sticker = new StickerInfo();
        // The sticker is centred the same way as text. On a 720-pixel-wide frame with 2 pixels per
        // dp, posX is 360 - 200 = 160. The size comes from collageFrame, while the view is added
        // to canvasLayout.
        sticker.posX = (collageFrame.getWidth() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.posY = (collageFrame.getHeight() / 2 -
                CollageUtils.dpToPx(this , 100));
        sticker.width = (CollageUtils.dpToPx(this , 200));
        sticker.height = (CollageUtils.dpToPx(this , 200));
        sticker.rotation = (
                0.0F);
        sticker.assetPath = (resId);
        sticker.bitmap = (null);
        sticker.colorType = (colorMode);
        sticker.type = ("STICKER");
        // Opacity starts at 100, the offset at "0,0", the scale at 10, and the rotation values at
        // 45, 45 and 180.
        sticker.opacity = (100);
        sticker.color = (0);
        sticker.stickerPath = (stickerPath);
        sticker.offset = ("0,0");
        sticker.xRotation = (45);
        sticker.yRotation = (45);
        sticker.zRotation = (180);
        sticker.scale = (10);

        StickerView stickerView = new StickerView(this , "sticker");
        stickerView.listener = (this);
        stickerView.setComponentInfo(sticker);

        stickerView.setId(View.generateViewId());
        float viewWidth = collageFrame.getWidth();
        float viewHeight = collageFrame.getHeight();
        // The view is given the parent size, read from collageFrame at this moment. The canvas must
        // already be laid out, or the width and height are 0.
        stickerView.parentWidth = (viewWidth);
        stickerView.parentHeight = (viewHeight);
        canvasLayout.addView(stickerView);

        // The new sticker shows its border and hides its watermark. Borders on other stickers are
        // left as they were.
        stickerView.setWatermarkVisibility(false);
        stickerView.setBorderVisibility(true);
    }


    /**
     * With open=true the background sheet toggles between expanded and collapsed. With open=false it
     * always collapses.
     */
    public final void toggleBgSheet(boolean open)
    {
        if(open)
        {
            if(bgSheet.getState()
                    !=BottomSheetBehavior.STATE_EXPANDED)
            {
                bgSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            else
            {
                bgSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        else
        {
            bgSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }

    /**
     * Opening turns brush drawing on and expands the draw sheet. Any other call, including open
     * when the sheet is already expanded, turns drawing off and collapses the sheet, so the brush
     * mode always changes with the sheet state.
     */
    public final void toggleDrawSheet(boolean open)
    {
        if(open && drawSheet.getState()
                !=BottomSheetBehavior.STATE_EXPANDED)
        {
            photoEditor.setBrushDrawingMode(true);
            drawSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        else
        {
            photoEditor.setBrushDrawingMode(false);
            drawSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
    }


    /**
     * Opens the text dialog on the last child of canvasLayout. It hides all borders and sets
     * isEditingSticker, so that addOrUpdateText later updates that child instead of adding one.
     * canvasLayout must not be empty and its last child must be a TextStickerView, or the cast or
     * getTextInfo fails.
     */
    public final void openTextInputDialog() {

        hideAllBorders();
        isEditingSticker = true;
        boolean create=true;
        if(create)
        {
            int childCount=canvasLayout.getChildCount();
            TextStickerView stickerView = ((TextStickerView)canvasLayout.getChildAt(childCount-1));
            TextInfo textInfo=stickerView.getTextInfo();
            // Of these assignments, only strokeColor and shadowXY take new values. shadowXY
            // receives the raw offset progress held in shadowOffsetProgress, not the centred offset. The rest
            // keep their current values.
            textInfo.fontName = textInfo.fontName;
            textInfo.textColor = textInfo.textColor;
            textInfo.textGravity = textInfo.textGravity;
            textInfo.height = textInfo.height;
            textInfo.text = textInfo.text;
            textInfo.width = textInfo.width;
            textInfo.rotation = textInfo.rotation;
            textInfo.bgAlpha = textInfo.bgAlpha;
            textInfo.strokeColor = strokeColor;
            textInfo.shadowColor = textInfo.shadowColor;
            textInfo.shadowProg = textInfo.shadowProg;
            textInfo.shadowXY = shadowOffsetProgress;
            textInfo.bgColor = textInfo.bgColor;
            textInfo.bgDrawable = textInfo.bgDrawable;
            textInfo.posX = textInfo.posX;
            textInfo.textAlpha = textInfo.textAlpha;
            textInfo.posY = textInfo.posY;

            // The dialog opens with the sticker's current text.
            TextInputDialog textInputDialog = new TextInputDialog(appContext,"PhotoEdit", textInfo.text);

            textInputDialog.show(getSupportFragmentManager(), TextInputDialog.class.getSimpleName());


        }
    }

    /**
     * Handles four request codes. Each block checks its own code, so only one block runs for a
     * result. Request 901 leads on to 904 by starting the crop screen.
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
                // When the picker returns RESULT_OK, data and its URI are used without a null
                // check.
                Uri source = data.getData();
                String pathFromUri = CollageUtils
                        .getPathFromUri(this , source);

                // The file is decoded once only to check that it is an image. That bitmap is
                // dropped, and the file is decoded again below at a scaled size.
                if(BitmapFactory.decodeFile(pathFromUri) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }
                // The pending background tab is committed once the image is known to decode.
                appliedBgModeIndex=pendingBgModeIndex;
                bgFlag = "Custom";
                appliedBgFlag = "Custom";
                // The pending and applied indexes and flags are all committed at once, so a later
                // background back press keeps this custom image.
                shapeImage.setBgFlag("Custom");

                // bgImagePath is kept so the background back button can rebuild this bitmap later.
                bgImagePath = CollageUtils
                        .getPathFromUri(this , source);



                int[] imageSize = ImageUtils
                        .getImageSize(bgImagePath);
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(bgImagePath ,
                                          imageSize);

                // The image is cut to a square and scaled to bitmapSize, for example 1080 by 1080,
                // to match the shape and mask bitmaps.
                bitmap = CollageUtils.cropToSquare(bitmap);
                bitmap = Bitmap.createScaledBitmap(bitmap , bitmapSize , bitmapSize , false);

                shapeImage.setBgBitmap(bitmap);
                shapeImage.invalidate();
            }else{
                // Picking was cancelled: restore the previously applied selection
                if(shapeBgListAdapter!=null){
                    shapeBgListAdapter.selectedPosition=appliedBgModeIndex;
                    shapeBgListAdapter.notifyDataSetChanged();
                }
            }
        }

        // 903: cropped main photo
        if(requestCode == 903)
        {
            if(resultCode == RESULT_OK)
            {
                // The crop result becomes imagePath, so later filters start from the cropped
                // image.
                cropPath = data.getStringExtra("CROP_RESULT");
                imagePath = cropPath;


                Bitmap resizeBitmap=  BitmapFactory.decodeFile(cropPath);
                // The main image gets a copy scaled to the larger canvas side. photoView gets a
                // second, unscaled decode of the same file.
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

                if(BitmapFactory.decodeFile(CollageUtils
                        .getPathFromUri(this , source)) == null)
                {
                    Toast.makeText(appContext, "Corrupted image", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }

                // The picked image goes to the crop screen with "from" set to "sticker". Its
                // result comes back under request 904.
                Intent in = new Intent(this , CropActivityNew.class);
                in.putExtra("path" , CollageUtils
                        .getPathFromUri(this , source));
                in.putExtra("from" , "sticker");
                startActivityForResult(in , 904);

            }
        }
        // 904: cropped sticker image
        if(requestCode == 904)
        {
            if(resultCode == RESULT_OK)
            {
                // This local cropPath hides the field, so a sticker crop leaves the field
                // unchanged.
                String cropPath = data.getStringExtra("CROP_RESULT");
                Bitmap bitmap = ImageUtils
                        .decodeScaledFile(cropPath , ImageUtils.getImageSize(cropPath));
                try
                {
                    // colorMode is set before addSticker, which copies it into the sticker info.
                    // resId "0" is passed, and the saved file path becomes the sticker path.
                    this.colorMode = "colored";
                     addSticker("0", CollageUtils.saveBitmapToDcim(bitmap));
                    Log.e("image" , "onGetSticker  try");
                }
                catch(Error | Exception e)
                {
                    // Errors and exceptions from decoding, saving or adding are both logged here,
                    // and no sticker is added.
                    Log.e("image" , "onGetSticker  catch " + e.toString());
                    e.printStackTrace();
                }
            }
        }


    }



    /**
     * With no sheet expanded and the text tool bar hidden, back asks whether to discard all
     * changes. Otherwise it presses the close or back button of the first open panel, checked in
     * the order layout, background, text, sticker, draw, so each press closes one panel.
     */
    @Override
    public void onBackPressed()
    {

        if(layoutSheet.getState()
                !=BottomSheetBehavior.STATE_EXPANDED &&
                bgSheet.getState()!=BottomSheetBehavior.STATE_EXPANDED&&
                textToolBar.getVisibility()!=View.VISIBLE&&
                stickerSheet.getState()
                        !=BottomSheetBehavior.STATE_EXPANDED&&
                drawSheet.getState()!=BottomSheetBehavior.STATE_EXPANDED)
        {
            // setCancelable(false) means the dialog can only be left through its two buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
            builder.setMessage("All changes will be discarded.").setCancelable(false)
                    .setPositiveButton("Ok", new ExitDialogClickListener(this))
                    .setNegativeButton("Cancel", new PhotoEditDismissListener(this));

            AlertDialog alert = builder.create();
            // DialogButtonColorListener runs when the dialog is shown, after it has been created.
            alert.setOnShowListener(new DialogButtonColorListener(this, alert));

            alert.show();
        }else
        {
            // Close whichever panel is open by clicking its own close button
            ImageView clickItem=null;
            if(layoutSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                if(bgOptionsPanel.getVisibility()==View.VISIBLE){
                    // Within the expanded layout sheet, the options panel is closed through
                    // layoutBgBackImage and the rest through the back button.
                    clickItem=layoutBgBackImage;
                }else{
                    clickItem = layoutBackImage;
                }
            }
            else if(bgSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem = bgBackImage;
            }
            else if(textToolBar.getVisibility()==View.VISIBLE)
            {
                clickItem = textBackImage;
            }
            else if(stickerSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                clickItem=stickerBackImage;
            }
            else if(drawSheet.getState()
                    ==BottomSheetBehavior.STATE_EXPANDED)
            {
                // For the draw sheet, back acts as cancel, which clears all the editor's views.
                // The save action presses done instead.
                clickItem = drawCancelImage;
            }

            if(clickItem != null)
            {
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
    public LinearLayout bgOptionLayout;
    public ImageView drawOptionIcon;
    /**
     * Shape picked in the layout sheet. 0 means no shape, and then the background and adjust tabs
     * refuse with a toast.
     */
    public int selectedShapeIndex = 0;
    /**
     * Shape in effect after back or done. While it is not 0, the background and ratio options are
     * disabled and setRatioPanelVisible shows the ratio icon as disabled.
     */
    public int appliedShapeIndex = 0;
    /**
     * Texture chosen for the shape background. The done button reselects it in the texture list,
     * and the back button redraws it with applyTexture.
     */
    public int textureIndex = 0;
    /**
     * Ratio that applyRatio restores when the layout sheet closes with no shape.
     */
    public int ratioPosition = 0;
    /**
     * Background image index not yet committed. The background done button copies it into
     * selectedBgImageIndex.
     */
    public int pendingBgImageIndex = 0;
    /**
     * Brush size step, from 1 to 5, that updateSizeDots highlights. Each size button sets it.
     */
    public int brushSize = 1;
    public int textSize = 0;
    public boolean fontOpen;
    public boolean bgOpen;
    public float blurRadius;


    /**
     * Dispatches each click by view id. Toggle buttons read their open flag and call the matching
     * set method, which updates the flag together with the view. Buttons on the same bar close
     * their siblings first, so at most one panel is open. Several cases call performClick on other
     * buttons to reuse their handling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tapped alignment icon gets fontSelectColor and the other two get
            // selectIconColor. The letter "L", "C" or "R" goes to every bordered text sticker.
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
                // The bars return to half their maximum, for example 100 on a bar of 200, while
                // hue goes to 0. The stored values all become 0 before ResetEffectTask starts.
                brightnessSeek.setProgress(brightnessSeek.getMax() / 2);
                brightnessValue = 0;
                contrastSeek.setProgress(contrastSeek.getMax() / 2);
                contrastValue = 0;
                saturationSeek.setProgress(saturationSeek.getMax() / 2);
                saturationValue = 0;
                hueSeek.setProgress(0);
                hueValue = 0;
                new ResetEffectTask(null).execute();
            }
            break;
            // Each adjustment tab shows its own indicator and bar and hides the other three. Only
            // the brightness, contrast and saturation icons are re-tinted, because the hue icon is
            // a local in initViews.
            case R.id.frame_brightness:
                brightnessPanel.setVisibility(View.VISIBLE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.VISIBLE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                saturationIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_contrast:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.VISIBLE);
                saturationPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.VISIBLE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                saturationIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_saturation:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.VISIBLE);
                huePanel.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.VISIBLE);
                hueSeek.setVisibility(View.GONE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                saturationIcon.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.frame_hue:
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                huePanel.setVisibility(View.VISIBLE);
                brightnessSeek.setVisibility(View.GONE);
                contrastSeek.setVisibility(View.GONE);
                saturationSeek.setVisibility(View.GONE);
                hueSeek.setVisibility(View.VISIBLE);
                brightnessIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                contrastIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                saturationIcon.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                break;
            // The frame tab is always allowed. It shows the shape list and marks this tab as
            // pressed.
            case R.id.layout_txt_frame:
                shapeFrameList.setVisibility(View.VISIBLE);
                shapeBgList.setVisibility(View.GONE);
                shapeAdjustPanel.setVisibility(View.GONE);
                shapeFrameTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
                shapeFrameTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
                shapeBgTab.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                shapeBgTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                shapeAdjustTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
                shapeAdjustTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                break;
            case R.id.layout_txt_bg:
                // The background tab opens only once a shape has been selected.
                if (selectedShapeIndex != 0) {
                    shapeFrameList.setVisibility(View.GONE);
                    shapeBgList.setVisibility(View.VISIBLE);
                    shapeAdjustPanel.setVisibility(View.GONE);
                    shapeFrameTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    shapeFrameTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    shapeBgTab.setBackgroundResource(R.drawable.bg_ractangle_bg_press);
                    shapeBgTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
                    shapeAdjustTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
                    shapeAdjustTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                } else {
                    Toast.makeText(appContext, "Select a shape first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_txt_adjust:
                if (selectedShapeIndex != 0) {
                    shapeFrameList.setVisibility(View.GONE);
                    shapeBgList.setVisibility(View.GONE);
                    shapeAdjustPanel.setVisibility(View.VISIBLE);
                    shapeFrameTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
                    shapeFrameTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    shapeBgTab.setBackgroundResource(R.drawable.bg_ractangle_bg_unpress);
                    shapeBgTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
                    shapeAdjustTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
                    shapeAdjustTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));

                    // Opacity can be changed only when the pending shape background is not
                    // "Default".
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
                Log.e("check", " last selected shape position :: " + appliedShapeIndex);
                // Back copies the shape index into appliedShapeIndex, so index 0 ("no shape") and any shape
                // take different branches below.
                appliedShapeIndex = selectedShapeIndex;

                // With no shape, the canvas returns to the main image, the background at the
                // pending index and the ratio at ratioPosition, which undoes the square set in the
                // other branch.
                if (appliedShapeIndex == 0) {
                    shapeFrameTab.performClick();
                    loadBackground(pendingBgImageIndex);
                    applyRatio(ratioPosition);

                    mainImageView.setVisibility(View.VISIBLE);
                    percentLayout.setVisibility(View.GONE);
                    shapeImage.setVisibility(View.GONE);
                    if (shapeFrameAdapter != null) {
                        shapeFrameAdapter.selectedPosition = 0;
                        shapeFrameAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A shape forces a 1:1 canvas aligned to the top centre.
                    collageFrame.setAspectRatio(1, 1);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    collageFrame.setLayoutParams(layoutParams);

                    mainImageView.setVisibility(View.GONE);
                    percentLayout.setVisibility(View.VISIBLE);
                    shapeImage.setVisibility(View.VISIBLE);
                    // The committed flag is used here, so any background choice not yet committed
                    // is dropped.
                    shapeImage.setBgFlag(appliedBgFlag);
                    // shapeBitmapNames and shapeMaskNames are indexed in parallel by appliedShapeIndex, so
                    // both lists need an entry at every shape position.
                    Bitmap shapeBitmap = ImageUtils.loadAssetBitmap(appContext, "shapes/img/" + shapeBitmapNames.get(appliedShapeIndex));
                    shapeImage.setShapeBitmap(ImageUtils.scaleBitmap(shapeBitmap, bitmapSize, bitmapSize));
                    Bitmap maskBitmap = ImageUtils.loadAssetBitmap(appContext, "shapes/mask/" + shapeMaskNames.get(appliedShapeIndex));
                    shapeImage.setShapeMaskBitmap(ImageUtils.scaleBitmap(maskBitmap, bitmapSize, bitmapSize));
                    shapeImage.invalidate();

                    if (shapeFrameAdapter != null) {
                        shapeFrameAdapter.selectedPosition = appliedShapeIndex;
                        shapeFrameAdapter.notifyDataSetChanged();
                    }
                }

                // While a shape is active, background and ratio are disabled and their icons
                // greyed; they are only re-enabled when appliedShapeIndex returns to 0.
                if (appliedShapeIndex != 0) {
                    // Both branches end in break, so this case never runs on into the done case
                    // below.
                    bgOptionLayout.setEnabled(false);
                    ratioOptionLayout.setEnabled(false);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    ratioOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    layoutSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                } else {
                    bgOptionLayout.setEnabled(true);
                    ratioOptionLayout.setEnabled(true);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    ratioOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    layoutSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                }
            // Done commits the selected shape without reloading the canvas, resets the tabs
            // through the frame tab, and sets the option buttons the same way back does.
            case R.id.layout_img_done:

                appliedShapeIndex = selectedShapeIndex;
                shapeFrameTab.performClick();

                if (appliedShapeIndex != 0) {
                    bgOptionLayout.setEnabled(false);
                    ratioOptionLayout.setEnabled(false);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    ratioOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    layoutSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bgOptionLayout.setEnabled(true);
                    ratioOptionLayout.setEnabled(true);
                    bgOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    ratioOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    layoutSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.layout_img_bg_done: {
                // Done commits the pending background: appliedBgModeIndex and appliedBgFlag become the applied
                // state that the back button restores from later.
                appliedBgModeIndex = pendingBgModeIndex;
                appliedBgFlag = bgFlag;
                // Default and Custom have no entry in any list, so all three lists clear their
                // highlight.
                if (appliedBgFlag.equalsIgnoreCase("Default") || appliedBgFlag.equalsIgnoreCase("Custom")) {
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Color")) {
                    // In the Color, Texture and Gradient branches, the matching list highlights
                    // the committed index and the other two lists clear.
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = bgColorIndex;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Texture")) {
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = textureIndex;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Gradient")) {
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = gradientPosition;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                }
                frameMainLayout.setVisibility(View.VISIBLE);
                bgOptionsPanel.setVisibility(View.GONE);
            }
            break;
            case R.id.layout_img_bg_back: {
                Log.e("check", " last selected frame bg flag :: " + appliedBgFlag);
                // Back discards the pending choice by copying the committed appliedBgFlag over bgFlag,
                // then redraws shapeImage from the committed values of each background type.
                bgFlag = appliedBgFlag;
                if (appliedBgFlag.equalsIgnoreCase("Default")) {
                    // Default only resets shapeImage's mode. No bitmap is rebuilt.
                    shapeImage.setBgFlag(appliedBgFlag);
                    shapeImage.invalidate();
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Custom")) {
                    shapeImage.setBgFlag(appliedBgFlag);

                    // bgImagePath must have been set by a custom pick, request 902, for this
                    // branch to have a file to decode.
                    int[] bitmapDimensions = ImageUtils.getImageSize(bgImagePath);
                    Bitmap bitmap = ImageUtils.decodeScaledFile(bgImagePath, bitmapDimensions);

                    Bitmap croppedBitmap =  CollageUtils.cropToSquare(bitmap);

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, bitmapSize, bitmapSize, false);
                    shapeImage.setBgBitmap(scaledBitmap);
                    shapeImage.invalidate();
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Color")) {
                    shapeImage.setBgFlag(appliedBgFlag);
                    // Index 0 uses defaultBgColor, which is red, instead of the first entry of
                    // bgColorArray.
                    if (bgColorIndex == 0) {
                        shapeImage.setBgColor(defaultBgColor);
                    } else {
                        shapeImage.setBgColor(Color.parseColor(bgColorArray[bgColorIndex]));
                    }
                    shapeImage.invalidate();
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = bgColorIndex;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Gradient")) {
                    shapeImage.setBgFlag(appliedBgFlag);
                    // The gradient is drawn into a square bitmap of bitmapSize, for example 1080
                    // by 1080, which is then set on shapeImage.
                    int height = bitmapSize;
                    int width = bitmapSize;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // gradientPosition is the gradient GradientClickListener stored; it must be a
                    // valid index into gradientDrawables whenever appliedBgFlag is "Gradient", or get()
                    // throws.
                    GradientDrawable gradientDrawable = gradientDrawables.get(gradientPosition);
                    // A drawable paints only inside its bounds, so the bounds are set to the whole
                    // bitmap before draw.
                    gradientDrawable.setBounds(0, 0, width, height);
                    gradientDrawables.get(gradientPosition).draw(canvas);
                    shapeImage.setBgBitmap(bitmap);
                    shapeImage.invalidate();
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = gradientPosition;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = -1;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                } else if (appliedBgFlag.equalsIgnoreCase("Texture")) {
                    shapeImage.setBgFlag(appliedBgFlag);
                    // applyTexture decodes and tiles the committed texture, using mainBgImage's
                    // current size.
                    applyTexture(textureIndex);
                    if (shapeBgColorAdapter != null) {
                        shapeBgColorAdapter.selectedPosition = -1;
                        shapeBgColorAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgGradientAdapter != null) {
                        shapeBgGradientAdapter.selectedPosition = -1;
                        shapeBgGradientAdapter.notifyDataSetChanged();
                    }
                    if (shapeBgTextureAdapter != null) {
                        shapeBgTextureAdapter.selectedPosition = textureIndex;
                        shapeBgTextureAdapter.notifyDataSetChanged();
                    }
                }
                // The frame panel replaces the background panel, and the shape background tab list
                // returns to the committed tab.
                frameMainLayout.setVisibility(View.VISIBLE);
                bgOptionsPanel.setVisibility(View.GONE);
                if (shapeBgListAdapter != null) {
                    shapeBgListAdapter.selectedPosition = appliedBgModeIndex;
                    shapeBgListAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.img_bg_done: {
                // Done promotes the pending colour and background image indexes to the selected ones; back
                // re-applies those selected ones, dropping any pending change.
                selectedColorIndex = pendingColorIndex;
                selectedBgImageIndex = pendingBgImageIndex;
                // When the sheet is expanded, toggleBgSheet(true) collapses it.
                toggleBgSheet(true);
                break;
            }
            case R.id.img_bg_back: {
                // The committed colour is painted and highlighted, and the committed image is
                // reloaded, before the sheet closes.
                mainColorBgImage.setBackgroundColor(Color.parseColor(bgColorNames[selectedColorIndex]));
                bgColorRecyclerAdapter.selectedIndex = selectedColorIndex;
                bgColorRecyclerAdapter.notifyDataSetChanged();
                loadBackground(selectedBgImageIndex);
                backgroundAdapter.selectedPosition = selectedBgImageIndex;
                backgroundAdapter.notifyDataSetChanged();
                toggleBgSheet(true);
                break;
            }
            case R.id.img_text_back:
                // Hides all borders and every text panel, then leaves the text tool bar.
                // setTextToolBarVisible(false) hides the borders once more.
                hideAllBorders();
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                setTextToolBarVisible(false);
                break;
            // Opening adjust first closes the ratio and filter panels.
            case R.id.main_option_adjust_lin:
                setRatioPanelVisible(false);
                setFilterVisible(false);
                if (adjustOpen) {
                    setAdjustViewVisible(false);
                } else {
                    setAdjustViewVisible(true);
                }
                break;
            // Each category button shows its own list and hides the other three.
            case R.id.img_sticker_category_one:
                setEmojiStickerListVisible(true);
                setMessageStickerListVisible(false);
                setPartyStickerListVisible(false);
                setAddStickerVisible(false);
                break;
            case R.id.img_sticker_category_two:
                setEmojiStickerListVisible(false);
                setMessageStickerListVisible(true);
                setPartyStickerListVisible(false);
                setAddStickerVisible(false);
                break;
            case R.id.img_sticker_category_thee:
                setEmojiStickerListVisible(false);
                setMessageStickerListVisible(false);
                setPartyStickerListVisible(true);
                setAddStickerVisible(false);
                break;
            case R.id.img_sticker_category_for_add:
                setEmojiStickerListVisible(false);
                setMessageStickerListVisible(false);
                setPartyStickerListVisible(false);
                setAddStickerVisible(true);
                break;
            case R.id.img_sticker_back:
                // When the sheet is expanded, passing true collapses it.
                toggleStickerSheet(true);
                break;
            case R.id.main_option_filter_lin:
                setRatioPanelVisible(false);
                setAdjustViewVisible(false);
                if (filterOpen) {
                    setFilterVisible(false);
                } else {
                    setFilterVisible(true);
                }
                break;
            case R.id.main_option_layout_lin:
                setFilterVisible(false);
                setAdjustViewVisible(false);
                setRatioPanelVisible(false);
                // The layout sheet is expanded without any check. Its back and done buttons
                // collapse it.
                layoutSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.main_option_ratio_lin:
                setFilterVisible(false);
                setAdjustViewVisible(false);
                if (ratioOpen) {
                    setRatioPanelVisible(false);
                } else {
                    setRatioPanelVisible(true);
                }
                break;
            case R.id.main_option_bg_lin:
                // Opening the background sheet closes the other panels, selects the image tab and
                // then expands the sheet.
                ratioOpen = false;
                setRatioPanelVisible(false);
                setFilterVisible(false);
                setAdjustViewVisible(false);
                mainImageTab.performClick();
                toggleBgSheet(true);
                break;
            case R.id.main_option_crop_lin:
                setFilterVisible(false);
                setAdjustViewVisible(false);
                setRatioPanelVisible(false);
                Intent cropIntent = new Intent(this, CropActivityNew.class);
                // Cropping starts from sourcePath, the path the activity was opened with, and not
                // from the latest filtered or cropped image.
                cropIntent.putExtra("path", sourcePath);
                cropIntent.putExtra("from", "sticker");
                startActivityForResult(cropIntent, 903);
                break;
            case R.id.main_option_draw_lin:
                setRatioPanelVisible(false);
                setFilterVisible(false);
                setAdjustViewVisible(false);
                // Opening draw closes the ratio, filter and adjust panels, and toggleDrawSheet
                // turns brush drawing on.
                toggleDrawSheet(true);
                break;
            case R.id.main_option_sticker_lin:
                // Borders are hidden before the sticker sheet opens.
                hideAllBorders();
                setRatioPanelVisible(false);
                setFilterVisible(false);
                setAdjustViewVisible(false);
                toggleStickerSheet(true);
                break;
            case R.id.main_option_txt_stic_lin:
                setRatioPanelVisible(false);
                setFilterVisible(false);
                setAdjustViewVisible(false);
                // A new dialog with empty text is used to add a text sticker. Borders are hidden
                // after it is shown.
                textStickerDialog = new TextInputDialog(this.appContext, "PhotoEdit", "");
                textStickerDialog.show(getSupportFragmentManager(), TextInputDialog.class.getSimpleName());
                hideAllBorders();
                break;
            case R.id.img_draw_redo:
                // Redo and undo report false when their list is empty; the user then gets a toast.
                if (!photoEditor.redo()) {
                    Toast.makeText(appContext, "No more redo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_undo:
                if (!photoEditor.undo()) {
                    Toast.makeText(appContext, "No more undo path", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_draw_cancel:
                // Cancel removes every view the editor holds before the sheet closes, while done
                // keeps them.
                photoEditor.clearAllViews();
                toggleDrawSheet(false);
                break;
            case R.id.img_draw_done:
                photoEditor.setBrushDrawingMode(false);
                toggleDrawSheet(false);
                break;
            case R.id.img_draw_color:
                // Flips the colour list based on drawColorOpen, which setDrawColorListVisible
                // keeps in step.
                if (drawColorOpen) {
                    setDrawColorListVisible(false);
                } else {
                    setDrawColorListVisible(true);
                }
                break;
            case R.id.img_erase:
                if (eraseEnabled) {
                    setEraseMode(false);
                } else {
                    setEraseMode(true);
                }
                break;
            // Sizes 1 to 5 map to _3sdp, _6sdp, _9sdp, _12sdp and _15sdp. In draw mode the brush
            // size changes and drawing is switched on again. In erase mode the eraser size changes
            // and the eraser is selected again.
            case R.id.lin_draw_size_one:
                brushSize = 1;
                if (drawMode.equalsIgnoreCase("draw")) {
                    photoEditor.setBrushSize(getResources().getDimension(R.dimen._3sdp));
                    photoEditor.setBrushDrawingMode(true);
                } else {
                    photoEditor.setBrushEraserSize(getResources().getDimension(R.dimen._3sdp));
                    photoEditor.brushEraser();
                }
                updateSizeDots(1);
                break;
            case R.id.lin_draw_size_two:
                brushSize = 2;
                if (drawMode.equalsIgnoreCase("draw")) {
                    photoEditor.setBrushSize(getResources().getDimension(R.dimen._6sdp));
                    photoEditor.setBrushDrawingMode(true);
                } else {
                    photoEditor.setBrushEraserSize(getResources().getDimension(R.dimen._6sdp));
                    photoEditor.brushEraser();
                }
                updateSizeDots(2);
                break;
            case R.id.lin_draw_size_three:
                brushSize = 3;
                if (drawMode.equalsIgnoreCase("draw")) {
                    photoEditor.setBrushSize(getResources().getDimension(R.dimen._9sdp));
                    photoEditor.setBrushDrawingMode(true);
                } else {
                    photoEditor.setBrushEraserSize(getResources().getDimension(R.dimen._9sdp));
                    photoEditor.brushEraser();
                }
                updateSizeDots(3);
                break;
            case R.id.lin_draw_size_four:
                brushSize = 4;
                if (drawMode.equalsIgnoreCase("draw")) {
                    photoEditor.setBrushSize(getResources().getDimension(R.dimen._12sdp));
                    photoEditor.setBrushDrawingMode(true);
                } else {
                    photoEditor.setBrushEraserSize(getResources().getDimension(R.dimen._12sdp));
                    photoEditor.brushEraser();
                }
                updateSizeDots(4);
                break;
            case R.id.lin_draw_size_five:
                brushSize = 5;
                if (drawMode.equalsIgnoreCase("draw")) {
                    photoEditor.setBrushSize(getResources().getDimension(R.dimen._15sdp));
                    photoEditor.setBrushDrawingMode(true);
                } else {
                    photoEditor.setBrushEraserSize(getResources().getDimension(R.dimen._15sdp));
                    photoEditor.brushEraser();
                }
                updateSizeDots(5);
                break;
            case R.id.lin_main_image_add_sticker:
                // Closes the sticker sheet through its back button, then opens the system chooser
                // for any image under request code 901.
                stickerBackImage.performClick();
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select picture"), 901);
                break;
            case R.id.lin_draw_delete:
                // setEraseMode shows this button only in erase mode. With eraseEnabled true, the
                // erase click that follows switches back to draw mode.
                photoEditor.clearAllViews();
                eraseImage.performClick();
                break;
            case R.id.txt_main_image:
                // The image tab's highlight is cleared only while ImageUtils.bgColorChosen is set, and
                // the colour tab's only while ImageUtils.bgImageChosen is set.
                if (backgroundAdapter != null && ImageUtils.bgColorChosen) {
                    backgroundAdapter.selectedPosition = -1;
                    backgroundAdapter.notifyDataSetChanged();
                }
                bgImageList.smoothScrollToPosition(selectedBgImageIndex);
                setMainImageTabSelected(true);
                setMainColorTabSelected(false);
                break;
            case R.id.txt_main_color:
                if (bgColorRecyclerAdapter != null && ImageUtils.bgImageChosen) {
                    bgColorRecyclerAdapter.selectedIndex = -1;
                    bgColorRecyclerAdapter.notifyDataSetChanged();
                }
                bgColorRecycler.smoothScrollToPosition(selectedColorIndex);
                setMainImageTabSelected(false);
                setMainColorTabSelected(true);
                break;
            // Each text section case closes the other five panels, then toggles its own panel from
            // its flag.
            case R.id.lin_text_color:
                setFontPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                if (textColorOpen) {
                    setTextColorPanelVisible(false);
                } else {
                    setTextColorPanelVisible(true);
                }
                break;
            case R.id.lin_text_opacity:
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                if (opacityOpen) {
                    setTextOpacityPanelVisible(false);
                } else {
                    setTextOpacityPanelVisible(true);
                }
                break;
            case R.id.lin_text_bg:
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                if (textBgOpen) {
                    setTextBgPanelVisible(false);
                } else {
                    setTextBgPanelVisible(true);
                }
                break;
            case R.id.lin_text_style:
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                if (textStyleOpen) {
                    setTextStylePanelVisible(false);
                } else {
                    setTextStylePanelVisible(true);
                }
                break;
            case R.id.lin_text_align:
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextOpacityPanelVisible(false);
                if (textAlignOpen) {
                    setTextAlignPanelVisible(false);
                } else {
                    setTextAlignPanelVisible(true);
                }
                break;
            case R.id.lin_text_font:
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                if (fontOpen) {
                    setFontPanelVisible(false);
                } else {
                    setFontPanelVisible(true);
                }
                break;
            case R.id.lin_text_copy:
                setFontPanelVisible(false);
                setTextColorPanelVisible(false);
                setTextStylePanelVisible(false);
                setTextBgPanelVisible(false);
                setTextAlignPanelVisible(false);
                setTextOpacityPanelVisible(false);
                // The copy label flashes, and the bordered sticker is copied.
                flashTextCopy();
                copyBorderedStickers();
                break;
            case R.id.lin_text_edit:
                // The edit label is hidden before the dialog opens on the last sticker.
                setTextEditSelected(false);
                openTextInputDialog();
                break;
            case R.id.img_tool_back: {

                // The tool strip's back icon behaves exactly like the system back button.
                onBackPressed();
                break;
            }
            case R.id.txt_main_text_bg_image:
                // The two text background tabs work as a pair: one is selected and the other
                // deselected.
                setTextBgImageTabSelected(true);
                setTextBgColorTabSelected(false);
                break;
            case R.id.txt_main_text_bg_color:
                setTextBgImageTabSelected(false);
                setTextBgColorTabSelected(true);
                break;
            case R.id.txt_main_text_shadow:
                setTextShadowTabSelected(true);
                setTextBorderTabSelected(false);
                break;
            case R.id.txt_main_text_border:
                setTextShadowTabSelected(false);
                setTextBorderTabSelected(true);
                break;
        }
    }


    /**
     * Shows a blocking progress dialog while ResetFilterRunnable runs on the UI thread, and
     * dismisses it in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class ResetEffectTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        /**
         * The outer activity, read by ResetFilterRunnable.
         */
        public final PhotoEditActivity activity = PhotoEditActivity.this;

        public ResetEffectTask(PhotoEditInterstitialLoadCallback loadCallback) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Back presses and taps outside cannot cancel the dialog.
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

            // The worker step only posts the runnable, so it returns at once and onPostExecute
            // follows.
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
    /**
     * setTextBgPanelVisible keeps this flag. The background button reads it to toggle the panel.
     */
    public boolean textBgOpen;
    public float positionX;
    public float positionY;
    public boolean canDraw;

    /**
     * Sets the layout, starts loading the interstitial ad, records the screen size and the
     * intent's path, then calls initViews. shapeImage is created only after initViews, and a
     * PhotoEditLayoutListener tagged "create" runs once collageFrame has been laid out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_edit);

        // Load the interstitial ad shown after saving
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // The ad loads while the user edits. PhotoEditInterstitialLoadCallback receives the
        // result.
        InterstitialAd.load(this, getString(R.string.interstitial_photo_edit), adRequest, new PhotoEditInterstitialLoadCallback(this));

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
        // bitmapSize takes the screen width, for example 1080 on a 1080 by 2340 display.
        bitmapSize = screenWidth;
        // Gradient swatches: the 44 dp of the list's items
        thumbSize = (int) (44 * displayMetrics.density);
        // cropPath, imagePath and sourcePath all start as the same "path" extra; it may be null if
        // the caller did not supply it.
        cropPath = getIntent().getStringExtra("path");

            imagePath = getIntent().getStringExtra("path");
            sourcePath = getIntent().getStringExtra("path");


        getIntent().getStringExtra("from");

        // appContext and thumbSize are set above because initViews reads them.
        initViews();

        // shapeImage is created after initViews, so nothing in initViews may use it.
        shapeImage = new ShapeBgView(appContext);

        collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this, "create"));
        // The colour background view's drawable must be a GradientDrawable, or the cast throws. It
        // is painted with the first entry of bgColorNames.
        GradientDrawable drawable = (GradientDrawable) mainColorBgImage.getBackground();
        drawable.setColor(Color.parseColor(bgColorNames[0]));
        mainColorBgImage.setBackground(drawable);
    }

    /**
     * Save first closes any open panel and returns without saving, so a press may only close a
     * sheet. With everything closed, it hides borders, draws collageFrame into a bitmap, writes it
     * as a JPEG, adds it to the gallery and moves on to ShareActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Handle presses on the action bar items
            if (item.getItemId() == R.id.action_save) {

                if (layoutSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    layoutBackImage.performClick();
                } else if (bgSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bgBackImage.performClick();
                } else if (textToolBar.getVisibility() == View.VISIBLE) {
                    textBackImage.performClick();
                } else if (stickerSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    stickerBackImage.performClick();
                } else if (drawSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    drawDoneImage.performClick();
                } else {
                    hideAllBorders();
                    File file = CollageUtils.createOutputFile(appContext, "Photo");
                    FrameLayout saveView = collageFrame;

                    // Reacts to the outcome of writing the edited image
                    class SaveResultHandler {
                        /**
                         * Local class that holds the failure toast and the steps taken after a
                         * successful write.
                         */
                        void onSaveFailed() {
                            Toast.makeText(appContext, "save failed", Toast.LENGTH_SHORT).show();
                        }

                        void onSaved(String path) {
                            // Shared state in SelectActivity and ImageUtils is cleared, and
                            // deleteContents is called on five cache folders before leaving.
                            bgFlag = "Default";
                            shapeImage.setBgFlag(bgFlag);
                            SelectActivity.photoPaths.clear();
                            SelectActivity.cachedViews.clear();
                            ImageUtils.bgImageChosen = false;
                            ImageUtils.bgColorChosen = false;
                            ImageUtils.selectedVideoCount = 0;

                            ImageUtils.deleteContents(new File(getCacheDir() + "/temp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempdraw"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/filtertemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/adjusttemp"));
                            ImageUtils.deleteContents(new File(getCacheDir() + "/tempImages"));

                            // ShareActivity gets the saved path. The ad, if one has loaded, is
                            // shown after it starts, and this activity then finishes.
                            Intent intent = new Intent(appContext, ShareActivity.class);
                            intent.putExtra("SELECTED_PATH", path);
                            intent.putExtra("FROM", "GRID");
                            startActivity(intent);

                            if (interstitialAd != null) {
                                interstitialAd.show(PhotoEditActivity.this);
                                interstitialAd.setFullScreenContentCallback(new PhotoEditAdListener(PhotoEditActivity.this));
                            } else {
                                Log.d(adsLogTag, "The interstitial ad wasn't ready yet.");
                            }

                            finish();
                        }
                    }

                    SaveResultHandler resultHandler = new SaveResultHandler();
                    FileOutputStream stream = null;
                    Bitmap bitmap = null;
                    try {
                        // The bitmap takes collageFrame's size at this moment, so the frame must
                        // already be laid out.
                        bitmap = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        saveView.draw(new Canvas(bitmap));
                        stream = new FileOutputStream(file);
                        // Quality 100 is the highest JPEG setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        if (!file.exists()) {
                            Log.e("FileUtils", "notifySystemGallery: the file do not exist.");
                        } else {
                            try {
                                // Adds the file to the media store. A FileNotFoundException here
                                // is only logged.
                                MediaStore.Images.Media.insertImage(saveView.getContext().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            saveView.getContext()
                                    .sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(file)));
                            // onSaved runs only when the file exists after writing.
                            resultHandler.onSaved(file.getAbsolutePath());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Only a FileNotFoundException leads to the failure toast.
                        resultHandler.onSaveFailed();
                    } finally {
                        // The bitmap is recycled and the stream closed in every case, after
                        // compress has finished with both.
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
            // The erase icon swaps its image to show the other mode, while the tint stays white in
            // both modes.
            eraseImage.setImageResource(R.drawable.ic_draw_unselect);
            eraseImage.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            drawColorLayout.setVisibility(View.GONE);
            setDrawColorListVisible(false);
            drawDeleteLayout.setVisibility(View.VISIBLE);
            // The eraser takes the current brush size, so switching modes keeps the same width.
            photoEditor.setBrushEraserSize(photoEditor.getBrushSize());
            updateSizeDots(brushSize);
            photoEditor.brushEraser();
        } else {
            drawMode = "draw";
            eraseEnabled = false;
            eraseImage.setImageResource(R.drawable.ic_eraser_unselect);
            eraseImage.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            drawColorLayout.setVisibility(View.VISIBLE);
            drawDeleteLayout.setVisibility(View.GONE);
            // Going back to drawing, the brush takes the eraser's size, so the width carries over
            // both ways.
            photoEditor.setBrushSize(photoEditor.getEraserSize());
            updateSizeDots(brushSize);
            photoEditor.setBrushDrawingMode(true);
        }
    }

    /**
     * Showing the sticker list resets the selected position to -1, so no item appears selected
     * when the list reopens. The message and party lists below follow the same rule.
     */
    public final void setEmojiStickerListVisible(boolean visible) {
        if (visible) {
            emojiStickerAdapter.selectedIndex = -1;
            emojiStickerAdapter.notifyDataSetChanged();
            stickerCatOneRecycler.setVisibility(View.VISIBLE);
            stickerCategoryOneImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatOneRecycler.setVisibility(View.GONE);
            stickerCategoryOneImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setMessageStickerListVisible(boolean visible) {
        if (visible) {
            messageStickerAdapter.selectedPosition = -1;
            messageStickerAdapter.notifyDataSetChanged();
            stickerCatTwoRecycler.setVisibility(View.VISIBLE);
            stickerCategoryTwoImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);
        } else {
            stickerCatTwoRecycler.setVisibility(View.GONE);
            stickerCategoryTwoImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);
        }
    }

    public final void setPartyStickerListVisible(boolean visible) {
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
        textColorOpen = false;
        textAlignOpen = false;
        opacityOpen = false;
        textBgOpen = false;
        textGravity = "C";
        positionX = 0.0F;
        positionY = 0.0F;
        canDraw = false;
    }

    /**
     * The text tool bar and the tool strip replace each other, so only one of them is visible at a
     * time.
     */
    public final void setTextToolBarVisible(boolean visible) {
        if (visible) {
            toolScroll.setVisibility(View.GONE);
            textToolBar.setVisibility(View.VISIBLE);
        } else {
            // Borders are hidden when leaving the text tool bar, so none are left on screen after
            // an adjustment.
            hideAllBorders();
            toolScroll.setVisibility(View.VISIBLE);
            textToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * The text background panel keeps the textBgOpen flag, its label and panel visibility, and the
     * icon tint together, so the flag always matches what is shown.
     */
    public final void setTextBgPanelVisible(boolean visible) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (visible) {
            textBgOpen = true;
            textBgText.setVisibility(View.VISIBLE);
            textBgPanel.setVisibility(View.VISIBLE);
            icon = textBgIcon;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            textBgOpen = false;
            textBgText.setVisibility(View.GONE);
            textBgPanel.setVisibility(View.GONE);
            icon = textBgIcon;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        // One tint call serves both branches, with the colour id chosen above.
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * The align panel follows the same rule as the background panel: the textAlignOpen flag, its
     * panel and the icon tint change together.
     */
    public final void setTextAlignPanelVisible(boolean visible) {
        ImageView icon;
        Resources resources;
        int colorId;
        if (visible) {
            textAlignOpen = true;
            textAlignText.setVisibility(View.VISIBLE);
            textAlignPanel.setVisibility(View.VISIBLE);
            icon = textAlignImage;
            resources = getResources();
            colorId = R.color.selectIconColor;
        } else {
            textAlignOpen = false;
            textAlignText.setVisibility(View.GONE);
            textAlignPanel.setVisibility(View.GONE);
            icon = textAlignImage;
            resources = getResources();
            colorId = R.color.unSelectIconColor;
        }
        icon.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
    }
    public LinearLayout mainOptionLayout;
    public TextView stickerLabel;
    public List<String> backgroundPaths;
    /**
     * Last text opacity set on the bar. onViewReleased puts it back on the bar unless it is 0.
     */
    public int alpha;
    public boolean safeWithoutId = false;
    /**
     * Holds "L", "C" or "R". It is copied into new text and loaded from a selected sticker.
     */
    public String textGravity;

    /**
     * Only shows or hides textBgColorPanel and sets the tab's look. Deselecting other tabs is left
     * to the caller.
     */
    public final void setTextBgColorTabSelected(boolean selected) {
        if (selected) {
            textBgColorPanel.setVisibility(View.VISIBLE);
            this.textBgColorTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.textBgColorTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        textBgColorPanel.setVisibility(View.GONE);
        this.textBgColorTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.textBgColorTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Same as the colour tab: this does not deselect the colour tab when the image tab is selected.
     */
    public final void setTextBgImageTabSelected(boolean selected) {
        if (selected) {
            textBgImagePanel.setVisibility(View.VISIBLE);
            this.textBgImageTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.textBgImageTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        textBgImagePanel.setVisibility(View.GONE);
        this.textBgImageTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.textBgImageTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }

    /**
     * Shows or hides the border panel and styles its tab. The shadow tab is set separately by the
     * caller.
     */
    public final void setTextBorderTabSelected(boolean selected) {
        if (selected) {
            textBorderPanel.setVisibility(View.VISIBLE);
            this.textBorderTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            this.textBorderTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        textBorderPanel.setVisibility(View.GONE);
        this.textBorderTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
        this.textBorderTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Keeps the textColorOpen flag in step with the colour recycler's visibility. Code that reads
     * textColorOpen depends on both changing together.
     */
    public final void setTextColorPanelVisible(boolean visible) {
        if (visible) {
            textColorOpen = true;
            textColorRecycler.setVisibility(View.VISIBLE);
            textColorText.setVisibility(View.VISIBLE);
            textColorImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        textColorOpen = false;
        textColorRecycler.setVisibility(View.GONE);
        textColorText.setVisibility(View.GONE);
        textColorImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    public final void flashTextCopy() {
        textCopyText.setVisibility(View.VISIBLE);
        textCopyImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);

        // The copy label and tint revert after 500 ms on the main thread. The Runnable holds a
        // reference to the activity until it runs, and repeated taps queue one revert per tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textCopyText.setVisibility(View.GONE);
                textCopyImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
        }, 500);
    }


    /**
     * Shows the edit label with the selected tint, or hides it with the unselected tint. onClick
     * calls it with false before opening the dialog.
     */
    public final void setTextEditSelected(boolean selected) {
        if (selected) {
            textEditText.setVisibility(View.VISIBLE);
            textEditImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        textEditText.setVisibility(View.GONE);
        textEditImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Keeps fontOpen in step with the font list, its label and the font icon tint. The font button
     * reads fontOpen to toggle.
     */
    public final void setFontPanelVisible(boolean visible) {
        if (visible) {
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


    /**
     * Keeps textStyleOpen in step with the style panel, its label and the icon tint.
     */
    public final void setTextStylePanelVisible(boolean visible) {
        if (visible) {
            textStyleOpen = true;
            textStyleText.setVisibility(View.VISIBLE);
            textStylePanel.setVisibility(View.VISIBLE);
            textStyleImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        textStyleOpen = false;
        textStyleText.setVisibility(View.GONE);
        textStylePanel.setVisibility(View.GONE);
        textStyleImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shows or hides the shadow panel and styles its tab, which pairs with the border tab.
     */
    public final void setTextShadowTabSelected(boolean selected) {
        if (selected) {
            textShadowPanel.setVisibility(View.VISIBLE);
            this.textShadowTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            this.textShadowTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
            return;
        }
        textShadowPanel.setVisibility(View.GONE);
        this.textShadowTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
        this.textShadowTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
    }


    /**
     * Keeps the opacityOpen flag in step with the opacity panel and textOpacityImage's tint.
     */
    public final void setTextOpacityPanelVisible(boolean visible) {
        if (visible) {
            opacityOpen = true;
            textOpacityText.setVisibility(View.VISIBLE);
            textOpacityPanel.setVisibility(View.VISIBLE);
            textOpacityImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            return;
        }
        opacityOpen = false;
        textOpacityText.setVisibility(View.GONE);
        textOpacityPanel.setVisibility(View.GONE);

        textOpacityImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Sets ratioOpen and the icon tint, and applies one visibility to both the label and the list.
     * When hiding, it picks the disabled tint if a shape is applied, so closing the list keeps the
     * disabled look set by the layout sheet.
     */
    public final void setRatioPanelVisible(boolean visible) {
        int visibility = View.VISIBLE;
        if (visible) {
            ratioOpen = true;
            ratioOptionImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
        } else {
            ratioOpen = false;
            // the icon is shown as disabled while a shape is applied
            if (appliedShapeIndex != 0) {
                ratioOptionImage.setColorFilter(getResources().getColor(R.color.iconDisableColor), PorterDuff.Mode.SRC_IN);
            } else {
                ratioOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);
            }
            visibility = View.GONE;
        }
        ratioOptionText.setVisibility(visibility);
        ratioRecycler.setVisibility(visibility);
    }

    /**
     * Turns off the border of every text and image sticker, which takes them all out of reach of
     * the text controls. It does nothing while canvasLayout is still null.
     */
    public void hideAllBorders() {
        if (canvasLayout != null) {
            for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                View childAt = canvasLayout.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    ((TextStickerView) childAt).setBorderVisibility(false);
                }
                if (childAt instanceof StickerView) {
                    ((StickerView) childAt).setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Index 0 means no background: the tiled asset bitmap is discarded and a transparent drawable
     * is used instead. For other indices the asset path is "background/" plus
     * backgroundPaths.get(position), so position must be within the list's bounds or get throws before any
     * bitmap is set.
     */
    public final void applyTexture(int position) {

        Bitmap textureBitmap = null;
        try {
            textureBitmap = BitmapFactory.decodeStream(this.getAssets().open("background/" + this.backgroundPaths.get(position)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Tiling runs for every index, including 0 where the result is thrown away. It uses
        // mainBgImage's current size, so if mainBgImage has not been laid out yet its width and height
        // are zero. If decoding failed, the bitmap passed in here is null.
        textureBitmap = ImageUtils.tileBitmap(textureBitmap, this.mainBgImage.getWidth(), this.mainBgImage.getHeight());
        if (position == 0) {
            textureBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.transparent);
            this.shapeImage.setBgBitmap(textureBitmap);

        } else {
            this.shapeImage.setBgBitmap(textureBitmap);
        }
        shapeImage.invalidate();

    }

    /**
     * Applies the gravity to each bordered text sticker. textGravity changes only if such a
     * sticker is found.
     */
    public final void setTextGravityOfSelected(String gravity) {
        for (int i = 0; i < this.canvasLayout.getChildCount(); i++) {
            View childAt = this.canvasLayout.getChildAt(i);
            if (((childAt instanceof TextStickerView)) && ((TextStickerView) childAt).getBorderVisibility()) {
                ((TextStickerView) childAt).setTextGravity(gravity);
                textGravity = gravity;
            }
        }
    }

    /**
     * Letter spacing is the progress divided by 10, so 25 gives 2.5. Line spacing gets the raw
     * progress. Both apply only to bordered text stickers, and the fields change only when one is
     * found.
     */
    public final void initSpacingListeners() {
        charSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float spacing = progress / 10.0f;
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setCharSpacing(spacing);
                    PhotoEditActivity.this.charSpacing = spacing;
                }
            }
        });
        lineSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < PhotoEditActivity.this.canvasLayout.getChildCount(); ++i) {
                    View view = PhotoEditActivity.this.canvasLayout.getChildAt(i);
                    if (!(view instanceof TextStickerView) || !((TextStickerView)view).getBorderVisibility()) continue;
                    ((TextStickerView)view).setLineSpacing(progress);
                    PhotoEditActivity.this.lineSpacing = progress;
                }
            }
        });
    }

    public void performConfirmClick() {
        // Confirming is routed through a click on textBackImage, so the confirm logic lives in that
        // view's click handler.
        this.textBackImage.performClick();

    }

    public void onDiscard() {

    }

    public final void initTextAlphaListener() {
        // The listener is attached after this call, so this setProgress triggers nothing.
        this.textAlphaBar.setProgress(this.textAlphaBar.getProgress());
        this.textAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the progress with a percent sign, for example "60 %". alpha is
                // stored even when no sticker is bordered.
                PhotoEditActivity.this.textAlphaText.setText(progress + " %");
                alpha = progress;
                for (int j = 0; j < PhotoEditActivity.this.canvasLayout.getChildCount(); j++) {
                    View childAt = PhotoEditActivity.this.canvasLayout.getChildAt(j);
                    if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                        ((TextStickerView) childAt).setTextAlpha(progress);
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
    /**
     * Reads an asset as a drawable and re-encodes it as PNG bytes. Any failure, including a
     * drawable that is not a BitmapDrawable, returns null.
     */
    public byte[] assetToPngBytes(Context context, String path) {
        byte[] pngBytes = null;

        try {
            AssetManager assets = getResources().getAssets();
            InputStream myInput = assets.open(path);
            Drawable drawable = Drawable.createFromStream(myInput, null);
            myInput.close();

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            pngBytes = byteStream.toByteArray();
        } catch (Exception e) {

        }
        return pngBytes;
    }

    /**
     * Set by onViewSelected to the sticker touched last.
     */
    public View activeSticker;
    public ArrayList<String> imagePathList;
    public LinearLayout stickerOptionsLayout;
    public LinearLayout toolbarLayout;
    public LinearLayout subToolbarLayout;
    public ImageView overlayImage;
    public ImageView backImage;
    public ImageView saveImage;

    public int selectedPosition = 0;

    /**
     * Font for new text. onViewSelected loads it from a selected text sticker.
     */
    public String fontName = "";


    /**
     * Hands every event to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        motionEvent.getAction();

        return super.dispatchTouchEvent(motionEvent);
    }



    /**
     * A plain touch hides every border first, while the rotate and scale handles below pass "view
     * border" and keep them.
     */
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

    /**
     * Rotating and scaling select the sticker the same way a touch does, and their up events
     * release it the same way.
     */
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

    /**
     * Each centre callback passes which guide lines to draw. onCenterX draws only X, onCenterXY
     * draws both, and onCenterY draws only Y.
     */
    @Override
    public void onCenterX(View view) {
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

    /**
     * Any other position clears both centre lines.
     */
    @Override
    public void onOtherXY(View view) {
        guidelineView.setCenterLines(false, false);
    }

    // Makes the touched sticker active and loads its settings into the edit controls.
    public final void onViewSelected(View view, String option) {
        activeSticker = view;

        // Only a plain touch clears borders; rotate and scale keep them.
        if (option.equals("hide border")) {
            hideAllBorders();
        }

        if (view instanceof StickerView) {
            // This runs the text back icon's own click handler before the panels below are hidden,
            // so anything that handler opens is then collapsed by the calls that follow.
            textBackImage.performClick();
            setRatioPanelVisible(false);
            setFilterVisible(false);
            setAdjustViewVisible(false);
            // For image stickers, the background and draw sheets close, and closing the draw sheet
            // also turns brush drawing off.
            toggleBgSheet(false);
            toggleDrawSheet(false);


            int stickerColor = ((StickerView) view).getColor();
        }


        // For text stickers, the text tool bar is opened and every other panel is closed. The
        // sticker's current settings are then copied into the activity fields so the controls
        // reflect this sticker and not the previous one.
        if (view instanceof TextStickerView) {
            setRatioPanelVisible(false);
            setFilterVisible(false);
            setAdjustViewVisible(false);
            toggleBgSheet(false);
            // setTextToolBarVisible(true) swaps the tool strip for the text bar before the draw
            // sheet closes.
            setTextToolBarVisible(true);
            toggleDrawSheet(false);

            ((TextStickerView) view).getTextColor();

            fontName = ((TextStickerView) view).getFontName();


            textColor = ((TextStickerView) view).getTextColor();
            strokeColor = ((TextStickerView) view).getTextBorderColor();
            shadowColor = ((TextStickerView) view).getTextShadowColor();
            shadowStrength = ((TextStickerView) view).getTextShadowProg();
            shadowOffsetProgress =  ((TextStickerView) view).getTextShadowXY();
            textAlpha = ((TextStickerView) view).getTextAlpha();
            bgDrawable =  ((TextStickerView) view).getBgDrawable();

            bgAlpha = ((TextStickerView) view).getBgAlpha();
            bgColor = ((TextStickerView) view).getBgColor();
            textGravity = ((TextStickerView) view).getTextGravity();
            charSpacing = ((TextStickerView) view).getCharSpacing();
            lineSpacing = ((TextStickerView) view).getLineSpacing();


            // When these setProgress calls change a bar's value, the bar's listener writes the
            // loaded value back to every bordered text sticker.
            textAlphaBar.setProgress(textAlpha);

            shadowProgressSeekBar.setProgress(shadowStrength);
            shadowOffsetSeek.setProgress(shadowOffsetProgress);
            bgOpacitySeek.setProgress(bgAlpha);


        }

        // The guide lines stay visible for the length of the gesture.
        if (guidelineView.getVisibility() == View.GONE) guidelineView.setVisibility(View.VISIBLE);
    }


    /**
     * For text stickers, restores the opacity bar to the stored alpha, then hides the guide lines.
     * An alpha of 0 is skipped, so an opacity of 0 is not put back on the bar.
     */
    public final void onViewReleased(View view) {

        if (view instanceof TextStickerView) {
            if (alpha != 0) {

                textAlphaBar.setProgress(alpha);

            }
        }
        if (guidelineView.getVisibility() == View.VISIBLE) guidelineView.setVisibility(View.GONE);
    }

    public boolean drawColorOpen = false;

    /**
     * Keeps drawColorOpen in step with the colour list. The colour icon is tinted accent when the
     * list is open and white when it is closed.
     */
    public final void setDrawColorListVisible(boolean visible)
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
     * adjustOpen tracks whether the adjust panel is open. The option text is shown only while the
     * panel is open.
     */
    public final void setAdjustViewVisible(boolean visible)
    {
        if (visible)
        {
            adjustOpen = true;
            adjustOptionImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            adjustOptionText.setVisibility(View.VISIBLE);
            adjustViewLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            adjustOpen = false;
            adjustOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

            adjustOptionText.setVisibility(View.GONE);
            adjustViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps filterOpen in step with the filter list and its label, and tints the option icon to
     * match.
     */
    public final void setFilterVisible(boolean visible)
    {
        if (visible)
        {
            filterOpen = true;
            filterOptionImage.setColorFilter(getResources().getColor(R.color.selectIconColor), PorterDuff.Mode.SRC_IN);
            filterOptionText.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.VISIBLE);
        }
        else
        {
            filterOpen = false;
            filterOptionImage.setColorFilter(getResources().getColor(R.color.unSelectIconColor), PorterDuff.Mode.SRC_IN);

            filterOptionText.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
        }
    }

    // Highlights the size dot at the given position (1-5) and greys out the others.
    public final void updateSizeDots(int selectedIndex)
    {
        // An index outside 1 to 5 leaves every dot as it is.
        GradientDrawable shape;

        if (selectedIndex == 1) {
            shape =  (GradientDrawable) sizeDot1.getBackground();
            // In "draw" mode (case-insensitive), the selected dot uses brushColor. In every
            // other mode, it uses the accent color. Unselected dots are always grey.
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(brushColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            // The same drawable is set back on the view after its colour changes.
            sizeDot1.setBackground(shape);

            shape =  (GradientDrawable) sizeDot2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot2.setBackground(shape);

            shape =  (GradientDrawable) sizeDot3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot3.setBackground(shape);

            shape =  (GradientDrawable) sizeDot4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot4.setBackground(shape);

            shape =  (GradientDrawable) sizeDot5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot5.setBackground(shape);


        } else if (selectedIndex == 2) {
            shape =  (GradientDrawable) sizeDot1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot1.setBackground(shape);

            shape =  (GradientDrawable) sizeDot2.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(brushColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            sizeDot2.setBackground(shape);

            shape =  (GradientDrawable) sizeDot3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot3.setBackground(shape);

            shape =  (GradientDrawable) sizeDot4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot4.setBackground(shape);
            shape =  (GradientDrawable) sizeDot5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot5.setBackground(shape);

        } else if (selectedIndex == 3) {
            shape =  (GradientDrawable) sizeDot1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot1.setBackground(shape);

            shape =  (GradientDrawable) sizeDot2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot2.setBackground(shape);

            shape =  (GradientDrawable) sizeDot3.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(brushColor);}
            else{
                shape.setColor(getResources().getColor(R.color.colorAccent));
            }
            sizeDot3.setBackground(shape);

            shape =  (GradientDrawable) sizeDot4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot4.setBackground(shape);

            shape =  (GradientDrawable) sizeDot5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot5.setBackground(shape);

        } else if (selectedIndex == 4) {
            shape =  (GradientDrawable) sizeDot1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot1.setBackground(shape);

            shape =  (GradientDrawable) sizeDot2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot2.setBackground(shape);

            shape =  (GradientDrawable) sizeDot3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot3.setBackground(shape);

            shape =  (GradientDrawable) sizeDot4.getBackground();

            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(brushColor);}
            else{

                shape.setColor(getResources().getColor(R.color.colorAccent));
            }

            sizeDot4.setBackground(shape);

            shape =  (GradientDrawable) sizeDot5.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot5.setBackground(shape);

        } else if (selectedIndex == 5) {
            shape =  (GradientDrawable) sizeDot1.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot1.setBackground(shape);

            shape =  (GradientDrawable) sizeDot2.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot2.setBackground(shape);

            shape =  (GradientDrawable) sizeDot3.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot3.setBackground(shape);

            shape =  (GradientDrawable) sizeDot4.getBackground();
            shape.setColor(getResources().getColor(R.color.colorGray));
            sizeDot4.setBackground(shape);

            shape =  (GradientDrawable) sizeDot5.getBackground();
            if(drawMode.equalsIgnoreCase("draw")){
                shape.setColor(brushColor);}
            else{

                shape.setColor(getResources().getColor(R.color.colorAccent));
            }

            sizeDot5.setBackground(shape);
        }
    }
    /**
     * Inflates photo_menu. onOptionsItemSelected handles its action_save item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_menu, menu);
        return true;
    }

    /**
     * Unlike the three sticker list setters, this does not reset any selection.
     */
    public final void setAddStickerVisible(boolean visible) {
        if (visible) {

            stickerCatAddLayout.setVisibility(View.VISIBLE);
            stickerCategoryAddImage.setBackgroundResource(R.drawable.black_round_bg_press_sticker);

        } else {
            stickerCatAddLayout.setVisibility(View.GONE);
            stickerCategoryAddImage.setBackgroundResource(R.drawable.black_round_bg_unpress_sticker);

        }
    }

    /**
     * True opens the colour options and shows the label as pressed. False hides them and restores
     * the unpressed style.
     */
    public final void setMainColorTabSelected(boolean selected) {
        if (selected) {
            mainColorPanel.setVisibility(View.VISIBLE);
            mainColorTab.setBackgroundResource(R.drawable.frame_ractangle_bg_press);
            mainColorTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));

        } else {
            mainColorPanel.setVisibility(View.GONE);
            mainColorTab.setBackgroundResource(R.drawable.frame_ractangle_bg_unpress);
            mainColorTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
        }
    }

    /**
     * Same pattern as the colour tab, for the image options.
     */
    public final void setMainImageTabSelected(boolean isSelected) {
        if (isSelected) {
            mainImagePanel.setVisibility(View.VISIBLE);
            mainImageTab.setBackgroundResource(R.drawable.border_ractangle_bg_press);
            mainImageTab.setTextColor(getResources().getColor(R.color.optionTextPressColor));
        } else {
            mainImagePanel.setVisibility(View.GONE);
            mainImageTab.setBackgroundResource(R.drawable.border_ractangle_bg_unpress);
            mainImageTab.setTextColor(getResources().getColor(R.color.optionTextUnPressColor));
        }

    }


    // Scales the bitmap to the larger canvas side before showing it.
    public final void setPreviewBitmap(Bitmap bmp)
    {
        // On a 1080 by 1350 canvas, the bitmap is scaled to 1350. Equal sides take the height
        // branch.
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
     * Decodes imagePath, applies the filter chosen by filterIndex on a worker thread, saves the
     * result as a JPEG in the cache's temp folder, and hands the path to LoadImageRunnable on the
     * UI thread. A blocking progress dialog stays up from onPreExecute until onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class ApplyFilterTask extends AsyncTask<Void, Integer, String> {

        public ProgressDialog progressDialog;
        /**
         * Filter index, matched by the switch in applyFilter. Indexes with no case, such as 30 or
         * anything above 49, save the decoded image unchanged.
         */
        public int filterIndex;
        /**
         * The outer activity, read by LoadImageRunnable.
         */
        public final PhotoEditActivity activity = PhotoEditActivity.this;

        public ApplyFilterTask(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits for the filter to finish.
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setMessage("Applying filter...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // The filtering and the file write run off the UI thread, and the result is the saved
            // file's path.
            return applyFilter();
        }

        public String applyFilter() {
            // imagePath is read on the worker thread, and ImageUtils decodes it scaled from the
            // measured size.
            int[] bmpSize = ImageUtils.getImageSize(imagePath);

            Bitmap bmp = ImageUtils.decodeScaledFile(imagePath, bmpSize);
            // Every filter below receives this mutable ARGB_8888 copy.
            Bitmap copyBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

            // Filters 1-16 chain sub-filters on the copy; 17 and up build a new result bitmap.
            // Any other index saves the decoded image unchanged.
            switch (this.filterIndex) {
                case 1:
                    appContext.getString(R.string.struck);
                    // Each curve array here starts at (0, 0) and ends at (255, 255), with its
                    // points in rising input order.
                    CurvePoint[] rgbDef = new CurvePoint[5];
                    rgbDef[0] = new CurvePoint(0, 0);
                    rgbDef[1] = new CurvePoint(80, 43);
                    rgbDef[2] = new CurvePoint(149, 102);
                    rgbDef[3] = new CurvePoint(201, 173);
                    rgbDef[4] = new CurvePoint(255, 255);

                    CurvePoint[] redDef = new CurvePoint[5];
                    redDef[0] = new CurvePoint(0, 0);
                    redDef[1] = new CurvePoint(125, 147);
                    redDef[2] = new CurvePoint(177, 199);
                    redDef[3] = new CurvePoint(213, 228);
                    redDef[4] = new CurvePoint(255, 255);

                    CurvePoint[] greenDef = new CurvePoint[6];
                    greenDef[0] = new CurvePoint(0, 0);
                    greenDef[1] = new CurvePoint(57, 76);
                    greenDef[2] = new CurvePoint(103, 130);
                    greenDef[3] = new CurvePoint(167, 192);
                    greenDef[4] = new CurvePoint(211, 229);
                    greenDef[5] = new CurvePoint(255, 255);

                    CurvePoint[] blueDef = new CurvePoint[7];
                    blueDef[0] = new CurvePoint(0, 0);
                    blueDef[1] = new CurvePoint(38, 62);
                    blueDef[2] = new CurvePoint(75, 112);
                    blueDef[3] = new CurvePoint(116, 158);
                    blueDef[4] = new CurvePoint(171, 204);
                    blueDef[5] = new CurvePoint(212, 233);
                    blueDef[6] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Def = new ArrayList<>();
                    lut4Def.add(new ToneCurveFilter(rgbDef, redDef, greenDef, blueDef));

                    // The filters in the list run in order on the copy. An OutOfMemoryError
                    // triggers one gc and one retry. If the retry fails too, the error is
                    // swallowed and the chain goes on with the bitmap from the previous step.
                    if (copyBmp != null) {
                        for (ImageFilter filter : lut4Def) {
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
                    // The chained copy becomes the bitmap saved below. Cases 2 to 16 end the same
                    // way.
                    bmp = copyBmp;
                    break;

                case 2:
                    CurvePoint[] redAsh = new CurvePoint[4];
                    redAsh[0] = new CurvePoint(0, 0);
                    redAsh[1] = new CurvePoint(56, 68);
                    redAsh[2] = new CurvePoint(196, 206);
                    redAsh[3] = new CurvePoint(255, 255);

                    CurvePoint[] greenAsh = new CurvePoint[4];
                    greenAsh[0] = new CurvePoint(0, 0);
                    greenAsh[1] = new CurvePoint(46, 77);
                    greenAsh[2] = new CurvePoint(160, 200);
                    greenAsh[3] = new CurvePoint(255, 255);

                    CurvePoint[] blueAsh = new CurvePoint[4];
                    blueAsh[0] = new CurvePoint(0, 0);
                    blueAsh[1] = new CurvePoint(33, 86);
                    blueAsh[2] = new CurvePoint(126, 220);
                    blueAsh[3] = new CurvePoint(255, 255);

                    appContext.getString(R.string.clarendon);
                    List<ImageFilter> lut4Ash = new ArrayList<>();
                    // The filters run in list order: contrast, then brightness, then the curves.
                    lut4Ash.add(new ContrastFilter(1.5f));
                    lut4Ash.add(new BrightnessFilter(-10));
                    lut4Ash.add(new ToneCurveFilter(null, redAsh, greenAsh, blueAsh));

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

                    // This chain has five steps, ending with a vignette and a colour overlay.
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

                    // Only contrast and brightness, with no curves.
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
                    CurvePoint[] blueRise = new CurvePoint[4];
                    blueRise[0] = new CurvePoint(0, 0);
                    blueRise[1] = new CurvePoint(39, 70);
                    blueRise[2] = new CurvePoint(150, 200);
                    blueRise[3] = new CurvePoint(255, 255);
                    CurvePoint[] redRise = new CurvePoint[4];
                    redRise[0] = new CurvePoint(0, 0);
                    redRise[1] = new CurvePoint(45, 64);
                    redRise[2] = new CurvePoint(170, 190);
                    redRise[3] = new CurvePoint(255, 255);

                    // Cases 5 and 6 share the same red and blue curve points. They differ in
                    // contrast (1.9 against 1.5), brightness (60 against 5) and vignette (200
                    // against 150).
                    List<ImageFilter> lut4Rise = new ArrayList<>();
                    lut4Rise.add(new ContrastFilter(1.9f));
                    lut4Rise.add(new BrightnessFilter(60));
                    lut4Rise.add(new VignetteFilter(appContext, 200));
                    lut4Rise.add(new ToneCurveFilter(null, redRise, null, blueRise));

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
                    CurvePoint[] blueApril = new CurvePoint[4];
                    blueApril[0] = new CurvePoint(0, 0);
                    blueApril[1] = new CurvePoint(39, 70);
                    blueApril[2] = new CurvePoint(150, 200);
                    blueApril[3] = new CurvePoint(255, 255);
                    CurvePoint[] redApril = new CurvePoint[4];
                    redApril[0] = new CurvePoint(0, 0);
                    redApril[1] = new CurvePoint(45, 64);
                    redApril[2] = new CurvePoint(170, 190);
                    redApril[3] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4April = new ArrayList<>();
                    lut4April.add(new ContrastFilter(1.5f));
                    lut4April.add(new BrightnessFilter(5));
                    lut4April.add(new VignetteFilter(appContext, 150));
                    lut4April.add(new ToneCurveFilter(null, redApril, null, blueApril));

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
                    CurvePoint[] blueAmazon = new CurvePoint[6];
                    blueAmazon[0] = new CurvePoint(0, 0);
                    blueAmazon[1] = new CurvePoint(11, 40);
                    blueAmazon[2] = new CurvePoint(36, 99);
                    blueAmazon[3] = new CurvePoint(86, 151);
                    blueAmazon[4] = new CurvePoint(167, 209);
                    blueAmazon[5] = new CurvePoint(255, 255);

                    // Contrast and then a curve on one array only, with null in the other three
                    // slots.
                    List<ImageFilter> lut4Amazon = new ArrayList<>();
                    lut4Amazon.add(new ContrastFilter(1.2f));
                    lut4Amazon.add(new ToneCurveFilter(null, null, null, blueAmazon));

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
                    // A single eight-point curve passed in the first slot, with null in the other
                    // three.
                    CurvePoint[] rgbStarLit = new CurvePoint[8];
                    rgbStarLit[0] = new CurvePoint(0, 0);
                    rgbStarLit[1] = new CurvePoint(34, 6);
                    rgbStarLit[2] = new CurvePoint(69, 23);
                    rgbStarLit[3] = new CurvePoint(100, 58);
                    rgbStarLit[4] = new CurvePoint(150, 154);
                    rgbStarLit[5] = new CurvePoint(176, 196);
                    rgbStarLit[6] = new CurvePoint(207, 233);
                    rgbStarLit[7] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4StarLit = new ArrayList<>();
                    appContext.getString(R.string.starlit);
                    lut4StarLit.add(new ToneCurveFilter(rgbStarLit, null, null, null));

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
                    CurvePoint[] rgbWhisper = new CurvePoint[3];
                    rgbWhisper[0] = new CurvePoint(0, 0);
                    rgbWhisper[1] = new CurvePoint(174, 109);
                    rgbWhisper[2] = new CurvePoint(255, 255);
                    CurvePoint[] redWhisper = new CurvePoint[4];
                    redWhisper[0] = new CurvePoint(0, 0);
                    redWhisper[1] = new CurvePoint(70, 114);
                    redWhisper[2] = new CurvePoint(157, 145);
                    redWhisper[3] = new CurvePoint(255, 255);
                    CurvePoint[] greenWhisper = new CurvePoint[3];
                    greenWhisper[0] = new CurvePoint(0, 0);
                    greenWhisper[1] = new CurvePoint(109, 138);
                    greenWhisper[2] = new CurvePoint(255, 255);
                    CurvePoint[] blueWhisper = new CurvePoint[3];
                    blueWhisper[0] = new CurvePoint(0, 0);
                    blueWhisper[1] = new CurvePoint(113, 152);
                    blueWhisper[2] = new CurvePoint(255, 255);

                    // Contrast first, then curves in all four slots.
                    List<ImageFilter> lut4Whisper = new ArrayList<>();
                    appContext.getString(R.string.whisper);
                    lut4Whisper.add(new ContrastFilter(1.5f));
                    lut4Whisper.add(new ToneCurveFilter(rgbWhisper, redWhisper, greenWhisper, blueWhisper));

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

                    CurvePoint[] blueLime = new CurvePoint[3];
                    blueLime[0] = new CurvePoint(0, 0);
                    blueLime[1] = new CurvePoint(165, 114);
                    blueLime[2] = new CurvePoint(255, 255);

                    // A single curve in the last slot, with no other filter.
                    List<ImageFilter> lut4Lime = new ArrayList<>();
                    lut4Lime.add(new ToneCurveFilter(null, null, null, blueLime));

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
                    CurvePoint[] greenHaan = new CurvePoint[3];
                    greenHaan[0] = new CurvePoint(0, 0);
                    greenHaan[1] = new CurvePoint(113, 142);
                    greenHaan[2] = new CurvePoint(255, 255);

                    // Contrast, brightness and vignette come before a curve in the third slot.
                    List<ImageFilter> lut4Haan = new ArrayList<>();
                    lut4Haan.add(new ContrastFilter(1.3f));
                    lut4Haan.add(new BrightnessFilter(60));
                    lut4Haan.add(new VignetteFilter(appContext, 200));
                    lut4Haan.add(new ToneCurveFilter(null, null, greenHaan, null));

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
                    CurvePoint[] redIranu = new CurvePoint[8];
                    redIranu[0] = new CurvePoint(0, 0);
                    redIranu[1] = new CurvePoint(86, 34);
                    redIranu[2] = new CurvePoint(117, 41);
                    redIranu[3] = new CurvePoint(146, 80);
                    redIranu[4] = new CurvePoint(170, 151);
                    redIranu[5] = new CurvePoint(200, 214);
                    redIranu[6] = new CurvePoint(225, 242);
                    redIranu[7] = new CurvePoint(255, 255);

                    // This case applies its curve before brightness and contrast, the reverse of
                    // the other chains that end with curves.
                    List<ImageFilter> lut4Iranu = new ArrayList<>();
                    lut4Iranu.add(new ToneCurveFilter(null, redIranu, null, null));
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
                    // Cases 13, 14 and 16 pass -100 to SaturationFilter. Case 14 adds contrast and
                    // brightness, and case 16 adds a curve after those.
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
                    // Saturation takes -1 here, unlike the -100 used in cases 13, 14 and 16.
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

                    CurvePoint[] redAudrey = new CurvePoint[3];
                    redAudrey[0] = new CurvePoint(0, 0);
                    redAudrey[1] = new CurvePoint(124, 138);
                    redAudrey[2] = new CurvePoint(255, 255);

                    List<ImageFilter> lut4Audrey = new ArrayList<>();
                    lut4Audrey.add(new SaturationFilter(-100));
                    lut4Audrey.add(new ContrastFilter(1.3f));
                    lut4Audrey.add(new BrightnessFilter(20));
                    lut4Audrey.add(new ToneCurveFilter(null, redAudrey, null, null));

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
                    // getWidth() / 2 is integer division done before the doubles, so a
                    // 1081-pixel-wide image gives 540 * 95 / 100 = 513.0.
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
                    // Most cases from 34 to 49 follow one pattern: a RenderScript context, an
                    // output bitmap with the copy's size and config, input and output allocations,
                    // a colour matrix run by forEach, and a copy into the output bitmap, which
                    // replaces bmp.
                    RenderScript rs = RenderScript.create(appContext);
                    Bitmap filteredBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input = Allocation.createFromBitmap(rs, copyBmp);
                    final Allocation output = Allocation.createTyped(rs, input.getType());
                    // The script works on 8-bit four-channel elements, matching the ARGB_8888
                    // copy.
                    final ScriptIntrinsicColorMatrix script = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));

                    // setup 4x4 color matrix
                    Matrix4f matrixRed = new Matrix4f(new float[]{
                            -0.33f, -0.33f, -0.33f, 1f,
                            -0.59f, -0.59f, -0.59f, 1f,
                            -0.11f, -0.11f, -0.11f, 1f,
                            1f, 1f, 1f, 1f
                    });
                    script.setColorMatrix(matrixRed);

                    script.forEach(input, output);
                    // The output allocation is copied into the new bitmap, which replaces bmp.
                    output.copyTo(filteredBitmap);

                    bmp = filteredBitmap;
                    break;

                case 35:
                    RenderScript rs1 = RenderScript.create(appContext);
                    Bitmap bwBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input1 = Allocation.createFromBitmap(rs1, copyBmp);
                    final Allocation output1 = Allocation.createTyped(rs1, input1.getType());
                    final ScriptIntrinsicColorMatrix script1 = ScriptIntrinsicColorMatrix.create(rs1, Element.U8_4(rs1));

                    // This case uses the script's built-in greyscale matrix instead of setting
                    // one.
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
                    Bitmap embossBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input12 = Allocation.createFromBitmap(rs12, copyBmp);
                    final Allocation output12 = Allocation.createTyped(rs12, input12.getType());
                    // Cases 46 and 47 use a 3x3 convolution. setInput supplies the source, and
                    // forEach takes only the output.
                    final ScriptIntrinsicConvolve3x3 script12 = ScriptIntrinsicConvolve3x3.create(rs12, Element.U8_4(rs12));

                    // setup 3x3 convolution kernel
                    script12.setInput(input12);
                    float[] embossKernel = new float[]{
                            -2f, -1f, 0, -1f,
                            1f, 1f, 0, 1f,
                            2f
                    };
                    script12.setCoefficients(embossKernel);

                    script12.forEach(output12);
                    output12.copyTo(embossBitmap);

                    bmp = embossBitmap;
                    break;

                case 47:
                    RenderScript rs13 = RenderScript.create(appContext);
                    Bitmap blurBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input13 = Allocation.createFromBitmap(rs13, copyBmp);
                    final Allocation output13 = Allocation.createTyped(rs13, input13.getType());
                    final ScriptIntrinsicConvolve3x3 script13 = ScriptIntrinsicConvolve3x3.create(rs13, Element.U8_4(rs13));

                    // setup 3x3 convolution kernel
                    script13.setInput(input13);
                    // The nine weights of this kernel add up to 1.7.
                    float[] blurKernel = new float[]{
                            0.2f, 0.3f, 0.2f,
                            0.1f, 0.1f, 0.1f,
                            0.2f, 0.3f, 0.2f
                    };
                    script13.setCoefficients(blurKernel);

                    script13.forEach(output13);
                    output13.copyTo(blurBitmap);

                    bmp = blurBitmap;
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

            // Names look like Filter_Image_4821.jpg, with a number from 0 to 9999.
            String fileName = "Filter_Image_" +
                    new Random().nextInt(10000) + ".jpg";

            StringBuilder pathBuilder = new StringBuilder();
            String tempDirPath = pathBuilder.append(appContext.getCacheDir().getAbsolutePath())
                    .append("/temp").toString();

            final File tempDir = new File(tempDirPath);
            // The temp folder is created the first time it is needed.
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            File file = new File(tempDir, fileName);
            if (file.exists()) {
                // A file that already has the same name is deleted before writing.
                file.delete();
            }

            try {
                FileOutputStream outStream = new FileOutputStream(file);
                // Quality 100. A failure is logged, and the path is still returned.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute stores this path as cropPath.
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // cropPath takes the filtered file, and LoadImageRunnable, which is given this task,
            // runs on the UI thread.
            cropPath = result;
            runOnUiThread(new LoadImageRunnable(this));
        }

    }
}
