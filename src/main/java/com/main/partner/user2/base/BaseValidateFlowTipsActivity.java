/*
 * Provides a base activity for multi-step validation flows. It lights the first step of the top
 * flow-tips view after the views are set up. It registers with the event bus in initData and
 * unregisters in onDestroy, both gated by the same overridable predicate. Subclasses change
 * between step fragments through hideFragment and switchFragment, and both do nothing when
 * fragment switching is turned off.
 */
package com.main.partner.user2.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class BaseValidateFlowTipsActivity extends BaseUserActivity {

    @BindView(R.id.ftv_top)
    protected FlowTipsView mFtvTop;

    /**
     * This value is what isOpenValidateBack reports. Subclasses can set it to false.
     */
    protected boolean openValidateBack = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_flow_tips;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (shouldRegisterEvents()) {
            EventBusHelper.register(this);
        }
    }

    @Override
    public boolean isOpenValidateBack() {
        return openValidateBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result must match the one seen in initData, or the unregister will not pair with a
        // registration.
        if (shouldRegisterEvents()) {
            EventBusHelper.unregister(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mFtvTop.activateFirstStep();
    }

    protected boolean isFragmentSwitchEnabled() {
        return true;
    }

    protected void hideFragment(Fragment needHide) {
        if (isFragmentSwitchEnabled())
            getSupportFragmentManager().beginTransaction().hide(needHide).commit();
    }

    /**
     * needHide is hidden and also detached in the same transaction, so its view is torn down.
     * commit schedules the change rather than applying it at once.
     */
    protected void switchFragment(Fragment needShow, Fragment needHide) {
        if (isFragmentSwitchEnabled())
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(needHide)
                    .show(needShow)
                    .detach(needHide)
                    .commit();
    }

    protected boolean shouldRegisterEvents() {
        return true;
    }
}
