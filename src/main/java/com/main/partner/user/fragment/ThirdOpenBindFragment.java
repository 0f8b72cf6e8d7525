/*
 * Validate-code step for binding a third-party account to a mobile number: restoreState reads the
 * parameters written by ThirdBindBuilder, and verifyCode combines them with the mobile, country
 * and entered code.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;

public class ThirdOpenBindFragment extends BaseDisposeValidateCodeFragment {

  private ThirdBindParameters bindParameters;

  @Override
  protected void restoreState(Bundle savedState, Bundle arguments) {
    super.restoreState(savedState, arguments);
    // Must be present before verifyCode, which reads its auth info, user info and login flag.
    bindParameters = arguments.getParcelable("bind_we_chat");
  }

  @Override
  public void verifyCode(String code) {
    // A fresh object keeps the launch auth and user info but adds mobile, country number and the
    // code.
    ThirdBindParameters bindParameters = new ThirdBindParameters(mobile,
        getCountryCodeNumber(), code, this.bindParameters.getAuthInfo(), this.bindParameters.getUserInfo());
    // For a login, bind and login run together with login parameters built from the same auth
    // info; otherwise only the bind runs.
    if (this.bindParameters.isLogin()) {
      ThirdLoginParameters parameters = new ThirdLoginParameters(this.bindParameters.getAuthInfo());
      bindPresenter.bindThirdAndLogin(bindParameters, parameters);
    } else {
      bindPresenter.bindThird(bindParameters);
    }
  }

  @Override
  public String getActionName() {
    return "bind_wechat";
  }
}
