/*
 * Hosts a single fragment, built from the account user id passed through `launch`, and closes
 * itself as soon as a `BindMobileEvent` is posted. It registers with EventBus in `onCreate` and
 * unregisters in `onDestroy`, so it only listens while it exists.
 */
package com.melverel.user.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.BindMobileEvent;
import com.melverel.user.fragment.AccountBindMobileTransitionFragment;

/**
 * 我的账户绑定手机号码转场Activity
 */

public class AccountBindMobileTransitionActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        String accountUserId = getIntent().getStringExtra("account_user_id");
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, AccountBindMobileTransitionFragment.newInstance(accountUserId)).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_account_bind_mobile_transition;
    }

    @Override
    protected void updateArrowTheme() {
        // Transparent toolbar with a white title and a white back arrow.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar_title.setTextColor(Color.WHITE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_white);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of its method name, and any non-null event
     * finishes the screen.
     */
    public void onEventMainThread(BindMobileEvent bindMobileEvent) {
        if (bindMobileEvent != null) {
            finish();
        }
    }

    /**
     * Passes the user id under the same extra key that `onCreate` reads back.
     */
    public static void launch(Context context, String accountUserId) {
        Intent intent = new Intent(context, AccountBindMobileTransitionActivity.class);
        intent.putExtra("account_user_id", accountUserId);
        context.startActivity(intent);
    }

}
