package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.CircleRenameModel;

/**
 * 圈子更现名称返回界面
 */

public interface CircleRenameView extends BaseView {
    /**
     * 圈子更新失败
     *
     * @param state
     * @param message
     */
    void onRenameFail(int state, String message);

    /**
     * 圈子名称更新成功
     *
     * @param baseResponse
     */
    void onRenameSuccess(CircleRenameModel baseResponse);
}
