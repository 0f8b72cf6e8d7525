/*
 * Handles a circle shortcut tap. It reads the circle id and name from the intent, then either
 * sends the user to the login screen with both extras when login is needed or opens the circle,
 * and finishes itself on both paths.
 */
package com.oblefen.androidclient.circle.activity;

import com.main.world.circle.activity.PostMainActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.dynamic.activity.DynamicAllActivity;
import com.melverel.user2.activity.LogActivity;

/**
 * 微圈快捷方式点击打入这里处理。需要登录时先跳到登录页面，否则直接进入对应的微圈
 *
 */
public class CircleShortCutEnterActivity extends Activity {
    public static final String CIRCLE_GID = "circle_gid";
    public static final String EXTRA_QNAME = "extra_qname";
    /**
     * Static so the static enterCircle can read it. loadExtras must run before enterCircle, and
     * the values stay set after this activity finishes.
     */
    private static String circleGid = "";
    private static String extraQname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadExtras();
        // Returns true only when no login is needed, so the circle is entered only in that case.
        if (redirectIfNotLoggedIn()) {
            enterCircle(this);
        }

        // Runs on both paths, so this screen closes right after dispatching.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        circleGid = intent.getStringExtra(CIRCLE_GID);
        extraQname = intent.getStringExtra(EXTRA_QNAME);
    }

    private boolean redirectIfNotLoggedIn() {
        if (DiskApplication.getInstance().needsLogin()) {
            // 跳到登陆页面
            Intent intent = new Intent();
            intent.putExtra(CIRCLE_GID, circleGid);
            intent.putExtra(EXTRA_QNAME, extraQname);
            intent.setClass(this, LogActivity.class);
            startActivity(intent);
            return false;
        }

        return true;
    }

    public static void enterCircle(Activity activity) {
        Intent in = new Intent();
        //判断这个gid是个0的话，进入全部动态
        if ("0".equals(circleGid)) {
            in.setClass(activity, DynamicAllActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(in);
        } else {
            PostMainActivity.launch(activity, circleGid);
        }
    }

}
