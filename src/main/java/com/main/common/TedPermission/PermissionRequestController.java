/*
 * Holds the state of one permission request and drives it. request() reports granted at once when
 * PermissionChecker finds nothing missing. Otherwise it registers itself on the event bus and
 * starts TedPermissionActivity, passing the permissions and dialog texts as extras. The result
 * comes back as a PermissionResultEvent to onEventMainThread, which unregisters and forwards it to
 * listener. PermissionBuilder fills the fields before request() runs.
 */
package com.main.common.TedPermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.main.common.TedPermission.event.PermissionResultEvent;
import com.main.common.TedPermission.util.TedLog;
import com.main.common.utils.EventBusUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class PermissionRequestController {

    Context context;
    public String rationaleMessage;
    public String denyMessage;
    public String closeText;
    public String confirmText;
    /**
     * Sent as the setting_button extra; true unless changed.
     */
    public boolean showSettingButton = true;
    public String[] permissions;
    public PermissionListener2 listener;

    public PermissionRequestController(Context context) {
        this.context = context;
        // Default close and confirm labels come from resources; rationaleMessage stays null unless
        // it is set.
        closeText = context.getString(R.string.tedpermission_close);
        confirmText = context.getString(R.string.tedpermission_confirm);
    }

    /***
     * 进入：TedPermissionActivity页面请求权限
     *
     */
    void request() {
        if (!hasDeniedPermission()) {
            TedLog.logDebug("所有需要的权限都已经允许了");

            listener.onPermissionGranted();
            return;
        }
        // 注册：全局权限请求结果
        EventBusUtils.registerIfAbsent(PermissionRequestController.this);

        // The activity is registered on the event bus before launch, so no result can arrive
        // unheard. A decor view with non-zero width means the activity is laid out; otherwise,
        // including when the context is not an Activity, the launch waits 400 ms.
        View view = getDecorView2();
        if (view != null && view.getWidth() > 0) {
            startPermissionActivity();
        } else {
            // This Handler uses the calling thread's Looper.
            new Handler().postDelayed(PermissionRequestController.this::startPermissionActivity, 400);
        }
    }

    private View getDecorView2() {
        if (context != null && context instanceof Activity) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            return decorView;
        }
        return null;
    }

    private void startPermissionActivity() {
        TedLog.logDebug("进入：TedPermissionActivity页面 === ");
        Intent intent = new Intent(context, TedPermissionActivity.class);

        intent.putExtra("permissions", permissions);
        intent.putExtra("rationale_message", rationaleMessage);
        intent.putExtra("deny_message", denyMessage);
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("setting_button", showSettingButton);
        intent.putExtra("denied_dialog_close_text", closeText);
        intent.putExtra("rationale_confirm_text", confirmText);
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Stops at the first permission PermissionChecker reports missing; an empty array gives false,
     * so request() reports granted.
     */
    private boolean hasDeniedPermission() {
        boolean hasDeniedPermission = false;
        for (String permission : permissions) {
            if (!PermissionChecker.hasPermission(permission)) {
                hasDeniedPermission = true;
                break;
            }
        }

        return hasDeniedPermission;
    }

    /***
     * 接收全局权限请求结果
     */
    public void onEventMainThread(PermissionResultEvent event) {
        // 注销：注册权限请求全局结果
        EventBusUtils.unregisterIfRegistered(PermissionRequestController.this);
        // Unregistering first means the controller handles only this one event; a later request()
        // registers it again.
        TedLog.logDebug("permdev TedPermissionEvent == 接收 是否有权限： " + event.isGranted());

        // A grant calls onPermissionGranted; otherwise the event's permission list is passed on as
        // the denied list.
        if (event.isGranted()) {
            listener.onPermissionGranted();
        } else {
            ArrayList<String> permissions = event.getPermissions();
            listener.onPermissionDenied(permissions);
        }
    }

}
