/*
 * Runs the collage editor. The intent extras give the item paths, layout type, cell count, theme
 * and mode, and CollageUtils.createLayout builds the PuzzleLayout from them. LoadGridTask decodes
 * photos off the UI thread and turns every item into a cell view. imagePaths and viewList stay
 * index-parallel, while selectedIndex and swapIndex carry the chosen cell between onClick, the
 * seek listener, the background tasks and onActivityResult. Listener and runnable classes receive
 * this activity and work on its public fields. saveCompositeImages writes a JPEG of the frame or,
 * in Video mode, has VideoExporter build an FFmpeg command for a WorkManager job.
 */
package fcom.collage.imagevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaopo.flying.puzzle.PuzzleView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.editor.main.worker.ExportObserver;
import fcom.collage.imagevideo.bgtask.VCMNotificationWorker;
import app.album.TextInputDialog;
import app.collage.adapter.RatioAdapter;
import app.collage.adapter.BackgroundImageAdapter;
import app.collage.adapter.StickerAdapter;
import app.collage.adapter.WatermarkAdapter;
import app.collage.callbacks.StickerCallback;
import app.collage.image.CollageUtils;
import app.editor.GridAdLoadCallback;
import app.editor.AddLayoutRunnable;
import app.editor.CreateItemRunnable;
import app.editor.GridAdListener;
import app.editor.GridDialogDismissListener;
import app.editor.GridExitDialogShowListener;
import app.editor.GridExitDialogListener;
import app.editor.GridFilterApplyRunnable;
import app.editor.GridFilterClearRunnable;
import app.editor.GridFullScreenAdCallback;
import app.editor.GridLoadTarget;
import app.editor.GridMarginSeekListener;
import app.editor.GridPaddingSeekListener;
import app.editor.GridCornerSeekListener;
import app.editor.GridRefreshRunnable;
import app.editor.GridSizeLayoutListener;
import app.editor.GridThumbnailRefreshRunnable;
import app.editor.GridThumbnailRunnable;
import app.editor.ItemToggleRunnable;
import app.editor.RatioSelectListener;
import app.editor.GridPieceSelectListener;
import app.collage.editor.sticker.StickerInfo;
import app.collage.editor.text.TextInfo;
import app.collage.editor.text.TextStickerView;
import collage.export.CustomVideoView;
import collage.export.DismissClickListener;
import collage.export.ExportClickListener;
import collage.export.FullHdFormatClickListener;
import collage.export.HdFormatClickListener;
import collage.export.SaveFormatState;
import collage.export.NormalFormatClickListener;
import collage.export.ProgressDialogHelper;
import fcom.collage.imagevideo.views.FixedAspectRatioFrameLayout;
import editor.main.core.layout.standard.FourStraightLayout;
import editor.main.core.layout.standard.ThreeStraightLayout;
import lib.puzzle.core.model.PuzzleLayout;
import photo.collage.core.listener.BackgroundImageCallback;
import photo.collage.core.listener.WatermarkCallback;
import photopicker.core.PickerConfig;
import ui.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The collage screen: the chosen layout filled with the picked photos (and videos), with ratio,
 * margin, padding, corners, background, text, emoji and watermark, saved as a JPEG (or, in Video
 * mode, exported as an MP4) and handed to ShareActivity.
 */
public class GridActivity extends AppCompatActivity implements View.OnClickListener, OnUserEarnedRewardListener {
    /** selectedIndex when no cell is selected. */
    public static int NO_SELECTION = -1;
    /** Request code of the music picker. */
    public static int REQUEST_MUSIC = 301;
    /**
     * Request codes for AdjustActivity, FilterActivity and the photo or video picker;
     * onActivityResult tells the results apart by them.
     */
    public static final int REQUEST_ADJUST = 302;
    public static final int REQUEST_FILTER = 303;
    public static final int REQUEST_REPLACE = 304;

    // Ads
    public InterstitialAd interstitialAd;
    /**
     * Set by AdHolder when the rewarded ad loads, and cleared when loading fails or the reward is
     * earned, so null means no ad is ready.
     */
    public RewardedAd rewardedAd;
    public String logTag = "GridActivity";
    public Context context;
    /** The pending export quality (bitrate in kbit, CRF), kept while the rewarded ad shows. */
    public int height, width;

    // Cells and puzzle
    public ArrayList<String> imagePaths;
    /**
     * One cell view per item, kept at the same indexes as imagePaths; resetSelection and the
     * replace code change both lists together.
     */
    public List<View> viewList = new ArrayList<>();
    public LinearLayout cellHolder;
    public PuzzleView puzzleView;
    public PuzzleLayout puzzleLayout;
    /**
     * Picasso holds only a weak reference to a Target, so loadTargets keeps its target here to
     * stop it from being collected before the load ends.
     */
    public Set<Target> targets = new HashSet<>();
    /**
     * The video cells' players; play, pause, mute, duration and releaseVideos all work from this
     * list, not from viewList.
     */
    public List<CustomVideoView> videoViews = new ArrayList<>();
    /**
     * A cell index of the layout, which may have more cells than there are items, so code takes it
     * modulo the list size before indexing.
     */
    public int selectedIndex = NO_SELECTION;
    /**
     * The first cell of a swap, copied from selectedIndex when a swap button is pressed;
     * resetSelection swaps it with the cell selected next.
     */
    public int swapIndex;
    /** One-shot "swap pending" flags of the image panel and the video panel. */
    public boolean imageSwapPending, videoSwapPending;
    /**
     * "Video", in any case, turns on video mode; null or any other value means a photo collage.
     */
    public String from;
    /**
     * The layout's type, cell count and theme for CollageUtils.createLayout; the cell count
     * defaults to the number of items.
     */
    public int type, pieceSize, themeId;

    // Adjust values of the selected cell: brightness, contrast, saturation, hue
    public int brightnessValue, contrastValue, saturationValue, hueValue;

