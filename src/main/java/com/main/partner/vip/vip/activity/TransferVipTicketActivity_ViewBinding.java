/*
 * Connects TransferVipTicketActivity's four view fields to the layout and attaches
 * NumberTextWatcher and ButtonClickListener, both of which hold this binding and the activity. The
 * constructor keeps the count field and the button in its own fields, so unbind can still detach
 * those listeners after clearing the activity's references. A second unbind call throws
 * IllegalStateException.
 */
package com.main.partner.vip.vip.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TransferVipTicketActivity_ViewBinding implements Unbinder {
  private TransferVipTicketActivity activity;

  private View numberView;

  private TextWatcher numberTextWatcher;

  private View buttonView;

  @UiThread
  public TransferVipTicketActivity_ViewBinding(final TransferVipTicketActivity activity,
      View source) {
    this.activity = activity;

    activity.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", EditText.class);
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.et_attorn_number, "field 'et_attorn_number' and method 'onTextChanged'");
    activity.et_attorn_number = Utils.castView(view, R.id.et_attorn_number, "field 'et_attorn_number'", EditText.class);
    numberView = view;
    numberTextWatcher = new NumberTextWatcher(this, activity);
    ((TextView) view).addTextChangedListener(numberTextWatcher);
    activity.tv_attorn_tip = Utils.findRequiredViewAsType(source, R.id.tv_attorn_tip, "field 'tv_attorn_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket' and method 'onAttornClick'");
    activity.bt_attorn_vip_ticket = Utils.castView(view, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket'", Button.class);
    buttonView = view;
    view.setOnClickListener(new ButtonClickListener(this, activity));
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferVipTicketActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind hits the check above.
    this.activity = null;

    activity.et_input_account = null;
    activity.et_attorn_number = null;
    activity.tv_attorn_tip = null;
    activity.bt_attorn_vip_ticket = null;

    ((TextView) numberView).removeTextChangedListener(numberTextWatcher);
    numberTextWatcher = null;
    numberView = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
