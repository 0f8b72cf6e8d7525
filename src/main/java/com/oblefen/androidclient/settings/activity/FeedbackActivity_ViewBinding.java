/*
 * Connects FeedbackActivity's view fields to views found in the source layout and attaches a
 * TextWatcher that forwards edits to the activity's onTextChanged. unbind undoes all of this: it
 * nulls the fields, detaches the watcher and clears its own references.
 */
package com.oblefen.androidclient.settings.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RedCircleView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View contentEditView;
  private TextWatcher contentEdittextWatcher;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_pick_emotion = Utils.findRequiredViewAsType(source, R.id.iv_pick_emotion, "field 'iv_pick_emotion'", TextView.class);
    target.tv_post_contact_choice = Utils.findRequiredViewAsType(source, R.id.tv_post_contact_choice, "field 'tv_post_contact_choice'", TextView.class);
    target.iv_pick_pic = Utils.findRequiredViewAsType(source, R.id.iv_pick_pic, "field 'iv_pick_pic'", TextView.class);
    target.tv_pick_pic_count = Utils.findRequiredViewAsType(source, R.id.tv_pick_pic_count, "field 'tv_pick_pic_count'", RedCircleView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    // The description string is used in the error raised if the view is missing from the layout.
    contentEditView = Utils.findRequiredView(source, R.id.content_edit, "method 'onTextChanged'");
    // Only onTextChanged is forwarded to the activity; the before and after callbacks do nothing.
    contentEdittextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0,
                                int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0,
                                    int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) contentEditView).addTextChangedListener(contentEdittextWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_pick_emotion = null;
    target.tv_post_contact_choice = null;
    target.iv_pick_pic = null;
    target.tv_pick_pic_count = null;
    target.root_layout = null;

    ((TextView) contentEditView).removeTextChangedListener(contentEdittextWatcher);
    contentEdittextWatcher = null;
    contentEditView = null;

    this.target = null;
  }
}
