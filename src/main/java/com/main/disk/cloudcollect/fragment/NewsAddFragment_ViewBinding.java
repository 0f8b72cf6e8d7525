/*
 * Connects a NewsAddFragment's fields to views found in its layout and sends clicks on the topic
 * chooser to onTopicClick; unbind undoes both. The constructor needs the layout to exist already,
 * since every lookup is required and throws when its id is absent. unbind may run once per
 * binding, after which the fragment's view fields are null.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ImageRedCircleView;
import com.main.common.view.MsgReplyEditText;
import com.oblefen.androidclient.R;

public class NewsAddFragment_ViewBinding implements Unbinder {
  private NewsAddFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View topicClickView;

  @UiThread
  public NewsAddFragment_ViewBinding(final NewsAddFragment target, View source) {
    this.target = target;

    View view;
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mKeyboardLayout'", FrameLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.news_input_edittext, "field 'mEditText'", MsgReplyEditText.class);
    target.mPicturePreviewLayout = Utils.findRequiredView(source, R.id.picture_choice_preview_layout, "field 'mPicturePreviewLayout'");
    target.choose_topic_img = Utils.findRequiredViewAsType(source, R.id.choose_topic_img, "field 'choose_topic_img'", ImageView.class);
    target.mTopicCountTv = Utils.findRequiredViewAsType(source, R.id.news_topic_count, "field 'mTopicCountTv'", ImageRedCircleView.class);
    view = Utils.findRequiredView(source, R.id.news_input_choose_topic, "method 'onTopicClick'");
    topicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAddFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeyboardLayout = null;
    target.mEditText = null;
    target.mPicturePreviewLayout = null;
    target.choose_topic_img = null;
    target.mTopicCountTv = null;

    topicClickView.setOnClickListener(null);
    topicClickView = null;
  }
}
