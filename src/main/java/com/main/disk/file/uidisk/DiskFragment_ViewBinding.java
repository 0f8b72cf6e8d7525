/*
 * Binds a DiskFragment's view fields and click handlers to the views of an inflated layout, and
 * undoes those bindings on request. The constructor looks up each required view by resource id,
 * casts it to the field's type and stores it on the target. For clickable views it also keeps its
 * own reference and attaches a listener that forwards to a target method. unbind works once after
 * construction: it clears the target's fields and detaches every listener through the kept
 * references.
 */
package com.main.disk.file.uidisk;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.disk.file.uidisk.view.DiskViewPager;
import com.main.world.legend.component.ScrollableLayoutPinHead;
import com.oblefen.androidclient.R;

public class DiskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DiskFragment target;

  /**
   * The views with listeners are kept here, not read back from the target, because unbind nulls
   * the target's fields before it removes the listeners.
   */
  private View moreView;

  private View backView;

  private View albumView;

  private View contactView;

  private View collectView;

  private View listenView;

  private View collectFileView;

  private View fileView;

  public DiskFragment_ViewBinding(final DiskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text only names the field in that error.
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.disk_fragment_bottom_view, "field 'mScrollContent'", ScrollableLayoutPinHead.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main_list, "field 'viewPager'", DiskViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The view is looked up once and then used both for the ivMore field and as the onMoreClick
    // listener host.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onMoreClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    // A debouncing listener drops further clicks on any bound view until it re-enables on a later
    // main-thread pass, so a double tap runs onMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBacl' and method 'onBackClick'");
    target.ivBacl = Utils.castView(view, R.id.iv_back, "field 'ivBacl'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.ll_menu_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_album, "field 'rl_album' and method 'onAlbumClick'");
    target.rl_album = Utils.castView(view, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rl_contact' and method 'onContactClick'");
    target.rl_contact = Utils.castView(view, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactClick();
      }
    });
    // The view with id rl_recent backs the rl_collect field and calls onCollectClick.
    view = Utils.findRequiredView(source, R.id.rl_recent, "field 'rl_collect' and method 'onCollectClick'");
    target.rl_collect = Utils.castView(view, R.id.rl_recent, "field 'rl_collect'", RelativeLayout.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_listen, "field 'rl_listen' and method 'onListenClick'");
    target.rl_listen = Utils.castView(view, R.id.rl_listen, "field 'rl_listen'", RelativeLayout.class);
    listenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListenClick();
      }
    });
    // ivRed is bound to the iv_album view and gets no listener.
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivRed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_file, "field 'collectFile' and method 'fileClick'");
    target.collectFile = Utils.castView(view, R.id.collect_file, "field 'collectFile'", ImageView.class);
    collectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fileClick();
      }
    });
    // ll_file has no field on the target, so fileView is the only reference to it and the only way
    // to remove its listeners later.
    view = Utils.findRequiredView(source, R.id.ll_file, "method 'onFileClick' and method 'onFileLongClick'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFileClick();
      }
    });
    // The long-click listener is not debounced; if onFileLongClick returns true, the press counts
    // as consumed and Android does not follow it with a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onFileLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiskFragment target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollContent = null;
    target.viewPager = null;
    target.mRecyclerView = null;
    target.ivMore = null;
    target.ivBacl = null;
    target.rlBar = null;
    target.rl_album = null;
    target.rl_contact = null;
    target.rl_collect = null;
    target.rl_listen = null;
    target.ivRed = null;
    target.collectFile = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    listenView.setOnClickListener(null);
    listenView = null;
    collectFileView.setOnClickListener(null);
    collectFileView = null;
    fileView.setOnClickListener(null);
    // fileView carries two listeners, so both are cleared before the reference is dropped.
    fileView.setOnLongClickListener(null);
    fileView = null;
  }
}
