/*
 * Called whenever GlobalPermissionTipsDialog is dismissed, not only when OK is tapped.
 */
package com.main.common.view.dialog;

public interface PermissionTipsCallback {
    void onClickOk();
}
