/*
 * Binds the success message and the tips text of the smart-merge success row to
 * ContactMergeAdapter.SmartMergeSuccess by view id. unbind clears both fields once and throws on a
 * repeat call.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class ContactMergeAdapter$SmartMergeSuccess_ViewBinding implements Unbinder {
  private ContactMergeAdapter.SmartMergeSuccess target;

  @UiThread
  public ContactMergeAdapter$SmartMergeSuccess_ViewBinding(
      ContactMergeAdapter.SmartMergeSuccess target, View source) {
    this.target = target;

    // The message is a ClickableTextView because the holder sets a PatternClickableText on it,
    // with a tappable sync phrase.
    target.tvMergeSuccess = Utils.findRequiredViewAsType(source, R.id.tv_merge_success, "field 'tvMergeSuccess'", ClickableTextView.class);
    target.tvMergeSuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_merge_success_tips, "field 'tvMergeSuccessTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMergeAdapter.SmartMergeSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMergeSuccess = null;
    target.tvMergeSuccessTips = null;
  }
}
