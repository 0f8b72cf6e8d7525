/*
 * Wires the new-password step through ButterKnife. After the base binding it stores the password
 * input, the visibility toggle and the OK button, and hooks the toggle and OK clicks to the
 * fragment. reset nulls those three fields after the base reset.
 */
package com.melverel.user.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;
import com.melverel.user.view.MultiInputSizeEditText;

public class UpdatePasswordSecondStepFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdatePasswordSecondStepFragment target, Object source) {
        AccountBaseFragment$$ViewInjector.inject(finder, target, source);
        target.mEditText = (MultiInputSizeEditText) finder.findRequiredView(source, R.id.edt_pwd, "field 'mEditText'");
        View view = finder.findRequiredView(source, R.id.iv_pwd_visible, "field 'mVisiblePwdBtn' and method 'onVisiblePwdClick'");
        target.mVisiblePwdBtn = (ImageView) view;
        // Clicks on the toggle image go to onVisiblePwdClick, which flips the visibility and swaps
        // this image.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onVisiblePwdClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onOkClick'");
        target.mOkBtn = (XButton) view;
        // OK clicks go to onOkClick, which passes the typed password to the host listener.
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onOkClick();
            }
        });
    }

    public static void reset(UpdatePasswordSecondStepFragment target) {
        AccountBaseFragment$$ViewInjector.reset(target);
        target.mEditText = null;
        target.mVisiblePwdBtn = null;
        target.mOkBtn = null;
    }
}
