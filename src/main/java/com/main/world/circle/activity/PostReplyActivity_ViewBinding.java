/*
 * Butter Knife binding for PostReplyActivity that fills five view fields from their ids. Clicks on
 * the content edit text go to the activity's onClick through a debouncing listener. unbind nulls
 * every field and removes that listener, and it may run only once.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.EmotionLayout;
import com.main.partner.message.view.MsgReplyEditText;
import com.oblefen.androidclient.R;

public class PostReplyActivity_ViewBinding implements Unbinder {
  private PostReplyActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View contentView;

  @UiThread
  public PostReplyActivity_ViewBinding(final PostReplyActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup is used here instead of the typed one, because the view is needed both for
    // the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.trs_content, "field 'editContent' and method 'onClick'");
    target.editContent = Utils.castView(view, R.id.trs_content, "field 'editContent'", MsgReplyEditText.class);
    contentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switcher = Utils.findRequiredViewAsType(source, R.id.trs_switcher, "field 'switcher'", ViewSwitcher.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.trs_emotion, "field 'emotionLayout'", EmotionLayout.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.trs_imagelist, "field 'imageList'", LinearLayout.class);
    target.imageListScrollView = Utils.findRequiredViewAsType(source, R.id.imagelist_scrollview, "field 'imageListScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostReplyActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.switcher = null;
    target.emotionLayout = null;
    target.imageList = null;
    target.imageListScrollView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
