package com.main.partner.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.partner.settings.fragment.UserInfoFragmentV3;

/**
 * The signed-in user's profile screen: it shows UserInfoFragmentV3.
 */
public class UserInfoActivityV3 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, UserInfoFragmentV3.newInstance())
                    .commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserInfoActivityV3.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
