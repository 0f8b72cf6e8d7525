/*
 * Runs a local logout behind a screen that swallows input, then hands off to the login screen.
 * launch marks the session as logging out and starts this activity with a SingleSignOnModel.
 * onCreate registers with AppManager and EventBus, then drops the TCP connection, one stored
 * preference, the user cache and the session. Whichever comes first, the SessionCleaner callback
 * or a LogoutEvent, opens LoginActivity with the model, and loginRedirected stops the other from
 * opening it a second time. onDestroy undoes both registrations.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.main.world.circle.event.LogoutEvent;
import com.oblefen.androidclient.sso.model.SingleSignOnModel;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.SessionCleaner;
import com.oblefen.androidclient.utils.UserSession;
import com.melverel.tcp.client.TcpClient;
import com.melverel.tcp.client.TcpSessionManager;
import com.melverel.user2.cache.UserCache;

public class LogoutActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the model this activity receives and also for the one it forwards to
     * LoginActivity.
     */
    public static final String KEY_MODEL = "single_sign_on_model";
    private SingleSignOnModel ssoModel;

    /**
     * 是否已经跳转到登录去
     */
    private boolean loginRedirected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before the null check, so even an activity finished right here sits
        // in AppManager and on the EventBus until onDestroy removes it.
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        EventBus.getDefault().register(this);
        SingleSignOnModel model = (SingleSignOnModel) getIntent().getSerializableExtra(KEY_MODEL);
        if (model == null) {
            finish();
            return;
        }
        logoutSession(model);
        ssoModel = model;
    }

    private void logoutSession(SingleSignOnModel model) {
        // An invalid model skips all cleanup and only closes the screen.
        if (!model.isValid()) {
            finish();
            return;
        }

        // 断开 TCP
        TcpClient.getInstance().disconnect();
        TcpSessionManager.getInstance().reset();

        // 清除用户使用的配置数据
        SharedPreferences perferences = getSharedPreferences("network_disk", 0);
        Editor edit = perferences.edit();
        // Only this one key is removed from the "network_disk" preferences, and commit writes the
        // change synchronously.
        edit.remove("pre_prarm_name_password").commit();
        UserCache.clear(this, false);

        // shouldClean always returns true, so cleaning always proceeds. onCleaned sets
        // loginRedirected before launching, so a later LogoutEvent does nothing.
        SessionCleaner.clean(this, new SessionCleaner.SessionCleanCallback() {
            @Override
            public boolean shouldClean() {
                return true;
            }

            @Override
            public void onCleaned() {
                loginRedirected = true;
                Intent intent = new Intent(LogoutActivity.this, LoginActivity.class);
                intent.putExtra(KEY_MODEL, ssoModel);
                ActivityLauncher.launch(LogoutActivity.this, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning true marks every key, Back included, as handled, so the default key handling never
     * runs while logout is in progress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截 key down 事件
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拦截 touch 事件
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppManager.activities.remove(this);
    }

    /**
     * EventBus delivers this on the main thread. It opens login only if the cleanup callback has
     * not already done so, which avoids a second LoginActivity.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (!loginRedirected) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra(KEY_MODEL, ssoModel);
            ActivityLauncher.launch(this, intent);
            finish();
        }
    }

    public static void launch(Context context, SingleSignOnModel model) {
        // A null context or model returns silently, before the session is marked as logging out.
        if (context == null || model == null) {
            return;
        }
        // Starts only when the session reports logged in, and marks it as logging out first.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().markLoggingOut();
            Intent intent = new Intent(context, LogoutActivity.class);
            intent.putExtra(KEY_MODEL, model);
            // A non-Activity context has no task to start into, so the new-task flag is added.
            if (!(context instanceof Activity)) {
                // 非 Activity 的 Context，需要添加该标记
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
