/*
 * Collects a Context, a permission list and rationale text; build() turns them into a
 * PermissionItem2 paired with a PermissionBuilder already configured with those permissions.
 */
package com.main.common.TedPermission;

import android.content.Context;

public class PermissionItem {

    private Context context;
    private String rationaleMessage;
    private String[] permissions;

    public PermissionItem(Context context, String... permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionItem setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return PermissionItem.this;
    }

    /** Same as setRationaleMessage: the text shown when the permission is asked for or denied. */
    public PermissionItem setMessage(String message) {
        return setRationaleMessage(message);
    }

    /**
     * The rationale text becomes the builder's denied message; no listener is set here, so one
     * must be attached, as PermissionRequest does, before check().
     */
    public PermissionItem2 build() {
        PermissionBuilder builder = new PermissionBuilder(context);
        builder.setPermissions2(permissions);
        builder.setDeniedMessage(rationaleMessage);
        return new PermissionItem2(permissions, builder);
    }
}
