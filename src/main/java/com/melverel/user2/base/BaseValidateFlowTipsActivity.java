/*
 * Activity base for validation screens that show a FlowTipsView at the top. It uses a shared
 * flow-tips layout and registers with EventBusHelper in registerEventBus, then unregisters in
 * onDestroy. When flow tips start, the base class runs its own step first and then the first tip
 * step is activated.
 */
package com.melverel.user2.base;

import android.os.Bundle;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.partner.user.view.FlowTipsView;

/**
 * 验证类Activity中带有FlowTipsView的Activity基类
 */
public class BaseValidateFlowTipsActivity extends BaseActivity2 {
    @BindView(R.id.ftv_top)
    protected FlowTipsView ftvTop;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_common_flow_tips;
    }

    @Override
    protected void registerEventBus(Bundle savedInstanceState) {
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering after super.onDestroy matches the registration made in registerEventBus,
        // so a finished activity gets no further events.
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void startFlowTips() {
        super.startFlowTips();
        ftvTop.activateFirst();
    }
}
