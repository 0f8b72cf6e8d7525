/*
 * Holds, in final fields, a permission array and the PermissionBuilder that requests it; items
 * from PermissionItem share one array instance with their builder.
 */
package com.main.common.TedPermission;

public class PermissionItem2 {

    private final String[] permissions;
    private final PermissionBuilder request;

    public PermissionItem2(String[] permissions, PermissionBuilder builder) {
        this.permissions = permissions;
        this.request = builder;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public PermissionBuilder getRequest() {
        return request;
    }

}
