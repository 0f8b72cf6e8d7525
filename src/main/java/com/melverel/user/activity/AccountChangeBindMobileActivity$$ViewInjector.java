/*
 * Binds the views of `AccountChangeBindMobileActivity` by resource id into its package-private
 * fields, and clears them again in `reset`. ButterKnife's `findRequiredView` fails with the given
 * field description when a view id is absent from the layout, so every listed id must exist.
 */
package com.melverel.user.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class AccountChangeBindMobileActivity$$ViewInjector {
    /**
     * `source` is whatever the finder searches, such as the activity's own view tree; the casts
     * must match each field's declared type.
     */
    public static void inject(ButterKnife.Finder finder, final com.melverel.user.activity.AccountChangeBindMobileActivity target, Object source) {
        target.mTvChangeMobileFirst = (TextView) finder.findRequiredView(source, R.id.tv_change_mobile_first, "field 'mTvChangeMobileFirst'");
        target.mTvChangeMobileSecond = (TextView) finder.findRequiredView(source, R.id.tv_change_mobile_second, "field 'mTvChangeMobileSecond'");
        target.mTvChangeMobileThird = (TextView) finder.findRequiredView(source, R.id.tv_change_mobile_third, "field 'mTvChangeMobileThird'");
        target.mIvChangeMobileFirst = (ImageView) finder.findRequiredView(source, R.id.iv_change_mobile_first, "field 'mIvChangeMobileFirst'");
        target.mIvChangeMobileSecond = (ImageView) finder.findRequiredView(source, R.id.iv_change_mobile_second, "field 'mIvChangeMobileSecond'");
        target.mIvChangeMobileThird = (ImageView) finder.findRequiredView(source, R.id.iv_change_mobile_third, "field 'mIvChangeMobileThird'");
        // The four connector bars and the loading layout are plain `View` fields, so they need no
        // cast.
        target.mIvStickFirst = finder.findRequiredView(source, R.id.iv_stick_first, "field 'mIvStickFirst'");
        target.mIvStickSecond = finder.findRequiredView(source, R.id.iv_stick_second, "field 'mIvStickSecond'");
        target.mIvStickThird = finder.findRequiredView(source, R.id.iv_stick_third, "field 'mIvStickThird'");
        target.mIvStickFourth = finder.findRequiredView(source, R.id.iv_stick_fourth, "field 'mIvStickFourth'");
        target.mLoadingLayout = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    }

    /**
     * Nulls every bound field, so later access must tolerate null.
     */
    public static void reset(com.melverel.user.activity.AccountChangeBindMobileActivity target) {
        target.mTvChangeMobileFirst = null;
        target.mTvChangeMobileSecond = null;
        target.mTvChangeMobileThird = null;
        target.mIvChangeMobileFirst = null;
        target.mIvChangeMobileSecond = null;
        target.mIvChangeMobileThird = null;
        target.mIvStickFirst = null;
        target.mIvStickSecond = null;
        target.mIvStickThird = null;
        target.mIvStickFourth = null;
        target.mLoadingLayout = null;
    }
}
