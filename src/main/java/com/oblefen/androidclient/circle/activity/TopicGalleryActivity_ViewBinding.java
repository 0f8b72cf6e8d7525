/*
 * Binds TopicGalleryActivity's view fields and click handlers to views found under a source view,
 * and undoes this in unbind. The constructor finds each required id, casts it to the field's type
 * and stores it on the target. Four clickable views are also kept in private fields so that unbind
 * can later remove their listeners. Each listener forwards to one target method. unbind must run
 * after the constructor and at most once, and it leaves every bound field null.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ImageRedCircleView;

public class TopicGalleryActivity_ViewBinding<T extends TopicGalleryActivity> implements Unbinder {
  protected T target;

  private View manageView;

  private View shortcutView;

  private View starBtnView;

  private View moreBtnView;

  public TopicGalleryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the quoted text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_manage, "field 'ivManage' and method 'onClickManage'");
    target.ivManage = Utils.castView(view, R.id.iv_manage, "field 'ivManage'", TextView.class);
    manageView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs onClickManage
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickManage();
      }
    });
    // item_layout only gets a typed lookup; it has no click handler and no kept reference.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shortcut, "field 'ivShortcut' and method 'onClickShortcut'");
    target.ivShortcut = Utils.castView(view, R.id.iv_shortcut, "field 'ivShortcut'", ImageView.class);
    shortcutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShortcut();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star_btn, "field 'mStarBtn' and method 'onStarClick'");
    target.mStarBtn = Utils.castView(view, R.id.iv_star_btn, "field 'mStarBtn'", ImageView.class);
    starBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStarClick();
      }
    });
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pick_image_count, "field 'mImageCountTv'", ImageRedCircleView.class);
    target.mCommentCountIv = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'mCommentCountIv'", ImageView.class);
    target.mReplyTv = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyTv'", TextView.class);
    // iv_more_btn has no field on the target. It is looked up only to attach onClickMore, which,
    // unlike the other handlers, receives the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_more_btn, "method 'onClickMore'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivManage = null;
    target.item_layout = null;
    target.ivShortcut = null;
    target.mStarBtn = null;
    target.mImageCountTv = null;
    target.mCommentCountIv = null;
    target.mReplyTv = null;

    // Removing the listeners stops these views from calling into the target after unbinding,
    // because each anonymous listener holds a reference to it.
    manageView.setOnClickListener(null);
    manageView = null;
    shortcutView.setOnClickListener(null);
    shortcutView = null;
    starBtnView.setOnClickListener(null);
    starBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    this.target = null;
  }
}
