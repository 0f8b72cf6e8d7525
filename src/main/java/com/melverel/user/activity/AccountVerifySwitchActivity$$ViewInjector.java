/*
 * Links the three annotated views of AccountVerifySwitchActivity to its fields and routes clicks
 * on the switch button to onSwitchBtnClick; reset sets those fields back to null.
 */
package com.melverel.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

// Generated code from Butter Knife. Do not modify!
public class AccountVerifySwitchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountVerifySwitchActivity target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.switch_button, "field 'mSwitchBtn' and method 'onSwitchBtnClick'");
    target.mSwitchBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onSwitchBtnClick();
        }
      });
    target.mTopLayout = (View) finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mVerifyIcon = (ImageView) finder.findRequiredView(source, R.id.verify_icon, "field 'mVerifyIcon'");
  }

  /**
   * After this, the fields are null until inject runs again.
   */
  public static void reset(AccountVerifySwitchActivity target) {
    target.mSwitchBtn = null;
    target.mTopLayout = null;
    target.mVerifyIcon = null;
  }
}
