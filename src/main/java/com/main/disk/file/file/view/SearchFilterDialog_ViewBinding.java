/*
 * Connects a SearchFilterDialog to its inflated content. It attaches debouncing click listeners
 * that forward the eight category entries to onClick and fake_bg to onFakeBg. It also gathers the
 * same eight views into cateViews. Each clickable view is kept in a field so that unbind can
 * detach its listener and drop the reference, and it also nulls cateViews. The constructor runs
 * first, and unbind runs at most once.
 */
package com.main.disk.file.file.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchFilterDialog_ViewBinding implements Unbinder {
  private SearchFilterDialog target;

  /**
   * Kept only so unbind can remove this view's listener; the same applies to the eight view fields
   * below.
   */
  private View viewFileCateAll;

  private View viewFileCateDoc;

  private View viewFileCatePic;

  private View viewFileCateMusic;

  private View viewFileCateVideo;

  private View viewFileCateZip;

  private View viewFileCateApp;

  private View viewFileCateFav;

  private View viewFakeBg;

  @UiThread
  public SearchFilterDialog_ViewBinding(final SearchFilterDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, naming the onClick method that needed it, before any listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.file_cate_all, "method 'onClick'");
    viewFileCateAll = view;
    // DebouncingOnClickListener filters out rapid repeat clicks and then calls doClick. Every
    // category entry shares the one onClick, which tells entries apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_doc, "method 'onClick'");
    viewFileCateDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_pic, "method 'onClick'");
    viewFileCatePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_music, "method 'onClick'");
    viewFileCateMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_video, "method 'onClick'");
    viewFileCateVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_zip, "method 'onClick'");
    viewFileCateZip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_app, "method 'onClick'");
    viewFileCateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_cate_fav, "method 'onClick'");
    viewFileCateFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fake_bg only dismisses the dialog; it does not change the selection.
    view = Utils.findRequiredView(source, R.id.fake_bg, "method 'onFakeBg'");
    viewFakeBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFakeBg();
      }
    });

    // The order must match the @BindViews order, because the dialog treats position 7 as the fav
    // entry. These lookups are required and throw instead of returning null, so nothing is
    // filtered out and the array always has eight entries.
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
  @CallSuper
  public void unbind() {
    SearchFilterDialog target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateViews = null;

    // Removing the listeners stops the views from still calling into a dialog that has been
    // unbound.
    viewFileCateAll.setOnClickListener(null);
    viewFileCateAll = null;
    viewFileCateDoc.setOnClickListener(null);
    viewFileCateDoc = null;
    viewFileCatePic.setOnClickListener(null);
    viewFileCatePic = null;
    viewFileCateMusic.setOnClickListener(null);
    viewFileCateMusic = null;
    viewFileCateVideo.setOnClickListener(null);
    viewFileCateVideo = null;
    viewFileCateZip.setOnClickListener(null);
    viewFileCateZip = null;
    viewFileCateApp.setOnClickListener(null);
    viewFileCateApp = null;
    viewFileCateFav.setOnClickListener(null);
    viewFileCateFav = null;
    viewFakeBg.setOnClickListener(null);
    viewFakeBg = null;
  }
}
