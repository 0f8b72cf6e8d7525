/*
 * Runs the gesture lock flow in one of three modes read from the intent: 1 sets a new gesture, 2
 * changes it, and 3 turns it off. parseIntent stores the mode before initViews runs. initViews
 * labels the step bar and puts a GestureLockFragment in the container, passing the same mode in
 * its arguments. As the user advances, the fragment calls showSecondStep and showThirdStep. A back
 * press first moves the fragment and the bar back one stage, and only then closes the page.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.ActivityBuilder;
import com.main.partner.user2.base.BaseValidateFlowTipsActivity;
import com.main.partner.user.fragment.GestureLockFragment;
import com.oblefen.androidclient.R;

/**
 * 设置/修改/关闭 APP手势密码页面
 */
public class SettingLockPwdActivity extends BaseValidateFlowTipsActivity {
    /**
     * One key is used by LockPwdBuilder.putExtras, parseIntent and the fragment arguments, so all
     * three must agree on it.
     */
    private static final String ENTER_MODE = "open_modify_lock";
    /**
     * Defaults to 0 when the intent has no mode. Then no case in initViews matches, the bar keeps
     * its base texts, and the fragment receives 0.
     */
    private int mode;
    private GestureLockFragment lockFragment;

    /**
     * No event handlers are defined here; progress arrives through direct calls to showSecondStep
     * and showThirdStep.
     */
    @Override
    protected boolean shouldRegisterEvents() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Mode 2 shows a fourth step because a change needs four stages: verify the old gesture,
        // draw a new one, confirm it, and done. Mode 3 hides the bar entirely.
        switch (mode) {
            case 1://设置手势
                setTitle(R.string.app_lock_open);
                mFtvTop.setFirstText(R.string.draw_lock);
                mFtvTop.setSecondText(R.string.verify_lock);
                mFtvTop.setThirdText(R.string.open_success);
                break;
            case 2://修改手势
                setTitle(R.string.app_lock_modify);
                mFtvTop.showFourthStep();
                mFtvTop.setFirstText(R.string.verify_old_lock);
                mFtvTop.setSecondText(R.string.draw_new_lock);
                mFtvTop.setThirdText(R.string.verify_new_lock);
                mFtvTop.setFourthText(R.string.update_success);
                break;
            case 3://关闭手势
                setTitle(R.string.app_lock_close);
                mFtvTop.setVisibility(View.GONE);
                break;
        }

        // replace puts only this fragment in the container.
        lockFragment = new GestureLockFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ENTER_MODE, mode);
        lockFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, lockFragment).commit();

    }

    @Override
    public void onBackPressed() {
        if (lockFragment != null) {
            // In modes 1 and 2, back on the confirm step clears the drawn gesture and dims step
            // two, and the page stays open.
            if ((mode == 2 || mode == 1) && lockFragment.isConfirmStep()) { //第2步后退
                lockFragment.resetLock();
                mFtvTop.deactivateSecondStep();
                return;
            } else if (mode == 2 && lockFragment.isThirdStep()) { //第3步后退
                lockFragment.enterConfirmStep();
                mFtvTop.deactivateThirdStep();
                return;
            }
        }
        // Every other case closes the page as usual: mode 3, a fragment not on these steps, or a
        // null fragment.
        super.onBackPressed();
    }

    public void showSecondStep() {
        mFtvTop.activateSecondStep();
    }

    public void showThirdStep() {
        mFtvTop.activateThirdStep();
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        mode = intent.getIntExtra(ENTER_MODE, 0);
    }

    /**
     * The transition page starts this activity through this builder with mode 1.
     */
    public static class LockPwdBuilder extends ActivityBuilder {
        private int mode;

        public LockPwdBuilder(Context context) {
            super(context);
        }

        public LockPwdBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        protected void putExtras(Intent intent) {
            intent.putExtra(ENTER_MODE, mode);
        }
    }
}
