/*
 * Binds and releases the seven link-card views of BaseChatAdapter$WebUrlHolderMe. It sits on the
 * sent-message parent binding, which binds first and releases last. Typed fields throw on a
 * missing or mistyped view. The three plain View fields are only checked for presence.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseChatAdapter$WebUrlHolderMe_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
  private BaseChatAdapter$WebUrlHolderMe target;

  @UiThread
  public BaseChatAdapter$WebUrlHolderMe_ViewBinding(BaseChatAdapter$WebUrlHolderMe target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // webUrlContent, fromTypeLayout and divider are plain Views, so only their presence under
    // these ids is checked.
    target.webUrlContent = Utils.findRequiredView(source, R.id.web_url_content, "field 'webUrlContent'");
    target.fromTypeLayout = Utils.findRequiredView(source, R.id.from_type_layout, "field 'fromTypeLayout'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.fromTypeName = Utils.findRequiredViewAsType(source, R.id.from_type_name, "field 'fromTypeName'", TextView.class);
    target.fromTypeIcon = Utils.findRequiredViewAsType(source, R.id.from_type_icon, "field 'fromTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$WebUrlHolderMe target = this.target;
    // Throws on a second unbind, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.webUrlContent = null;
    target.fromTypeLayout = null;
    target.divider = null;
    target.fromTypeName = null;
    target.fromTypeIcon = null;

    super.unbind();
  }
}
