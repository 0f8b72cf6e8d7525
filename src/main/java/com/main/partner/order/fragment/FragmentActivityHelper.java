/*
 * Wraps a FragmentActivity in a FragmentLauncher whose putArguments hook leaves the given Bundle
 * unchanged, adding no arguments of its own.
 */
package com.main.partner.order.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;

public class FragmentActivityHelper extends FragmentLauncher {
    public FragmentActivityHelper(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void putArguments(Bundle bundle) {
    }
}
