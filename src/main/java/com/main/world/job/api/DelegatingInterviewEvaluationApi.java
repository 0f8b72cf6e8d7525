/*
 * Implements the interview evaluation API by passing each of its three calls, with the arguments
 * unchanged, to the primary delegate given to the constructor, and returning that delegate's
 * Observable as is.
 */
package com.main.world.job.api;

import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;

import rx.Observable;

public class DelegatingInterviewEvaluationApi implements InterviewEvaluationApi {
    private InterviewEvaluationApi primary;
    private InterviewEvaluationApi secondary;

    /**
     * Both delegates are stored as given, with no null check. If primary is null, each forwarded
     * call throws NullPointerException instead of returning an Observable.
     */
    public DelegatingInterviewEvaluationApi(InterviewEvaluationApi primary, InterviewEvaluationApi secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Observable<InterviewEvaluationCommitModel> commitInterviewEvaluation(int interviewFormId, String evaluationContent, String youtubeVideoUrls, String youkuVideoUrls) {
        return primary.commitInterviewEvaluation(interviewFormId, evaluationContent, youtubeVideoUrls, youkuVideoUrls);
    }

    @Override
    public Observable<JobUserIdentifyModel> identifyJobUser(int interviewCompanyId, int type) {
        return primary.identifyJobUser(interviewCompanyId, type);
    }

    @Override
    public Observable<InterviewEvaluationDeleteResultModel> deleteInterviewEvaluation(int interviewCompanyId, int type) {
        return  primary.deleteInterviewEvaluation(interviewCompanyId, type);
    }
}