    // Views
    public View adjustButton, imageCloseButton, videoCloseButton;
    public ImageView videoMuteButton;
    public TextView singleVideoMuteText;
    /** Whether the selected video is muted. */
    public boolean selectedMuted;
    /**
     * Bound to the main looper, so the delayed setup runnable posted by LoadGridTask runs on the
     * UI thread.
     */
    public Handler durationHandler = new Handler(Looper.getMainLooper());
    public Runnable durationRunnable;
    public TextView marginPercent, piecePaddingPercent, cornerPercent;
    public SeekBar marginSeek, piecePaddingSeek, cornerSeek;
    public FixedAspectRatioFrameLayout collageFrame;
    public int frameWidth, frameHeight;
    public FrameLayout overlayView;
    public ImageView backgroundImage;
    /**
     * Position of the chosen background tile; 0 stands for plain white.
     */
    public int selectedBgIndex;
    public ArrayList<String> backgroundNames;
    public View textPanel;
    public RelativeLayout stickerContainer;
    /**
     * The sticker or text added last, which is shown with its border.
     */
    public View selectedView;
    public RelativeLayout watermarkLayer;
    public ArrayList<String> watermarkNames;
    public String watermarkPath;
    public String watermarkColorType;
    public ArrayList<String> emojiNames;
    public View shapePanel, optionsPanel, emojiPanel, imagePanel, videoPanel;
    public TextView shapeTab, optionsTab, textTab, emojiTab, musicTab;
    public SeekBar brightnessSeek, contrastSeek, saturationSeek, hueSeek;
    public TextView durationText;
    public String musicPath;
    // Icon of each ratio entry, and the platform icon shown with it (0 where there is none)
    public int[] ratioIcons = {R.drawable.one_one, R.drawable.four_five, R.drawable.nine_sixteen, R.drawable.three_four,
            R.drawable.sixteen_nine, R.drawable.four_three, R.drawable.two_one, R.drawable.five_two, R.drawable.five_seven,
            R.drawable.seven_five, R.drawable.five_four, R.drawable.three_five, R.drawable.five_three, R.drawable.two_three,
            R.drawable.three_two, R.drawable.three_one, R.drawable.one_two};
    /**
     * Paired by position with ratioIcons and the ratio names, with 17 entries in each array; entry
     * 3 (three_four) has 0, so it gets no platform icon.
     */
    public int[] socialIcons = {R.drawable.ic_instagram, R.drawable.ic_instagram, R.drawable.ic_instagram, 0, R.drawable.ic_you_tube,
            R.drawable.ic_facebook, R.drawable.ic_facebook, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.ic_twitter, R.drawable.ic_facebook};

    // Video export progress (read by ProgressUpdater)
    public double progress;
    /**
     * Length of the video collage in milliseconds, set by updateDurationText and again by
     * buildCommand; saving hands it to the worker as seconds.
     */
    public long durationMs;
    /**
     * Created and shown by each VideoExporter.
     */
    public ProgressDialogHelper progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        context = this;

        Intent intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("photo_path");
        type = intent.getIntExtra("type", 1);
        // photo_path must be present, since its size is the default cell count; a larger
        // piece_size makes items repeat across cells.
        pieceSize = intent.getIntExtra("piece_size", imagePaths.size());
        themeId = intent.getIntExtra("theme_id", 0);
        from = intent.getStringExtra("from");

        collageFrame = findViewById(R.id.grid_canvas_frame);
        backgroundImage = findViewById(R.id.grid_background);
        puzzleView = findViewById(R.id.grid_puzzle_view);
        overlayView = findViewById(R.id.grid_overlay);
        stickerContainer = findViewById(R.id.grid_sticker_container);
        watermarkLayer = findViewById(R.id.grid_watermark_layer);
        cellHolder = findViewById(R.id.grid_cell_holder);

        shapePanel = findViewById(R.id.grid_shape_panel);
        optionsPanel = findViewById(R.id.grid_options_panel);
        emojiPanel = findViewById(R.id.grid_emoji_list);
        textPanel = findViewById(R.id.grid_text_panel);
        imagePanel = findViewById(R.id.grid_image_panel);
        videoPanel = findViewById(R.id.grid_video_panel);
        shapeTab = findViewById(R.id.grid_tab_shape);
        optionsTab = findViewById(R.id.grid_tab_options);
        textTab = findViewById(R.id.grid_tab_text);
        emojiTab = findViewById(R.id.grid_tab_emoji);
        musicTab = findViewById(R.id.grid_tab_music);
        adjustButton = findViewById(R.id.grid_tab_adjust);
        imageCloseButton = findViewById(R.id.grid_image_close);
        videoCloseButton = findViewById(R.id.grid_video_close);
        videoMuteButton = findViewById(R.id.grid_video_mute);
        singleVideoMuteText = findViewById(R.id.grid_video_mute_text);
        durationText = findViewById(R.id.grid_duration);

        for (int id : new int[]{R.id.grid_back, R.id.grid_save, R.id.grid_tab_shape, R.id.grid_tab_options,
                R.id.grid_tab_text, R.id.grid_tab_emoji, R.id.grid_tab_music, R.id.grid_tab_adjust,
                R.id.grid_image_close, R.id.grid_image_swap, R.id.grid_image_replace, R.id.grid_image_adjust,
                R.id.grid_image_filter, R.id.grid_image_reset, R.id.grid_video_close, R.id.grid_video_swap,
                R.id.grid_video_replace, R.id.grid_video_mute, R.id.grid_play, R.id.grid_mute_all,
                R.id.grid_text_add}) {
            // Every button in this list is handled by onClick, which branches on the view id.
            findViewById(id).setOnClickListener(this);
        }
        // The music tab, play, mute-all and duration controls show only in video mode.
        boolean videoMode = isVideoMode();
        musicTab.setVisibility(videoMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.grid_play).setVisibility(videoMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.grid_mute_all).setVisibility(videoMode ? View.VISIBLE : View.GONE);
        durationText.setVisibility(videoMode ? View.VISIBLE : View.GONE);

        // The layout and its cells
        puzzleLayout = CollageUtils.createLayout(type, pieceSize, themeId);
        // Set before LoadGridTask starts, so the layout exists when the cells are built.
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setOnItemSelectedListener(new GridPieceSelectListener(this));

        // Ratio, margin, padding and corners
        String[] ratioNames = getResources().getStringArray(R.array.ratioArray);
        RecyclerView ratioList = findViewById(R.id.grid_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(new RatioAdapter(ratioNames, ratioIcons, socialIcons, this, new RatioSelectListener(this, ratioNames)));
        marginSeek = findViewById(R.id.grid_margin_seek);
        piecePaddingSeek = findViewById(R.id.grid_padding_seek);
        cornerSeek = findViewById(R.id.grid_corner_seek);
        marginPercent = findViewById(R.id.grid_margin_text);
        piecePaddingPercent = findViewById(R.id.grid_padding_text);
        cornerPercent = findViewById(R.id.grid_corner_text);
        marginSeek.setOnSeekBarChangeListener(new GridMarginSeekListener(this));
        piecePaddingSeek.setOnSeekBarChangeListener(new GridPaddingSeekListener(this));
        cornerSeek.setOnSeekBarChangeListener(new GridCornerSeekListener(this));

        // Per-cell adjust bars: brightness, contrast and saturation run -100..100, hue -180..180
        brightnessSeek = findViewById(R.id.grid_brightness_seek);
        contrastSeek = findViewById(R.id.grid_contrast_seek);
        saturationSeek = findViewById(R.id.grid_saturation_seek);
        hueSeek = findViewById(R.id.grid_hue_seek);
        // One listener serves all four bars; it tells them apart by comparing the SeekBar it gets
        // with each field.
        AdjustSeekListener adjustSeekListener = new AdjustSeekListener();
        brightnessSeek.setOnSeekBarChangeListener(adjustSeekListener);
        contrastSeek.setOnSeekBarChangeListener(adjustSeekListener);
        saturationSeek.setOnSeekBarChangeListener(adjustSeekListener);
        hueSeek.setOnSeekBarChangeListener(adjustSeekListener);

        // Backgrounds, watermarks and emoji from the assets
        backgroundNames = assetList("background");
        RecyclerView bgList = findViewById(R.id.grid_bg_list);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgList.setAdapter(new BackgroundImageAdapter(backgroundNames, this, new BackgroundImageCallback() {
            @Override
            public void onEvent(int position) {
                // Stored before drawing, so selectedBgIndex always names the tile last tapped.
                selectedBgIndex = position;
                setBackgroundImage(position);
            }
        }));
        watermarkNames = assetList("Watermark");
        RecyclerView watermarkList = findViewById(R.id.grid_watermark_list);
        watermarkList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        watermarkList.setAdapter(new WatermarkAdapter(watermarkNames, this, new WatermarkSelectListener(this)));
        emojiNames = assetList("stickers/emoji");
        // The grid_emoji_list view must be a RecyclerView, since emojiPanel is also the panel that
        // the emoji tab shows and hides.
        RecyclerView emojiList = (RecyclerView) emojiPanel;
        emojiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emojiList.setAdapter(new StickerAdapter(emojiNames, this, new StickerCallback() {
            @Override
            public void onStickerClick(int position) {
                // A tapped emoji is added by its asset path, with the tag "sticker".
                addImageSticker("stickers/emoji/" + emojiNames.get(position), "sticker");
            }
        }));

        // The frame starts square.
        collageFrame.setAspectRatio(1, 1);
        // The listener runs on each global layout pass of the frame until it is removed.
        addLayoutListener(this);
        // The shape panel is the one shown first.
        setShapeTabSelected(true);

        // Ads: the interstitial shown after saving, the rewarded ad behind Full HD
        InterstitialAd.load(this, getString(R.string.interstitial_grid), new AdRequest.Builder().build(), new GridAdLoadCallback(this));
        // The rewarded ad for Full HD starts loading here, so it can be ready by the time the user
        // saves.
        reload();

        // Started last, after every view, list and the layout are set, since its result works on
        // all of them.
        new LoadGridTask(this).execute();
    }

