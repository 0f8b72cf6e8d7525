/*
 * Collects the settings for a mobile-check fragment through chained with… setters, each returning
 * this, and writes them all into the launch Bundle in putArguments.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

public class CheckMobileBuilder extends FragmentLauncher {

  private boolean checkMobile = true; // 默认是查验手机号
  private boolean isLastStep;
  private String bottomSourceText;
  /**
   * withHighlightRegexes with no arguments stores an empty array, not null.
   */
  private String[] highlightRegexes;
  private String mobile;
  private CountryCodes.CountryCode countryCode;

  public CheckMobileBuilder(FragmentActivity context) {
    super(context);
  }

  public CheckMobileBuilder withCheckMobile(boolean isCheck) {
    checkMobile = isCheck;
    return this;
  }

  public CheckMobileBuilder withBottomSourceText(String bottomSourceText) {
    this.bottomSourceText = bottomSourceText;
    return this;
  }

  public CheckMobileBuilder withHighlightRegexes(String... regexes) {
    this.highlightRegexes = regexes;
    return this;
  }

  public CheckMobileBuilder withMobile(String mobile) {
    this.mobile = mobile;
    return this;
  }

  public CheckMobileBuilder withCountryCode(CountryCodes.CountryCode countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  @Override
  protected void putArguments(Bundle args) {
    // Every key is written even when its value was never set: the strings, array and country code
    // go in as null and isLastStep as its default false.
    args.putBoolean("is_check_mobile", checkMobile);
    args.putString("show_bottom_source", bottomSourceText);
    args.putStringArray("show_highlight_regex", highlightRegexes);
    args.putString("account_mobile", mobile);
    args.putBoolean("is_last_step", isLastStep);
    args.putParcelable("account_country_code_entity", countryCode);
  }

}
