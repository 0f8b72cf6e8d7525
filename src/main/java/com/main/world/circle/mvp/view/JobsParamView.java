/*
 * Callbacks for job option lists. The error callback receives the whole BaseResponse rather than a
 * code and message.
 */
package com.main.world.circle.mvp.view;

import com.main.common.component.base.MVP.BaseView;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.JobOptionsResponse;

public interface JobsParamView extends BaseView {

    void onGetJobsParamListFinish(JobOptionsResponse jobOptionsResponse);

    void onGetJobsParamListError(BaseResponse baseResponse);
}
