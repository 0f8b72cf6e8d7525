/*
 * Attaches the ten views of an invitation row to its holder and detaches them again. Each lookup
 * in the constructor resolves an id in the inflated layout and casts it to the field's declared
 * type, so the layout must provide all ten ids with matching view classes or binding fails. unbind
 * takes the target and nulls the stored reference, so a repeated call hits the state check. It
 * then clears every field, releasing the views the holder held.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class InviteDeliverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteDeliverAdapter.ViewHolder target;

  @UiThread
  public InviteDeliverAdapter$ViewHolder_ViewBinding(InviteDeliverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when the id is missing or the view class
    // differs.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.invitationButton = Utils.findRequiredViewAsType(source, R.id.invitation_button, "field 'invitationButton'", Button.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", RelativeLayout.class);
    target.companyPosition = Utils.findRequiredViewAsType(source, R.id.company_position, "field 'companyPosition'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", TextView.class);
    target.companyIcon = Utils.findRequiredViewAsType(source, R.id.company_icon, "field 'companyIcon'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDeliverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first is what makes the check above reject a second unbind.
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.time = null;
    target.invitationButton = null;
    target.textContent = null;
    target.llPosition = null;
    target.companyPosition = null;
    target.salary = null;
    target.companyIcon = null;
    target.companyName = null;
  }
}
