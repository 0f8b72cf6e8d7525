/*
 * Declares the callbacks through which job-module results reach a view. Every typed bean that
 * JobApi emits has a matching show method that takes that one bean. Results typed only as
 * ApiResult go to showApiResult or to one of the operation-named methods at the end, which share
 * that same signature. Errors and messages travel as an int type plus text. The interface holds no
 * state and fixes no call order.
 */
package com.main.world.job.presenter;

import com.main.common.component.base.PresenterView;
import com.main.world.job.bean.AcceptOrRejectOfferResult;
import com.main.world.job.bean.BlackListCompanyModel;
import com.main.world.job.bean.CanInitiateComunicationModel;
import com.main.world.job.bean.ChooseModelBean;
import com.main.world.job.bean.CityListModel;
import com.main.world.job.bean.CompanyListFilterData;
import com.main.world.job.bean.CompanyRelationModel;
import com.main.world.job.bean.EditResumeModel;
import com.main.world.job.bean.ExplodeResumeModel;
import com.main.world.job.bean.FocusCompanyListModel;
import com.main.world.job.bean.GetJobFilePreviewInfoResult;
import com.main.world.job.bean.GetJobOfferResult;
import com.main.world.job.bean.GetUnReadInvititationNoticeModel;
import com.main.world.job.bean.IndustryListModel;
import com.main.world.job.bean.InterviewResumeInfoResult;
import com.main.world.job.bean.InvitationListModel;
import com.main.world.job.bean.JobIntentionConfigModel;
import com.main.world.job.bean.JobIntentionModel;
import com.main.world.job.bean.JobListFilterData;
import com.main.world.job.bean.JobListModel;
import com.main.world.job.bean.JobResumeSalaryModel;
import com.main.world.job.bean.MyDeliveryListModel;
import com.main.world.job.bean.NewCompanyListModel;
import com.main.world.job.bean.PrivateSettingModel;
import com.main.world.job.bean.RecommendCompanyListModel;
import com.main.world.job.bean.RecommendJobListModel;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.main.world.job.bean.RecruitNewPositionJobPositionModel;
import com.main.world.job.bean.RecruitNoticeListResult;
import com.main.world.job.bean.RecruitNoticeUnreadCountResult;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.main.world.job.bean.ResumeDetailModel;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.job.bean.ResumePasswordModel;
import com.main.world.job.bean.ResumeQuestionModel;
import com.main.world.job.bean.ResumeVisibleStatusModel;
import com.main.world.job.bean.SetResumeStatusResult;
import com.main.world.job.bean.SimpleCompanyDetailBean;
import com.main.world.job.bean.SimplePositionDetailBean;
import com.main.world.job.bean.StarModel;
import com.main.world.legend.model.ApiResult;

/**
 * PresenterView is parameterized with Object here, so nothing job-specific is fixed at that level.
 * Each result type gets its own show method below.
 */
public interface JobView2 extends PresenterView<Object> {
    /**
     * errorType is a bare int with no constants defined here, so callers and implementers must
     * agree on its values. The error text is passed separately.
     */
    void showError(int errorType, String error);


    /**
     * From here through showStar, each method takes exactly one bean type, and that type is the
     * element type of some JobApi Observable. A subscriber can therefore hand its onNext value
     * straight to the matching method.
     */
    void showAcceptOrRejectOffer(AcceptOrRejectOfferResult acceptOrRejectOfferResult);

    void showBlackListCompany(BlackListCompanyModel blackListCompanyModel);

    void showCanInitiateCommunication(CanInitiateComunicationModel canInitiateComunicationModel);

    void showChooseModel(ChooseModelBean chooseModelBean);

    void showCityList(CityListModel cityListModel);

    void showCompanyListFilter(CompanyListFilterData companyListFilterData);

    void showCompanyRelation(CompanyRelationModel companyRelationModel);

    /**
     * Receives results of both getEditResume and getEditResumeByPair, which emit the same
     * EditResumeModel type.
     */
    void showEditResume(EditResumeModel editResumeModel);

    void showExplodeResume(ExplodeResumeModel explodeResumeModel);

    void showFocusCompanyList(FocusCompanyListModel focusCompanyListModel);

    void showJobFilePreviewInfo(GetJobFilePreviewInfoResult getJobFilePreviewInfoResult);

