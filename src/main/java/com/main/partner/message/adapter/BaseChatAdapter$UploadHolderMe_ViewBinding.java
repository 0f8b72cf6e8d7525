/*
 * Binds the two upload views of BaseChatAdapter$UploadHolderMe. The parent sent-message binding
 * runs first. The progress text and the upload image are then looked up by id, and unbind nulls
 * both before delegating to the parent.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgUploadRoundImageView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$UploadHolderMe_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
  private BaseChatAdapter$UploadHolderMe target;

  @UiThread
  public BaseChatAdapter$UploadHolderMe_ViewBinding(BaseChatAdapter$UploadHolderMe target,
      View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing from the layout or the view has a different class. A
    // layout change must therefore keep R.id.mPercent_txt as a TextView and R.id.upload_pic as a
    // MsgUploadRoundImageView.
    target.loading = Utils.findRequiredViewAsType(source, R.id.mPercent_txt, "field 'loading'", TextView.class);
    target.upload_pic = Utils.findRequiredViewAsType(source, R.id.upload_pic, "field 'upload_pic'", MsgUploadRoundImageView.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$UploadHolderMe target = this.target;
    // Guards against a double unbind; target is only null after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.upload_pic = null;

    super.unbind();
  }
}
