/*
 * Query callbacks: a CircleSaveResult on success, despite the parameter name, or a state and
 * message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.CircleSaveResult;

public interface CircleQueryView extends BaseView {

    void onQueryFinish(CircleSaveResult baseResponse);

    void onQueryError(int state, String message);
}
