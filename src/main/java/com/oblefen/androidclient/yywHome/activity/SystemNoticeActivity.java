/*
 * Hosts a SystemNoticeFragment in the content container under the home notice title; launch starts
 * the activity from any context.
 */
package com.oblefen.androidclient.yywHome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.message.fragment.SystemNoticeFragment;

/**
 * 系统消息界面
 */
public class SystemNoticeActivity extends BaseActivity {

    private SystemNoticeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the fragment is added once. After recreation the fragment manager has
        // already restored it, so it is looked up by container id instead of adding a second copy.
        if (savedInstanceState == null) {
            fragment = new SystemNoticeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        } else {
            fragment = (SystemNoticeFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        setTitle(getResources().getString(R.string.home_notice));
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_of_home_system_notice;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        context.startActivity(intent);
    }
}
