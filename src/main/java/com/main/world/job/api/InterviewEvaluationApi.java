package com.main.world.job.api;

import com.main.world.job.bean.InterviewEvaluationCommitModel;
import com.main.world.job.bean.InterviewEvaluationDeleteResultModel;
import com.main.world.job.bean.JobUserIdentifyModel;

import rx.c_2;

/**
 * 面试评价相关的api
 */

public interface InterviewEvaluationApi {

    /**
     * 删除面试评价
     */
    c_2<InterviewEvaluationDeleteResultModel> deleteInterviewEvaluation(int intrviewCompanyId, int type);

    /**
     * 提交面试评价
     */
    c_2<InterviewEvaluationCommitModel> commitInterviewEvaluation(int interviewFormId, String evaluationContent, String youtubeVideoUrls, String youkuVideoUrls);

    /**
     * 判断用户的面试评价状态
     */
    c_2<JobUserIdentifyModel> identifyJobUser(int interviewCompanyId, int type);
}