    public boolean isVideoMode() {
        // Called on the literal, so a null from gives false.
        return "Video".equalsIgnoreCase(from);
    }

    public ArrayList<String> assetList(String folder) {
        try {
            // Wrapped in an ArrayList, so callers get a list they can change, unlike the
            // fixed-size one from Arrays.asList.
            return new ArrayList<>(Arrays.asList(getAssets().list(folder)));
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Starts the load that puts the cells into the layout: one Picasso load whose target fills
     * the puzzle once every cell is built. Picasso cannot read a video, so a collage of videos
     * only fills it straight away.
     */
    public static void loadTargets(GridActivity gridActivity) {
        // The target gets the cell count as it is now, before any load starts.
        GridLoadTarget target = new GridLoadTarget(gridActivity, gridActivity.viewList.size());
        for (String path : gridActivity.imagePaths) {
            // Only the first photo is loaded, at most 200 by 200 in RGB_565, and the method
            // returns right after.
            if (!ImageUtils.isVideoFile(path)) {
                gridActivity.targets.add(target);
                Picasso.with(gridActivity).load(new File(path)).resize(200, 200).centerInside().config(Bitmap.Config.RGB_565).into(target);
                return;
            }
        }
        // With no photo at all, the target is called straight away with a null bitmap, as if it
        // came from memory.
        target.onBitmapLoaded(null, Picasso.LoadedFrom.MEMORY);
    }

    public static void addLayoutListener(GridActivity gridActivity) {
        gridActivity.collageFrame.getViewTreeObserver().addOnGlobalLayoutListener(new GridSizeLayoutListener(gridActivity));
    }

    /** Background picture behind the layout; index 0 (the first asset, the "none" tile) is plain white. */
    public void setBackgroundImage(int index) {
        // Out-of-range indexes also give plain white: with 5 names, index 5 or -1 shows white, and
        // index 3 loads background/ plus the fourth name.
        if (index <= 0 || index >= backgroundNames.size()) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundColor(Color.WHITE);
        } else {
            backgroundImage.setImageBitmap(ImageUtils.loadAssetBitmap(this, "background/" + backgroundNames.get(index)));
        }
    }

    // Panels: one at a time

    public void setTabSelected(TextView tab, View panel, boolean selected) {
        // A selected tab turns to the accent colour, and the others turn white.
        tab.setTextColor(getResources().getColor(selected ? R.color.colorAccent : R.color.colorWhite));
        // The music tab has no panel, so only its colour changes.
        if (panel != null) {
            panel.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    public void setShapeTabSelected(boolean selected) {
        setTabSelected(shapeTab, shapePanel, selected);
    }

    public void setOptionsTabSelected(boolean selected) {
        setTabSelected(optionsTab, optionsPanel, selected);
    }

    public void setTextTabSelected(boolean selected) {
        setTabSelected(textTab, textPanel, selected);
    }

    public void setEmojiTabSelected(boolean selected) {
        setTabSelected(emojiTab, emojiPanel, selected);
    }

    public void setMusicTabSelected(boolean selected) {
        setTabSelected(musicTab, null, selected);
    }

    public void showImagePanel(boolean show) {
        // Showing one cell panel hides the other; hiding one leaves the other as it is.
        imagePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            videoPanel.setVisibility(View.GONE);
        }
    }

    public void showVideoPanel(boolean show) {
        videoPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            imagePanel.setVisibility(View.GONE);
        }
    }

    public void hideTabs() {
        // Callers clear every tab before selecting one, so only one panel shows at a time.
        setShapeTabSelected(false);
        setOptionsTabSelected(false);
        setTextTabSelected(false);
        setEmojiTabSelected(false);
        setMusicTabSelected(false);
    }

    /**
     * Ends a swap (GridPieceSelectListener calls it right after updatePiece(swapIndex, selectedIndex)):
     * the cell lists follow the pieces, then nothing is selected.
     */
    public void resetSelection() {
        // Both lists are swapped at the same two indexes, so they stay parallel: swapIndex 2 and
        // selectedIndex 0 exchange entries 0 and 2 in viewList and in imagePaths.
        if (selectedIndex >= 0 && selectedIndex < viewList.size() && swapIndex < viewList.size()) {
            Collections.swap(viewList, swapIndex, selectedIndex);
            Collections.swap(imagePaths, swapIndex, selectedIndex);
        }
        // Nothing is selected afterwards, whether or not a swap happened.
        selectedIndex = NO_SELECTION;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.grid_back) {
            // Goes through onBackPressed, so this button also asks before leaving.
            onBackPressed();
        } else if (id == R.id.grid_save) {
            showSaveDialog();
        } else if (id == R.id.grid_tab_shape) {
            hideTabs();
            setShapeTabSelected(true);
        } else if (id == R.id.grid_tab_options) {
            hideTabs();
            setOptionsTabSelected(true);
        } else if (id == R.id.grid_tab_text || id == R.id.grid_text_add) {
            hideTabs();
            setTextTabSelected(true);
            // The text tab and the add-text button both open a TextInputDialog tagged "Grid".
            new TextInputDialog(this, "Grid", "").show(getSupportFragmentManager(), "text");
        } else if (id == R.id.grid_tab_emoji) {
            hideTabs();
            setEmojiTabSelected(true);
        } else if (id == R.id.grid_tab_music) {
            hideTabs();
            setMusicTabSelected(true);
            // Videos pause while the music picker is open; its choice comes back under
            // REQUEST_MUSIC.
            controlVideos("pause");
            startActivityForResult(new Intent(this, MusicActivity.class), REQUEST_MUSIC);
        } else if (id == R.id.grid_tab_adjust) {
            // The cell tab: the cell panel chosen by GridPieceSelectListener is the only one shown
            showImagePanel(false);
            showVideoPanel(false);
        } else if (id == R.id.grid_image_close) {
            showImagePanel(false);
            // Closing a cell panel also clears the selection, so the cell actions below do nothing
            // until a cell is selected again.
            selectedIndex = NO_SELECTION;
        } else if (id == R.id.grid_video_close) {
            showVideoPanel(false);
            selectedIndex = NO_SELECTION;
        } else if (id == R.id.grid_image_swap || id == R.id.grid_video_swap) {
            if (selectedIndex >= 0) {
                // Works only with a cell selected: that cell becomes swapIndex and the panel's
                // pending flag is set, so the next cell chosen completes the swap.
                swapIndex = selectedIndex;
                if (id == R.id.grid_image_swap) {
                    imageSwapPending = true;
                } else {
                    videoSwapPending = true;
                }
                Toast.makeText(this, "Select the cell to swap with", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.grid_image_replace) {
            // Both pickers share REQUEST_REPLACE, and onActivityResult handles photo and video
            // results alike.
            startActivityForResult(pickerIntent(com.xiaopo.flying.poiphoto.ui.PickImageActivity.class), REQUEST_REPLACE);
        } else if (id == R.id.grid_video_replace) {
            startActivityForResult(pickerIntent(com.xiaopo.flying.poiphoto.ui.PickVideoActivity.class), REQUEST_REPLACE);
        } else if (id == R.id.grid_image_adjust) {
            if (selectedIndex >= 0) {
                // The cell index is taken modulo the item count, because cells repeat items: with
                // 4 cells and 3 items, cell 3 edits item 0.
                startActivityForResult(new Intent(this, AdjustActivity.class).putExtra("image_path", imagePaths.get(selectedIndex % imagePaths.size())), REQUEST_ADJUST);
            }
        } else if (id == R.id.grid_image_filter) {
            if (selectedIndex >= 0) {
                startActivityForResult(new Intent(this, FilterActivity.class).putExtra("image_path", imagePaths.get(selectedIndex % imagePaths.size())), REQUEST_FILTER);
            }
        } else if (id == R.id.grid_image_reset) {
            if (selectedIndex >= 0) {
                // Mid-scale is 0 for each bar, because the listener subtracts half the maximum;
                // ResetEffectTask then redraws the cell.
                brightnessSeek.setProgress(brightnessSeek.getMax() / 2);
                contrastSeek.setProgress(contrastSeek.getMax() / 2);
                saturationSeek.setProgress(saturationSeek.getMax() / 2);
                hueSeek.setProgress(hueSeek.getMax() / 2);
                new ResetEffectTask(this).execute();
            }
        } else if (id == R.id.grid_video_mute) {
            toggleSelectedMute();
        } else if (id == R.id.grid_mute_all) {
            toggleMuteAll();
        } else if (id == R.id.grid_play) {
            togglePlayback();
        }
    }

    /** The photo or video picker, for one item: the one that replaces the selected cell. */
    public Intent pickerIntent(Class<?> pickerClass) {
        PickerConfig config = new PickerConfig();
        // One item only, which onActivityResult reads as the first entry of "paths" or as
        // "video_path".
        config.maxSelection = 1;
        return new Intent(this, pickerClass).putExtra("configure", config);
    }

    /** Seek bars of the image panel; each change keeps only its own adjustment. */
    public class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Acts only on release, so a drag starts one task, not one per step; without a
            // selected cell there is nothing to adjust.
            if (selectedIndex < 0) {
                return;
            }
            // Centres the bar on 0: a bar with maximum 200 gives 50 at progress 150 and -100 at
            // progress 0.
            int value = seekBar.getProgress() - seekBar.getMax() / 2;
            String name;
            if (seekBar == brightnessSeek) {
                brightnessValue = value;
                name = "brightness";
            } else if (seekBar == contrastSeek) {
                contrastValue = value;
                name = "contrast";
            } else if (seekBar == saturationSeek) {
                saturationValue = value;
                name = "saturation";
            } else {
                hueValue = value;
                name = "hue";
            }
            // The task reads selectedIndex when it is built, so the change goes to the cell that
            // is selected now.
            new ApplyFilterTask(GridActivity.this, name).execute();
        }
    }

