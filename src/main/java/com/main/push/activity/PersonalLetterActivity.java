package com.main.push.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.push.fragment.PushNoticeFragment;
import com.oblefen.androidclient.R;

/**
 * The user's messages: the list of conversations and notices (PushNoticeFragment), opened from
 * the message button of the top bar.
 */
public class PersonalLetterActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, PersonalLetterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.message);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new PushNoticeFragment())
                    .commit();
        }
    }
}
