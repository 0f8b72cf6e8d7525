/*
 * Binds FileFilterMenuFragment's views with Butterknife and routes their clicks back into the
 * fragment. The constructor looks up every required view in the inflated source and fills the
 * fragment's fields fakeBg, actionHideTv, tDot and cateViews. It wires ten views to onActionClick:
 * the fake background, the action row and the two cate_sort/cate_upload entries. It wires the
 * eight file_cate_* views to onClick. Each clickable view is also kept in a private field, because
 * unbind needs those references to detach the listeners after it has cleared the fragment's
 * fields. unbind may run only once per binding.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileFilterMenuFragment_ViewBinding<T extends FileFilterMenuFragment> implements Unbinder {
  /**
   * Stays set from construction until unbind, and is nulled last there; unbind treats a null here
   * as proof that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these private View fields keeps one view that got a click listener, so unbind can
   * detach that listener without going through the target.
   */
  private View fakeBgView;

  private View actionHideView;

  private View actionSortView;

  private View actionDownloadView;

  private View actionUploadView;

  private View actionRecycleView;

  private View actionCancelView;

  private View actionOfflineView;

  private View cateSortView;

  private View cateUploadView;

  private View cateAllView;

  private View cateDocView;

  private View catePicView;

  private View cateMusicView;

  private View cateVideoView;

  private View cateZipView;

  private View cateAppView;

  private View cateFavView;

  public FileFilterMenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is not in source, and the
    // quoted description goes into that exception message; a layout without fake_bg therefore
    // fails here at bind time.
    view = Utils.findRequiredView(source, R.id.fake_bg, "field 'fakeBg' and method 'onActionClick'");
    target.fakeBg = view;
    fakeBgView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, and this holds across all such listeners; a quick double tap on two action
    // views reaches onActionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_hide, "field 'actionHideTv' and method 'onActionClick'");
    // castView checks that the found view is a TextView and otherwise throws with the given
    // description, so actionHideTv is never set to a view of the wrong type.
    target.actionHideTv = Utils.castView(view, R.id.file_action_hide, "field 'actionHideTv'", TextView.class);
    actionHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    // tDot is only looked up and gets no listener, so it has no private field and unbind only has
    // to null it on the target.
    target.tDot = Utils.findRequiredViewAsType(source, R.id.tv_red_dot, "field 'tDot'", TextView.class);
    // From here on, the views get click handling only and no fragment field; the private field is
    // their sole reference.
    view = Utils.findRequiredView(source, R.id.file_action_sort, "method 'onActionClick'");
    actionSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_download, "method 'onActionClick'");
    actionDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_upload, "method 'onActionClick'");
    actionUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_recycle, "method 'onActionClick'");
    actionRecycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_cancel, "method 'onActionClick'");
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_action_offline, "method 'onActionClick'");
    actionOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    // cate_sort and cate_upload go to onActionClick like the action row, not to onClick like the
    // file_cate_* views below.
    view = Utils.findRequiredView(source, R.id.cate_sort, "method 'onActionClick'");
    cateSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cate_upload, "method 'onActionClick'");
    cateUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    // The eight file_cate_* views all share onClick, so the fragment tells the categories apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.file_cate_all, "method 'onClick'");
    cateAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_doc, "method 'onClick'");
    cateDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_pic, "method 'onClick'");
    catePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_music, "method 'onClick'");
    cateMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_video, "method 'onClick'");
    cateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_zip, "method 'onClick'");
    cateZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_app, "method 'onClick'");
    cateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_fav, "method 'onClick'");
    cateFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looks up the same eight category ids a second time to fill the array, in the order all, doc,
    // pic, music, video, zip, app, fav. findRequiredView throws rather than return null, so
    // arrayFilteringNull drops nothing and the array always has eight entries.
    target.cateViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.file_cate_all, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_doc, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_pic, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_music, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_video, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_zip, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_app, "field 'cateViews'"), 
        Utils.findRequiredView(source, R.id.file_cate_fav, "field 'cateViews'"));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already nulled and throws instead of touching views that
    // are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fragment's view fields so the fragment holds no view references after the views
    // are gone.
    target.fakeBg = null;
    target.actionHideTv = null;
    target.tDot = null;
    target.cateViews = null;

    // Each listener is removed before its field is dropped, because the anonymous listeners
    // capture target and the view would otherwise keep the fragment reachable.
    fakeBgView.setOnClickListener(null);
    fakeBgView = null;
    actionHideView.setOnClickListener(null);
    actionHideView = null;
    actionSortView.setOnClickListener(null);
    actionSortView = null;
    actionDownloadView.setOnClickListener(null);
    actionDownloadView = null;
    actionUploadView.setOnClickListener(null);
    actionUploadView = null;
    actionRecycleView.setOnClickListener(null);
    actionRecycleView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionOfflineView.setOnClickListener(null);
    actionOfflineView = null;
    cateSortView.setOnClickListener(null);
    cateSortView = null;
    cateUploadView.setOnClickListener(null);
    cateUploadView = null;
    cateAllView.setOnClickListener(null);
    cateAllView = null;
    cateDocView.setOnClickListener(null);
    cateDocView = null;
    catePicView.setOnClickListener(null);
    catePicView = null;
    cateMusicView.setOnClickListener(null);
    cateMusicView = null;
    cateVideoView.setOnClickListener(null);
    cateVideoView = null;
    cateZipView.setOnClickListener(null);
    cateZipView = null;
    cateAppView.setOnClickListener(null);
    cateAppView = null;
    cateFavView.setOnClickListener(null);
    cateFavView = null;

    // Runs last so that the guard at the top rejects any later call.
    this.target = null;
  }
}
