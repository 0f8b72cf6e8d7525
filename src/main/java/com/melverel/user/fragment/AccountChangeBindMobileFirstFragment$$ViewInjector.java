/*
 * Binds the views of AccountChangeBindMobileFirstFragment after the base bindings. It looks up the
 * old-mobile text, the code input and two buttons, casting each to its field type. It attaches
 * click listeners that call onClickGetValidateCode, onClickNextBtn and onClickUselessTv. reset
 * nulls the four stored fields after resetting the base.
 */
package com.melverel.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;

public class AccountChangeBindMobileFirstFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountChangeBindMobileFirstFragment target, Object source) {
    AccountBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // Each lookup carries a description of the binding, which is used in the error raised if the
    // id is absent from the source.
    view = finder.findRequiredView(source, R.id.old_mobile_tv, "field 'mOldMobileTv'");
    // The cast fails if the layout's view with this id is of another type.
    target.mOldMobileTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.validate_code_input, "field 'mValidateCodeInput'");
    target.mValidateCodeInput = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetValidateCode'");
    target.mGetCodeBtn = (XButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClickGetValidateCode();
        }
      });
    view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNextBtn'");
    target.mNextBtn = (XButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClickNextBtn();
        }
      });
    // This view is looked up only to attach its click handler; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.useless_tv, "method 'onClickUselessTv'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClickUselessTv();
        }
      });
  }

  public static void reset(AccountChangeBindMobileFirstFragment target) {
    AccountBaseFragment$$ViewInjector.reset(target);
    target.mOldMobileTv = null;
    target.mValidateCodeInput = null;
    target.mGetCodeBtn = null;
    target.mNextBtn = null;
  }
}
