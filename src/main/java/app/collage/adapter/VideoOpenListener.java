/*
 * Opens a tapped album video in ShareActivity. The adapter's context and the fragment's context
 * must both be a MyAlbumActivity: its delete menu item is hidden first, and its interstitial ad is
 * shown after the share screen is started. The intent carries the file path as SELECTED_PATH and
 * marks where it came from with FROM.
 */
package app.collage.adapter;

import android.content.Intent;
import android.view.View;

import app.album.AlbumVideoFragment;
import ui.ImageUtils;

import fcom.collage.imagevideo.MyAlbumActivity;
import fcom.collage.imagevideo.ShareActivity;

public class VideoOpenListener implements View.OnClickListener {

    public final VideoAlbumAdapter adapter;
    public final int position;
    public final String path;

    public VideoOpenListener(VideoAlbumAdapter adapter, int position, String path) {
        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View v) {

        ((MyAlbumActivity) adapter.context).deleteMenuItem.setVisible(false);

        // open the video in the share screen
        AlbumVideoFragment.VideoAlbumHost host = adapter.callback;
        // The album tab (1 = video) is kept in ImageUtils.albumTab, so the album reopens on it.
        ImageUtils.albumTab = 1;
        // The intent is built with the album fragment's context and started through that fragment,
        // not through the adapter's context.
        Intent intent = new Intent(host.fragment.context, ShareActivity.class);
        intent.putExtra("SELECTED_PATH", path);
        intent.putExtra("FROM", "MY ALBUM");
        host.fragment.startActivity(intent);
        ((MyAlbumActivity) host.fragment.context).showInterstitialAd();

    }
}
