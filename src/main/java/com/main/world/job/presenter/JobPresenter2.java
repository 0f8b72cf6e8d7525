package com.main.world.job.presenter;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.utils.FileTypeUtils;
import com.main.life.note.model.AttachesModel.AttachesItem;
import com.main.world.job.api.JobApi;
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

import rx.c_2;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Presenter for the job screens. Every public method issues one repository request, adds its
 * subscription through addSubscription, and routes the outcome to a matching pair of private
 * success and error handlers that update the view. Most pairs also have a Start handler that
 * switches the busy flag on, and the handlers that follow switch it back off.
 */
public class JobPresenter2 extends RxSchedulerPresenter implements RecruitPresenter {

    private JobView2 view;
    private JobApi repository;

    /**
     * The view gets this presenter before the fields are set. If setPresenter calls back into the
     * presenter, view and repository are still null at that point, so any such callback must not
     * touch them.
     */
    public JobPresenter2(JobView2 view, JobApi repository) {
        view.setPresenter(this);
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void unfollowCompany(String url) {
        c_2<ApiResult> observable = repository.getCommonByToken(url);
        addSubscription(observable
                .a(this::unfollowCompanyStart)
                .a(this.ioTransformer())
                .a(this::unfollowCompanySuccess, this::unfollowCompanyError));
    }

    private void unfollowCompanyStart() {
        view.showFlag(true);
    }

    /**
     * Success here depends on the boolean state field rather than a numeric state. A false state
     * is shown as an error with the server's code and message.
     */
    private void unfollowCompanySuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showLoadMoreResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Error handlers in this class share one rule. The throwable is unwrapped, and only a payload
     * of the expected result type is shown. A null payload, or one of any other type, ends the
     * call silently, so plain network failures never reach showError. The busy flag is still
     * cleared first, so the spinner never stays on after a failure.
     */
    private void unfollowCompanyError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void sendMessage(int qid, String resourceType) {
        c_2<ApiResult> observable = repository.getResultByIdAndType(qid, resourceType);
        addSubscription(observable
                .a(this::sendMessageStart)
                .a(this.ioTransformer())
                .a(this::sendMessageSuccess, this::sendMessageError));
    }

    private void sendMessageStart() {
        view.showFlag(true);
    }

    private void sendMessageSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showLoadMoreResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void sendMessageError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void loadMore() {
        c_2<ResumePasswordModel> observable = repository.getResumePassword();
        addSubscription(observable
                .a(this::loadMoreStart)
                .a(this.ioTransformer())
                .a(this::loadMoreSuccess, this::loadMoreError));
    }

    private void loadMoreStart() {
        view.showFlag(true);
    }

    private void loadMoreSuccess(ResumePasswordModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showResumePassword(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void loadMoreError(Throwable e) {
        view.showFlag(false);
        ResumePasswordModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumePasswordModel) {
            result = (ResumePasswordModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void refreshList() {
        c_2<PrivateSettingModel> observable = repository.getPrivateSettingDefault();
        addSubscription(observable
                .a(this::refreshListStart)
                .a(this.ioTransformer())
                .a(this::refreshListSuccess, this::refreshListError));
    }

    private void refreshListStart() {
        view.showFlag(true);
    }

    private void refreshListSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void refreshListError(Throwable e) {
        view.showFlag(false);
        PrivateSettingModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof PrivateSettingModel) {
            result = (PrivateSettingModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void updateStatus(int statusKey, int statusValue) {
        c_2<PrivateSettingModel> observable = repository.getPrivateSetting(statusKey, statusValue);
        addSubscription(observable
                .a(this::updateStatusStart)
                .a(this.ioTransformer())
                .a(this::updateStatusSuccess, this::updateStatusError));
    }

    private void updateStatusStart() {
        view.showFlag(true);
    }

    private void updateStatusSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void updateStatusError(Throwable e) {
        view.showFlag(false);
        PrivateSettingModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof PrivateSettingModel) {
            result = (PrivateSettingModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void openDetail(String detailUrl) {
        c_2<PrivateSettingModel> observable = repository.getPrivateSettingByKey(detailUrl);
        addSubscription(observable
                .a(this::openDetailStart)
                .a(this.ioTransformer())
                .a(this::openDetailSuccess, this::openDetailError));
    }

    private void openDetailStart() {
        view.showFlag(true);
    }

    private void openDetailSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void openDetailError(Throwable e) {
        view.showFlag(false);
        PrivateSettingModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof PrivateSettingModel) {
            result = (PrivateSettingModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void saveJobIntention(int privacyStatus, double expireTo, double processFrom, int swipeIndex, int sort, String keyword, String addressChange, int refreshFilterInfo, int bossActiveStatus) {
        c_2<NewCompanyListModel> observable = repository.getNewCompanyList(privacyStatus, expireTo, processFrom, swipeIndex, sort, keyword, addressChange, refreshFilterInfo, bossActiveStatus);
        addSubscription(observable
                .a(this::saveJobIntentionStart)
                .a(this.ioTransformer())
                .a(this::saveJobIntentionSuccess, this::saveJobIntentionError));
    }

    private void saveJobIntentionStart() {
        view.showFlag(true);
    }

    private void saveJobIntentionSuccess(NewCompanyListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showNewCompanyList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void saveJobIntentionError(Throwable e) {
        view.showFlag(false);
        NewCompanyListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof NewCompanyListModel) {
            result = (NewCompanyListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void loadPagedList(String companyName, int position, int simpleIndex) {
        c_2<ResumeListModel> observable = repository.getResumeList(companyName, position, simpleIndex);
        addSubscription(observable
                .a(this::loadPagedListStart)
                .a(this.ioTransformer())
                .a(this::loadPagedListSuccess, this::loadPagedListError));
    }

    private void loadPagedListStart() {
        view.showFlag(true);
    }

    private void loadPagedListSuccess(ResumeListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showResumeList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void loadPagedListError(Throwable e) {
        view.showFlag(false);
        ResumeListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeListModel) {
            result = (ResumeListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void setOnlineStatus(boolean star, String companyName) {
        c_2<StarModel> observable = repository.getStarList(star, companyName);
        addSubscription(observable
                .a(this::setOnlineStatusStart)
                .a(this.ioTransformer())
                .a(this::setOnlineStatusSuccess, this::setOnlineStatusError));
    }

    private void setOnlineStatusStart() {
        view.showFlag(true);
    }

    private void setOnlineStatusSuccess(StarModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showStar(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void setOnlineStatusError(Throwable e) {
        view.showFlag(false);
        StarModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof StarModel) {
            result = (StarModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void submitResumeEvaluation(int academic, int jobAreaCode, String jobFunction, int jobNature, int sourceFrom, String jobPositionCode, String positionName) {
        c_2<JobListModel> observable = repository.searchJobList(academic, jobAreaCode, jobFunction, jobNature, sourceFrom, jobPositionCode, positionName);
        addSubscription(observable
                .a(this::submitResumeEvaluationStart)
                .a(this.ioTransformer())
                .a(this::submitResumeEvaluationSuccess, this::submitResumeEvaluationError));
    }

    private void submitResumeEvaluationStart() {
        view.showFlag(true);
    }

    private void submitResumeEvaluationSuccess(JobListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showJobList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void submitResumeEvaluationError(Throwable e) {
        view.showFlag(false);
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void saveJobPosition(int disclose, double wageFrom, double wageTo, int jobIndex, int sort, String jobName, int timeCode, int major, String func, String inviteLetter, long createDate, long lastLogin) {
        c_2<JobListModel> observable = repository.getJobList(disclose, wageFrom, wageTo, jobIndex, sort, jobName, timeCode, major, func, inviteLetter, createDate, lastLogin);
        addSubscription(observable
                .a(this::saveJobPositionStart)
                .a(this.ioTransformer())
                .a(this::saveJobPositionSuccess, this::saveJobPositionError));
    }

    private void saveJobPositionStart() {
        view.showFlag(true);
    }

    private void saveJobPositionSuccess(JobListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showJobList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void saveJobPositionError(Throwable e) {
        view.showFlag(false);
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void submitInterviewEvaluation(int identity, int jobAreaCode, String positionTitle, int sourceFrom, int sort, int academic, String positionName) {
        c_2<RecommendCompanyListModel> observable = repository.getRecommendCompanyList(identity, jobAreaCode, positionTitle, sourceFrom, sort, academic, positionName);
        addSubscription(observable
                .a(this::submitInterviewEvaluationStart)
                .a(this.ioTransformer())
                .a(this::submitInterviewEvaluationSuccess, this::submitInterviewEvaluationError));
    }

    private void submitInterviewEvaluationStart() {
        view.showFlag(true);
    }

    private void submitInterviewEvaluationSuccess(RecommendCompanyListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showRecommendCompanyList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void submitInterviewEvaluationError(Throwable e) {
        view.showFlag(false);
        RecommendCompanyListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof RecommendCompanyListModel) {
            result = (RecommendCompanyListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void replyInvitation(int identity, int jobAreaCode, String positionTitle) {
        submitInterviewEvaluation(identity, jobAreaCode, "", -1, -1, -1, positionTitle);
    }

    @Override
    public void updateJobSetting(String password, String interview, boolean isQuestions, boolean isRefresh) {
        c_2<ApiResult> observable = repository.updateCommonFlags(password, interview, isQuestions, isRefresh);
        addSubscription(observable
                .a(this::updateJobSettingStart)
                .a(this.ioTransformer())
                .a(this::updateJobSettingSuccess, this::updateJobSettingError));
    }

    private void updateJobSettingStart() {
        view.showFlag(true);
    }

    private void updateJobSettingSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showDeleteResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void updateJobSettingError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void changeJobSetting(String positionId, String companyId, boolean isOpen, boolean isReTop) {
        c_2<ApiResult> observable = repository.updateCommonByFlags(positionId, companyId, isOpen, isReTop);
        addSubscription(observable
                .a(this::changeJobSettingStart)
                .a(this.ioTransformer())
                .a(this::changeJobSettingSuccess, this::changeJobSettingError));
    }

    private void changeJobSettingStart() {
        view.showFlag(true);
    }

    private void changeJobSettingSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showApiResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void changeJobSettingError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void loadFilteredList(String status, int address, int professional, int isRead) {
        c_2<MyDeliveryListModel> observable = repository.getMyDeliveryList(status, address, professional, isRead);
        addSubscription(observable
                .a(this::loadFilteredListStart)
                .a(this.ioTransformer())
                .a(this::loadFilteredListSuccess, this::loadFilteredListError));
    }

    private void loadFilteredListStart() {
        view.showFlag(true);
    }

    private void loadFilteredListSuccess(MyDeliveryListModel result) {
        view.showFlag(false);
        view.showMyDeliveryList(result);
    }

    private void loadFilteredListError(Throwable e) {
        view.showFlag(false);
        MyDeliveryListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof MyDeliveryListModel) {
            result = (MyDeliveryListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void removeFavorite(int stageId, int status) {
        c_2<InvitationListModel> observable = repository.getInvitationList(stageId, status);
        addSubscription(observable
                .a(this::removeFavoriteStart)
                .a(this.ioTransformer())
                .a(this::removeFavoriteSuccess, this::removeFavoriteError));
    }

    private void removeFavoriteStart() {
        view.showFlag(true);
    }

    private void removeFavoriteSuccess(InvitationListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showInvitationList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void removeFavoriteError(Throwable e) {
        view.showFlag(false);
        InvitationListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof InvitationListModel) {
            result = (InvitationListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void onLoadingStart() {
        c_2<GetUnReadInvititationNoticeModel> observable = repository.getUnreadInvitationNotice();
        addSubscription(observable
                .a(this::onLoadingStartStart)
                .a(this.ioTransformer())
                .a(this::onLoadingStartSuccess, this::onLoadingStartError));
    }

    private void onLoadingStartStart() {
        view.showFlag(true);
    }

    private void onLoadingStartSuccess(GetUnReadInvititationNoticeModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showUnreadInvitationNotice(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    private void onLoadingStartError(Throwable e) {
        view.showFlag(false);
        GetUnReadInvititationNoticeModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof GetUnReadInvititationNoticeModel) {
            result = (GetUnReadInvititationNoticeModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void showEmpty() {
        c_2<ChooseModelBean> observable = repository.getChooseModel();
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::showEmptySuccess, this::showEmptyError));
    }

    private void showEmptySuccess(ChooseModelBean result) {
        view.showChooseModel(result);
    }

    private void showEmptyError(Throwable e) {
        ChooseModelBean result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ChooseModelBean) {
            result = (ChooseModelBean) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void hideEmpty() {
        c_2<CompanyListFilterData> observable = repository.getCompanyListFilter();
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::hideEmptySuccess, this::hideEmptyError));
    }

    private void hideEmptySuccess(CompanyListFilterData result) {
        view.showCompanyListFilter(result);
    }

    private void hideEmptyError(Throwable e) {
        CompanyListFilterData result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof CompanyListFilterData) {
            result = (CompanyListFilterData) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void clearCache() {
        c_2<JobListFilterData> observable = repository.getJobListFilter();
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::clearCacheSuccess, this::clearCacheError));
    }

    private void clearCacheSuccess(JobListFilterData result) {
        view.showJobListFilter(result);
    }

    private void clearCacheError(Throwable e) {
        JobListFilterData result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListFilterData) {
            result = (JobListFilterData) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void changeStatusCode(int sourceFrom, int sort) {
        c_2<RecommendJobListModel> observable = repository.getRecommendJobList(sourceFrom, sort);
        addSubscription(observable
                .a(this::changeStatusCodeStart)
                .a(this.ioTransformer())
                .a(this::changeStatusCodeSuccess, this::changeStatusCodeError));
    }

    private void changeStatusCodeStart() {
        view.showFlag(true);
    }

    private void changeStatusCodeSuccess(RecommendJobListModel result) {
        view.showFlag(false);
        view.showRecommendJobList(result);
    }

    private void changeStatusCodeError(Throwable e) {
        view.showFlag(false);
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void startLoading() {
        c_2<RecruitNewPositionJobModel> observable = repository.getRecruitNewPositionJob();
        addSubscription(observable
                .a(this::startLoadingStart)
                .a(this.ioTransformer())
                .a(this::startLoadingSuccess, this::startLoadingError));
    }

    private void startLoadingStart() {
        view.showFlag(true);
    }

    private void startLoadingSuccess(RecruitNewPositionJobModel result) {
        view.showFlag(false);
        view.showRecruitNewPositionJob(result);
    }

    private void startLoadingError(Throwable e) {
        view.showFlag(false);
        RecruitNewPositionJobModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof RecruitNewPositionJobModel) {
            result = (RecruitNewPositionJobModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void saveNewPositionJob(String func, RecruitNewPositionJobModel model) {
        c_2<RecruitNewPositionJobPositionModel> observable = repository.submitNewPositionJob(func, model);
        addSubscription(observable
                .a(this::saveNewPositionJobStart)
                .a(this.ioTransformer())
                .a(this::saveNewPositionJobSuccess, this::saveNewPositionJobError));
    }

    private void saveNewPositionJobStart() {
        view.showFlag(true);
    }

    private void saveNewPositionJobSuccess(RecruitNewPositionJobPositionModel result) {
        view.showFlag(false);
        view.showRecruitNewPositionJobPosition(result);
    }

    private void saveNewPositionJobError(Throwable e) {
        view.showFlag(false);
        RecruitNewPositionJobPositionModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof RecruitNewPositionJobPositionModel) {
            result = (RecruitNewPositionJobPositionModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void stopLoading() {
        c_2<ResumeDetailModel> observable = repository.getResumeDetailDefault();
        addSubscription(observable
                .a(this::stopLoadingStart)
                .a(this.ioTransformer())
                .a(this::stopLoadingSuccess, this::stopLoadingError));
    }

    private void stopLoadingStart() {
        view.showFlag(true);
    }

    private void stopLoadingSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    private void stopLoadingError(Throwable e) {
        view.showFlag(false);
        ResumeDetailModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeDetailModel) {
            result = (ResumeDetailModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void showNotice(String subUrl) {
        c_2<ResumeDetailModel> observable = repository.getResumeDetailByKey(subUrl);
        addSubscription(observable
                .a(this::showNoticeStart)
                .a(this.ioTransformer())
                .a(this::showNoticeSuccess, this::showNoticeError));
    }

    private void showNoticeStart() {
        view.showFlag(true);
    }

    private void showNoticeSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    private void showNoticeError(Throwable e) {
        view.showFlag(false);
        ResumeDetailModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeDetailModel) {
            result = (ResumeDetailModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void submitForm(String finishType, String jobUrl, String startType, String form) {
        c_2<ResumeDetailModel> observable = repository.getResumeDetail(finishType, jobUrl, startType, form);
        addSubscription(observable
                .a(this::submitFormStart)
                .a(this.ioTransformer())
                .a(this::submitFormSuccess, this::submitFormError));
    }

    private void submitFormStart() {
        view.showFlag(true);
    }

    private void submitFormSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    private void submitFormError(Throwable e) {
        view.showFlag(false);
        ResumeDetailModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeDetailModel) {
            result = (ResumeDetailModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void deleteItem(int color) {
        c_2<SimpleCompanyDetailBean> observable = repository.getSimpleCompanyDetail(color);
        addSubscription(observable
                .a(this::deleteItemStart)
                .a(this.ioTransformer())
                .a(this::deleteItemSuccess, this::deleteItemError));
    }

    private void deleteItemStart() {
        view.showFlag(true);
    }

    private void deleteItemSuccess(SimpleCompanyDetailBean result) {
        view.showFlag(false);
        view.showSimpleCompanyDetail(result);
    }

    private void deleteItemError(Throwable e) {
        view.showFlag(false);
        ResumeDetailModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeDetailModel) {
            result = (ResumeDetailModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void moveItem(int position, int finalPosition) {
        c_2<SimplePositionDetailBean> observable = repository.getSimplePositionDetail(position, finalPosition);
        addSubscription(observable
                .a(this::moveItemStart)
                .a(this.ioTransformer())
                .a(this::moveItemSuccess, this::moveItemError));
    }

    private void moveItemStart() {
        view.showFlag(true);
    }

    private void moveItemSuccess(SimplePositionDetailBean result) {
        view.showFlag(false);
        view.showSimplePositionDetail(result);
    }

    private void moveItemError(Throwable e) {
        view.showFlag(false);
        SimplePositionDetailBean result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof SimplePositionDetailBean) {
            result = (SimplePositionDetailBean) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void saveResume(String remark, int isAdd, String resourceId, String resumeToken, String referUrl, int isPublish) {
        c_2<ApiResult> observable = repository.getCommonByParams(remark, isAdd, resourceId, resumeToken, referUrl, isPublish);
        addSubscription(observable
                .a(this::saveResumeStart)
                .a(this.ioTransformer())
                .a(this::saveResumeSuccess, this::saveResumeError));
    }

    private void saveResumeStart() {
        view.showFlag(true);
    }

    private void saveResumeSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showCheckResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void saveResumeError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void showRetry() {
        c_2<RecruitNoticeListResult> observable = repository.getRecruitNoticeList();
        addSubscription(observable
                .a(this::showRetryStart)
                .a(this.ioTransformer())
                .a(this::showRetrySuccess, this::showRetryError));
    }

    private void showRetryStart() {
        view.showFlag(true);
    }

    private void showRetrySuccess(RecruitNoticeListResult result) {
        view.showFlag(false);
        view.showRecruitNoticeList(result);
    }

    private void showRetryError(Throwable e) {
        view.showFlag(false);
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void hideRetry() {
        c_2<RecruitNoticeUnreadCountResult> observable = repository.getRecruitNoticeUnreadCount();
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::hideRetrySuccess, this::hideRetryError));
    }

    private void hideRetrySuccess(RecruitNoticeUnreadCountResult result) {
        view.showRecruitNoticeUnreadCount(result);
    }

    private void hideRetryError(Throwable e) {
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void removeRecord(int sourceFrom, String proposalUrl) {
        c_2<InterviewResumeInfoResult> observable = repository.getInterviewResumeInfo(sourceFrom, proposalUrl);
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::removeRecordSuccess, this::removeRecordError));
    }

    private void removeRecordSuccess(InterviewResumeInfoResult result) {
        view.showInterviewResumeInfo(result);
    }

    private void removeRecordError(Throwable e) {
        JobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobListModel) {
            result = (JobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void changeStatusText(int statusCode, String statusText) {
        c_2<ApiResult> observable = repository.getCommonByIdAndName(statusCode, statusText);
        addSubscription(observable
                .a(this::changeStatusTextStart)
                .a(this.ioTransformer())
                .a(this::changeStatusTextSuccess, this::changeStatusTextError));
    }

    private void changeStatusTextStart() {
        view.showFlag(true);
    }

    private void changeStatusTextSuccess(ApiResult result) {
        view.showFlag(false);
        view.showCancelResult(result);
    }

    private void changeStatusTextError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void removeByKey(String resumeUrl, String resumeId) {
        c_2<ResumeVisibleStatusModel> observable = repository.getResumeVisibleStatus(resumeUrl, resumeId);
        addSubscription(observable
                .a(this::removeByKeyStart)
                .a(this.ioTransformer())
                .a(this::removeByKeySuccess, this::removeByKeyError));
    }

    private void removeByKeyStart() {
        view.showFlag(true);
    }

    private void removeByKeySuccess(ResumeVisibleStatusModel result) {
        view.showFlag(false);
        view.showResumeVisibleStatus(result);
    }

    private void removeByKeyError(Throwable e) {
        view.showFlag(false);
        ResumeVisibleStatusModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeVisibleStatusModel) {
            result = (ResumeVisibleStatusModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void onResumeView() {
        c_2<IndustryListModel> observable = repository.getIndustryList();
        addSubscription(observable
                .a(this::onResumeViewStart)
                .a(this.ioTransformer())
                .a(this::onResumeViewSuccess, this::onResumeViewError));
    }

    private void onResumeViewStart() {
        view.showFlag(true);
    }

    private void onResumeViewSuccess(IndustryListModel result) {
        view.showFlag(false);
        view.showIndustryList(result);
    }

    private void onResumeViewError(Throwable e) {
        view.showFlag(false);
        IndustryListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof IndustryListModel) {
            result = (IndustryListModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void removeByTwoKeys(String operationUrl, String positionId, String id) {
        c_2<ApiResult> observable = repository.getCommonByTriple(operationUrl, positionId, id);
        addSubscription(observable
                .a(this::removeByTwoKeysStart)
                .a(this.ioTransformer())
                .a(this::removeByTwoKeysSuccess, this::removeByTwoKeysError));
    }

    private void removeByTwoKeysStart() {
        view.showFlag(true);
    }

    private void removeByTwoKeysSuccess(ApiResult result) {
        view.showFlag(false);
        view.showRefreshResult(result);
    }

    private void removeByTwoKeysError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void onPauseView() {
        c_2<ResumeQuestionModel> observable = repository.getResumeQuestion();
        addSubscription(observable
                .a(this::onPauseViewStart)
                .a(this.ioTransformer())
                .a(this::onPauseViewSuccess, this::onPauseViewError));
    }

    private void onPauseViewStart() {
        view.showFlag(true);
    }

    private void onPauseViewSuccess(ResumeQuestionModel result) {
        view.showFlag(false);
        view.showResumeQuestion(result);
    }

    private void onPauseViewError(Throwable e) {
        view.showFlag(false);
        ResumeQuestionModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeQuestionModel) {
            result = (ResumeQuestionModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void setVisibility(boolean open, String chatId) {
        c_2<ApiResult> observable = repository.getCommonByFlag(open, chatId);
        addSubscription(observable
                .a(this::setVisibilityStart)
                .a(this.ioTransformer())
                .a(this::setVisibilitySuccess, this::setVisibilityError));
    }

    private void setVisibilityStart() {
        view.showFlag(true);
    }

    private void setVisibilitySuccess(ApiResult result) {
        view.showFlag(false);
        view.showSubmitResult(result);
    }

    private void setVisibilityError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void swapItems(int groupCode, int currentPage) {
        c_2<FocusCompanyListModel> observable = repository.getFocusCompanyList(groupCode, currentPage);
        addSubscription(observable
                .a(this::swapItemsStart)
                .a(this.ioTransformer())
                .a(this::swapItemsSuccess, this::swapItemsError));
    }

    private void swapItemsStart() {
        view.showFlag(true);
    }

    private void swapItemsSuccess(FocusCompanyListModel result) {
        view.showFlag(false);
        view.showFocusCompanyList(result);
    }

    private void swapItemsError(Throwable e) {
        view.showFlag(false);
        FocusCompanyListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof FocusCompanyListModel) {
            result = (FocusCompanyListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void markItem(int imid, String positionId) {
        c_2<CanInitiateComunicationModel> observable = repository.getCanInitiateCommunication(imid, positionId);
        addSubscription(observable
                .a(this::markItemStart)
                .a(this.ioTransformer())
                .a(this::markItemSuccess, this::markItemError));
    }

    private void markItemStart() {
        view.showFlag(true);
    }

    private void markItemSuccess(CanInitiateComunicationModel result) {
        view.showFlag(false);
        view.showCanInitiateCommunication(result);
    }

    private void markItemError(Throwable e) {
        view.showFlag(false);
        CanInitiateComunicationModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof CanInitiateComunicationModel) {
            result = (CanInitiateComunicationModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void resetPage(int coreUid, int uid) {
        c_2<BlackListCompanyModel> observable = repository.getBlackListCompany(coreUid, uid);
        addSubscription(observable
                .a(this::resetPageStart)
                .a(this.ioTransformer())
                .a(this::resetPageSuccess, this::resetPageError));
    }

    private void resetPageStart() {
        view.showFlag(true);
    }

    private void resetPageSuccess(BlackListCompanyModel result) {
        view.showFlag(false);
        view.showBlackListCompany(result);
    }

    private void resetPageError(Throwable e) {
        view.showFlag(false);
        BlackListCompanyModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof BlackListCompanyModel) {
            result = (BlackListCompanyModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void onStopView() {
        c_2<CityListModel> observable = repository.getCityList();
        addSubscription(observable
                .a(this::onStopViewStart)
                .a(this.ioTransformer())
                .a(this::onStopViewSuccess, this::onStopViewError));
    }

    private void onStopViewStart() {
        view.showFlag(true);
    }

    private void onStopViewSuccess(CityListModel result) {
        view.showFlag(false);
        view.showCityList(result);
    }

    private void onStopViewError(Throwable e) {
        view.showFlag(false);
        CityListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof CityListModel) {
            result = (CityListModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void onDestroyView() {
        c_2<ApiResult> observable = repository.getCommonList();
        addSubscription(observable
                .a(this::onDestroyViewStart)
                .a(this.ioTransformer())
                .a(this::onDestroyViewSuccess, this::onDestroyViewError));
    }

    private void onDestroyViewStart() {
        view.showFlag(false);
    }

    /**
     * A true state is shown through showReportResult, and a false state goes to showError.
     */
    private void onDestroyViewSuccess(ApiResult result) {
        if (result.state) {
            view.showReportResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void onDestroyViewError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void cancelWithCode(String statusCode, int uid) {
        c_2<SetResumeStatusResult> observable = repository.getSetResumeStatus(uid, statusCode);
        addSubscription(observable
                .a(this::cancelWithCodeStart)
                .a(this.ioTransformer())
                .a(this::cancelWithCodeSuccess, this::cancelWithCodeError));
    }

    private void cancelWithCodeStart() {
        view.showFlag(false);
    }

    /**
     * Success requires isState() to be true. Otherwise the error code and message are shown.
     */
    private void cancelWithCodeSuccess(SetResumeStatusResult result) {
        if (result.isState()) {
            view.showSetResumeStatus(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void cancelWithCodeError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void clearCacheFor(String name) {
        c_2<ApiResult> observable = repository.getCommonByName(name);
        addSubscription(observable
                .a(this::clearCacheForStart)
                .a(this.ioTransformer())
                .a(this::clearCacheForSuccess, this::clearCacheForError));
    }

    private void clearCacheForStart() {
        view.showFlag(false);
    }

    private void clearCacheForSuccess(ApiResult result) {
        if (result.isState()) {
            view.showDownloadResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void clearCacheForError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void checkPair(String id, String idValue) {
        c_2<ResumeAttachmentModel> observable = repository.getResumeAttachment(id, idValue);
        addSubscription(observable
                .a(this::checkPairStart)
                .a(this.ioTransformer())
                .a(this::checkPairSuccess, this::checkPairError));
    }

    private void checkPairStart() {
        view.showFlag(true);
    }

    private void checkPairSuccess(ResumeAttachmentModel result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showResumeAttachment(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void checkPairError(Throwable e) {
        view.showFlag(false);
        ResumeAttachmentModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeAttachmentModel) {
            result = (ResumeAttachmentModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void startLoadingFor(String publicStatus) {
        c_2<ApiResult> observable = repository.getCommonByKey(publicStatus);
        addSubscription(observable
                .a(this::startLoadingForStart)
                .a(this.ioTransformer())
                .a(this::startLoadingForSuccess, this::startLoadingForError));
    }

    private void startLoadingForStart() {
        view.showFlag(true);
    }

    private void startLoadingForSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showToggleResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void startLoadingForError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void uploadAttachment(File file, String resumeProposalFile, String resumePositionUrl, String filePreviewUrl) throws FileNotFoundException {
        c_2<ResumeDetailModel> observable = repository.uploadResumeFile(file, resumeProposalFile, resumePositionUrl, filePreviewUrl);
        addSubscription(observable
                .a(this::uploadAttachmentStart)
                .a(this.ioTransformer())
                .a(this::uploadAttachmentSuccess, this::uploadAttachmentError));
    }

    private void uploadAttachmentStart() {
        view.showFlag(true);
    }

    private void uploadAttachmentSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetail(result);
    }

    private void uploadAttachmentError(Throwable e) {
        view.showFlag(false);
        ResumeDetailModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ResumeDetailModel) {
            result = (ResumeDetailModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void loadInterviewInfo(String interviewUrl, String interviewTime, String interviewTitle) {
        c_2<ExplodeResumeModel> observable = repository.getExplodeResume(interviewUrl, interviewTime, interviewTitle);
        addSubscription(observable
                .a(this::loadInterviewInfoStart)
                .a(this.ioTransformer())
                .a(this::loadInterviewInfoSuccess, this::loadInterviewInfoError));
    }

    private void loadInterviewInfoStart() {
        view.showFlag(true);
    }

    private void loadInterviewInfoSuccess(ExplodeResumeModel result) {
        view.showFlag(false);
        view.showExplodeResume(result);
    }

    private void loadInterviewInfoError(Throwable e) {
        view.showFlag(false);
        ExplodeResumeModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ExplodeResumeModel) {
            result = (ExplodeResumeModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void hideNotice(String uri) {
        c_2<GetJobOfferResult> observable = repository.getJobOfferByKey(uri);
        addSubscription(observable
                .a(this::hideNoticeStart)
                .a(this.ioTransformer())
                .a(this::hideNoticeSuccess, this::hideNoticeError));
    }

    private void hideNoticeStart() {
        view.showFlag(true);
    }

    private void hideNoticeSuccess(GetJobOfferResult result) {
        view.showFlag(false);
        view.showJobOffer(result);
    }

    private void hideNoticeError(Throwable e) {
        view.showFlag(false);
        GetJobOfferResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof GetJobOfferResult) {
            result = (GetJobOfferResult) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void setNoticeEnabled(String actionUrl, boolean isApply, String actionText) {
        c_2<AcceptOrRejectOfferResult> observable = repository.getAcceptOrRejectOffer(actionUrl, isApply, actionText);
        addSubscription(observable
                .a(this::setNoticeEnabledStart)
                .a(this.ioTransformer())
                .a(this::setNoticeEnabledSuccess, this::setNoticeEnabledError));
    }

    private void setNoticeEnabledStart() {
        view.showFlag(true);
    }

    private void setNoticeEnabledSuccess(AcceptOrRejectOfferResult result) {
        view.showFlag(false);
        view.showAcceptOrRejectOffer(result);
    }

    private void setNoticeEnabledError(Throwable e) {
        view.showFlag(false);
        AcceptOrRejectOfferResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof AcceptOrRejectOfferResult) {
            result = (AcceptOrRejectOfferResult) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void sendAttachment(String downloadData, int downloadCount, String jobUrl, AttachesItem item) {
        c_2<GetJobFilePreviewInfoResult> observable = repository.getJobFilePreviewInfo(downloadData, downloadCount, jobUrl);
        addSubscription(observable
                .a(this::sendAttachmentStart)
                .a(this.ioTransformer())
                .a(result -> sendAttachmentSuccess(item, result), this::sendAttachmentError));
    }

    private void sendAttachmentStart() {
        view.showFlag(true);
    }

    /**
     * Both thumbnail fields are set before the item is attached to the result, so the view
     * receives the item already updated. Files that are not images keep their existing thumbnails.
     */
    private void sendAttachmentSuccess(AttachesItem item, GetJobFilePreviewInfoResult result) {
        view.showFlag(false);
        // image attachments use the preview url as their thumbnail
        if (FileTypeUtils.isImageFile(item.getFilename())) {
            item.setThumb(result.getPrewUrl());
            item.setThumbs(result.getPrewUrl());
        }
        result.setItem(item);
        view.showJobFilePreviewInfo(result);
    }

    private void sendAttachmentError(Throwable e) {
        view.showFlag(false);
        GetJobFilePreviewInfoResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof GetJobFilePreviewInfoResult) {
            result = (GetJobFilePreviewInfoResult) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void onStartView() {
        c_2<JobResumeSalaryModel> observable = repository.getJobResumeSalary();
        addSubscription(observable
                .a(this::onStartViewStart)
                .a(this.ioTransformer())
                .a(this::onStartViewSuccess, this::onStartViewError));
    }

    private void onStartViewStart() {
        view.showFlag(true);
    }

    private void onStartViewSuccess(JobResumeSalaryModel result) {
        view.showFlag(false);
        view.showJobResumeSalary(result);
    }

    private void onStartViewError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void saveRecruitInfo(String action, String job, String position, String company, String interview, String offer) {
        c_2<ApiResult> observable = repository.submitCommonForm(action, job, position, company, interview, offer);
        addSubscription(observable
                .a(this::saveRecruitInfoStart)
                .a(this.ioTransformer())
                .a(this::saveRecruitInfoSuccess, this::saveRecruitInfoError));
    }

    private void saveRecruitInfoStart() {
        view.showFlag(true);
    }

    private void saveRecruitInfoSuccess(ApiResult result) {
        view.showFlag(false);
        view.showSyncResult(result);
    }

    private void saveRecruitInfoError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void onLoadingEnd() {
        c_2<JobIntentionConfigModel> observable = repository.getJobIntentionConfig();
        addSubscription(observable
                .a(this::onLoadingEndStart)
                .a(this.ioTransformer())
                .a(this::onLoadingEndSuccess, this::onLoadingEndError));
    }

    private void onLoadingEndStart() {
        view.showFlag(true);
    }

    private void onLoadingEndSuccess(JobIntentionConfigModel result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showJobIntentionConfig(result);
        } else {
            view.showMessage(result.getErrorCode(), result.getMessage());
        }
    }

    private void onLoadingEndError(Throwable e) {
        view.showFlag(false);
        JobIntentionConfigModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobIntentionConfigModel) {
            result = (JobIntentionConfigModel) obj;
        } else {
            return;
        }
        view.showMessage(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void onRefreshEnd() {
        c_2<JobIntentionModel> observable = repository.getJobIntention();
        addSubscription(observable
                .a(this.ioTransformer())
                .a(this::onRefreshEndSuccess, this::onRefreshEndError));
    }

    private void onRefreshEndSuccess(JobIntentionModel result) {
        view.showJobIntention(result);
    }

    private void onRefreshEndError(Throwable e) {
        JobIntentionModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof JobIntentionModel) {
            result = (JobIntentionModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void loadCompanyDetail(String token) {
        c_2<CompanyRelationModel> observable = repository.getCompanyRelation(token);
        addSubscription(observable
                .a(this::loadCompanyDetailStart)
                .a(this.ioTransformer())
                .a(this::loadCompanyDetailSuccess, this::loadCompanyDetailError));
    }

    private void loadCompanyDetailStart() {
        view.showFlag(true);
    }

    private void loadCompanyDetailSuccess(CompanyRelationModel result) {
        view.showCompanyRelation(result);
    }

    private void loadCompanyDetailError(Throwable e) {
        CompanyRelationModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof CompanyRelationModel) {
            result = (CompanyRelationModel) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void cancelRequest(String url) {
        c_2<ApiResult> observable = repository.getCommonByNameOnly(url);
        addSubscription(observable
                .a(this::cancelRequestStart)
                .a(this.ioTransformer())
                .a(this::cancelRequestSuccess, this::cancelRequestError));
    }

    private void cancelRequestStart() {
        view.showFlag(true);
    }

    private void cancelRequestSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showSaveResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void cancelRequestError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void checkCompany(String code) {
        c_2<ApiResult> observable = repository.getCommonByCode(code);
        addSubscription(observable
                .a(this::checkCompanyStart)
                .a(this.ioTransformer())
                .a(this::checkCompanySuccess, this::checkCompanyError));
    }

    private void checkCompanyStart() {
        view.showFlag(true);
    }

    private void checkCompanySuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showSaveResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void checkCompanyError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }

    @Override
    public void loadListPage(String resumeEditUrl, int userId) {
        c_2<EditResumeModel> observable = repository.getEditResume(resumeEditUrl, userId);
        addSubscription(observable
                .a(this::loadListPageStart)
                .a(this.ioTransformer())
                .a(this::loadListPageSuccess, this::loadListPageError));
    }

    private void loadListPageStart() {
        view.showFlag(true);
    }

    private void loadListPageSuccess(EditResumeModel result) {
        view.showFlag(false);
        view.showEditResume(result);
    }

    private void loadListPageError(Throwable e) {
        view.showFlag(false);
        EditResumeModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof EditResumeModel) {
            result = (EditResumeModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void loadResumeDetail(String resumeBasicUrl, String resumeExpectedUrl) {
        c_2<EditResumeModel> observable = repository.getEditResumeByPair(resumeBasicUrl, resumeExpectedUrl);
        addSubscription(observable
                .a(this::loadResumeDetailStart)
                .a(this.ioTransformer())
                .a(this::loadResumeDetailSuccess, this::loadResumeDetailError));
    }

    private void loadResumeDetailStart() {
        view.showFlag(true);
    }

    private void loadResumeDetailSuccess(EditResumeModel result) {
        view.showFlag(false);
        view.showEditResume(result);
    }

    private void loadResumeDetailError(Throwable e) {
        view.showFlag(false);
        EditResumeModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof EditResumeModel) {
            result = (EditResumeModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void followCompany(String operation) {
        c_2<ApiResult> observable = repository.getCommonByUrl(operation);
        addSubscription(observable
                .a(this::followCompanyStart)
                .a(this.ioTransformer())
                .a(this::followCompanySuccess, this::followCompanyError));
    }

    private void followCompanyStart() {
        view.showFlag(true);
    }

    private void followCompanySuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showUploadResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    private void followCompanyError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof ApiResult) {
            result = (ApiResult) obj;
        } else {
            return;
        }
        view.showError(result.getErrorCode(), result.getMessage());
    }
}
