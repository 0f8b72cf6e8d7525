/*
 * Binds the percentage label and the picture view of an own row whose picture is still uploading,
 * after the own-message and base bindings. Both ids are required. unbind clears both fields before
 * the superclass chain.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgUploadRoundImageView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeUploadHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeUploadHolder target;

  public AbsChatAdapter$MeUploadHolder_ViewBinding(AbsChatAdapter.MeUploadHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The holder's field named loading is a TextView found under mPercent_txt, not a progress bar.
    target.loading = Utils.findRequiredViewAsType(source, R.id.mPercent_txt, "field 'loading'", TextView.class);
    target.upload_pic = Utils.findRequiredViewAsType(source, R.id.upload_pic, "field 'upload_pic'", MsgUploadRoundImageView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeUploadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.upload_pic = null;

    super.unbind();
  }
}
