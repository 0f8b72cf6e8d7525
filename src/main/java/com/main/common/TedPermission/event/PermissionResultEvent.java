/*
 * Carries the outcome of a permission request, a granted flag plus the permission list, and
 * publishes it on the default EventBus so that subscribers receive it.
 */
package com.main.common.TedPermission.event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PermissionResultEvent {
    public boolean granted;
    public ArrayList<String> permissions;

    public PermissionResultEvent(boolean granted, ArrayList<String> permissions) {
        this.granted = granted;
        this.permissions = permissions;
    }

    public boolean isGranted() {
        return granted;
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    /**
     * Each call builds a fresh event holding the given list reference and posts it to the default
     * bus.
     */
    public static void post(boolean granted, ArrayList<String> permissions) {
        EventBus.getDefault().post(new PermissionResultEvent(granted, permissions));
    }
}
