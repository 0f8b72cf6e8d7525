/*
 * Builds a VipPackageFragment with the pay type, the select_silver flag and the payFrom text
 * stored as arguments. The public marker-taking constructor only delegates to the private
 * no-argument one.
 */
package com.main.partner.vip.vip.fragment;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 描述：会员套餐fragment生成器
 */
public final class VipPackageFragmentFactory {
    public final VipPackageFragment newInstance(int payType, boolean selectSilver, String payFrom) {
        // Only payFrom is checked for null, and a null payFrom fails with an exception. The other
        // two arguments are primitives.
        Intrinsics.checkParameterIsNotNull(payFrom, "payFrom");
        VipPackageFragment fragment = new VipPackageFragment();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        args.putBoolean("select_silver", selectSilver);
        args.putString("pay_from", payFrom);
        fragment.setArguments(args);
        return fragment;
    }

    public VipPackageFragmentFactory(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    private VipPackageFragmentFactory() {
    }
}
