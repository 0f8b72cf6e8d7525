/*
 * Builds the fragment that manages a continuous monthly renewal, passing the given
 * MonthlyRenewModel to it as a Parcelable argument under "monthly_renew_model". The public
 * marker-taking constructor only delegates to the private no-argument one.
 */
package com.main.partner.vip.vip.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 描述：连续包月管理fragment工厂
 */
public final class ContinuousManageFragmentFactory {
    public final VipContinuousManageFragment newInstance(MonthlyRenewModel monthRenewModel) {
        // A null model fails here with an exception, so no fragment is ever created without its
        // argument.
        Intrinsics.checkParameterIsNotNull(monthRenewModel, "monthRenewModel");
        VipContinuousManageFragment fragment = new VipContinuousManageFragment();
        Bundle args = new Bundle();
        // The cast needs MonthlyRenewModel to implement Parcelable, or it throws
        // ClassCastException at runtime.
        args.putParcelable("monthly_renew_model", (Parcelable) monthRenewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public ContinuousManageFragmentFactory(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private ContinuousManageFragmentFactory() {
    }
}
