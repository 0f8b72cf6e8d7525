/*
 * JobView2 with every callback empty, so a recruiting screen can extend it and override only what
 * it displays. setPresenter accepts Object and casts it to RecruitPresenter, so any other
 * presenter type fails there with a ClassCastException, while null passes through to
 * bindPresenter. Some methods take a specific result model; a later group all take ApiResult, and
 * there the method called, not the argument type, tells which operation finished.
 */
package com.main.world.job.presenter;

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

public class RecruitViewAdapter implements JobView2 {
    @Override
    public void setPresenter(Object presenter) {
        // The cast is the only check on the presenter's type, and it runs before bindPresenter
        // sees the presenter.
        bindPresenter((RecruitPresenter) presenter);
    }

    /**
     * Hook for subclasses to keep the typed presenter; the default drops it.
     */
    public void bindPresenter(RecruitPresenter presenter) {
    }

    /**
     * Each show method below does nothing by default; an override receives the parsed model for
     * that request.
     */
    @Override
    public void showCompanyRelation(CompanyRelationModel companyRelationModel) {

    }

    @Override
    public void showFocusCompanyList(FocusCompanyListModel focusCompanyListModel) {

    }

    @Override
    public void showRecommendCompanyList(RecommendCompanyListModel recommendCompanyListModel) {

    }

    @Override
    public void showNewCompanyList(NewCompanyListModel newCompanyListModel) {

    }

    @Override
    public void showBlackListCompany(BlackListCompanyModel blackListCompanyModel) {

    }

    @Override
    public void showJobList(JobListModel jobListModel) {

    }

    @Override
    public void showRecommendJobList(RecommendJobListModel recommendJobListModel) {

    }

    @Override
    public void showJobOffer(GetJobOfferResult getJobOfferResult) {

    }

    @Override
    public void showAcceptOrRejectOffer(AcceptOrRejectOfferResult acceptOrRejectOfferResult) {

    }

    @Override
    public void showRecruitNoticeUnreadCount(RecruitNoticeUnreadCountResult recruitNoticeUnreadCountResult) {

    }

    @Override
    public void showRecruitNoticeList(RecruitNoticeListResult recruitNoticeListResult) {

    }

    @Override
    public void showCanInitiateCommunication(CanInitiateComunicationModel canInitiateComunicationModel) {

    }

    @Override
    public void showJobResumeSalary(JobResumeSalaryModel jobResumeSalaryModel) {

    }

    @Override
    public void showIndustryList(IndustryListModel industryListModel) {

    }

    @Override
    public void showPrivateSetting(PrivateSettingModel privateSettingModel) {

    }

    @Override
    public void showCityList(CityListModel cityListModel) {

    }

    @Override
    public void showChooseModel(ChooseModelBean chooseModelBean) {

    }

    @Override
    public void showJobListFilter(JobListFilterData jobListFilterData) {

    }

    @Override
    public void showCompanyListFilter(CompanyListFilterData companyListFilterData) {

    }

    /**
     * Receives the three-level category model; its getters return empty collections rather than
     * null, so an override can iterate them directly.
     */
    @Override
    public void showRecruitNewPositionJob(RecruitNewPositionJobModel recruitNewPositionJobModel) {

    }

    /**
     * Its list is empty unless it was filled through setList, since that model's parseData reads
     * nothing.
     */
    @Override
    public void showRecruitNewPositionJobPosition(RecruitNewPositionJobPositionModel recruitNewPositionJobPositionModel) {

    }

    @Override
    public void showJobIntentionConfig(JobIntentionConfigModel jobIntentionConfigModel) {

    }

    @Override
    public void showJobIntention(JobIntentionModel jobIntentionModel) {

    }

    /**
     * SetResumeStatusResult declares no fields of its own.
     */
    @Override
    public void showSetResumeStatus(SetResumeStatusResult setResumeStatusResult) {

    }

    @Override
    public void showInvitationList(InvitationListModel invitationListModel) {

    }