    void showJobOffer(GetJobOfferResult getJobOfferResult);

    void showUnreadInvitationNotice(GetUnReadInvititationNoticeModel getUnReadInvititationNoticeModel);

    void showIndustryList(IndustryListModel industryListModel);

    void showInterviewResumeInfo(InterviewResumeInfoResult interviewResumeInfoResult);

    void showInvitationList(InvitationListModel invitationListModel);

    void showJobIntentionConfig(JobIntentionConfigModel jobIntentionConfigModel);

    void showJobIntention(JobIntentionModel jobIntentionModel);

    void showJobListFilter(JobListFilterData jobListFilterData);

    /**
     * Both getJobList and searchJobList emit JobListModel, so plain and keyword searches land in
     * this one callback.
     */
    void showJobList(JobListModel jobListModel);

    void showJobResumeSalary(JobResumeSalaryModel jobResumeSalaryModel);

    void showMyDeliveryList(MyDeliveryListModel myDeliveryListModel);

    void showNewCompanyList(NewCompanyListModel newCompanyListModel);

    /**
     * Receives the results of getPrivateSetting, getPrivateSettingDefault and
     * getPrivateSettingByKey alike. The view cannot tell from the call which of them produced the
     * data.
     */
    void showPrivateSetting(PrivateSettingModel privateSettingModel);

    void showRecommendCompanyList(RecommendCompanyListModel recommendCompanyListModel);

    void showRecommendJobList(RecommendJobListModel recommendJobListModel);

    void showRecruitNewPositionJob(RecruitNewPositionJobModel recruitNewPositionJobModel);

    void showRecruitNewPositionJobPosition(RecruitNewPositionJobPositionModel recruitNewPositionJobPositionModel);

    void showRecruitNoticeList(RecruitNoticeListResult recruitNoticeListResult);

    void showRecruitNoticeUnreadCount(RecruitNoticeUnreadCountResult recruitNoticeUnreadCountResult);

    void showResumeAttachment(ResumeAttachmentModel resumeAttachmentModel);

    /**
     * Four JobApi methods emit ResumeDetailModel: uploadResumeFile, getResumeDetail,
     * getResumeDetailByKey and getResumeDetailDefault. This method and showResumeDetailUpdate both
     * accept that type, so the caller decides which callback each result goes to.
     */
    void showResumeDetail(ResumeDetailModel resumeDetailModel);

    void showResumeList(ResumeListModel resumeListModel);

    void showResumePassword(ResumePasswordModel resumePasswordModel);

    void showResumeQuestion(ResumeQuestionModel resumeQuestionModel);

    void showResumeVisibleStatus(ResumeVisibleStatusModel resumeVisibleStatusModel);

    void showSetResumeStatus(SetResumeStatusResult setResumeStatusResult);

    void showSimpleCompanyDetail(SimpleCompanyDetailBean simpleCompanyDetailBean);

    void showSimplePositionDetail(SimplePositionDetailBean simplePositionDetailBean);

    void showStar(StarModel starModel);
    /**
     * Generic sink for ApiResult, the element type of the untyped JobApi lookups such as
     * getCommonByKey, getResultByIdAndType and getCommonList.
     */
    void showApiResult(ApiResult apiResult);
    /**
     * Carries only a boolean. No JobApi method emits a bare boolean, so the caller derives this
     * value from some other result.
     */
    void showFlag(boolean flag);
    /**
     * Has the same int-plus-text shape as showError. Only the method chosen separates a message
     * from an error.
     */
    void showMessage(int type, String message);
    void showResumeDetailUpdate(ResumeDetailModel data);
    /**
     * showSaveResult through showReportResult each take an ApiResult, the same signature as
     * showApiResult. Only the method name tells the view which operation a result belongs to, so
     * the caller must pick the one that matches its request.
     */
    void showSaveResult(ApiResult result);
    void showDeleteResult(ApiResult result);
    void showSubmitResult(ApiResult result);
    void showCancelResult(ApiResult result);
    void showRefreshResult(ApiResult result);
    void showLoadMoreResult(ApiResult result);
    void showUploadResult(ApiResult result);
    void showDownloadResult(ApiResult result);
    void showSyncResult(ApiResult result);
    void showCheckResult(ApiResult result);
    void showToggleResult(ApiResult result);
    void showReportResult(ApiResult result);
}
