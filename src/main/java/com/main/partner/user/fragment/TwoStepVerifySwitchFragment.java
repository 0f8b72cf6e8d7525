/*
 * Turns two-step login on or off after code validation. restoreState reads the two flags;
 * initArguments builds a SafeKeyPresenterImpl over a forwarding user API and
 * TwoStepSwitchListener, which reports back to this fragment. verifyCode sends the direction, code
 * and trust flag, and the presenter is released in onDestroy.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;

public class TwoStepVerifySwitchFragment extends BaseDisposeValidateCodeFragment {

  private boolean isTwoStepOpen, isTrust;
  /**
   * Package-private so TwoStepSwitchListener.bindView can also set it.
   */
  SafeKeyView presenter;
  /**
   * Created with the fragment, so it exists before initArguments hands it to the presenter.
   */
  private SafeKeyPresenter listener = new TwoStepSwitchListener(this);

  @Override
  protected void initArguments(Bundle arguments) {
    super.initArguments(arguments);
    ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(getActivity()));
    presenter = new SafeKeyPresenterImpl(listener, userApi);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
    }
  }

  @Override
  protected void restoreState(Bundle savedState, Bundle arguments) {
    super.restoreState(savedState, arguments);
    isTwoStepOpen = arguments.getBoolean("account_two_step_open", false);
    isTrust = arguments.getBoolean("two_step_is_trust", false);
  }

  @Override
  public void verifyCode(String code) {
    presenter.showVerifyCodeResult(isTwoStepOpen, code, isTrust);
  }

  @Override
  public String getActionName() {
    // Example: account_two_step_open true gives set_two_step_login; absent or false gives
    // unset_two_step_login.
    return isTwoStepOpen ? "set_two_step_login" : "unset_two_step_login";
  }
}
