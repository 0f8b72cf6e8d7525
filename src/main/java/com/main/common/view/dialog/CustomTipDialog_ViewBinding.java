/*
 * Fills CustomTipDialog's view fields from an inflated layout and attaches a debounced click
 * listener to each of the two buttons. Utils throws if a required id is missing or has the wrong
 * type, so a layout mismatch fails at construction. The button views are kept so unbind can detach
 * their listeners. Unbind clears the fields and works only once.
 */
package com.main.common.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class CustomTipDialog_ViewBinding implements Unbinder {
  private CustomTipDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public CustomTipDialog_ViewBinding(final CustomTipDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvMessage'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the view is kept in
    // cancelView.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", RoundedButton.class);
    cancelView = view;
    view.setOnClickListener(new CustomTipDialogCancelClick(this, target));
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'onViewClicked'");
    target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", RoundedButton.class);
    confirmView = view;
    view.setOnClickListener(new CustomTipDialogConfirmClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTipDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.nestedScrollView = null;
    target.tvMessage = null;
    target.buttonCancel = null;
    target.buttonConfirm = null;

    // Detaching the listeners drops their references to the dialog along with the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
