/*
 * Callbacks for creating a circle with a code: a GidResponse on success, or a state and message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.GidResponse;

/**
 * 激活码创建圈子接口返回界面
 */

public interface UseCodeCircleView extends BaseView {

    void onUseCodeCreateCircleFinish(GidResponse gidResponse);

    void onUseCodeCreateCircleFail(int state, String message);
}
