/*
 * Connects DiskFragment to its layout: each field is filled from a view found by id in source, and
 * eight views get click listeners that call the fragment's handler methods. The required lookups
 * throw an exception naming the field or method when an id is missing, so the layout must contain
 * all of them; only icActHb may be absent. Clickable views are also kept in private fields so that
 * unbind can detach their listeners after clearing every fragment field. The bindings can be
 * released only once.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.main.world.legend.view.DragScrollDetailsLayout;
import com.main.world.legend.view.ShowSignView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiskFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private DiskFragment target;

  private View spaceView;

  private View deviceView;

  private View shareView;

  private View radarView;

  private View albumView;

  private View contactView;

  private View listenView;

  private View fileView;

  @UiThread
  public DiskFragment_ViewBinding(final DiskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, and throws with the
    // quoted description if the id is missing or the type does not match.
    target.mainTopView = Utils.findRequiredViewAsType(source, R.id.mainTopView, "field 'mainTopView'", MainTopView.class);
    // Looked up without a cast, so the field only needs to be a View.
    target.tvHeadFile = Utils.findRequiredView(source, R.id.ll_head_file_title, "field 'tvHeadFile'");
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'content'", RelativeLayout.class);
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.disk_fragment_bottom_view, "field 'mScrollContent'", DragScrollDetailsLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main_list, "field 'viewPager'", DiskViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.ll_menu_bar, "field 'rlBar'", RelativeLayout.class);
    target.tvFileDetail = Utils.findRequiredViewAsType(source, R.id.tv_file_detail, "field 'tvFileDetail'", TextView.class);
    target.fileBar = Utils.findRequiredViewAsType(source, R.id.file_bar, "field 'fileBar'", ProgressBar.class);
    // Plain findViewById rather than a required lookup: a layout without this id leaves icActHb
    // null instead of throwing, so code using it has to allow for null.
    target.icActHb = source.findViewById(R.id.iv_act_hb);
    target.sign_view = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'sign_view'", ShowSignView.class);
    target.ivPhotoRed = Utils.findRequiredViewAsType(source, R.id.iv_photo_red, "field 'ivPhotoRed'", ImageView.class);
    target.ivShareRed = Utils.findRequiredViewAsType(source, R.id.iv_share_red, "field 'ivShareRed'", ImageView.class);
    target.tv_recent_login = Utils.findRequiredViewAsType(source, R.id.tv_recent_login, "field 'tv_recent_login'", TextView.class);
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    // One lookup serves both the tvSpace field and the onSpaceClick handler, and the description
    // names both so a missing id reports either use.
    view = Utils.findRequiredView(source, R.id.tv_space, "field 'tvSpace' and method 'onSpaceClick'");
    target.tvSpace = Utils.castView(view, R.id.tv_space, "field 'tvSpace'", TextView.class);
    spaceView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one. That state is shared across all debounced views, so two rapid
    // taps on different buttons run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onSpaceClick takes no arguments, so the clicked view v is not passed on; the same holds
        // for every other handler in this binding.
        target.onSpaceClick();
      }
    });
    target.tv_photo_recent_backup = Utils.findRequiredViewAsType(source, R.id.tv_photo_recent_backup, "field 'tv_photo_recent_backup'", TextView.class);
    target.tv_address_recent_backup = Utils.findRequiredViewAsType(source, R.id.tv_address_recent_backup, "field 'tv_address_recent_backup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_device, "field 'flDevice' and method 'onDeviceClick'");
    // flDevice is stored as the plain View returned by the lookup, with no cast.
    target.flDevice = view;
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceClick();
      }
    });
    // iv_transfer and iv_history are bound as TextView, so the views under those ids must be
    // TextViews or the cast check throws.
    target.iv_transfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'iv_transfer'", TextView.class);
    target.dot_transfer = Utils.findRequiredViewAsType(source, R.id.dot_transfer, "field 'dot_transfer'", ImageView.class);
    target.iv_history = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'iv_history'", TextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.rl_file = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rl_file'", RelativeLayout.class);
    target.tvMusicRecentBackup = Utils.findRequiredViewAsType(source, R.id.tv_music_recent_backup, "field 'tvMusicRecentBackup'", TextView.class);
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.v_empty = Utils.findRequiredView(source, R.id.v_empty, "field 'v_empty'");
    // This view is not stored on the fragment; only the click handler is wired, and shareView
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_radar, "method 'onRadarClick'");
    radarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_photo_click, "method 'onAlbumClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address_click, "method 'onContactClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_music_click, "method 'onListenClick'");
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_file_click, "method 'onFileClick'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFileClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Nulling each field lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.mainTopView = null;
    target.tvHeadFile = null;
    target.pullToRefreshLayout = null;
    target.content = null;
    target.mScrollContent = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.ivMore = null;
    target.rlBar = null;
    target.tvFileDetail = null;
    target.fileBar = null;
    target.icActHb = null;
    target.sign_view = null;
    target.ivPhotoRed = null;
    target.ivShareRed = null;
    target.tv_recent_login = null;
    target.iv_device = null;
    target.tvDeviceNum = null;
    target.tvSpace = null;
    target.tv_photo_recent_backup = null;
    target.tv_address_recent_backup = null;
    target.flDevice = null;
    target.iv_transfer = null;
    target.dot_transfer = null;
    target.iv_history = null;
    target.scroll_view = null;
    target.rl_file = null;
    target.tvMusicRecentBackup = null;
    target.view_divider = null;
    target.v_empty = null;

    // Each clickable view loses its listener, which captured target, before the reference here is
    // dropped.
    spaceView.setOnClickListener(null);
    spaceView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    radarView.setOnClickListener(null);
    radarView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    fileView.setOnClickListener(null);
    fileView = null;
  }
}
