/*
 * Binds the views of AccountBindMobileTransitionFragment. After the base fragment's bindings, it
 * looks up the bind button and the top layout in the source and routes the button's click to
 * onBindMobile. reset clears both fields after the base reset.
 */
package com.melverel.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class AccountBindMobileTransitionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountBindMobileTransitionFragment target, Object source) {
    // Base bindings run first so the inherited fields are set before this class adds its own.
    AccountBaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bind_mobile, "field 'mBindMobileBtn' and method 'onBindMobile'");
    target.mBindMobileBtn = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onBindMobile();
        }
      });
    target.mTopLayout = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
  }

  public static void reset(AccountBindMobileTransitionFragment target) {
    AccountBaseFragment$$ViewInjector.reset(target);
    target.mBindMobileBtn = null;
    target.mTopLayout = null;
  }
}
