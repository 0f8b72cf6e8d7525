package com.main.world.job.api;

import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;

import rx.Observable;

/**
 * 面试评价相关的api
 */

public interface InterviewEvaluationApi {

    /**
     * 删除面试评价
     */
    Observable<InterviewEvaluationDeleteResultModel> deleteInterviewEvaluation(int intrviewCompanyId, int type);

    /**
     * 提交面试评价
     */
    Observable<InterviewEvaluationCommitModel> commitInterviewEvaluation(int interviewFormId, String evaluationContent, String youtubeVideoUrls, String youkuVideoUrls);

    /**
     * 判断用户的面试评价状态
     */
    Observable<JobUserIdentifyModel> identifyJobUser(int interviewCompanyId, int type);
}
