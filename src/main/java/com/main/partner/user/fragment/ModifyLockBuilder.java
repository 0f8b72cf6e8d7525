package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;

/**
 * Launcher that forwards one int, the modify-lock type, to the opened fragment under
 * open_modify_lock.
 */
public class ModifyLockBuilder extends FragmentLauncher {

    private int modifyLockType;

    public ModifyLockBuilder(FragmentActivity context) {
        super(context);
    }

    public ModifyLockBuilder withModifyLockType(int modifyLockType) {
        this.modifyLockType = modifyLockType;
        return this;
    }

    @Override
    protected void putArguments(Bundle args) {
        // An unset type is sent as the int default 0, so a receiver cannot tell it from an
        // explicit 0.
        args.putInt("open_modify_lock", modifyLockType);
    }

}
