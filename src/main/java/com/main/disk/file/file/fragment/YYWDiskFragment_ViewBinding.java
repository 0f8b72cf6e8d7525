/*
 * Looks up YYWDiskFragment's views in a source view, assigns them to the fragment's fields and
 * wires click handlers that call the fragment's methods. The constructor does every lookup and
 * listener setup at once. unbind undoes both. The clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners after the fragment's references are cleared. It
 * also covers the two clickable views the fragment holds no field for. unbind may run only once
 * after construction.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.main.common.view.arcmenu.FloatingActionButtonMenu;
import com.oblefen.androidclient.R;

/**
 * Every lookup is a required one; the description string names the field and method involved so a
 * missing view can be reported clearly.
 */
public class YYWDiskFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and doubles as the marker that bindings are already gone.
   */
  private YYWDiskFragment target;

  /**
   * Holder for the album view's listener; the six view fields exist only so unbind can remove each
   * click listener.
   */
  private View viewRlAlbum;

  private View viewRlContact;

  private View viewRlRecent;

  private View viewRlListen;

  private View viewLlFile;

  private View viewRlDevice;

  public YYWDiskFragment_ViewBinding(final YYWDiskFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_album, "field 'rlAlbum' and method 'onAlbumClick'");
    target.rlAlbum = view;
    viewRlAlbum = view;
    // Each handler is a debouncing listener, so rapid repeat taps do not call the fragment method
    // several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onContactClick'");
    target.rlContact = view;
    viewRlContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactClick();
      }
    });
    // The rl_recent view feeds the rlCollect field and onCollectClick, while its holder here is
    // viewRlRecent; renaming one of these means keeping all of them in step.
    view = Utils.findRequiredView(source, R.id.rl_recent, "field 'rlCollect' and method 'onCollectClick'");
    target.rlCollect = view;
    viewRlRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_listen, "field 'rlListen' and method 'onListenClick'");
    target.rlListen = view;
    viewRlListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListenClick();
      }
    });
    // Typed lookups cast to the given class, so a layout view of a different type fails here
    // rather than later in the fragment.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'floatingActionButton'", FloatingActionButtonMenu.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device_detail, "field 'tvDevice'", TextView.class);
    target.tvFileDetail = Utils.findRequiredViewAsType(source, R.id.tv_file_detail, "field 'tvFileDetail'", TextView.class);
    target.fileBar = Utils.findRequiredViewAsType(source, R.id.file_bar, "field 'fileBar'", ProgressBar.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact_detail, "field 'tvContact'", TextView.class);
    target.tvContactValue = Utils.findRequiredViewAsType(source, R.id.tv_contact_value, "field 'tvContactValue'", TextView.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.tvPhotoDetail = Utils.findRequiredViewAsType(source, R.id.tv_photo_detail, "field 'tvPhotoDetail'", TextView.class);
    target.ivPhotoBackgroud = Utils.findRequiredViewAsType(source, R.id.iv_photo_background, "field 'ivPhotoBackgroud'", ImageView.class);
    target.ivPhotoDefault = Utils.findRequiredViewAsType(source, R.id.iv_photo_default, "field 'ivPhotoDefault'", ImageView.class);
    target.ivMusicDefault = Utils.findRequiredViewAsType(source, R.id.iv_music_default, "field 'ivMusicDefault'", ImageView.class);
    target.ivMusicPause = Utils.findRequiredViewAsType(source, R.id.iv_music_pause, "field 'ivMusicPause'", ImageView.class);
    target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopView.class);
    target.ivPhotoTransfer = Utils.findRequiredViewAsType(source, R.id.iv_photo_transfer, "field 'ivPhotoTransfer'", ImageView.class);
    // ll_file and rl_device only get click handlers; the fragment stores no reference to them, so
    // these holders are their only link for unbind.
    view = Utils.findRequiredView(source, R.id.ll_file, "method 'onFileClick'");
    viewLlFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'onDeviceClick'");
    viewRlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeviceClick();
      }
    });
  }

  @Override
  public void unbind() {
    YYWDiskFragment target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call even if the rest of this method
    // fails.
    this.target = null;

    target.rlAlbum = null;
    target.rlContact = null;
    target.rlCollect = null;
    target.rlListen = null;
    target.floatingActionButton = null;
    target.tvDevice = null;
    target.tvFileDetail = null;
    target.fileBar = null;
    target.tvContact = null;
    target.tvContactValue = null;
    target.tvPhotoTitle = null;
    target.tvPhotoDetail = null;
    target.ivPhotoBackgroud = null;
    target.ivPhotoDefault = null;
    target.ivMusicDefault = null;
    target.ivMusicPause = null;
    target.mtvTop = null;
    target.ivPhotoTransfer = null;

    // Removing listeners matters because each anonymous listener captures the fragment, which
    // would otherwise stay reachable through the views.
    viewRlAlbum.setOnClickListener(null);
    viewRlAlbum = null;
    viewRlContact.setOnClickListener(null);
    viewRlContact = null;
    viewRlRecent.setOnClickListener(null);
    viewRlRecent = null;
    viewRlListen.setOnClickListener(null);
    viewRlListen = null;
    viewLlFile.setOnClickListener(null);
    viewLlFile = null;
    viewRlDevice.setOnClickListener(null);
    viewRlDevice = null;
  }
}
