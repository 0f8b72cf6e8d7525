/*
 * Called when the permission-deny dialog's OK button is tapped, before dismissal.
 */
package com.main.common.view.dialog;

public interface PermissionDenyCallback {
    void onConfirmed();
}
