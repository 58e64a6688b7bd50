/*
 * Lets the user pick photos or videos on tabbed pages and then a puzzle layout, and forwards the
 * choice to GridActivity or TrimVideosActivity. The mode comes from the "FROM" intent extra and
 * decides which tabs, panels, menu items and folder pickers appear. State is shared through static
 * fields, mainly photoPaths, and through static counters on ImageUtils and SelectionCounter.
 * onCreate clears these, photoPaths' size drives updateTitle, the back prompt and the piece_size
 * extra, and choosing a layout in the PickerAdapter builds the launch intent. onCreate must run
 * before the menu and tab callbacks, and onCreateOptionsMenu must set sortMenuItem before a tab
 * event touches it.
 */
package fcom.collage.imagevideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.editor.ExitToMainClickListener;
import app.editor.SelectDialogShowListener;
import app.editor.SelectDismissListener;
import app.collage.adapter.MediaPagerAdapter;
import app.collage.editor.layout.PickerAdapter;
import app.collage.editor.layout.custom.StraightLayout;
import app.collage.editor.layout.preset.SlantLayout;
import app.album.FolderListFragment;
import app.album.ImagePickerFragment;
import app.album.VideoPickerFragment;
import ui.ImageUtils;
import photopicker.core.SelectionCounter;
import lib.puzzle.core.model.PuzzleLayout;
import lib.puzzle.core.model.variant.ThemedLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {

    /**
     * Static handle to the root layout, assigned in onCreate.
     */
    public static LinearLayout mainLayout;
    /**
     * Horizontal layout list; updateTitle shows it only when two or more paths are held.
     */
    public static RecyclerView puzzleList;
    @SuppressLint("StaticFieldLeak")
    public static PickerAdapter puzzleAdapter;

    /**
     * Static, so it outlives any one activity instance; onCreate clears it so each visit starts
     * empty, and its size becomes the piece_size extra.
     */
    public static ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Cleared in onCreate and again when back is pressed with nothing selected.
     */
    public static List<View> cachedViews = new ArrayList<>();
    /**
     * Panel holding the layout picker; visible in Video and Image modes, hidden in Edit.
     */
    public static LinearLayout puzzleLayout;
    /**
     * Rebuilt each time the folder menu item is chosen, with a callback that matches the current
     * mode and page.
     */
    public FolderListFragment folderPicker;
    public MediaPagerAdapter pagerAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Null until onCreateOptionsMenu runs; the tab listeners call setVisible on it, so they rely
     * on the menu already existing.
     */
    public MenuItem sortMenuItem;
    public TextView selectedText;
    public TabLayout tabLayout;
    public TextView tempMsgText;
    public TextView titleText;
    public ViewPager viewPager;
    /**
     * Set by onLayoutSelected just before launchGrid or the trim intent reads it.
     */
    public PuzzleLayout selectedLayout;
    public int themeId;
    /**
     * Read from the "FROM" extra and compared case-insensitively against "Video", "Image" and
     * "Edit"; it must be non-null, because onCreate calls equalsIgnoreCase on it.
     */
    public String source;
    public Context context;

    /**
     * Starts GridActivity with the shared photoPaths list, the chosen theme and the source mode.
     * ImageUtils.videoFolderIndex and imageFolderIndex are reset to 0 first so the next screen does not start
     * from folder choices left over from an earlier run.
     */
    public static void launchGrid(SelectActivity selectActivity) {
        ImageUtils.videoFolderIndex = 0;
        ImageUtils.imageFolderIndex = 0;

        Intent intent = new Intent(selectActivity, GridActivity.class);

        // The shared static list itself is put in the intent, so the extra carries whatever paths
        // are held at launch time.
        intent.putStringArrayListExtra("photo_path", photoPaths);

        // type 0 only for slant layouts or plain themed layouts, and only while no other mode is set
        if (ImageUtils.selectedVideoCount != 0) {
            // Worked case: a layout that is both a StraightLayout and a ThemedLayout fails both
            // tests and gets type 1; a null selectedLayout also gets 1, because instanceof is
            // false for null.
            intent.putExtra("type", 1);
        } else if ((selectActivity.selectedLayout instanceof SlantLayout) || (!(selectActivity.selectedLayout instanceof StraightLayout) && (selectActivity.selectedLayout instanceof ThemedLayout))) {
            // The layout choice is checked only when ImageUtils.selectedVideoCount is 0; a non-zero count
            // always sends type 1, whatever layout was picked.
            intent.putExtra("type", 0);
        } else {
            intent.putExtra("type", 1);
        }

        // piece_size is the number of chosen paths, e.g. 3 paths give 3.
        intent.putExtra("piece_size", photoPaths.size());
        intent.putExtra("theme_id", selectActivity.themeId);
        intent.putExtra("from", selectActivity.source);
        selectActivity.startActivity(intent);
    }

    /**
     * Passes a sort key to the picker fragment on the current page and reloads it. In Video mode
     * page 0 is expected to be a VideoPickerFragment and other pages an ImagePickerFragment; Image
     * and Edit modes expect only the image picker. On a type mismatch or an unknown mode it
     * returns without refreshing the pager.
     */
    public final void applySortKey(String sortKey) {

        Fragment fragment;
        // Page 0 is the video page because onCreate adds the Video tab before the Image tab in
        // this mode.
        if (source.equalsIgnoreCase("Video")) {
            if (viewPager.getCurrentItem() == 0) {
                fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof VideoPickerFragment) {
                    VideoPickerFragment videoPickerFragment = (VideoPickerFragment) fragment;
                    videoPickerFragment.sortType = sortKey;
                    videoPickerFragment.loadVideos();
                } else {
                    return;
                }
            } else {
                fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof ImagePickerFragment) {
                    ImagePickerFragment imagePickerFragment = (ImagePickerFragment) fragment;
                    imagePickerFragment.sortType = sortKey;
                    imagePickerFragment.startLoading();
                } else {
                    return;
                }
            }
        } else if (source.equalsIgnoreCase("Image")) {
            fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof ImagePickerFragment) {
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) fragment;
                imagePickerFragment.sortType = sortKey;
                imagePickerFragment.startLoading();
            } else {
                return;
            }
        } else if (source.equalsIgnoreCase("Edit")) {
            fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof ImagePickerFragment) {
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) fragment;
                imagePickerFragment.sortType = sortKey;
                imagePickerFragment.startLoading();
            } else {
                return;
            }
        } else {
            return;
        }

        // Reached only after a reload has started, so the pager refreshes just when a fragment's
        // sort was changed.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // With any path selected, a non-cancelable confirmation dialog is shown; its listeners
        // decide whether to leave, and returning here keeps the activity open.
        if (photoPaths.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
            builder.setMessage("All changes will be discarded.").setCancelable(false).setPositiveButton("Ok", new ExitToMainClickListener(this)).setNegativeButton("Cancel", new SelectDismissListener(this));

            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new SelectDialogShowListener(this, alertDialog));
            alertDialog.show();
            return;
        }

        // Without a selection, folder indices and cached views are reset and the user goes
        // straight to MainActivity; super.onBackPressed is never called, so back never falls
        // through to the default behaviour.
        ImageUtils.videoFolderIndex = 0;
        ImageUtils.imageFolderIndex = 0;
        cachedViews.clear();
        startActivity(new Intent(SelectActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        this.prefs = getSharedPreferences("Video Collage Maker", MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
        // Writes SELECT_POSITION = 1 on every create; apply() saves asynchronously.
        this.prefsEditor.putInt("SELECT_POSITION", 1).apply();
        source = getIntent().getStringExtra("FROM");
        context = this;
        Toolbar toolbar = findViewById(R.id.sel_toolbar);
        titleText = toolbar.findViewById(R.id.sel_title_txt_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (source.equalsIgnoreCase("Edit")) {
            titleText.setText("Select Photo");
        }

        // Static selection state and the file caches are reset before any view or fragment is set
        // up, so nothing from an earlier visit shows.
        photoPaths.clear();
        cachedViews.clear();
        // The temp and tempdraw subfolders are cleared first, then the contents of the whole cache
        // directory.
        ImageUtils.deleteContents(new File(getCacheDir() + "/temp"));
        ImageUtils.deleteContents(new File(getCacheDir() + "/tempdraw"));
        ImageUtils.deleteContents(getCacheDir());
        // Resetting selectedVideoCount to 0 lets the layout choice decide the type extra on launch again.
        ImageUtils.selectedVideoCount = 0;
        // Reset together with selectedVideoCount so the selection counters start from zero.
        SelectionCounter.count = 0;
        mainLayout = findViewById(R.id.main_layout_sel);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        selectedText = findViewById(R.id.txt_selected_img_vid);
        tempMsgText = findViewById(R.id.temp_msg);
        selectedText.setVisibility(View.GONE);
        puzzleLayout = findViewById(R.id.lin_puzzle_);

        // Video mode gets a Video tab first; the second addTab argument selects a tab only if it
        // is the first one added.
        if (source.equalsIgnoreCase("Video")) {
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(R.string.video);
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        }
        // Every known mode gets an Image tab, giving two tabs in Video mode (Video at 0, Image at
        // 1) and one in Image or Edit mode.
        if (source.equalsIgnoreCase("Video") || source.equalsIgnoreCase("Image") || source.equalsIgnoreCase("Edit")) {
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(R.string.image);
            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);

            this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        }

        // Child 0 of the TabLayout is the strip holding the tab views; consuming long clicks here
        // stops any long-press action on the tabs.
        LinearLayout linearLayout = (LinearLayout) this.tabLayout.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }

        // The tab count sets the page count, so pages and tabs stay aligned: 2 in Video mode, 1
        // otherwise.
        this.pagerAdapter = new MediaPagerAdapter(this, getSupportFragmentManager(), this.tabLayout.getTabCount(), source);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Swiping pages updates the selected tab, and the tab listener below moves the pager,
        // keeping the two in sync in both directions.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting behaves the same as selecting: move to the page and set sort-menu
                // visibility.
                viewPager.setCurrentItem(tab.getPosition());
                if (source.equalsIgnoreCase("Video")) {

                    if (tab.getPosition() == 0) {
                        sortMenuItem.setVisible(true);
                    } else {
                        sortMenuItem.setVisible(false);
                    }
                } else {
                    sortMenuItem.setVisible(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (source.equalsIgnoreCase("Video")) {
                    // The duration sort item is shown only on the Video page of Video mode, since
                    // only the video picker is given that key's reload path.
                    if (tab.getPosition() == 0) {
                        sortMenuItem.setVisible(true);
                    } else {
                        sortMenuItem.setVisible(false);
                    }
                } else {
                    sortMenuItem.setVisible(false);
                }
            }
        };
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        TabLayout tabLayout = this.tabLayout;
        // Adds a horizontal margin of the _40sdp size on both sides of each tab view;
        // requestLayout applies the changed params.
        int dimension = (int) getResources().getDimension(R.dimen._40sdp);
        View childAt = tabLayout.getChildAt(0);
        if (childAt instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) childAt;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View tabView = viewGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = dimension;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = dimension;
                }
            }
            tabLayout.requestLayout();
        }
        puzzleAdapter = new PickerAdapter(this, "select");
        puzzleList = findViewById(R.id.puzzle_list);
        puzzleList.setAdapter(puzzleAdapter);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        puzzleList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        puzzleList.setHasFixedSize(true);
        // Picking a layout is what starts the next screen; nothing else in this activity launches
        // forward.
        puzzleAdapter.itemListener = new PickerAdapter.ItemListener() {
            @Override
            public void onLayoutSelected(PuzzleLayout layout, int theme) {
                selectedLayout = layout;
                themeId = theme;

                // Video mode goes to TrimVideosActivity with the same extras and type rule as
                // launchGrid, including the folder index reset.
                if (source.equalsIgnoreCase("Video")) {
                    ImageUtils.videoFolderIndex = 0;
                    ImageUtils.imageFolderIndex = 0;
                    Intent intent = new Intent(SelectActivity.this, TrimVideosActivity.class);
                    intent.putStringArrayListExtra("photo_path", photoPaths);

                    if (ImageUtils.selectedVideoCount != 0) {
                        intent.putExtra("type", 1);
                    } else {
                        // Same type rule as launchGrid: a non-zero ImageUtils.selectedVideoCount forces 1,
                        // otherwise SlantLayout or a ThemedLayout that is not a
                        // StraightLayout gives 0 and anything else gives 1.
                        intent.putExtra("type", (selectedLayout instanceof SlantLayout) || (!(selectedLayout instanceof StraightLayout) && (selectedLayout instanceof ThemedLayout)) ? 0 : 1);
                    }
                    intent.putExtra("piece_size", photoPaths.size());
                    intent.putExtra("theme_id", themeId);
                    intent.putExtra("from", source);
                    startActivity(intent);
                } else if (source.equalsIgnoreCase("Edit") || source.equalsIgnoreCase("Image")) {
                    launchGrid(SelectActivity.this);
                }
            }
        };
        // Visibility per mode: Video shows tabs and layouts, Image shows only layouts, Edit shows
        // neither; the early returns keep later branches from overriding.
        if (source.equalsIgnoreCase("Video")) {
            tabLayout.setVisibility(View.VISIBLE);
            puzzleLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (source.equalsIgnoreCase("Image")) {
            tabLayout.setVisibility(View.GONE);
            puzzleLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (source.equalsIgnoreCase("Edit")) {
            tabLayout.setVisibility(View.GONE);
            puzzleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the title from the path count and toggles the layout list. For example, 3 paths give
     * "Select Layout (3)" with the list shown; 1 path gives "Select Layout (1)" with the message
     * shown and the list hidden; 0 paths give a mode-specific title with the list hidden.
     */
    public void updateTitle() {
        if (photoPaths.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Select Layout (");
            sb.append(photoPaths.size());
            sb.append(")");
            titleText.setText(sb.toString());
            if (photoPaths.size() >= 2) {
                puzzleList.setVisibility(View.VISIBLE);
                tempMsgText.setVisibility(View.GONE);
                return;
            }
            tempMsgText.setVisibility(View.VISIBLE);
            puzzleList.setVisibility(View.GONE);
            return;
        }
        if (source.equalsIgnoreCase("Edit")) {
            titleText.setText("Select Photo");
        } else {
            titleText.setText("Select Layout");
        }
        tempMsgText.setVisibility(View.VISIBLE);
        puzzleList.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_menu, menu);
        // The sort-by-duration item is the one kept as sortMenuItem and toggled by tab changes;
        // the other sort items are not touched here.
        sortMenuItem = menu.findItem(R.id.action_sbd);
        if (source.equalsIgnoreCase("Video")) {
            // Uses the current page so the item is already right if the menu is built after the
            // user has switched tabs.
            if (viewPager.getCurrentItem() == 0) {
                sortMenuItem.setVisible(true);
            } else {
                sortMenuItem.setVisible(false);
            }
        } else if (!source.equalsIgnoreCase("Image")) {
            // An unknown mode returns true and leaves the item's inflated visibility unchanged.
            if (!source.equalsIgnoreCase("Edit")) {
                return true;
            }
            sortMenuItem.setVisible(false);
        } else {
            sortMenuItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String sortKey;
        int itemId = item.getItemId();

        // The toolbar up arrow runs the same back logic, including the discard confirmation.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Each sort item sends its own fixed key; which fragment receives it depends on the mode
        // and current page in applySortKey.
        if (itemId == R.id.action_sbda) {
            // These menu ids send a fixed sort key to applySortKey; the key is stored in
            // the picker's sortType field in place of a folder path.
            sortKey = "sort by date asce";
            applySortKey(sortKey);
        } else if (itemId == R.id.action_sbdd) {
            sortKey = "sort by date desce";
            applySortKey(sortKey);
        } else if (itemId == R.id.action_sbd) {
            sortKey = "sort by duration";
            applySortKey(sortKey);
        } else if (itemId == R.id.action_sbmb) {
            sortKey = "sort by mb";
            applySortKey(sortKey);
        } else if (itemId == R.id.action_folder) {
            // The folder picker kind follows the mode and page: "PickVideo" for the Video page of
            // Video mode, "PickImage" otherwise.
            if (source.equalsIgnoreCase("Video")) {
                if (viewPager.getCurrentItem() == 0) {
                    folderPicker = new FolderListFragment(context, "PickVideo", new FolderListFragment.FolderPickListener() {
                        @Override
                        public void onFolderPicked(String folder) {
                            Fragment pageFragment;
                            // The fragment is looked up when a folder is picked, not when the menu
                            // was opened, and its type is checked before the cast, so a page
                            // change in between only skips the update.
                            pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                            if (pageFragment instanceof VideoPickerFragment) {
                                VideoPickerFragment fragment = (VideoPickerFragment) pageFragment;
                                // On the video picker the chosen folder goes into folderKey; the
                                // image pickers below use allBucketId instead.
                                fragment.folderKey = folder;
                                fragment.loadVideos();
                                viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    folderPicker = new FolderListFragment(context, "PickImage", new FolderListFragment.FolderPickListener() {
                        @Override
                        public void onFolderPicked(String folder) {
                            Fragment pageFragment;
                            pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                            if (pageFragment instanceof ImagePickerFragment) {
                                ImagePickerFragment fragment = (ImagePickerFragment) pageFragment;
                                fragment.allBucketId = folder;
                                fragment.startLoading();
                                viewPager.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            } else if (source.equalsIgnoreCase("Image")) {
                folderPicker = new FolderListFragment(context, "PickImage", new FolderListFragment.FolderPickListener() {
                    @Override
                    public void onFolderPicked(String folder) {
                        Fragment pageFragment;
                        pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                        if (pageFragment instanceof ImagePickerFragment) {
                            ImagePickerFragment fragment = (ImagePickerFragment) pageFragment;
                            fragment.allBucketId = folder;
                            fragment.startLoading();
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            } else if (source.equalsIgnoreCase("Edit")) {
                folderPicker = new FolderListFragment(context, "PickImage", new FolderListFragment.FolderPickListener() {
                    @Override
                    public void onFolderPicked(String folder) {
                        Fragment pageFragment;
                        pageFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                        if (pageFragment instanceof ImagePickerFragment) {
                            ImagePickerFragment fragment = (ImagePickerFragment) pageFragment;
                            fragment.allBucketId = folder;
                            fragment.startLoading();
                            viewPager.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
            }

            // folderPicker keeps its previous value, or null, if source matches none of the three
            // modes, so the dialog here is only reliable for Video, Image and Edit.
            folderPicker.show(getSupportFragmentManager(), FolderListFragment.class.getSimpleName());
            return true;
        }

        // Items not handled here go to the default handling, which returns its own result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
