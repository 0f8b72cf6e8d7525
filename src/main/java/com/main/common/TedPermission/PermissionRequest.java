/*
 * Runs a queue of PermissionItem2 entries one after another. start() begins at the first item, and
 * requestNext() attaches a PermissionListener2 to that item's builder. It then checks at once when
 * everything is already granted, or first shows a GlobalPermissionTipsDialog whose callback runs
 * the check. Each result goes to rationaleListener. Returning false posts requestNext to move on,
 * while returning true leaves the queue paused until postNext() is called.
 */
package com.main.common.TedPermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.main.common.view.dialog.GlobalPermissionTipsDialog;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private Context context;

    /**
     * Starts before the first item so that the first requestNext() lands on index 0.
     */
    int currentIndex = -1;

    final List<PermissionItem2> requests;

    PermissionListener rationaleListener;


    /**
     * Bound to the constructing thread's Looper, so later items run on that thread.
     */
    private Handler handler;

    public PermissionRequest(Context context) {
        this.context = context;
        requests = new ArrayList<>();
        handler = new Handler();
    }

    public void setRationaleListener(PermissionListener listener) {
        rationaleListener = listener;
    }

    /**
     * Wraps one permission in a PermissionItem whose rationale text becomes the builder's denied
     * message.
     */
    public PermissionRequest addPermission(String permission, String rationaleMessage) {
        PermissionItem2 item = new PermissionItem(context, permission)
                .setRationaleMessage(rationaleMessage)
                .build();
        requests.add(item);
        return this;
    }

    public PermissionRequest addPermission(PermissionItem2 item) {
        requests.add(item);
        return this;
    }

    public void start() {
        // An empty queue does nothing and fires no callback.
        if (requests.isEmpty()) {
            return;
        }
        requestNext();
    }

    private void requestNext() {
        ++currentIndex;
        // Past the last item the queue just stops; the only sign of the end is lastOnePermission
        // on the final grant.
        if (currentIndex >= requests.size()) {
            return;
        }
        final PermissionItem2 item = requests.get(currentIndex);
        // Set on every pass because the builder's check() throws without a listener.
        item.getRequest().setPermissionListener2(new PermissionListener2() {
            @Override
            public void onPermissionGranted() {
                // Without a rationaleListener, results are dropped and the queue never moves past
                // this item.
                if (rationaleListener != null) {
                    if (!rationaleListener.onPermissionGranted(PermissionRequest.this,
                            item.getPermissions(), currentIndex, requests.size(), currentIndex == requests.size() - 1)) {
                        postNext();
                    }
                }
            }

            @Override
            public void onPermissionDenied(ArrayList<String> strings) {
                if (rationaleListener != null) {
                    if (!rationaleListener.onPermissionDenied(PermissionRequest.this,
                            item.getPermissions(), currentIndex, requests.size())) {
                        postNext();
                    }
                }
            }
        });


        // Fully granted items skip the tips dialog, and check() then reports granted through the
        // controller.
        if (allGranted(item.getPermissions())) {
            item.getRequest().check();
        } else {
            int msgTextRes = 0;
            int msgDescRes = 0;
            // A single permission picks its text by type; WRITE_SETTINGS and unlisted permissions
            // leave both resources at 0, so no tips dialog appears.
            if (item.getPermissions().length == 1) {
                // 单个权限：按权限类型选择提示文案
                int prefixRes = 0;
                switch (item.getPermissions()[0]) {
                    case Manifest.permission.READ_PHONE_STATE:
                        prefixRes = R.string.permission_access_phone;
                        msgDescRes = R.string.permission_phone_desc;
                        break;
                    case Manifest.permission.CALL_PHONE:
                        prefixRes = R.string.permission_access_phone;
                        msgDescRes = R.string.permission_phone_desc;
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        prefixRes = R.string.permission_access_storage;
                        msgDescRes = R.string.permission_storage_desc;
                        break;
                    case Manifest.permission.WRITE_CONTACTS:
                    case Manifest.permission.READ_CONTACTS:
                    case Manifest.permission.GET_ACCOUNTS:
                        prefixRes = R.string.permission_access_contacts;
                        msgDescRes = R.string.permission_contacts_desc;
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        prefixRes = R.string.permission_access_location;
                        msgDescRes = R.string.permission_location_desc;
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        prefixRes = R.string.permission_access_mike;
                        msgDescRes = R.string.permission_mike_desc;
                        break;
                    case Manifest.permission.WRITE_SETTINGS:
                        break;
                    case Manifest.permission.CAMERA:
                        prefixRes = R.string.permission_access_camera;
                        msgDescRes = R.string.permission_camera_desc;
                        break;
                    case Manifest.permission.READ_CALENDAR:
                    case Manifest.permission.WRITE_CALENDAR:
                        prefixRes = R.string.permission_access_calendar;
                        msgDescRes = R.string.permission_calendar_desc;
                        break;
                    default:
                        break;
                }
                msgTextRes = prefixRes;
            } else {
                // Only two groups get text: both contacts permissions, or READ_SMS with
                // READ_CONTACTS; when all three are present the contacts text wins.
                final List<String> permissions = Arrays.asList(item.getPermissions());
                if (permissions.contains(Manifest.permission.READ_CONTACTS)
                        && permissions.contains(Manifest.permission.WRITE_CONTACTS)) {
                    msgTextRes = R.string.permission_access_contacts;
                    msgDescRes = R.string.permission_contacts_desc;
                } else if (permissions.contains(Manifest.permission.READ_SMS) && permissions.contains(Manifest.permission.READ_CONTACTS)) {
                    msgTextRes = R.string.sms_permission_prompt;
                    msgDescRes = R.string.sms_permission_prompt_desc;
                }
            }
            // A nonzero text resource shows the tips dialog first; with 0 the check starts
            // directly.
            if (msgTextRes != 0) {

                Context ctx = context;
                // A non-Activity context is replaced by the top activity from AppManager, because
                // the dialog needs an Activity.
                if (!(ctx instanceof Activity)) {
                    ctx = AppManager.getTopActivity();
                }
                // With no usable activity the item stops here: check() is not called, no callback
                // fires and the queue does not advance.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // While a tips dialog with the same text is still pending, no second one is shown,
                // and this item also ends without a result.
                if (msgTextRes == DiskApplication.permissionTipsTextRes) {
                    return;
                }
                // The app-wide guard stays set until proceedAfterRationale clears it.
                DiskApplication.permissionTipsTextRes = msgTextRes;
                // The dialog's callback clears the guard and then runs the item's check.
                new GlobalPermissionTipsDialog(ctx, msgTextRes, msgDescRes, () -> proceedAfterRationale(item));
            } else {
                item.getRequest().check();
            }
        }
    }

    private static void proceedAfterRationale(PermissionItem2 item) {
        DiskApplication.permissionTipsTextRes = 0;
        item.getRequest().check();
    }


    final void postNext() {
        // Posting lets the current listener callback return before the next item starts.
        handler.post(this::requestNext);
    }

    /**
     * Counts the granted permissions and compares the count with the array length; an empty array
     * counts as all granted.
     */
    protected boolean allGranted(String... permission) {
        int count = 0;
        for (String temp : permission) {
            if (PermissionChecker.hasPermission(temp)) {
                ++count;
            }
        }
        return count == permission.length;
    }
}
