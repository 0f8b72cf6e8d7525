/*
 * Binds and releases the seven link-card views of BaseChatAdapter$WebUrlHolderFriend. The parent
 * received-message binding runs first. Typed views are checked by class, and plain View fields
 * only for presence. unbind nulls every field once, then delegates; a second call throws
 * IllegalStateException.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseChatAdapter$WebUrlHolderFriend_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
  private BaseChatAdapter$WebUrlHolderFriend target;

  @UiThread
  public BaseChatAdapter$WebUrlHolderFriend_ViewBinding(BaseChatAdapter$WebUrlHolderFriend target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // The click area, source layout and divider are bound as plain Views, so any view class under
    // these ids is accepted.
    target.web_url_content = Utils.findRequiredView(source, R.id.web_url_content, "field 'web_url_content'");
    target.fromTypeLayout = Utils.findRequiredView(source, R.id.from_type_layout, "field 'fromTypeLayout'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.fromTypeName = Utils.findRequiredViewAsType(source, R.id.from_type_name, "field 'fromTypeName'", TextView.class);
    target.fromTypeIcon = Utils.findRequiredViewAsType(source, R.id.from_type_icon, "field 'fromTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$WebUrlHolderFriend target = this.target;
    // Fails fast on a repeated unbind, leaving the fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.web_url_content = null;
    target.fromTypeLayout = null;
    target.divider = null;
    target.fromTypeName = null;
    target.fromTypeIcon = null;

    super.unbind();
  }
}
