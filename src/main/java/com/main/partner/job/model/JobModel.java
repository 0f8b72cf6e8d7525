/*
 * Response model built on the MVP BaseResponse that carries job options as a resume detail. Its
 * parseData ignores its input, so resumeDetail is set only through its setter.
 */
package com.main.partner.job.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.circle.model.JobOptionsResponse;

import org.json.JSONObject;

public class JobModel extends BaseResponse {
    private JobOptionsResponse resumeDetail;

    public JobOptionsResponse getResumeDetail() {
        return resumeDetail;
    }

    public void setResumeDetail(JobOptionsResponse resumeDetail) {
        this.resumeDetail = resumeDetail;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {

    }
}
