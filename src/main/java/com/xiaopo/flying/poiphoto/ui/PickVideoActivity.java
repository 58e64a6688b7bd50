/*
 * Hosts an AlbumFragment for picking videos. onCreate reads the PickerConfig parcelable under
 * "configure", colors the status bar with its textColor, and puts a new AlbumFragment in the
 * container with "from" set to "PickVideoActivity".
 */
package com.xiaopo.flying.poiphoto.ui;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import photopicker.core.PickerConfig;
import app.video.picker.AlbumFragment;

import fcom.collage.imagevideo.R;

public class PickVideoActivity extends AppCompatActivity {

  public PickerConfig config;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.poiphoto_activity);

    config = getIntent().getParcelableExtra("configure");
    // Without a "configure" extra, config is null and this line throws NullPointerException.
    int textColor=config.textColor;

    Window window = getWindow();
    window.setStatusBarColor(textColor);
    Bundle args=new Bundle();
    args.putString("from","PickVideoActivity");
    Fragment fragment = new AlbumFragment();
    fragment.setArguments(args);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // replace runs on every onCreate, so after recreation a new AlbumFragment takes the place of
    // any restored one.
    transaction.replace(R.id.container, fragment);
    transaction.commit();
  }
}
