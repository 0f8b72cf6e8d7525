/*
 * Connects a ContactCardGroupAdapter row holder to the views of its row layout and later releases
 * them. The constructor looks up each view by id under the given root and stores it in the
 * matching holder field. unbind clears the stored target first and then every field, so a second
 * call finds no target and throws.
 */
package com.main.disk.contacts.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactCardGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ContactCardGroupAdapter.ViewHolder target;

  @UiThread
  public ContactCardGroupAdapter$ViewHolder_ViewBinding(ContactCardGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the inflated layout or the view has
    // another class, so a mismatched layout fails when the row is created rather than at first
    // use.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCardGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
    target.tvName = null;
    target.tvCount = null;
    target.llTag = null;
    target.divider = null;
    target.rootLayout = null;
  }
}
