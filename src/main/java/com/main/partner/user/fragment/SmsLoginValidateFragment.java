/*
 * Finishes an SMS login: verifyCode builds NormalLoginParameters from the base mobile, a generated
 * session id, the country code number and the entered code, then asks the base bindPresenter to
 * retry the normal login.
 */
package com.main.partner.user.fragment;

import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.Account2;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.util.PassportUrls;

public class SmsLoginValidateFragment extends BaseDisposeValidateCodeFragment {

  @Override
  public void verifyCode(String code) {
    // A new session id is generated on each verification attempt.
    String sessionId = PassportUrls.formatText(10, true, true, true);
    NormalLoginParameters parameters = new NormalLoginParameters(mobile, sessionId);
    parameters.setCountry(getCountryCodeNumber());
    parameters.setVerificationCode(code);
    bindPresenter.retryNormalLogin(parameters);
  }

  @Override
  public void onAccountInfo(Account2 account) {
  }

  @Override
  public String getActionName() {
    return "login_from_sms";
  }

}
