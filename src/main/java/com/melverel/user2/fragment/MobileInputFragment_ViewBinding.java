/*
 * Binds the views of a MobileInputFragment layout to the fragment's fields and wires three
 * debounced click handlers to fragment methods. The constructor looks up each view by id under the
 * given source view and assigns six fields on the target. It keeps the three clickable views in
 * private fields so that unbind can detach their listeners. unbind clears everything, and a second
 * call throws IllegalStateException because target is already null by then.
 */
package com.melverel.user2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;
import com.oblefen.androidclient.view.XMultiSizeEditText;

public class MobileInputFragment_ViewBinding<T extends MobileInputFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tipsRightView;

  private View nextBtnView;

  private View countryLayoutView;

  public MobileInputFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMobileInput = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileInput'", XMultiSizeEditText.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCodeTv'", TextView.class);
    target.mCountryNameTv = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'mCountryNameTv'", TextView.class);
    // Fetched untyped first because the same view is both cast into a field and given a listener;
    // the description names both uses for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_bottom_tips_right, "field 'tvBottomTipsRight' and method 'clickBottomTips'");
    target.tvBottomTipsRight = Utils.castView(view, R.id.tv_bottom_tips_right, "field 'tvBottomTipsRight'", TextView.class);
    tipsRightView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to clickBottomTips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomTips();
      }
    });
    target.tvBottomTipsLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips_left, "field 'tvBottomTipsLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNextBtn'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", XButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextBtn();
      }
    });
    // This view gets only a click handler and no target field, so countryLayoutView is its sole
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.country_layout, "method 'onCountryCodeClick'");
    countryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMobileInput = null;
    target.mCountryCodeTv = null;
    target.mCountryNameTv = null;
    target.tvBottomTipsRight = null;
    target.tvBottomTipsLeft = null;
    target.mNextBtn = null;

    // Listeners are removed before the references are dropped so these views stop calling into the
    // fragment after unbinding.
    tipsRightView.setOnClickListener(null);
    tipsRightView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;

    // Cleared last; from here on unbind throws.
    this.target = null;
  }
}