    @Override
    public void showMyDeliveryList(MyDeliveryListModel myDeliveryListModel) {

    }

    @Override
    public void showExplodeResume(ExplodeResumeModel explodeResumeModel) {

    }

    /**
     * Resume password, attachment and edit results each get their own callback and model type.
     */
    @Override
    public void showResumePassword(ResumePasswordModel resumePasswordModel) {

    }

    @Override
    public void showResumeAttachment(ResumeAttachmentModel resumeAttachmentModel) {

    }

    @Override
    public void showEditResume(EditResumeModel editResumeModel) {

    }

    @Override
    public void showInterviewResumeInfo(InterviewResumeInfoResult interviewResumeInfoResult) {

    }

    @Override
    public void showResumeQuestion(ResumeQuestionModel resumeQuestionModel) {

    }

    @Override
    public void showStar(StarModel starModel) {

    }

    /**
     * Receives a bare boolean, with no model around it.
     */
    @Override
    public void showFlag(boolean flag) {

    }

    /**
     * showResumeDetail and showResumeDetailUpdate take the same ResumeDetailModel type, so an
     * override of one does not catch calls to the other.
     */
    @Override
    public void showResumeDetail(ResumeDetailModel resumeDetailModel) {

    }

    @Override
    public void showResumeDetailUpdate(ResumeDetailModel resumeDetailModel) {

    }

    @Override
    public void showResumeVisibleStatus(ResumeVisibleStatusModel model) {

    }

    @Override
    public void showSimplePositionDetail(SimplePositionDetailBean simplePositionDetailBean) {

    }

    @Override
    public void showSimpleCompanyDetail(SimpleCompanyDetailBean simpleCompanyDetailBean) {

    }

    @Override
    public void showJobFilePreviewInfo(GetJobFilePreviewInfoResult getJobFilePreviewInfoResult) {

    }

    @Override
    public void showUnreadInvitationNotice(GetUnReadInvititationNoticeModel getUnReadInvititationNoticeModel) {

    }

    /**
     * Generic ApiResult callback, separate from the operation-specific result methods further
     * down.
     */
    @Override
    public void showApiResult(ApiResult apiResult) {

    }

    /**
     * Error hook taking an int code and a message, matching the signature of JobView's showError.
     */
    @Override
    public void showError(int state, String message) {

    }

    /**
     * Takes an int position and a message string.
     */
    @Override
    public void showMessage(int position, String o) {

    }

    @Override
    public void showResumeList(ResumeListModel resumeListModel) {

    }

    /**
     * From here on each result method takes ApiResult, so overriding the right method is what
     * separates a save from a delete, a submit or any other outcome.
     */
    @Override
    public void showSaveResult(ApiResult apiResult) {

    }

    @Override
    public void showDeleteResult(ApiResult apiResult) {

    }

    @Override
    public void showSubmitResult(ApiResult apiResult) {

    }

    @Override
    public void showCancelResult(ApiResult apiResult) {

    }

    /**
     * Refresh and load-more results are separate callbacks, both with ApiResult, so a paged list
     * override must handle both.
     */
    @Override
    public void showRefreshResult(ApiResult apiResult) {

    }

    @Override
    public void showLoadMoreResult(ApiResult apiResult) {

    }

    /**
     * Upload and download results also arrive as plain ApiResult, with no file data in the
     * signature.
     */
    @Override
    public void showUploadResult(ApiResult apiResult) {

    }

    @Override
    public void showDownloadResult(ApiResult apiResult) {

    }

    @Override
    public void showSyncResult(ApiResult apiResult) {

    }

    @Override
    public void showCheckResult(ApiResult apiResult) {

    }

    @Override
    public void showToggleResult(ApiResult apiResult) {

    }

    /**
     * Last of the ApiResult callbacks; like the rest, it is empty until a subclass overrides it.
     */
    @Override
    public void showReportResult(ApiResult apiResult) {

    }
}
