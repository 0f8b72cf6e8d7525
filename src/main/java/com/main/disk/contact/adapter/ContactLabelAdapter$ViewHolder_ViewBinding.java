/*
 * Wires the three child views of a contact-label row into a ContactLabelAdapter.ViewHolder and
 * clears them again. The constructor looks up the text, check-mark icon and divider by id in the
 * row view. unbind nulls those fields and may run only once, because a second call finds target
 * already null and throws.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactLabelAdapter.ViewHolder target;

  @UiThread
  public ContactLabelAdapter$ViewHolder_ViewBinding(ContactLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactLabelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.ivSelect = null;
    target.divider = null;
  }
}
