/*
 * Fills the dialog's title and button fields from the inflated source view and attaches debounced
 * click handlers that route both buttons to onViewClicked. unbind reverses this, clearing the
 * fields and the listeners.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class EditBindMobileConfirmDialog_ViewBinding implements Unbinder {
  private EditBindMobileConfirmDialog target;

  private View cancelView;

  private View yesView;

  @UiThread
  public EditBindMobileConfirmDialog_ViewBinding(final EditBindMobileConfirmDialog target,
      View source) {
    this.target = target;

    // The findRequired helpers throw if the id is missing or the view has the wrong type, so the
    // layout must contain all three ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new EditBindMobileCancelClick(this, target));
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    yesView = view;
    view.setOnClickListener(new EditBindMobileYesClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBindMobileConfirmDialog target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnCancel = null;
    target.btnYes = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    yesView.setOnClickListener(null);
    yesView = null;
  }
}
