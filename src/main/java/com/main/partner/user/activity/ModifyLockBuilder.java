/*
 * Passes one integer, open_modify_lock, to the launched screen.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class ModifyLockBuilder extends IntentLauncher {
    // region 私有变量
    private int modifyLock;
    // endregion

    public ModifyLockBuilder(Context context) {
        super(context);
    }

    // region 成员公有方法
    public ModifyLockBuilder setModifyLock(int modifyLock) {
        this.modifyLock = modifyLock;
        return this;
    }
    // endregion

    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {
        // The value is 0 when setModifyLock was never called, so the receiver cannot tell an
        // explicit 0 from an unset value.
        intent.putExtra("open_modify_lock", modifyLock);
    }
    // endregion

}
