/*
 * Binds the views of AccountChangeBindMobileSecondFragment after the base bindings. The mobile
 * input and the two country text views become fields. The next button and country layout are only
 * looked up to route clicks to onClickNextBtn and onCountryCodeClick. reset clears just the three
 * fields, since the clickable views are not stored.
 */
package com.melverel.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XMultiSizeEditText;

public class AccountChangeBindMobileSecondFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountChangeBindMobileSecondFragment target, Object source) {
    AccountBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobileInput'");
    // The cast requires the layout's R.id.mobile view to be an XMultiSizeEditText.
    target.mMobileInput = (XMultiSizeEditText) view;
    view = finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeTv'");
    target.mCountryCodeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.country_name, "field 'mCountryNameTv'");
    target.mCountryNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_btn, "method 'onClickNextBtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClickNextBtn();
        }
      });
    // The whole country layout is the click target, not just the code or name text.
    view = finder.findRequiredView(source, R.id.country_layout, "method 'onCountryCodeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onCountryCodeClick();
        }
      });
  }

  public static void reset(AccountChangeBindMobileSecondFragment target) {
    AccountBaseFragment$$ViewInjector.reset(target);
    target.mMobileInput = null;
    target.mCountryCodeTv = null;
    target.mCountryNameTv = null;
  }
}
