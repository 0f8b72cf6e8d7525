package com.main.life.calendar.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

/**
 * Base of the calendar screens: reads the group id ("key_gid") of the calendar shown and lets a
 * screen hold back the title bar's close while it has unsaved input.
 */
public abstract class CalendarBaseActivity extends BaseActivity {

    protected String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            gid = getIntent().getStringExtra("key_gid");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_common;
    }

    /** True while leaving has to wait, for example to ask about unsaved input. */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Override
    protected void onClickCloseTitle() {
        if (!shouldInterceptBack()) {
            super.onClickCloseTitle();
        }
    }
}
