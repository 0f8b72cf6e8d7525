package com.main.push.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;

public class BlankBaseFragment extends FragmentLauncher {


    public BlankBaseFragment(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void putArguments(Bundle arguments) {
    }
}
