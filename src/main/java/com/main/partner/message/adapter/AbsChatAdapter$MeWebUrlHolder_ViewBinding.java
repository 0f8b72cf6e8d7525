/*
 * Binds the seven link-card views of an own link row after the own-message and shared base
 * bindings, with every lookup required. R in this file is androidx.core.R, so the title lookup
 * uses that library's id while the other six ids are written out with the app's R. unbind clears
 * the seven fields, then the own-message and base fields.
 */
package com.main.partner.message.adapter;

import androidx.core.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

public class AbsChatAdapter$MeWebUrlHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeWebUrlHolder target;

  public AbsChatAdapter$MeWebUrlHolder_ViewBinding(AbsChatAdapter.MeWebUrlHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, com.oblefen.androidclient.R.id.img, "field 'img'", ImageView.class);
    // Content area, source row and divider are plain Views and need no cast.
    target.web_url_content = Utils.findRequiredView(source, com.oblefen.androidclient.R.id.web_url_content, "field 'web_url_content'");
    target.fromTypeLayout = Utils.findRequiredView(source, com.oblefen.androidclient.R.id.from_type_layout, "field 'fromTypeLayout'");
    target.divider = Utils.findRequiredView(source, com.oblefen.androidclient.R.id.divider, "field 'divider'");
    target.fromTypeName = Utils.findRequiredViewAsType(source, com.oblefen.androidclient.R.id.from_type_name, "field 'fromTypeName'", TextView.class);
    target.fromTypeIcon = Utils.findRequiredViewAsType(source, com.oblefen.androidclient.R.id.from_type_icon, "field 'fromTypeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeWebUrlHolder target = this.target;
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
