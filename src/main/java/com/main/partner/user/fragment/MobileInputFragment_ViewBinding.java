/*
 * Binds the mobile number input screen: it fetches the country code edit text, bottom tips text,
 * agree checkbox and next button as their declared types. Clicks on the next button go through a
 * debounced listener to onClickNextBtn. unbind clears the four fields and the listener, and it
 * throws on a repeat call.
 */
package com.main.partner.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.XButton;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class MobileInputFragment_ViewBinding implements Unbinder {
  private MobileInputFragment target;

  /**
   * Held separately because unbind nulls target.mNextBtn before it needs the view to remove the
   * listener.
   */
  private View nextBtnView;

  @UiThread
  public MobileInputFragment_ViewBinding(final MobileInputFragment target, View source) {
    this.target = target;

    View view;
    target.mCountryCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'mCountryCodeEditText'", CountryCodeEditText.class);
    target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", ClickableTextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
    // The view is found once, then castView checks that it is an XButton and throws if it is not,
    // so the same view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNextBtn'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", XButton.class);
    nextBtnView = view;
    view.setOnClickListener(new MobileInputNextClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryCodeEditText = null;
    target.tvBottomTips = null;
    target.cbAgree = null;
    target.mNextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
