/*
 * Shows an album as two swipeable pages, images and video, with a TabLayout and a ViewPager kept
 * in step in both directions through AlbumPagerAdapter. The "fromMain" extra controls the
 * interstitial ad: it is requested in onCreate and shown on exit only when that value is "yes" in
 * any letter case. A banner ad is set up by a task posted to its container. Leaving by the toolbar
 * home button or by back always opens MainActivity, tries the interstitial, then finishes. Delete
 * asks for confirmation in a dialog whose listeners receive this activity.
 */
package fcom.collage.imagevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.material.tabs.TabLayout;

import app.editor.AdContainerPostTask;
import app.editor.AlbumAdLoadCallback;
import app.editor.DeleteCancelListener;
import app.editor.DeleteConfirmListener;
import app.editor.DeleteDialogShowListener;

import app.album.AlbumImageFragment;
import app.album.AlbumVideoFragment;
import app.collage.adapter.AlbumPagerAdapter;
import ui.ImageUtils;

public class MyAlbumActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MenuItem deleteMenuItem;
    public MenuItem allMenuItem;
    public static final int initialTab = 0;
    public AlbumPagerAdapter pagerAdapter;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Compared case-insensitively with "yes"; a null, "no" or any other value disables both
     * loading and showing the interstitial.
     */
    public String fromMain;
    /**
     * Nothing in this file assigns a loaded ad. showInterstitialAd shows it only when it is
     * non-null, and the shown-callback clears it.
     */
    public InterstitialAd interstitialAd;
    public String adsLogTag = "adsLog";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);

        Bundle extra = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the NullPointerException
        // falls back to "no". A missing key with extras present leaves fromMain null, which every
        // check below also treats as not "yes".
        try {
            fromMain = extra.getString("fromMain");
        } catch (
                NullPointerException n) {
            fromMain = "no";
        }

/*banner ad implementation start*/
        adContainer = findViewById(R.id.ad_view_container);

        // Posting runs AdContainerPostTask later on the main thread, after the rest of onCreate
        // has finished, rather than straight away.
        adContainer.post(new AdContainerPostTask(this));
/*banner ad implementation end*/

/*ad load start*/
        if (null != fromMain && fromMain.equalsIgnoreCase("yes")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous; the result goes to AlbumAdLoadCallback, and this method
            // continues without waiting for it.
            InterstitialAd.load(this, getString(R.string.interstitial_share), adRequest, new AlbumAdLoadCallback(this));
        }
        /*ad load end*/

        setSupportActionBar((Toolbar) findViewById(R.id.my_album_toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tabLayout = findViewById(R.id.album_tabLayout);
        viewPager = findViewById(R.id.album_viewPager);
        // a tab is selected when it is the first one added
        TabLayout.Tab imageTab = tabLayout.newTab();
        imageTab.setText(R.string.image);
        tabLayout.addTab(imageTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab videoTab = tabLayout.newTab();
        videoTab.setText(R.string.video);
        tabLayout.addTab(videoTab, tabLayout.getTabCount() == 0);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //create adapter
        pagerAdapter = new AlbumPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());

        //add adapter to viewpager
        viewPager.setAdapter(pagerAdapter);
        // Swiping a page selects the matching tab; the listener below does the reverse, moving the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() { //implementation of onTabSelectedListener
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (viewPager.getCurrentItem() == 0) {
                    if (pagerAdapter.getItem(1) instanceof AlbumVideoFragment) {
                    }
                }
                if (viewPager.getCurrentItem() == 1) {
                    if (pagerAdapter.getItem(0) instanceof AlbumImageFragment) {
                    }
                }
            }
        };
        // Registered before the initial selectTab call, so choosing the starting tab also moves
        // the pager to that page.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The initial tab is looked up by the value in ImageUtils.albumTab, so that value must be a
        // valid tab index (0 or 1) or the lookup yields no tab.
        tabLayout.selectTab(tabLayout.getTabAt(ImageUtils.albumTab), true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager.getCurrentItem() == 0) {
                    if (pagerAdapter.getItem(1) instanceof AlbumVideoFragment) {
                    }
                }
                if (viewPager.getCurrentItem() == 1) {
                    if (pagerAdapter.getItem(0) instanceof AlbumImageFragment) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home goes through onBackPressed so both exits share the same MainActivity
                // restart and interstitial handling.
                onBackPressed();
                return true;
            case R.id.action_all:
                return true;
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_AppTheme);
                // With cancelable set to false, back and outside taps do not close the dialog;
                // only the Yes and No buttons do.
                builder.setMessage("Do you want to delete?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DeleteConfirmListener(MyAlbumActivity.this, null))
                        .setNegativeButton("No", new DeleteCancelListener(MyAlbumActivity.this));
                AlertDialog alert = builder.create();
                // The show listener must be attached before show() so it runs when the dialog
                // first appears.
                alert.setOnShowListener( new DeleteDialogShowListener(MyAlbumActivity.this,alert) );
                alert.show();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Requires fromMain to be "yes" and an ad to be present. When fromMain is "yes" but no ad is
     * held yet, it only logs under adsLogTag. When fromMain is not "yes", it does nothing.
     */
    public void showInterstitialAd() {
        if (null != fromMain && fromMain.equalsIgnoreCase("yes")) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // The reference is cleared once the ad has been shown.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                Log.d(adsLogTag, "The interstitial ad wasn't ready yet.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started first, then the interstitial is shown, then this activity is
        // finished. super.onBackPressed is not called, so finish() is what closes it.
        startActivity(new Intent(this, MainActivity.class));
        showInterstitialAd();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.creation_menu, menu);
        // findItem returns null if creation_menu lacks these ids, which would make the setVisible
        // calls below throw.
        allMenuItem = menu.findItem(R.id.action_all);
        deleteMenuItem = menu.findItem(R.id.action_delete);
        // Both items start hidden. They are kept in public fields so code outside this method can
        // reach them; nothing in this file shows them again.
        allMenuItem.setVisible(false);
        deleteMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
