/*
 * Connects HomePostActivity to its layout. The constructor finds each required view in source,
 * assigns it to the matching field and attaches click listeners that call the four button
 * handlers. unbind undoes all of this.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.main.world.legend.view.LocationView;

public class HomePostActivity_ViewBinding<T extends HomePostActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View selectEditorView;

  private View selectTagView;

  private View selectImageView;

  private View selectLocationView;

  public HomePostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
    target.mBottomMenus = Utils.findRequiredView(source, R.id.layout_post_menus, "field 'mBottomMenus'");
    target.mLocationView = Utils.findRequiredViewAsType(source, R.id.location_view, "field 'mLocationView'", LocationView.class);
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", TextView.class);
    target.mForwardLayout = Utils.findRequiredView(source, R.id.layout_share_friend_layout, "field 'mForwardLayout'");
    target.mForwardIcon = Utils.findRequiredViewAsType(source, R.id.iv_forward_icon, "field 'mForwardIcon'", ImageView.class);
    target.mForwardText = Utils.findRequiredViewAsType(source, R.id.tv_forward_text, "field 'mForwardText'", TextView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'mBottomView'");
    // The same local is reused for each of the four clickable views.
    view = Utils.findRequiredView(source, R.id.select_editor, "method 'onClickEditorBtn'");
    selectEditorView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditorBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_tag, "method 'onClickTag'");
    selectTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_image, "method 'onClickPickImage'");
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_location, "method 'onClickPickLocation'");
    selectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPickLocation();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomEditMenus = null;
    target.mBottomMenus = null;
    target.mLocationView = null;
    target.mImageCountTv = null;
    target.mForwardLayout = null;
    target.mForwardIcon = null;
    target.mForwardText = null;
    target.mBottomView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    selectEditorView.setOnClickListener(null);
    selectEditorView = null;
    selectTagView.setOnClickListener(null);
    selectTagView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
    selectLocationView.setOnClickListener(null);
    selectLocationView = null;

    this.target = null;
  }
}
