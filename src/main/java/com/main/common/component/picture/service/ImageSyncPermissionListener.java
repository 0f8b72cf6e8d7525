/*
 * Runs the image sync once storage read permission is granted. The grant callback queues the work
 * on the service's shared pool. There, under the service's image lock, it marks the service as
 * syncing and image-ready, then keeps scanning while the dirty flag is raised again during a pass.
 */
package com.main.common.component.picture.service;

import android.os.SystemClock;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;

class ImageSyncPermissionListener implements PermissionListener {
    final MediaStoreSyncService service;
    ImageSyncPermissionListener(MediaStoreSyncService service) {
        this.service = service;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] permissions, int resultType, int needPermissionsCount) {
        return true;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] permissions, int grantedPermissions, int count, boolean always) {
        service.getExecutor().execute(() -> runImageSync());
        return false;
    }

    private void runImageSync() {
        synchronized (MediaStoreSyncService.imageLock) {
            service.imageSyncing.set(true);
            service.imageReady = true;
            long time1 = SystemClock.uptimeMillis();
            while(service.imageDirty.get()) {
                // Clearing the flag before the scan means a rescan message arriving mid-scan
                // raises it again and causes one more pass instead of being lost.
                service.imageDirty.set(false);
                service.scanImages();
                if (!service.imageDirty.get()) {
                    break;
                }
            }
            long time2 = SystemClock.uptimeMillis();
            service.imageSyncing.set(false);
        }
    }
}
