/*
 * Base for SMS screens that always run with a presenter, which is a new LocalSmsPresenter unless a
 * subclass overrides createLocalPresenter.
 */
package com.main.disk.sms.activity;

import android.os.Bundle;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.main.disk.sms.local.presenter.LocalSmsPresenter;

/**
 * 短信备份和还原的基类
 */
public abstract class SMSBaseActivity extends MVPBaseActivity {

    @Override
    protected Presenter createPresenter() {
        return createLocalPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * SMSBackupActivity casts presenter to this type, so overrides must keep returning one.
     */
    protected LocalSmsPresenter createLocalPresenter() {
        return new LocalSmsPresenter();
    }
}
