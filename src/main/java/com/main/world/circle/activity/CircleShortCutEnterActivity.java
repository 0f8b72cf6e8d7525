package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.DiskApplication;

/**
 * Opened by a circle's home-screen shortcut (extras "circle_gid" and "extra_qname"). A signed-out
 * user goes to the login screen with the same extras; otherwise the circle opens. It shows no
 * screen of its own.
 */
public class CircleShortCutEnterActivity extends Activity {
    public static final String CIRCLE_GID = "circle_gid";
    public static final String EXTRA_QNAME = "extra_qname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String circleGid = intent.getStringExtra(CIRCLE_GID);
        String extraQname = intent.getStringExtra(EXTRA_QNAME);
        if (DiskApplication.getInstance().getAccount() == null) {
            Intent login = new Intent(this, LoginActivity.class);
            login.putExtra(CIRCLE_GID, circleGid);
            login.putExtra(EXTRA_QNAME, extraQname);
            startActivity(login);
        } else {
            PostMainActivity.launch(this, circleGid);
        }
        finish();
    }
}
