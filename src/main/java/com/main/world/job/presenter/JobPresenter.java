/*
 * Request methods a job view can call on its presenter; as a Releasable, it is also released
 * through that interface.
 */
package com.main.world.job.presenter;

import com.main.common.component.base.Releasable;

/**
 *  V层请求处理
 */
public interface JobPresenter extends Releasable {
    void commitEvaluation(int interviewId, String interviewResume, String interviewReportReason, String recommendJobIds);

    void deleteEvaluation(int interviewId, int version);

    void identifyUser(int companyId, int version);
}
