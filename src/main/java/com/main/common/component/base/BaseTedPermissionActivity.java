package com.main.common.component.base;

import android.Manifest;
import android.os.Bundle;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that needs the app's must-have permissions (storage and phone state): it asks for
 * them when it is created (unless autoRequestPermission is cleared before super.onCreate), or
 * when recheckPermissions() is called, and is told the outcome in onMustPermissionGranted.
 */
public abstract class BaseTedPermissionActivity extends BaseActivity {

    /** Cleared before super.onCreate by a screen that asks later, through recheckPermissions(). */
    protected boolean autoRequestPermission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (autoRequestPermission) {
            recheckPermissions();
        }
    }

    /** Asks for the must-have permissions that are not held yet, one group after the other. */
    public void recheckPermissions() {
        final List<String> granted = new ArrayList<>();
        final boolean[] allGranted = {true};
        PermissionRequest request = new PermissionRequest(this);
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int currentIndex,
                                               int taskSize, boolean lastOnePermission) {
                for (String permission : permissions) {
                    granted.add(permission);
                }
                if (lastOnePermission) {
                    return onMustPermissionGranted(request, allGranted[0], granted.toArray(new String[0]));
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int currentIndex,
                                              int taskSize) {
                allGranted[0] = false;
                if (currentIndex == taskSize - 1) {
                    return onMustPermissionGranted(request, false, granted.toArray(new String[0]));
                }
                return false;
            }
        });
        request.start();
    }

    /**
     * The must-have permissions were answered: required is true when all of them are held,
     * grantedPermissions lists those that are. Returning true holds the request queue (see
     * PermissionListener).
     */
    public boolean onMustPermissionGranted(PermissionRequest request, boolean required, String... grantedPermissions) {
        return false;
    }
}
