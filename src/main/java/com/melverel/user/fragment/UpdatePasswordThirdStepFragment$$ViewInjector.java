/*
 * Binds the final password-update step. After the base binding it finds the back button, keeps no
 * field for it, and sends its clicks to onBackBtn. reset therefore only resets the base bindings.
 */
package com.melverel.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class UpdatePasswordThirdStepFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdatePasswordThirdStepFragment target, Object source) {
        AccountBaseFragment$$ViewInjector.inject(finder, target, source);
        View view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackBtn'");
        view.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onBackBtn();
            }
        });
    }

    public static void reset(UpdatePasswordThirdStepFragment target) {
        AccountBaseFragment$$ViewInjector.reset(target);
    }
}
