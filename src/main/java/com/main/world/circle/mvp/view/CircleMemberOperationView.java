/*
 * Success and failure callbacks for a member operation, each receiving the SimpleResponse.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.common.component.base.MVP.SimpleResponse;

public interface CircleMemberOperationView extends BaseView {

    void onDealSuccess(SimpleResponse response);

    void onDealFail(SimpleResponse response);
}
