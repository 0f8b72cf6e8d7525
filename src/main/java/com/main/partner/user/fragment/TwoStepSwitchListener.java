/*
 * Presenter callback for TwoStepVerifySwitchFragment: it drives the fragment's submit button and
 * progress while verifying, and on success shows an open or close toast, posts the new state and
 * closes the activity. Binding a presenter stores it into the fragment's package-private presenter
 * field.
 */
package com.main.partner.user.fragment;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.event.SecretKeyStateEvent;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.oblefen.androidclient.R;

import java.util.Objects;

class TwoStepSwitchListener extends SafeKeyViewWrapper {

  final TwoStepVerifySwitchFragment fragment;
  TwoStepSwitchListener(TwoStepVerifySwitchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setPresenter(SafeKeyView presenter) {
    bindView((SafeKeyView) presenter);
  }

  @Override
  public void showVerifyLoading(boolean isLoading) {
    if (isLoading) {
      // The button is made unclickable while loading so the code cannot be submitted again during
      // a running request.
      fragment.mSubmitBtn.setClickable(false);
      fragment.showVerifyProgress();
    } else {
      fragment.mSubmitBtn.setClickable(true);
      fragment.hideVerifyProgress();
    }
  }

  @Override
  public void showVerifyResult(FlagResult result) {
    // The toast follows the server's result, not the launch flag; for example isEnabled false
    // gives close_success.
    boolean isOpen = result.isEnabled();
    ToastUtils.show(fragment.getContext(),
        fragment.getString(isOpen ? R.string.open_success : R.string.close_success),
        1);
    SecretKeyStateEvent.post(isOpen);
    // requireNonNull throws if the fragment is no longer attached to an activity.
    Objects.requireNonNull(fragment.getActivity()).finish();
  }

  @Override
  public void showVerifyError(int errorCode, String errorMsg, FlagResult errorResult) {
    ToastUtils.show(fragment.getContext(), errorMsg, 2);
  }

  @Override
  public void bindView(SafeKeyView presenter) {
    fragment.presenter = presenter;
  }
}
