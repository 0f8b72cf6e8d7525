/*
 * Implements InterviewEvaluationApi by building one request object per call from the stored
 * Context and the caller's arguments, then returning that request's Observable. The Context is the
 * only state, so calls need no particular order.
 */
package com.main.world.job.api;

import android.content.Context;

import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;
import com.main.world.job.request.InterviewEvaluationCommitRequest;
import com.main.world.job.request.InterviewEvaluationDeleteRequest;
import com.main.world.job.request.JobUserIdentifyRequest;

public class InterviewEvaluationApi2 implements InterviewEvaluationApi {
    /**
     * The same instance is passed to every request this class builds.
     */
    private final Context context;

    public InterviewEvaluationApi2(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<InterviewEvaluationCommitModel> commitInterviewEvaluation(int interviewEvaluationId, String startDate, String score, String daysSinceJoin) {
        // The four arguments go to the request constructor in the order received. A new request is
        // created on each call, so two calls yield two independent Observables.
        return new InterviewEvaluationCommitRequest(this.context, interviewEvaluationId, startDate, score, daysSinceJoin).toObservable();
    }

    @Override
    public rx.Observable<InterviewEvaluationDeleteResultModel> deleteInterviewEvaluation(int tm, int serverTime) {
        return new InterviewEvaluationDeleteRequest(this.context, tm, serverTime).toObservable();
    }

    @Override
    public rx.Observable<JobUserIdentifyModel> identifyJobUser(int tm, int serverTime) {
        return new JobUserIdentifyRequest(this.context, tm, serverTime).toObservable();
    }
}
