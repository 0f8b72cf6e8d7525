/*
 * Connects a MusicMainActivityV2 instance to its layout using ButterKnife. The constructor looks
 * up each required view by id in source, assigns it to the matching target field, and sends
 * debounced clicks on the floating button to onClickAddMusicAlbum. unbind reverses this by nulling
 * the fields and removing the click listener.
 */
package com.main.disk.music.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.oblefen.androidclient.R;

public class MusicMainActivityV2_ViewBinding implements Unbinder {
  private MusicMainActivityV2 target;

  private View floatingActionButtonView;

  @UiThread
  public MusicMainActivityV2_ViewBinding(final MusicMainActivityV2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all nine ids.
    target.moduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.moduleRecyclerView, "field 'moduleRecyclerView'", RecyclerView.class);
    target.flAudioAlbumTitle = Utils.findRequiredViewAsType(source, R.id.fl_audio_album_title, "field 'flAudioAlbumTitle'", FrameLayout.class);
    target.audioAlbumRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioAlbumRecyclerView, "field 'audioAlbumRecyclerView'", RecyclerView.class);
    target.llBtnMoreListenTo = Utils.findRequiredViewAsType(source, R.id.ll_btn_more_listen_to, "field 'llBtnMoreListenTo'", LinearLayout.class);
    target.tvTabFolder = Utils.findRequiredViewAsType(source, R.id.tv_tab_folder, "field 'tvTabFolder'", TextView.class);
    target.tvTabAudio = Utils.findRequiredViewAsType(source, R.id.tv_tab_audio, "field 'tvTabAudio'", TextView.class);
    target.ivBtnFileSort = Utils.findRequiredViewAsType(source, R.id.iv_btn_file_sort, "field 'ivBtnFileSort'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The raw button view is kept so unbind can remove its listener. DebouncingOnClickListener
    // drops a click that follows another one too closely.
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onClickAddMusicAlbum'");
    target.floatingActionButton = Utils.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddMusicAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMainActivityV2 target = this.target;
    // A second unbind throws instead of running twice, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleRecyclerView = null;
    target.flAudioAlbumTitle = null;
    target.audioAlbumRecyclerView = null;
    target.llBtnMoreListenTo = null;
    target.tvTabFolder = null;
    target.tvTabAudio = null;
    target.ivBtnFileSort = null;
    target.viewPager = null;
    target.floatingActionButton = null;

    // Removing the listener stops the click lambda from keeping the old target reachable through
    // the view.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
