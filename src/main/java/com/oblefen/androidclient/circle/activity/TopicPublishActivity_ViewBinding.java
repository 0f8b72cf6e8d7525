/*
 * Binds TopicPublishActivity's view fields and click handlers to views under a source view, and
 * clears them again in unbind. The constructor looks up each required id, casts it where the field
 * has a specific type, and stores it on the target. Five clickable views are also kept in private
 * fields, and each gets a debouncing listener that calls one target method. Only those kept views
 * have their listeners removed in unbind. unbind sets all twelve target fields to null and may be
 * called only once.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;

public class TopicPublishActivity_ViewBinding<T extends TopicPublishActivity> implements Unbinder {
  protected T target;

  private View privacyView;

  private View permissionView;

  private View editorView;

  private View emotionView;

  private View pickPicView;

  public TopicPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it throws if the id is missing or the
    // view has another class.
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mKeyboardLayout'", RelativeLayout.class);
    // mBottomLayout and mBottomMenus are stored as plain Views, so no cast or type check is done
    // for them.
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_fragment_container, "field 'mBottomLayout'");
    view = Utils.findRequiredView(source, R.id.tv_post_privacy, "field 'mPostPrivacyTv' and method 'onClickPrivacy'");
    target.mPostPrivacyTv = Utils.castView(view, R.id.tv_post_privacy, "field 'mPostPrivacyTv'", CheckedTextView.class);
    privacyView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap toggles privacy only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_contact_choice, "field 'mPermissionTv' and method 'onClickPermission'");
    target.mPermissionTv = Utils.castView(view, R.id.tv_post_contact_choice, "field 'mPermissionTv'", TextView.class);
    permissionView = view;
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
    // editorIv is assigned the found view with no castView, so the target field accepts any View.
    view = Utils.findRequiredView(source, R.id.select_editor, "field 'editorIv' and method 'onClickEditorBtn'");
    target.editorIv = view;
    editorView = view;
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
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmotion();
      }
    });
    // iv_pick_pic is bound only for its click and has no field on the target, which is why unbind
    // has no field to clear for it.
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
  public void unbind() {
    T target = this.target;
    // If target is already null, an earlier unbind has run, and this call fails before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Detaching each listener before dropping the reference stops clicks from reaching a target
    // whose fields are now null.
    privacyView.setOnClickListener(null);
    privacyView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    editorView.setOnClickListener(null);
    editorView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;
    pickPicView.setOnClickListener(null);
    pickPicView = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
