package com.main.push.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.life.calendar.fragment.CalendarNoticeFragment;
import com.main.partner.message.fragment.ResumeContactFragment;
import com.main.world.circle.fragment.CircleNewNoticeFragmentBuilder;
import com.main.world.legend.fragment.HomeNoticesFragment;
import com.main.world.message.fragment.SystemNoticeFragment;
import com.oblefen.androidclient.R;

/**
 * The notices of one kind: extra "notice_type" picks the list (the same kinds as the notice
 * pages of the message centre), extra "notice_title" is the screen title.
 */
public class PushNoticeActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("notice_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent().getIntExtra("notice_type", 0));
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    private static Fragment createFragment(int type) {
        switch (type) {
            case 52:
                return new SystemNoticeFragment();
            case 2:
                return new ResumeContactFragment();
            case 3:
                return new HomeNoticesFragment();
            case 24:
                return new CircleNewNoticeFragmentBuilder().setGid("").build();
            case 901001:
                return CalendarNoticeFragment.newInstance(null, 0);
            default:
                return null;
        }
    }
}
