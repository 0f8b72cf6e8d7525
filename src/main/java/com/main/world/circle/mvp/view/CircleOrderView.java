/*
 * Callbacks for creating a circle order: the rename model on success, or a code and message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.CircleRenameModel;

public interface CircleOrderView extends BaseView {

    void onCreateCircleOrderFinish(CircleRenameModel renameModel);

    void onCreateCircleOrderFail(int code, String message);
}
