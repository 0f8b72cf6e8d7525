/*
 * Success and failure callbacks for handling a notice, each given the SimpleResponse.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.common.component.base.MVP.SimpleResponse;

public interface DealNoticeView extends BaseView {

    void dealNoticeSuccess(SimpleResponse response);

    void dealNoticeFail(SimpleResponse response);
}
