/*
 * Connects a NewsEditorFragment to its layout: the constructor finds every view by id, assigns it
 * to the fragment's fields, and attaches debounced click listeners that call the fragment's image,
 * editor and topic handlers. unbind reverses this by clearing the fields and detaching the
 * listeners.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ImageRedCircleView;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.oblefen.androidclient.yywHome.view.H5EditorView;

public class NewsEditorFragment_ViewBinding<T extends NewsEditorFragment> implements Unbinder {
  protected T target;

  /**
   * Own references to the clickable views, kept so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View imagePickView;

  private View editorPickView;

  private View topicPickView;

  public NewsEditorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is a required one: a missing id or wrong view type fails here, not later in the
    // fragment.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.news_editor_view, "field 'mWebView'", H5EditorView.class);
    target.mPicturePreviewLayout = Utils.findRequiredView(source, R.id.picture_choice_preview_layout, "field 'mPicturePreviewLayout'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.news_bar_fragment_container, "field 'mBottomLayout'");
    target.mTopicCountTv = Utils.findRequiredViewAsType(source, R.id.news_topic_count, "field 'mTopicCountTv'", ImageRedCircleView.class);
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", ImageRedCircleView.class);
    target.choose_topic_img = Utils.findRequiredViewAsType(source, R.id.choose_topic_img, "field 'choose_topic_img'", ImageView.class);
    target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
    target.mNewsBottomMenus = Utils.findRequiredView(source, R.id.news_bottom_menus, "field 'mNewsBottomMenus'");
    // One local is reused for the three clickable views; each is also stored so it can be released
    // in unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.news_input_choose_image, "field 'imagePickButton' and method 'onImageClick'");
    target.imagePickButton = view;
    imagePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor_label, "field 'editorPickButton' and method 'onClickEditorBtn'");
    target.editorPickButton = view;
    editorPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditorBtn();
      }
    });
    // The topic view is bound only for its click handler and is not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.news_input_choose_topic, "method 'onTopicClick'");
    topicPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mPicturePreviewLayout = null;
    target.mBottomLayout = null;
    target.mTopicCountTv = null;
    target.mImageCountTv = null;
    target.choose_topic_img = null;
    target.mBottomEditMenus = null;
    target.mNewsBottomMenus = null;
    target.imagePickButton = null;
    target.editorPickButton = null;

    // Listeners are removed so the views stop holding the fragment through the click callbacks.
    imagePickView.setOnClickListener(null);
    imagePickView = null;
    editorPickView.setOnClickListener(null);
    editorPickView = null;
    topicPickView.setOnClickListener(null);
    topicPickView = null;

    this.target = null;
  }
}
