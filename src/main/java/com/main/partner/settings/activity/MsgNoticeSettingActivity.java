package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.partner.settings.fragment.MsgNoticeFragment;
import com.oblefen.androidclient.R;

/**
 * The message notice settings on their own screen: it shows MsgNoticeFragment.
 */
public class MsgNoticeSettingActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MsgNoticeSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.msg_notice_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MsgNoticeFragment())
                    .commit();
        }
    }
}
