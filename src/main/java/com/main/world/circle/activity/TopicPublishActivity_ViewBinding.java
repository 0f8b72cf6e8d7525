/*
 * Connects TopicPublishActivity fields to views in its layout and routes taps on five views to the
 * activity's handler methods. The constructor looks up each required view by id and casts it where
 * the field needs a specific type. It then sets a DebouncingOnClickListener that forwards taps to
 * the handler. The clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners. unbind clears the target fields and may be called only once.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.H5EditorMenuView;
import com.oblefen.androidclient.R;

public class TopicPublishActivity_ViewBinding implements Unbinder {
  private TopicPublishActivity target;

  private View postPrivacyView;

  private View contactChoiceView;

  private View selectEditorView;

  private View pickEmotionView;

  private View pickPicView;

  @UiThread
  public TopicPublishActivity_ViewBinding(final TopicPublishActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view. The string arguments only describe the field or
    // method in the error raised when an id is missing or a view has the wrong type.
    View view;
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mKeyboardLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_fragment_container, "field 'mBottomLayout'");
    view = Utils.findRequiredView(source, R.id.tv_post_privacy, "field 'mPostPrivacyTv' and method 'onClickPrivacy'");
    target.mPostPrivacyTv = Utils.castView(view, R.id.tv_post_privacy, "field 'mPostPrivacyTv'", CheckedTextView.class);
    postPrivacyView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap calls onClickPrivacy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_contact_choice, "field 'mPermissionTv' and method 'onClickPermission'");
    target.mPermissionTv = Utils.castView(view, R.id.tv_post_contact_choice, "field 'mPermissionTv'", TextView.class);
    contactChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPermission();
      }
    });
    target.mPickFileCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_pic_count, "field 'mPickFileCountTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomLayout'", LinearLayout.class);
    target.mBottomEditMenus = Utils.findRequiredViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
    target.mBottomMenus = Utils.findRequiredView(source, R.id.layout_post_menus, "field 'mBottomMenus'");
    view = Utils.findRequiredView(source, R.id.select_editor, "field 'editorIv' and method 'onClickEditorBtn'");
    target.editorIv = view;
    selectEditorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditorBtn();
      }
    });
    target.post_time = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'post_time'", TextView.class);
    target.post_word_count = Utils.findRequiredViewAsType(source, R.id.post_word_count, "field 'post_word_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pick_emotion, "field 'pick_emotion' and method 'onClickEmotion'");
    target.pick_emotion = Utils.castView(view, R.id.iv_pick_emotion, "field 'pick_emotion'", TextView.class);
    pickEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmotion();
      }
    });
    // The pick-picture view has no field on the activity. It is kept here only so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.iv_pick_pic, "method 'pickImage'");
    pickPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPublishActivity target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyboardLayout = null;
    target.mBottomLayout = null;
    target.mPostPrivacyTv = null;
    target.mPermissionTv = null;
    target.mPickFileCountTv = null;
    target.bottomLayout = null;
    target.mBottomEditMenus = null;
    target.mBottomMenus = null;
    target.editorIv = null;
    target.post_time = null;
    target.post_word_count = null;
    target.pick_emotion = null;

    // Listeners are removed so the views no longer hold handlers that refer to the activity.
    postPrivacyView.setOnClickListener(null);
    postPrivacyView = null;
    contactChoiceView.setOnClickListener(null);
    contactChoiceView = null;
    selectEditorView.setOnClickListener(null);
    selectEditorView = null;
    pickEmotionView.setOnClickListener(null);
    pickEmotionView = null;
    pickPicView.setOnClickListener(null);
    pickPicView = null;
  }
}
