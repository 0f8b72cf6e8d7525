/*
 * Runs the video sync once storage read permission is granted. It queues work on the service's
 * pool that, under the video lock, flags the service as syncing and video-ready. It then keeps
 * calling scanVideos while the dirty flag was raised again during the previous pass.
 */
package com.main.common.component.picture.service;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;

class VideoSyncPermissionListener implements PermissionListener {
    final MediaStoreSyncService service;
    VideoSyncPermissionListener(MediaStoreSyncService service) {
        this.service = service;
    }

    @Override
    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] permissions, int resultType, int needPermissionsCount) {
        return true;
    }

    @Override
    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] permissions, int grantedPermissions, int count, boolean always) {
       service.getExecutor().execute(() -> runVideoSync());
        return false;
    }

    private void runVideoSync() {
        synchronized (MediaStoreSyncService.videoLock) {
            service.videoSyncing.set(true);
            service.videoReady = true;
            while(service.videoDirty.get()) {
                // Cleared before scanning so a rescan message arriving mid-scan triggers another
                // pass.
                service.videoDirty.set(false);
                service.scanVideos();
                if (!service.videoDirty.get()) {
                    break;
                }
            }
            service.videoSyncing.set(false);
        }
    }
}
