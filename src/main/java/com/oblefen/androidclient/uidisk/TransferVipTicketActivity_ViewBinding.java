/*
 * Connects TransferVipTicketActivity's view fields and handlers to the inflated layout with Butter
 * Knife. The constructor looks up four views in source, casts them into the target's fields,
 * forwards text changes of the count field to onTextChanged and clicks on the button to
 * onAttornClick. The two views with listeners are kept so unbind can detach those listeners, clear
 * the target's fields and drop the target.
 */
package com.oblefen.androidclient.uidisk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TransferVipTicketActivity_ViewBinding<T extends TransferVipTicketActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View attornNumberView;
  private TextWatcher attornNumberWatcher;
  private View attornButtonView;

  public TransferVipTicketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", EditText.class);
    // The description string is only used in the error that findRequiredView raises when the view
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_attorn_number, "field 'et_attorn_number' and method 'onTextChanged'");
    target.et_attorn_number = Utils.castView(view, R.id.et_attorn_number, "field 'et_attorn_number'", EditText.class);
    // Kept so unbind can remove this exact watcher instance.
    attornNumberView = view;
    attornNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded; the before and after callbacks do nothing.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(attornNumberWatcher);
    target.tv_attorn_tip = Utils.findRequiredViewAsType(source, R.id.tv_attorn_tip, "field 'tv_attorn_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket' and method 'onAttornClick'");
    target.bt_attorn_vip_ticket = Utils.castView(view, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket'", Button.class);
    attornButtonView = view;
    // Butter Knife's debouncing listener ignores a click that follows another one too quickly,
    // which limits repeated transfer requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttornClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_input_account = null;
    target.et_attorn_number = null;
    target.tv_attorn_tip = null;
    target.bt_attorn_vip_ticket = null;

    ((TextView) attornNumberView).removeTextChangedListener(attornNumberWatcher);
    attornNumberWatcher = null;
    attornNumberView = null;

    attornButtonView.setOnClickListener(null);
    attornButtonView = null;

    this.target = null;
  }
}