    /** A new image cell: a LinearLayout holding an ImageView, kept in cellHolder until shown. */
    public LinearLayout createImageCell(Bitmap bitmap) {
        // bitmap may be null: the adjust, reset and replace tasks pass null and hand the empty
        // cell, with the picture, to their runnables.
        LinearLayout cell = new LinearLayout(this);
        cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(this);
        // CENTER_CROP fills the cell and cuts off what overflows, leaving no blank bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(bitmap);
        cell.addView(imageView);
        return cell;
    }

    public static Bitmap decodeCell(String path) {
        // The same decode the adjust and filter screens use, sized by ImageUtils.getImageSize.
        return ImageUtils.decodeScaledFile(path, ImageUtils.getImageSize(path));
    }

    /** Builds one cell per item, then starts the load that fills the layout. */
    public static class LoadGridTask extends AsyncTask<Void, Void, List<Bitmap>> {
        public final GridActivity gridActivity;

        public LoadGridTask(GridActivity gridActivity) {
            this.gridActivity = gridActivity;
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (String path : gridActivity.imagePaths) {
                // Videos get a null placeholder, so bitmaps stays index-aligned with imagePaths.
                bitmaps.add(ImageUtils.isVideoFile(path) ? null : decodeCell(path));
            }
            return bitmaps;
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            // runOnUiThread runs a runnable at once when called on the UI thread, as onPostExecute
            // is, so cells are added in item order.
            for (int i = 0; i < bitmaps.size(); i++) {
                // A video item becomes an empty RelativeLayout passed with its index to
                // CreateItemRunnable; a photo becomes an image cell passed to AddLayoutRunnable.
                if (ImageUtils.isVideoFile(gridActivity.imagePaths.get(i))) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    gridActivity.runOnUiThread(new CreateItemRunnable(gridActivity, i, new RelativeLayout(gridActivity), params));
                } else {
                    gridActivity.runOnUiThread(new AddLayoutRunnable(gridActivity, gridActivity.createImageCell(bitmaps.get(i))));
                }
            }
            // Runs only after every cell runnable above has run.
            gridActivity.runOnUiThread(new GridRefreshRunnable(this));
            if (gridActivity.isVideoMode()) {
                gridActivity.durationRunnable = new app.editor.GridSetupRunnable(gridActivity);
                // In video mode a setup runnable runs after 500 ms; it is kept in
                // durationRunnable, and releaseVideos drops it if it is still pending.
                gridActivity.durationHandler.postDelayed(gridActivity.durationRunnable, 500);
            }
        }
    }

    /** Applies the adjustment named filterName to the selected cell. */
    public static class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        public final GridActivity gridActivity;
        public final String filterName;
        public final int position;

        public ApplyFilterTask(GridActivity gridActivity, String filterName) {
            this.gridActivity = gridActivity;
            this.filterName = filterName;
            // Captured now, so a later change of selection does not redirect this task.
            this.position = gridActivity.selectedIndex;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Decodes the item's file again, so an adjustment starts from the file and not from
            // the cell's current look.
            return decodeCell(gridActivity.imagePaths.get(position % gridActivity.imagePaths.size()));
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // An empty cell joins cellHolder first; GridFilterApplyRunnable gets it with the
            // decoded picture and the cell index modulo the cell count.
            LinearLayout cell = gridActivity.createImageCell(null);
            gridActivity.cellHolder.addView(cell);
            gridActivity.runOnUiThread(new GridFilterApplyRunnable(this, cell, bitmap, position % gridActivity.viewList.size()));
        }
    }

    /** Clears every adjustment of the selected cell. */
    public static class ResetEffectTask extends AsyncTask<Void, Void, Bitmap> {
        public final GridActivity gridActivity;
        public final int position;

        public ResetEffectTask(GridActivity gridActivity) {
            this.gridActivity = gridActivity;
            this.position = gridActivity.selectedIndex;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The same decode as ApplyFilterTask, from the item's file.
            return decodeCell(gridActivity.imagePaths.get(position % gridActivity.imagePaths.size()));
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            LinearLayout cell = gridActivity.createImageCell(null);
            gridActivity.cellHolder.addView(cell);
            // GridFilterClearRunnable gets the empty cell, the decoded picture and the cell index.
            gridActivity.runOnUiThread(new GridFilterClearRunnable(this, cell, bitmap, position % gridActivity.viewList.size()));
        }
    }

    /**
     * Puts a new picture (from the adjust, filter or replace screen) into the selected cell; the
     * picture becomes the cell's item.
     */
    public static class SaveFilteredTask extends AsyncTask<Void, Void, Bitmap> {
        public final GridActivity gridActivity;
        public final String path;
        public final boolean keepEffects;
        public final int position;

        public SaveFilteredTask(GridActivity gridActivity, String path, boolean keepEffects) {
            this.gridActivity = gridActivity;
            this.path = path;
            this.keepEffects = keepEffects;
            // Captured at creation, like the other cell tasks.
            this.position = gridActivity.selectedIndex;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return decodeCell(path);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The cell index modulo the cell count also indexes imagePaths, so the new file
            // replaces that cell's item and later edits start from it.
            int index = position % gridActivity.viewList.size();
            gridActivity.imagePaths.set(index, path);
            LinearLayout cell = gridActivity.createImageCell(null);
            gridActivity.cellHolder.addView(cell);
            // Adjust and filter results keep the cell's effects through
            // GridThumbnailRefreshRunnable; a replaced photo goes through GridThumbnailRunnable.
            if (keepEffects) {
                gridActivity.runOnUiThread(new GridThumbnailRefreshRunnable(this, cell, bitmap, index));
            } else {
                gridActivity.runOnUiThread(new GridThumbnailRunnable(this, cell, bitmap, index));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_MUSIC) {
            // The chosen music's path is kept for the export; its name only shows in a toast.
            musicPath = data.getStringExtra("music_path");
            Toast.makeText(this, data.getStringExtra("music_name"), Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_ADJUST && selectedIndex >= 0) {
            new SaveFilteredTask(this, data.getStringExtra("image_path"), true).execute();
        } else if (requestCode == REQUEST_FILTER && selectedIndex >= 0) {
            new SaveFilteredTask(this, data.getStringExtra("filter_path"), true).execute();
        } else if (requestCode == REQUEST_REPLACE && selectedIndex >= 0) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            // The first entry of a non-empty "paths" list is used; otherwise the "video_path"
            // extra is read, and with no path nothing changes.
            String path = paths != null && !paths.isEmpty() ? paths.get(0) : data.getStringExtra("video_path");
            if (path != null) {
                replaceSelected(path);
            }
        }
    }

    /** Replace: a picked photo goes through SaveFilteredTask, a picked video gets a new video cell. */
    public void replaceSelected(String path) {
        // Photos go to SaveFilteredTask without keeping effects.
        if (!ImageUtils.isVideoFile(path)) {
            new SaveFilteredTask(this, path, false).execute();
            return;
        }
        int index = selectedIndex % viewList.size();
        imagePaths.set(index, path);
        RelativeLayout cell = new RelativeLayout(this);
        // Run directly on this thread, so the cell is built before the lines below use it.
        new CreateItemRunnable(this, index, cell, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)).run();
        // CreateItemRunnable appends the cell; it takes the replaced cell's place.
        viewList.remove(viewList.size() - 1);
        viewList.set(index, cell);
        // The PuzzleView is given the new cell and its path.
        puzzleView.replace(cell, path);
        // Every video restarts, not only the new one.
        controlVideos("start");
    }

    // Video cells

    public CustomVideoView videoAt(int index) {
        View cell = viewList.get(index);
        // A video cell is a RelativeLayout whose first child is a CustomVideoView; photo cells
        // give null, and index must be a valid viewList index.
        if (cell instanceof RelativeLayout && ((RelativeLayout) cell).getChildAt(0) instanceof CustomVideoView) {
            return (CustomVideoView) ((RelativeLayout) cell).getChildAt(0);
        }
        return null;
    }

    public void playSelectedVideo() {
        // The cell index is taken modulo the cell count, as elsewhere.
        CustomVideoView videoView = videoAt(selectedIndex % viewList.size());
        if (videoView != null) {
            videoView.start();
        }
    }

    /** "start" plays every video cell, "pause" pauses them. */
    public void controlVideos(String action) {
        for (CustomVideoView videoView : videoViews) {
            // Any action other than "start" pauses, and only players that are playing get paused.
            if (action.equals("start")) {
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    public void togglePlayback() {
        boolean playing = false;
        for (CustomVideoView videoView : videoViews) {
            playing |= videoView.isPlaying();
        }
        // If any video is playing, all pause; if none is, all start, and an empty list starts
        // nothing.
        controlVideos(playing ? "pause" : "start");
    }

    /** The mute button of the video panel: mutes or unmutes the selected video. */
    public void toggleSelectedMute() {
        if (selectedIndex < 0) {
            return;
        }
        CustomVideoView videoView = videoAt(selectedIndex % viewList.size());
        if (videoView == null) {
            return;
        }
        // When selectedMuted is true, the video was muted, so soundOn becomes true and
        // selectedMuted false. When it is false, soundOn becomes false and selectedMuted true.
        videoView.soundOn = selectedMuted;
        selectedMuted = !videoView.soundOn;
        videoMuteButton.setImageResource(0);
        // The icon and text follow soundOn: the sound icon with "On", or the mute icon with "Off".
        videoMuteButton.setImageResource(videoView.soundOn ? R.drawable.ic_sound_unselect : R.drawable.ic_mute_unselect);
        singleVideoMuteText.setText(videoView.soundOn ? "On" : "Off");
        // ItemToggleRunnable runs synchronously, after soundOn is set.
        new ItemToggleRunnable(this).run();
    }

    /** Mutes every video, or gives them all their sound back when all are muted. */
    public void toggleMuteAll() {
        boolean anySound = false;
        for (CustomVideoView videoView : videoViews) {
            // With three videos of which one has sound, anySound is true and all three get muted;
            // only when all are muted do they all get sound back, and with no videos nothing
            // changes.
            anySound |= videoView.soundOn;
        }
        for (CustomVideoView videoView : videoViews) {
            videoView.soundOn = !anySound;
        }
        // The selected video's mute button shows its new state (as GridPieceSelectListener sets it)
        if (selectedIndex >= 0 && videoAt(selectedIndex % viewList.size()) != null) {
            // selectedMuted takes anySound, which is exactly the new muted state of every video,
            // so the next single-mute tap starts from it.
            selectedMuted = anySound;
            videoMuteButton.setImageResource(anySound ? R.drawable.ic_mute_unselect : R.drawable.ic_sound_unselect);
            singleVideoMuteText.setText(anySound ? "Off" : "On");
        }
        new ItemToggleRunnable(this).run();
    }

    /** Shows the length of the video collage: its videos play together, so the longest one. */
    public void updateDurationText() {
        long total = 0;
        for (CustomVideoView videoView : videoViews) {
            // The longest player duration: 95000 ms shows as 01:35, and since minutes are not
            // capped, 3725000 ms shows as 62:05.
            total = Math.max(total, videoView.getDuration());
        }
        durationMs = total;
        durationText.setText(String.format(java.util.Locale.ENGLISH, "%02d:%02d", total / 60000, total / 1000 % 60));
    }

    // Text, stickers and watermark

    public void addText(String text) {
        TextInfo textInfo = new TextInfo();
        // A 200 dp box whose top-left corner sits 100 dp up and left of the container's centre,
        // which centres the box.
        textInfo.posX = stickerContainer.getWidth() / 2 - ImageUtils.dpToPx(this, 100);
        textInfo.posY = stickerContainer.getHeight() / 2 - ImageUtils.dpToPx(this, 100);
        textInfo.width = ImageUtils.dpToPx(this, 200);
        textInfo.height = ImageUtils.dpToPx(this, 200);
        // Line breaks become spaces, so the text stays on one line.
        textInfo.text = text.replace("\n", " ");
        textInfo.textColor = Color.BLACK;
        textInfo.textAlpha = 255;
        textInfo.xRotateProg = 45;
        textInfo.yRotateProg = 45;
        textInfo.zRotateProg = 180;
        TextStickerView stickerView = new TextStickerView(this);
        // The view is added to the container before applyTextInfo runs.
        stickerContainer.addView(stickerView);
        stickerView.applyTextInfo(textInfo);
        stickerView.setId(View.generateViewId());
        // The sticker gets the frame's size as it is now, so the frame must already be laid out
        // for these values to be useful.
        stickerView.frameWidth = collageFrame.getWidth();
        stickerView.frameHeight = collageFrame.getHeight();
        stickerView.setBorderVisibility(true);
        // The new text becomes selectedView, and the text panel closes.
        selectedView = stickerView;
        setTextTabSelected(false);
    }

    public void closeTextInput() {
        setTextTabSelected(false);
    }

    /** An asset picture (emoji) as a sticker centred on the frame, as the watermark is. */
    public void addImageSticker(String assetPath, String tag) {
        StickerInfo info = new StickerInfo();
        info.width = CollageUtils.dpToPx(this, 100);
        info.height = CollageUtils.dpToPx(this, 100);
        // Half the frame minus half the sticker centres it: a 1080 px frame with a 300 px sticker
        // places it at 390.
        info.posX = collageFrame.getWidth() / 2 - info.width / 2;
        info.posY = collageFrame.getHeight() / 2 - info.height / 2;
        info.assetPath = assetPath;
        info.colorType = "colored";
        info.type = "SHAPE";
        info.opacity = 100;
        info.offset = "0,0";
        info.stickerPath = "";
        info.xRotation = 45;
        info.yRotation = 45;
        info.zRotation = 180;
        info.scale = 10;
        // tag goes to the StickerView unchanged; emoji taps pass "sticker".
        app.collage.editor.sticker.StickerView stickerView = new app.collage.editor.sticker.StickerView(this, tag);
        stickerView.setComponentInfo(info);
        stickerView.setId(View.generateViewId());
        stickerView.parentWidth = collageFrame.getWidth();
        stickerView.parentHeight = collageFrame.getHeight();
        stickerContainer.addView(stickerView);
        stickerView.setBorderVisibility(true);
        selectedView = stickerView;
    }

    /** The watermark list's callback; WatermarkClickListener does the work through owner. */
    public static class WatermarkSelectListener implements WatermarkCallback {
        public final GridActivity owner;

        public WatermarkSelectListener(GridActivity owner) {
            this.owner = owner;
        }
    }

    // Saving

    public void showSaveDialog() {
        // Videos pause while the save dialog is open.
        controlVideos("pause");
        // One SaveFormatState is shared by every listener of the dialog, which is how the chosen
        // format reaches ExportClickListener.
        SaveFormatState state = new SaveFormatState();
        state.context = this;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_grid_save);
        state.dialog = dialog;
        ConstraintLayout normalLayout = dialog.findViewById(R.id.save_normal);
        ConstraintLayout hdLayout = dialog.findViewById(R.id.save_hd);
        View fullHdLayout = dialog.findViewById(R.id.save_full_hd);
        ImageView normalRadio = dialog.findViewById(R.id.save_normal_radio);
        ImageView hdRadio = dialog.findViewById(R.id.save_hd_radio);
        ImageView fullHdRadio = dialog.findViewById(R.id.save_full_hd_radio);
        ImageView hint = dialog.findViewById(R.id.save_full_hd_hint);
        normalLayout.setOnClickListener(new NormalFormatClickListener(state, normalLayout, hdLayout, normalRadio, hdRadio, fullHdRadio, hint));
        hdLayout.setOnClickListener(new HdFormatClickListener(state, normalLayout, hdLayout, normalRadio, hdRadio, fullHdRadio, hint));
        fullHdLayout.setOnClickListener(new FullHdFormatClickListener(state, normalLayout, hdLayout, normalRadio, hdRadio, fullHdRadio, hint));
        dialog.findViewById(R.id.save_export).setOnClickListener(new ExportClickListener(state, this));
        dialog.findViewById(R.id.save_close).setOnClickListener(new DismissClickListener(state));
        // Clicking normal first makes it the chosen format before the dialog shows.
        normalLayout.performClick();
        dialog.show();
    }

    /** Loads the rewarded ad that unlocks Full HD. */
    public void reload() {
        RewardedAd.load(this, getString(R.string.rewarded_grid), new AdRequest.Builder().build(), new AdHolder(this));
    }

    /** The rewarded ad's load callback. */
    public static class AdHolder extends RewardedAdLoadCallback {
        public final GridActivity outer;

        public AdHolder(GridActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The ad gets GridFullScreenAdCallback as soon as it loads.
            outer.rewardedAd = ad;
            ad.setFullScreenContentCallback(new GridFullScreenAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed load leaves no ad to show, so rewardedAd is null.
            outer.rewardedAd = null;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // A rewarded ad is used only once, so it is dropped here.
        rewardedAd = null;
        // height and width carry the bitrate and the CRF picked before the ad, in the order
        // saveCompositeImages takes them.
        saveCompositeImages(height, width);
    }

    /**
     * Saves the collage: a photo collage as a JPEG of the frame, a video collage as an MP4 at
     * the given bitrate (kbit) and CRF. Then ShareActivity opens with it.
     */
    public void saveCompositeImages(int bitrate, int crf) {
        if (isVideoMode()) {
            // The VideoExporter constructor builds the FFmpeg command and shows the progress
            // dialog.
            VideoExporter exporter = new VideoExporter(this, bitrate, crf);
            // The worker gets the command, the output path and the length in seconds, from the
            // durationMs that buildCommand just set.
            OneTimeWorkRequest request = VCMNotificationWorker.enqueue(this, exporter.command.toArray(new String[0]), exporter.outputPath, durationMs / 1000f);
            // Observed with the activity as lifecycle owner, so updates stop once the screen is
            // destroyed.
            WorkManager.getInstance(this).getWorkInfoByIdLiveData(request.getId()).observe(this, new ExportObserver(this));
            return;
        }
        // Borders are hidden first, so they do not appear in the captured picture.
        hideStickerBorders();
        Bitmap bitmap = CollageUtils.captureLayout(puzzleView, collageFrame);
        File file = CollageUtils.createOutputFile(this, "Photo");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100; on error a toast shows and nothing opens.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scanner broadcast lets the gallery list the new file.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", android.net.Uri.fromFile(file)));
        // "GRIDP" is the source extra that ShareActivity receives.
        openShare(file.getAbsolutePath(), "GRIDP");
    }

    public void hideStickerBorders() {
        for (RelativeLayout layer : new RelativeLayout[]{stickerContainer, watermarkLayer}) {
            for (int i = 0; i < layer.getChildCount(); i++) {
                View child = layer.getChildAt(i);
                if (child instanceof TextStickerView) {
                    ((TextStickerView) child).setBorderVisibility(false);
                } else if (child instanceof app.collage.editor.sticker.StickerView) {
                    ((app.collage.editor.sticker.StickerView) child).setBorderVisibility(false);
                }
            }
        }
    }

    /** Shows the interstitial (if one is loaded), then ShareActivity with the saved file. */
    public void openShare(String path, String source) {
        // A loaded interstitial shows first; ShareActivity starts straight after in either case.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new GridAdListener(this));
            interstitialAd.show(this);
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("SELECTED_PATH", path);
        intent.putExtra("FROM", source);
        startActivity(intent);
    }

    /**
     * Exports the video collage with FFmpeg: every item scaled to its cell's bounds and laid over
     * a white frame the size of the canvas, as long as the longest video, with the chosen music
     * (or the sound of every video that is not muted, mixed). VCMNotificationWorker runs the command;
     * its progress shows in ProgressDialogHelper.
     */
    public static class VideoExporter {
        public final GridActivity gridActivity;
        public final int bitrate, crf;
        public final String outputPath;
        public final List<String> command = new ArrayList<>();

        public VideoExporter(GridActivity gridActivity, int bitrate, int crf) {
            this.gridActivity = gridActivity;
            this.bitrate = bitrate;
            this.crf = crf;
            // Named from the current date and time, to the second, inside the app's Video folder.
            this.outputPath = CollageUtils.getAppFolder(gridActivity, "Video") + File.separator + "VideoCollage "
                    + new java.text.SimpleDateFormat("ddMMyyyy_HHmmss", java.util.Locale.ENGLISH).format(new java.util.Date()) + ".mp4";
            // The command is built before the dialog shows, and buildCommand also sets durationMs.
            buildCommand();
            gridActivity.progressView = new ProgressDialogHelper(gridActivity);
            gridActivity.progressView.show(gridActivity);
            gridActivity.progressView.setProgress(0);
        }

        public void buildCommand() {
            GridActivity g = gridActivity;
            // yuv420p needs even sizes
            int width = g.collageFrame.getWidth() / 2 * 2;
            // Halving and doubling drops an odd pixel: 721 becomes 720.
            int height = g.collageFrame.getHeight() / 2 * 2;
            long longest = 0;
            String soundInput = null;
            StringBuilder sounds = new StringBuilder(), mix = new StringBuilder();
            int soundCount = 0;
            // Cells come from the layout and inputs from the items, and the two counts can differ.
            int count = g.puzzleLayout.getAreaCount();
            StringBuilder graph = new StringBuilder();
            // One -i per item in item order, so input i is item i, and any music input comes after
            // all of them.
            for (int i = 0; i < g.imagePaths.size(); i++) {
                String path = g.imagePaths.get(i);
                if (ImageUtils.isVideoFile(path)) {
                    android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                    retriever.setDataSource(path);
                    String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The longest video decides the length; a missing duration counts as 0.
                    longest = Math.max(longest, duration == null ? 0 : Long.parseLong(duration));
                    // A video with no cell at index i, or whose player has sound on, keeps its
                    // audio, provided the file has an audio track.
                    CustomVideoView videoView = i < g.viewList.size() ? g.videoAt(i) : null;
                    if ((videoView == null || videoView.soundOn)
                            && "yes".equals(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                        // Each kept audio track gets fresh timestamps and the label [aN], where N
                        // is its input: input 2 becomes [a2].
                        sounds.append('[').append(i).append(":a]asetpts=N/SR/TB[a").append(i).append("];");
                        mix.append("[a").append(i).append(']');
                        soundCount++;
                    }
                    // -stream_loop -1 repeats a video without end and -loop 1 repeats a still; the
                    // -t option at the end cuts the output to the collage length.
                    command.addAll(Arrays.asList("-stream_loop", "-1", "-i", path));
                } else {
                    command.addAll(Arrays.asList("-loop", "1", "-i", path));
                }
            }
            if (longest == 0) {
                // With no video, or no known length, the collage lasts 5000 ms.
                longest = 5000;
            }
            g.durationMs = longest;
            // Seconds with three decimals: 12345 ms gives 12.345.
            String seconds = String.format(java.util.Locale.ENGLISH, "%.3f", longest / 1000.0);
            int[] labels = new int[count];
            // A non-null join means a CollageUtils graph places the cells; null means each cell is
            // laid over a white frame.
            StringBuilder join = joinGraph(width, height, labels);
            if (join == null) {
                graph.append("color=c=white:s=").append(width).append('x').append(height).append(":d=").append(seconds).append("[bg0];");
            }
            for (int i = 0; i < count; i++) {
                // The area is a list of x,y pairs from 0 to 1, and the loop takes their bounding
                // box; the starting values 1 and 0 let the first point set every edge.
                float[] area = g.puzzleLayout.getArea(i);
                float left = 1, top = 1, right = 0, bottom = 0;
                for (int k = 0; k < area.length; k += 2) {
                    left = Math.min(left, area[k]);
                    right = Math.max(right, area[k]);
                    top = Math.min(top, area[k + 1]);
                    bottom = Math.max(bottom, area[k + 1]);
                }
                // Even edges: cells side by side then add up to the frame exactly
                int x = Math.round(left * width / 2) * 2, y = Math.round(top * height / 2) * 2;
                // Width and height are at least 2 pixels; with a width of 720, left 0.5 and right
                // 1 give x = 360 and w = 360.
                int w = Math.max(2, Math.round(right * width / 2) * 2 - x), h = Math.max(2, Math.round(bottom * height / 2) * 2 - y);
                // Items repeat when the layout has more cells than items, as on screen
                int input = i % g.imagePaths.size();
                // Timestamps counted anew (audio too): a trimmed clip's MP4 edit list keeps a lead-in
                // before the cut, which -stream_loop counts, so each pass would restart late. That
                // leaves the rate unknown, so each cell runs at 25 fps, the white frame's rate.
                graph.append('[').append(input).append(":v]setpts=N/FRAME_RATE/TB,scale=").append(w).append(':').append(h)
                        .append(":force_original_aspect_ratio=increase,crop=").append(w).append(':').append(h).append(",setsar=1,fps=25[scale").append(labels[i]).append("];");
                if (join == null) {
                    // Each overlay reads [bgN] and writes [bgN+1], so the chain ends at [bg] plus
                    // count.
                    graph.append("[bg").append(i).append("][scale").append(i).append("]overlay=").append(x).append(':').append(y).append("[bg").append(i + 1).append("];");
                }
            }
            if (join == null) {
                // The last background becomes [vidCombine], which is mapped below.
                graph.append("[bg").append(count).append("]format=yuv420p[vidCombine]");
            } else {
                // The builders end with ';', which FFmpeg reads as one more (empty) filter
                graph.append(join.toString().replaceFirst(";\\s*$", ""));
            }
            // Chosen music replaces every video sound; it is the input after all the items, so 3
            // items give "3:a".
            if (g.musicPath != null) {
                command.addAll(Arrays.asList("-stream_loop", "-1", "-i", g.musicPath));
                soundInput = g.imagePaths.size() + ":a";
            } else if (soundCount > 0) {
                // Otherwise the kept tracks are mixed, and amix lasts as long as its longest
                // input.
                graph.append(';').append(sounds).append(mix).append("amix=inputs=").append(soundCount).append(":duration=longest[aMix]");
                soundInput = "[aMix]";
            }
            command.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[vidCombine]"));
            if (soundInput != null) {
                // Audio is mapped and encoded as AAC only when there is a sound source; otherwise
                // the output has no audio.
                command.addAll(Arrays.asList("-map", soundInput, "-c:a", "aac"));
            }
            // x264 with the chosen CRF, and maxrate and bufsize both set to the bitrate, so 4000
            // gives 4000k; -t cuts to the collage length and -y overwrites outputPath.
            command.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-preset", "ultrafast", "-crf", String.valueOf(crf),
                    "-maxrate", bitrate + "k", "-bufsize", bitrate + "k", "-t", seconds, "-y", outputPath));
        }

        /**
         * The CollageUtils graph that joins the cells of a standard three- or four-cell layout,
         * or null where no builder draws the layout (the cells are then laid over a white frame).
         * Every input runs the whole length, so the one-segment graphs (singleSegment) serve; the size is the
         * frame side that the builder's scaled row (width) or column (height) spans. labels[area]
         * is the [scaleN] the builder shows in that cell.
         */
        public StringBuilder joinGraph(int width, int height, int[] labels) {
            PuzzleLayout layout = gridActivity.puzzleLayout;
            // One empty list serves as both list arguments of every builder.
            ArrayList<Integer> none = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                // Labels start as the identity, [scaleN] in cell N; only two cases remap them.
                labels[i] = i;
            }
            if (layout instanceof ThreeStraightLayout) {
                // Themes r111, c111, r12, r21, c12, c21
                switch (((ThreeStraightLayout) layout).getTheme()) {
                    case 0:
                        return CollageUtils.buildVStackImageGraph(true, none, none);
                    case 1:
                        return CollageUtils.buildHStackImageGraph(true, none, none);
                    case 2:
                        return CollageUtils.buildHStackImageScaledGraph(true, none, none, width);
                    case 3:
                        return CollageUtils.buildHStackImageScaledMirrorGraph(true, none, none, width);
                    case 4:
                        return CollageUtils.buildVStackImageMirrorGraph(true, none, none, height);
                    default:
                        // [scale0] over [scale2] on the left, [scale1] on the right
                        labels[1] = 2;
                        labels[2] = 1;
                        return CollageUtils.buildVStackImageScaledGraph(true, none, none, height);
                }
            }
            if (layout instanceof FourStraightLayout) {
                // Themes r22, r1111, c1111, r13, r31, c13, c31, r112
                switch (((FourStraightLayout) layout).getTheme()) {
                    case 0:
                        return CollageUtils.buildGridGraph(true, none, none);
                    case 1:
                        return CollageUtils.buildVStackGraph(true, none, none);
                    case 2:
                        return CollageUtils.buildHStackGraph(true, none, none);
                    case 3:
                        return CollageUtils.buildHStackScaledGraph(true, none, none, width);
                    case 4:
                        return CollageUtils.buildHStackScaledMirrorGraph(true, none, none, width);
                    case 5:
                        return CollageUtils.buildVStackScaledMirrorGraph(true, none, none, height);
                    case 6:
                        // [scale0], [scale2], [scale3] down the left, [scale1] on the right
                        labels[1] = 2;
                        labels[2] = 3;
                        labels[3] = 1;
                        return CollageUtils.buildVStackScaledGraph(true, none, none, height);
                    default:
                        // Theme 7, r112, has no builder and falls back to the white frame.
                        return null;
                }
            }
            // Any other layout also uses the white frame.
            return null;
        }
    }

    // Exit

    @Override
    public void onBackPressed() {
        // Leaving needs a Yes in this dialog, which GridExitDialogListener handles.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
        builder.setTitle("Exit").setMessage("Discard this collage?")
                .setPositiveButton("Yes", new GridExitDialogListener(this))
                .setNegativeButton("No", new GridDialogDismissListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new GridExitDialogShowListener(this, alertDialog));
        alertDialog.show();
    }

    /** Stops and lets go of the video cells before the screen closes. */
    public void releaseVideos() {
        // Removes every pending callback on durationHandler, including the delayed setup runnable,
        // before the players stop.
        durationHandler.removeCallbacksAndMessages(null);
        for (CustomVideoView videoView : videoViews) {
            videoView.stopPlayback();
        }
    }
}
