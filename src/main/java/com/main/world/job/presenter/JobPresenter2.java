/*
 * Connects a JobView2 screen to a JobApi repository. Each public method builds one repository
 * Observable from its arguments, composes it with the base class's ioTransformer, registers it
 * through addSubscription, and sends the single result to one view method. Most requests call
 * showFlag(true) when subscribed and showFlag(false) in both handlers; six requests never touch
 * the flag, and three start hooks pass false instead of true. Success handlers either forward the
 * model directly or first test a state value (int equal to 1, the public boolean field, or
 * isState()) and send failures to showError. Error handlers unwrap the throwable through
 * ResultException and report only a payload of one expected type. The view and its single flag are
 * the only state the requests share, so the first request to finish clears the flag even while
 * others are still running.
 */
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

import rx.Observable;

import java.io.File;
import java.io.FileNotFoundException;

public class JobPresenter2 extends RxSchedulerPresenter implements RecruitPresenter {

    /**
     * Receives every result, error and flag change this presenter produces. It is assigned only in
     * the constructor, and all handlers call it directly, with no null check.
     */
    private JobView2 view;
    /**
     * Source of every Observable built here. Each repository method is invoked on the caller's
     * thread as soon as the public method runs, so its arguments are fixed then. Only the
     * subscription is routed through ioTransformer.
     */
    private JobApi repository;

    public JobPresenter2(JobView2 view, JobApi repository) {
        // setPresenter runs before either field below is assigned. If the view calls back into a
        // request method from inside setPresenter, repository is still null and that call throws
        // NullPointerException.
        view.setPresenter(this);
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void unfollowCompany(String url) {
        // The url is passed to getCommonByToken unchanged. doOnSubscribe is placed before compose
        // so the busy flag is set as part of subscribing, before any result can arrive, and the
        // whole chain is handed to addSubscription rather than kept in a field here.
        Observable<ApiResult> observable = repository.getCommonByToken(url);
        addSubscription(observable
                .doOnSubscribe(this::unfollowCompanyStart)
                .compose(this.ioTransformer())
                .subscribe(this::unfollowCompanySuccess, this::unfollowCompanyError));
    }

    /**
     * Start hook for unfollowCompany. It runs once per subscription, so two quick calls set the
     * flag twice and whichever request finishes first clears it.
     */
    private void unfollowCompanyStart() {
        view.showFlag(true);
    }

    /**
     * The flag is cleared before the result is inspected, so it drops on both the success branch
     * and the state-false branch.
     */
    private void unfollowCompanySuccess(ApiResult result) {
        view.showFlag(false);
        // Reads the public boolean field directly. true passes the whole ApiResult to
        // showLoadMoreResult, and false passes its error code and message to showError. If a view
        // callback throws here, RxJava 1's action-based subscribe reroutes the exception to the
        // error handler below.
        if (result.state) {
            view.showLoadMoreResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Runs for transport failures and for server failures that arrive as exceptions. The flag is
     * cleared first, so it drops even when nothing is reported.
     */
    private void unfollowCompanyError(Throwable e) {
        view.showFlag(false);
        ApiResult result;
        // unwrap extracts whatever payload the ResultException carries. A null payload, or one
        // that is not an ApiResult, ends the handler with no message, so such failures are silent
        // apart from the cleared flag.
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
        // qid and resourceType go straight to getResultByIdAndType. Both the success and the
        // failure path reuse the same view callbacks as unfollowCompany, so the view cannot tell
        // from the callback alone which of the two requests answered.
        Observable<ApiResult> observable = repository.getResultByIdAndType(qid, resourceType);
        addSubscription(observable
                .doOnSubscribe(this::sendMessageStart)
                .compose(this.ioTransformer())
                .subscribe(this::sendMessageSuccess, this::sendMessageError));
    }

    private void sendMessageStart() {
        view.showFlag(true);
    }

    /**
     * A state of true routes to showLoadMoreResult, and false routes to showError with
     * getErrorCode.
     */
    private void sendMessageSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showLoadMoreResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload is reported. Any other unwrapped object, or null, stops after the
     * flag is cleared.
     */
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
        // getResumePassword takes no arguments, so repeated calls send identical requests, and
        // each one adds its own subscription and its own flag toggle.
        Observable<ResumePasswordModel> observable = repository.getResumePassword();
        addSubscription(observable
                .doOnSubscribe(this::loadMoreStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadMoreSuccess, this::loadMoreError));
    }

    private void loadMoreStart() {
        view.showFlag(true);
    }

    /**
     * Unlike the ApiResult handlers above, this one compares an int state to exactly 1.
     */
    private void loadMoreSuccess(ResumePasswordModel result) {
        view.showFlag(false);
        // Only state 1 reaches showResumePassword. State 0, or any other value such as 2, goes to
        // showError with getCode rather than getErrorCode.
        if (result.getState() == 1) {
            view.showResumePassword(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * A failure is reported only when unwrap yields a ResumePasswordModel. The model's own code
     * and message are shown, not the exception's text.
     */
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
        // getPrivateSettingDefault loads settings with no arguments. refreshList, updateStatus and
        // openDetail all end in showPrivateSetting, so the view receives the same callback
        // whichever of the three produced the data.
        Observable<PrivateSettingModel> observable = repository.getPrivateSettingDefault();
        addSubscription(observable
                .doOnSubscribe(this::refreshListStart)
                .compose(this.ioTransformer())
                .subscribe(this::refreshListSuccess, this::refreshListError));
    }

    private void refreshListStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the settings. Any other int goes to showError with the model's code and
     * message.
     */
    private void refreshListSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Drops any payload that is not a PrivateSettingModel after clearing the flag.
     */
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
        // statusKey and statusValue are forwarded positionally. For example, updateStatus(3, 1)
        // calls getPrivateSetting(3, 1), and the settings returned by the server are shown through
        // showPrivateSetting, just as after a plain refresh.
        Observable<PrivateSettingModel> observable = repository.getPrivateSetting(statusKey, statusValue);
        addSubscription(observable
                .doOnSubscribe(this::updateStatusStart)
                .compose(this.ioTransformer())
                .subscribe(this::updateStatusSuccess, this::updateStatusError));
    }

    private void updateStatusStart() {
        view.showFlag(true);
    }

    /**
     * Same test as refreshListSuccess: only state 1 updates the displayed settings.
     */
    private void updateStatusSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Reports only a PrivateSettingModel payload, using getCode and getMessage.
     */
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
        // detailUrl is passed to getPrivateSettingByKey as the lookup key, and the answer is
        // displayed like any other settings response.
        Observable<PrivateSettingModel> observable = repository.getPrivateSettingByKey(detailUrl);
        addSubscription(observable
                .doOnSubscribe(this::openDetailStart)
                .compose(this.ioTransformer())
                .subscribe(this::openDetailSuccess, this::openDetailError));
    }

    private void openDetailStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the keyed settings. Any other value shows an error instead, and the previous
     * settings on screen are left as the view had them.
     */
    private void openDetailSuccess(PrivateSettingModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showPrivateSetting(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Unwrapped payloads of any type other than PrivateSettingModel are ignored.
     */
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
        // All nine arguments go to getNewCompanyList in the same order. expireTo and processFrom
        // are doubles, while the other ints share one type, so swapping two int arguments such as
        // swipeIndex and sort compiles without complaint and sends the wrong values.
        Observable<NewCompanyListModel> observable = repository.getNewCompanyList(privacyStatus, expireTo, processFrom, swipeIndex, sort, keyword, addressChange, refreshFilterInfo, bossActiveStatus);
        addSubscription(observable
                .doOnSubscribe(this::saveJobIntentionStart)
                .compose(this.ioTransformer())
                .subscribe(this::saveJobIntentionSuccess, this::saveJobIntentionError));
    }

    private void saveJobIntentionStart() {
        view.showFlag(true);
    }

    /**
     * State 1 passes the company list to showNewCompanyList. Anything else is shown as an error
     * with getCode.
     */
    private void saveJobIntentionSuccess(NewCompanyListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showNewCompanyList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Only a NewCompanyListModel payload produces a visible error.
     */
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
        // Passes companyName, position and simpleIndex to getResumeList in that order, for example
        // loadPagedList("A", 2, 0) calls getResumeList("A", 2, 0).
        Observable<ResumeListModel> observable = repository.getResumeList(companyName, position, simpleIndex);
        addSubscription(observable
                .doOnSubscribe(this::loadPagedListStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadPagedListSuccess, this::loadPagedListError));
    }

    private void loadPagedListStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the resume list, and any other state shows the model's code and message.
     */
    private void loadPagedListSuccess(ResumeListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showResumeList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * A payload that is not a ResumeListModel is dropped silently.
     */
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
        // The boolean and the name are passed unchanged to getStarList, and the response is
        // displayed through showStar.
        Observable<StarModel> observable = repository.getStarList(star, companyName);
        addSubscription(observable
                .doOnSubscribe(this::setOnlineStatusStart)
                .compose(this.ioTransformer())
                .subscribe(this::setOnlineStatusSuccess, this::setOnlineStatusError));
    }

    private void setOnlineStatusStart() {
        view.showFlag(true);
    }

    /**
     * Checks the int state for 1 before calling showStar. Otherwise showError receives getCode.
     */
    private void setOnlineStatusSuccess(StarModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showStar(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Reports only a StarModel payload. Every other failure just clears the flag.
     */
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
        // Seven filter values are passed to searchJobList. submitResumeEvaluation and
        // saveJobPosition both end in showJobList, so the last response to arrive decides what the
        // view shows, whichever request was sent first.
        Observable<JobListModel> observable = repository.searchJobList(academic, jobAreaCode, jobFunction, jobNature, sourceFrom, jobPositionCode, positionName);
        addSubscription(observable
                .doOnSubscribe(this::submitResumeEvaluationStart)
                .compose(this.ioTransformer())
                .subscribe(this::submitResumeEvaluationSuccess, this::submitResumeEvaluationError));
    }

    private void submitResumeEvaluationStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the job list, and any other state shows an error.
     */
    private void submitResumeEvaluationSuccess(JobListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showJobList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Only a JobListModel payload is reported.
     */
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
        // Twelve arguments are forwarded to getJobList in order. wageFrom and wageTo are doubles,
        // and createDate and lastLogin are longs, so an int passed in either long slot widens
        // silently rather than failing to compile.
        Observable<JobListModel> observable = repository.getJobList(disclose, wageFrom, wageTo, jobIndex, sort, jobName, timeCode, major, func, inviteLetter, createDate, lastLogin);
        addSubscription(observable
                .doOnSubscribe(this::saveJobPositionStart)
                .compose(this.ioTransformer())
                .subscribe(this::saveJobPositionSuccess, this::saveJobPositionError));
    }

    private void saveJobPositionStart() {
        view.showFlag(true);
    }

    /**
     * Same state rule as the other JobListModel handler: exactly 1 succeeds.
     */
    private void saveJobPositionSuccess(JobListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showJobList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * A payload that is not a JobListModel ends the handler with no message.
     */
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
        // Forwards seven values to getRecommendCompanyList. This request is also reached through
        // replyInvitation with fixed placeholder values.
        Observable<RecommendCompanyListModel> observable = repository.getRecommendCompanyList(identity, jobAreaCode, positionTitle, sourceFrom, sort, academic, positionName);
        addSubscription(observable
                .doOnSubscribe(this::submitInterviewEvaluationStart)
                .compose(this.ioTransformer())
                .subscribe(this::submitInterviewEvaluationSuccess, this::submitInterviewEvaluationError));
    }

    private void submitInterviewEvaluationStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the recommended companies, and any other state is reported with getCode.
     */
    private void submitInterviewEvaluationSuccess(RecommendCompanyListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showRecommendCompanyList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Reports only a RecommendCompanyListModel payload.
     */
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
        // Reuses submitInterviewEvaluation with an empty positionTitle and -1 for sourceFrom, sort
        // and academic, and moves this method's positionTitle into the positionName slot. For
        // example, replyInvitation(3, 110, "Dev") calls getRecommendCompanyList(3, 110, "", -1,
        // -1, -1, "Dev"), and its flag and view callbacks are exactly those of
        // submitInterviewEvaluation.
        submitInterviewEvaluation(identity, jobAreaCode, "", -1, -1, -1, positionTitle);
    }

    @Override
    public void updateJobSetting(String password, String interview, boolean isQuestions, boolean isRefresh) {
        // The two strings and two booleans go to updateCommonFlags positionally, and a successful
        // answer is displayed through showDeleteResult.
        Observable<ApiResult> observable = repository.updateCommonFlags(password, interview, isQuestions, isRefresh);
        addSubscription(observable
                .doOnSubscribe(this::updateJobSettingStart)
                .compose(this.ioTransformer())
                .subscribe(this::updateJobSettingSuccess, this::updateJobSettingError));
    }

    private void updateJobSettingStart() {
        view.showFlag(true);
    }

    /**
     * Tests the public state field. true goes to showDeleteResult and false to showError.
     */
    private void updateJobSettingSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showDeleteResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload is reported.
     */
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
        // positionId, companyId and the two booleans go to updateCommonByFlags in the order
        // received.
        Observable<ApiResult> observable = repository.updateCommonByFlags(positionId, companyId, isOpen, isReTop);
        addSubscription(observable
                .doOnSubscribe(this::changeJobSettingStart)
                .compose(this.ioTransformer())
                .subscribe(this::changeJobSettingSuccess, this::changeJobSettingError));
    }

    private void changeJobSettingStart() {
        view.showFlag(true);
    }

    /**
     * Reads state through isState() rather than the field. true forwards to showApiResult, and
     * false shows the error code and message.
     */
    private void changeJobSettingSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showApiResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * An unwrapped object of any type other than ApiResult is dropped after the flag is cleared.
     */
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
        // The status string and three ints are forwarded to getMyDeliveryList unchanged.
        Observable<MyDeliveryListModel> observable = repository.getMyDeliveryList(status, address, professional, isRead);
        addSubscription(observable
                .doOnSubscribe(this::loadFilteredListStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadFilteredListSuccess, this::loadFilteredListError));
    }

    private void loadFilteredListStart() {
        view.showFlag(true);
    }

    /**
     * No state test is made: any emitted MyDeliveryListModel is passed to showMyDeliveryList,
     * including one whose server state signals failure.
     */
    private void loadFilteredListSuccess(MyDeliveryListModel result) {
        view.showFlag(false);
        view.showMyDeliveryList(result);
    }

    /**
     * Reports only a MyDeliveryListModel payload, using getCode.
     */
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
        // stageId and status are passed to getInvitationList, and the response is displayed
        // through showInvitationList.
        Observable<InvitationListModel> observable = repository.getInvitationList(stageId, status);
        addSubscription(observable
                .doOnSubscribe(this::removeFavoriteStart)
                .compose(this.ioTransformer())
                .subscribe(this::removeFavoriteSuccess, this::removeFavoriteError));
    }

    private void removeFavoriteStart() {
        view.showFlag(true);
    }

    /**
     * State 1 shows the invitation list, and any other state is reported as an error.
     */
    private void removeFavoriteSuccess(InvitationListModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showInvitationList(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Payloads of types other than InvitationListModel are ignored.
     */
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
        // getUnreadInvitationNotice takes no arguments, and its answer goes to
        // showUnreadInvitationNotice when state is 1.
        Observable<GetUnReadInvititationNoticeModel> observable = repository.getUnreadInvitationNotice();
        addSubscription(observable
                .doOnSubscribe(this::onLoadingStartStart)
                .compose(this.ioTransformer())
                .subscribe(this::onLoadingStartSuccess, this::onLoadingStartError));
    }

    private void onLoadingStartStart() {
        view.showFlag(true);
    }

    /**
     * Only state 1 updates the unread notice. Other states are shown as an error with getCode.
     */
    private void onLoadingStartSuccess(GetUnReadInvititationNoticeModel result) {
        view.showFlag(false);
        if (result.getState() == 1) {
            view.showUnreadInvitationNotice(result);
        } else {
            view.showError(result.getCode(), result.getMessage());
        }
    }

    /**
     * Reports only a GetUnReadInvititationNoticeModel payload.
     */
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
        // This chain has no doOnSubscribe, and neither handler calls showFlag, so this request
        // leaves the busy flag exactly as other requests set it.
        Observable<ChooseModelBean> observable = repository.getChooseModel();
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::showEmptySuccess, this::showEmptyError));
    }

    /**
     * Forwarded unconditionally. Whatever state the bean holds, the view decides what to do with
     * it.
     */
    private void showEmptySuccess(ChooseModelBean result) {
        view.showChooseModel(result);
    }

    /**
     * No flag is cleared here because none was set. A payload that is not a ChooseModelBean ends
     * the handler with nothing shown.
     */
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
        // Flag-free like showEmpty: getCompanyListFilter runs without showing or hiding the busy
        // state.
        Observable<CompanyListFilterData> observable = repository.getCompanyListFilter();
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::hideEmptySuccess, this::hideEmptyError));
    }

    /**
     * The filter data is passed on without any state test.
     */
    private void hideEmptySuccess(CompanyListFilterData result) {
        view.showCompanyListFilter(result);
    }

    /**
     * Matches only a CompanyListFilterData payload, and reports it through getErrorCode rather
     * than getCode.
     */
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
        // Another flag-free request: getJobListFilter is subscribed with no start hook and no flag
        // change in either handler.
        Observable<JobListFilterData> observable = repository.getJobListFilter();
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::clearCacheSuccess, this::clearCacheError));
    }

    /**
     * Forwards the job list filter unconditionally.
     */
    private void clearCacheSuccess(JobListFilterData result) {
        view.showJobListFilter(result);
    }

    /**
     * Reports only a JobListFilterData payload, using getErrorCode.
     */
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
        // sourceFrom and sort are forwarded to getRecommendJobList.
        Observable<RecommendJobListModel> observable = repository.getRecommendJobList(sourceFrom, sort);
        addSubscription(observable
                .doOnSubscribe(this::changeStatusCodeStart)
                .compose(this.ioTransformer())
                .subscribe(this::changeStatusCodeSuccess, this::changeStatusCodeError));
    }

    private void changeStatusCodeStart() {
        view.showFlag(true);
    }

    /**
     * No state check: any emitted RecommendJobListModel reaches showRecommendJobList once the flag
     * is cleared.
     */
    private void changeStatusCodeSuccess(RecommendJobListModel result) {
        view.showFlag(false);
        view.showRecommendJobList(result);
    }

    /**
     * Only a RecommendJobListModel payload becomes a visible error.
     */
    private void changeStatusCodeError(Throwable e) {
        view.showFlag(false);
        RecommendJobListModel result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof RecommendJobListModel) {
            result = (RecommendJobListModel) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void startLoading() {
        // getRecruitNewPositionJob takes no arguments, and its model is shown through
        // showRecruitNewPositionJob.
        Observable<RecruitNewPositionJobModel> observable = repository.getRecruitNewPositionJob();
        addSubscription(observable
                .doOnSubscribe(this::startLoadingStart)
                .compose(this.ioTransformer())
                .subscribe(this::startLoadingSuccess, this::startLoadingError));
    }

    private void startLoadingStart() {
        view.showFlag(true);
    }

    /**
     * Shown without any state test.
     */
    private void startLoadingSuccess(RecruitNewPositionJobModel result) {
        view.showFlag(false);
        view.showRecruitNewPositionJob(result);
    }

    /**
     * Payloads of types other than RecruitNewPositionJobModel are dropped.
     */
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
        // The model object is passed by reference together with func. This presenter neither
        // copies nor changes it, so any change the caller makes before the repository reads it is
        // included.
        Observable<RecruitNewPositionJobPositionModel> observable = repository.submitNewPositionJob(func, model);
        addSubscription(observable
                .doOnSubscribe(this::saveNewPositionJobStart)
                .compose(this.ioTransformer())
                .subscribe(this::saveNewPositionJobSuccess, this::saveNewPositionJobError));
    }

    private void saveNewPositionJobStart() {
        view.showFlag(true);
    }

    /**
     * Forwards the submission result unconditionally to showRecruitNewPositionJobPosition.
     */
    private void saveNewPositionJobSuccess(RecruitNewPositionJobPositionModel result) {
        view.showFlag(false);
        view.showRecruitNewPositionJobPosition(result);
    }

    /**
     * Reports only a RecruitNewPositionJobPositionModel payload.
     */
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
        // Loads the resume detail with no arguments. stopLoading, showNotice and submitForm all
        // end in showResumeDetailUpdate, whereas uploadAttachment uses showResumeDetail instead.
        Observable<ResumeDetailModel> observable = repository.getResumeDetailDefault();
        addSubscription(observable
                .doOnSubscribe(this::stopLoadingStart)
                .compose(this.ioTransformer())
                .subscribe(this::stopLoadingSuccess, this::stopLoadingError));
    }

    private void stopLoadingStart() {
        view.showFlag(true);
    }

    /**
     * Passed on without checking its state.
     */
    private void stopLoadingSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    /**
     * Only a ResumeDetailModel payload produces an error message.
     */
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
        // subUrl is the only key passed to getResumeDetailByKey.
        Observable<ResumeDetailModel> observable = repository.getResumeDetailByKey(subUrl);
        addSubscription(observable
                .doOnSubscribe(this::showNoticeStart)
                .compose(this.ioTransformer())
                .subscribe(this::showNoticeSuccess, this::showNoticeError));
    }

    private void showNoticeStart() {
        view.showFlag(true);
    }

    /**
     * The detail is forwarded unconditionally, on the same callback as stopLoading.
     */
    private void showNoticeSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    /**
     * Ignores any payload that is not a ResumeDetailModel.
     */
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
        // The four strings are forwarded to getResumeDetail in the order finishType, jobUrl,
        // startType, form.
        Observable<ResumeDetailModel> observable = repository.getResumeDetail(finishType, jobUrl, startType, form);
        addSubscription(observable
                .doOnSubscribe(this::submitFormStart)
                .compose(this.ioTransformer())
                .subscribe(this::submitFormSuccess, this::submitFormError));
    }

    private void submitFormStart() {
        view.showFlag(true);
    }

    /**
     * No state test is made before showResumeDetailUpdate.
     */
    private void submitFormSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetailUpdate(result);
    }

    /**
     * Reports a ResumeDetailModel payload with getCode, and drops anything else.
     */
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
        // The single int is passed to getSimpleCompanyDetail, and the bean it returns goes to
        // showSimpleCompanyDetail.
        Observable<SimpleCompanyDetailBean> observable = repository.getSimpleCompanyDetail(color);
        addSubscription(observable
                .doOnSubscribe(this::deleteItemStart)
                .compose(this.ioTransformer())
                .subscribe(this::deleteItemSuccess, this::deleteItemError));
    }

    private void deleteItemStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded without a state check.
     */
    private void deleteItemSuccess(SimpleCompanyDetailBean result) {
        view.showFlag(false);
        view.showSimpleCompanyDetail(result);
    }

    /**
     * Only a SimpleCompanyDetailBean payload is reported.
     */
    private void deleteItemError(Throwable e) {
        view.showFlag(false);
        SimpleCompanyDetailBean result;
        Object obj = ResultException.unwrap(e);
        if (obj == null) return;
        if (obj instanceof SimpleCompanyDetailBean) {
            result = (SimpleCompanyDetailBean) obj;
        } else {
            return;
        }
        view.showError(result.getCode(), result.getMessage());
    }

    @Override
    public void moveItem(int position, int finalPosition) {
        // Both ints go to getSimplePositionDetail in the order received, for example moveItem(4,
        // 9) calls getSimplePositionDetail(4, 9).
        Observable<SimplePositionDetailBean> observable = repository.getSimplePositionDetail(position, finalPosition);
        addSubscription(observable
                .doOnSubscribe(this::moveItemStart)
                .compose(this.ioTransformer())
                .subscribe(this::moveItemSuccess, this::moveItemError));
    }

    private void moveItemStart() {
        view.showFlag(true);
    }

    /**
     * The position detail is shown unconditionally.
     */
    private void moveItemSuccess(SimplePositionDetailBean result) {
        view.showFlag(false);
        view.showSimplePositionDetail(result);
    }

    /**
     * Payloads of types other than SimplePositionDetailBean end the handler silently.
     */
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
        // Six values are passed to getCommonByParams in order, mixing strings and two ints, isAdd
        // and isPublish, whose positions must not be swapped.
        Observable<ApiResult> observable = repository.getCommonByParams(remark, isAdd, resourceId, resumeToken, referUrl, isPublish);
        addSubscription(observable
                .doOnSubscribe(this::saveResumeStart)
                .compose(this.ioTransformer())
                .subscribe(this::saveResumeSuccess, this::saveResumeError));
    }

    private void saveResumeStart() {
        view.showFlag(true);
    }

    /**
     * isState() true shows the check result, and false shows the error code and message.
     */
    private void saveResumeSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showCheckResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload is reported.
     */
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
        // Loads the notice list with no arguments, and the list is forwarded without a state test.
        Observable<RecruitNoticeListResult> observable = repository.getRecruitNoticeList();
        addSubscription(observable
                .doOnSubscribe(this::showRetryStart)
                .compose(this.ioTransformer())
                .subscribe(this::showRetrySuccess, this::showRetryError));
    }

    private void showRetryStart() {
        view.showFlag(true);
    }

    /**
     * The flag is cleared and the list shown whatever state the result carries.
     */
    private void showRetrySuccess(RecruitNoticeListResult result) {
        view.showFlag(false);
        view.showRecruitNoticeList(result);
    }

    /**
     * The unwrapped payload is matched against JobListModel, not RecruitNoticeListResult, so only
     * a JobListModel payload is shown. Anything else, including a RecruitNoticeListResult, ends
     * after the flag is cleared.
     */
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
        // Flag-free request for the unread count, so it can run beside a flagged request without
        // hiding that request's busy state.
        Observable<RecruitNoticeUnreadCountResult> observable = repository.getRecruitNoticeUnreadCount();
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::hideRetrySuccess, this::hideRetryError));
    }

    /**
     * Passed on without a state test.
     */
    private void hideRetrySuccess(RecruitNoticeUnreadCountResult result) {
        view.showRecruitNoticeUnreadCount(result);
    }

    /**
     * No flag to clear. As in showRetryError, only a JobListModel payload produces a message.
     */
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
        // sourceFrom and proposalUrl go to getInterviewResumeInfo, and the chain has no start hook
        // and touches no flag.
        Observable<InterviewResumeInfoResult> observable = repository.getInterviewResumeInfo(sourceFrom, proposalUrl);
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::removeRecordSuccess, this::removeRecordError));
    }

    /**
     * Forwards the interview resume info unconditionally.
     */
    private void removeRecordSuccess(InterviewResumeInfoResult result) {
        view.showInterviewResumeInfo(result);
    }

    /**
     * Reports only a JobListModel payload. Every other unwrapped type is dropped.
     */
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
        // statusCode and statusText are passed to getCommonByIdAndName.
        Observable<ApiResult> observable = repository.getCommonByIdAndName(statusCode, statusText);
        addSubscription(observable
                .doOnSubscribe(this::changeStatusTextStart)
                .compose(this.ioTransformer())
                .subscribe(this::changeStatusTextSuccess, this::changeStatusTextError));
    }

    private void changeStatusTextStart() {
        view.showFlag(true);
    }

    /**
     * showCancelResult receives the ApiResult whether its state is true or false, so the view must
     * check state itself.
     */
    private void changeStatusTextSuccess(ApiResult result) {
        view.showFlag(false);
        view.showCancelResult(result);
    }

    /**
     * Only an ApiResult payload reaches showError.
     */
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
        // resumeUrl and resumeId go to getResumeVisibleStatus, and the answer is shown through
        // showResumeVisibleStatus.
        Observable<ResumeVisibleStatusModel> observable = repository.getResumeVisibleStatus(resumeUrl, resumeId);
        addSubscription(observable
                .doOnSubscribe(this::removeByKeyStart)
                .compose(this.ioTransformer())
                .subscribe(this::removeByKeySuccess, this::removeByKeyError));
    }

    private void removeByKeyStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded without checking state.
     */
    private void removeByKeySuccess(ResumeVisibleStatusModel result) {
        view.showFlag(false);
        view.showResumeVisibleStatus(result);
    }

    /**
     * Payloads of types other than ResumeVisibleStatusModel are ignored.
     */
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
        // getIndustryList takes no arguments, and the list is displayed through showIndustryList.
        Observable<IndustryListModel> observable = repository.getIndustryList();
        addSubscription(observable
                .doOnSubscribe(this::onResumeViewStart)
                .compose(this.ioTransformer())
                .subscribe(this::onResumeViewSuccess, this::onResumeViewError));
    }

    private void onResumeViewStart() {
        view.showFlag(true);
    }

    /**
     * Shown unconditionally once the flag is cleared.
     */
    private void onResumeViewSuccess(IndustryListModel result) {
        view.showFlag(false);
        view.showIndustryList(result);
    }

    /**
     * Reports an IndustryListModel payload through getErrorCode rather than getCode.
     */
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
        // Three strings are forwarded to getCommonByTriple, for example ("u", "p", "i") becomes
        // getCommonByTriple("u", "p", "i").
        Observable<ApiResult> observable = repository.getCommonByTriple(operationUrl, positionId, id);
        addSubscription(observable
                .doOnSubscribe(this::removeByTwoKeysStart)
                .compose(this.ioTransformer())
                .subscribe(this::removeByTwoKeysSuccess, this::removeByTwoKeysError));
    }

    private void removeByTwoKeysStart() {
        view.showFlag(true);
    }

    /**
     * showRefreshResult receives the result regardless of its state.
     */
    private void removeByTwoKeysSuccess(ApiResult result) {
        view.showFlag(false);
        view.showRefreshResult(result);
    }

    /**
     * Only an ApiResult payload is reported.
     */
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
        // getResumeQuestion takes no arguments, and its model is passed to showResumeQuestion.
        Observable<ResumeQuestionModel> observable = repository.getResumeQuestion();
        addSubscription(observable
                .doOnSubscribe(this::onPauseViewStart)
                .compose(this.ioTransformer())
                .subscribe(this::onPauseViewSuccess, this::onPauseViewError));
    }

    private void onPauseViewStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded without a state test.
     */
    private void onPauseViewSuccess(ResumeQuestionModel result) {
        view.showFlag(false);
        view.showResumeQuestion(result);
    }

    /**
     * Drops any payload that is not a ResumeQuestionModel.
     */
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
        // The boolean and chatId go to getCommonByFlag.
        Observable<ApiResult> observable = repository.getCommonByFlag(open, chatId);
        addSubscription(observable
                .doOnSubscribe(this::setVisibilityStart)
                .compose(this.ioTransformer())
                .subscribe(this::setVisibilitySuccess, this::setVisibilityError));
    }

    private void setVisibilityStart() {
        view.showFlag(true);
    }

    /**
     * showSubmitResult receives the ApiResult unconditionally, including a false state.
     */
    private void setVisibilitySuccess(ApiResult result) {
        view.showFlag(false);
        view.showSubmitResult(result);
    }

    /**
     * Only an ApiResult payload is shown as an error.
     */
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
        // groupCode and currentPage are passed to getFocusCompanyList, for example swapItems(2, 1)
        // requests getFocusCompanyList(2, 1).
        Observable<FocusCompanyListModel> observable = repository.getFocusCompanyList(groupCode, currentPage);
        addSubscription(observable
                .doOnSubscribe(this::swapItemsStart)
                .compose(this.ioTransformer())
                .subscribe(this::swapItemsSuccess, this::swapItemsError));
    }

    private void swapItemsStart() {
        view.showFlag(true);
    }

    /**
     * The list is forwarded without checking state.
     */
    private void swapItemsSuccess(FocusCompanyListModel result) {
        view.showFlag(false);
        view.showFocusCompanyList(result);
    }

    /**
     * Reports only a FocusCompanyListModel payload.
     */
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
        // The int and positionId go to getCanInitiateCommunication, and the model is shown through
        // showCanInitiateCommunication.
        Observable<CanInitiateComunicationModel> observable = repository.getCanInitiateCommunication(imid, positionId);
        addSubscription(observable
                .doOnSubscribe(this::markItemStart)
                .compose(this.ioTransformer())
                .subscribe(this::markItemSuccess, this::markItemError));
    }

    private void markItemStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded unconditionally.
     */
    private void markItemSuccess(CanInitiateComunicationModel result) {
        view.showFlag(false);
        view.showCanInitiateCommunication(result);
    }

    /**
     * Matches a CanInitiateComunicationModel payload and reports it with getErrorCode.
     */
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
        // Both ints are forwarded to getBlackListCompany in the order received.
        Observable<BlackListCompanyModel> observable = repository.getBlackListCompany(coreUid, uid);
        addSubscription(observable
                .doOnSubscribe(this::resetPageStart)
                .compose(this.ioTransformer())
                .subscribe(this::resetPageSuccess, this::resetPageError));
    }

    private void resetPageStart() {
        view.showFlag(true);
    }

    /**
     * showBlackListCompany receives the model without a state test.
     */
    private void resetPageSuccess(BlackListCompanyModel result) {
        view.showFlag(false);
        view.showBlackListCompany(result);
    }

    /**
     * Payloads of types other than BlackListCompanyModel end the handler silently.
     */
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
        // getCityList takes no arguments, and the list is displayed through showCityList.
        Observable<CityListModel> observable = repository.getCityList();
        addSubscription(observable
                .doOnSubscribe(this::onStopViewStart)
                .compose(this.ioTransformer())
                .subscribe(this::onStopViewSuccess, this::onStopViewError));
    }

    private void onStopViewStart() {
        view.showFlag(true);
    }

    /**
     * Shown unconditionally.
     */
    private void onStopViewSuccess(CityListModel result) {
        view.showFlag(false);
        view.showCityList(result);
    }

    /**
     * Reports a CityListModel payload using getErrorCode.
     */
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
        // getCommonList is subscribed with a start hook that clears the flag instead of setting
        // it.
        Observable<ApiResult> observable = repository.getCommonList();
        addSubscription(observable
                .doOnSubscribe(this::onDestroyViewStart)
                .compose(this.ioTransformer())
                .subscribe(this::onDestroyViewSuccess, this::onDestroyViewError));
    }

    /**
     * Passes false, so this request never shows a busy state, and subscribing it hides any busy
     * state another request has set.
     */
    private void onDestroyViewStart() {
        view.showFlag(false);
    }

    /**
     * This success handler makes no flag call, because the start hook already passed false. A true
     * state shows the report result, and false shows the error.
     */
    private void onDestroyViewSuccess(ApiResult result) {
        if (result.state) {
            view.showReportResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Clears the flag again and reports only an ApiResult payload.
     */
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
        // The arguments are swapped on the way in: cancelWithCode("2", 7) calls
        // getSetResumeStatus(7, "2"), with uid first and the status string second.
        Observable<SetResumeStatusResult> observable = repository.getSetResumeStatus(uid, statusCode);
        addSubscription(observable
                .doOnSubscribe(this::cancelWithCodeStart)
                .compose(this.ioTransformer())
                .subscribe(this::cancelWithCodeSuccess, this::cancelWithCodeError));
    }

    /**
     * Like onDestroyViewStart, this hook passes false, so no busy state is shown for this request.
     */
    private void cancelWithCodeStart() {
        view.showFlag(false);
    }

    /**
     * No flag change here. isState() true shows the new resume status, and false shows the error.
     */
    private void cancelWithCodeSuccess(SetResumeStatusResult result) {
        if (result.isState()) {
            view.showSetResumeStatus(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * The success type is SetResumeStatusResult, but a failure is reported only when the unwrapped
     * payload is an ApiResult.
     */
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
        // name is passed to getCommonByName, and the start hook again clears rather than sets the
        // flag.
        Observable<ApiResult> observable = repository.getCommonByName(name);
        addSubscription(observable
                .doOnSubscribe(this::clearCacheForStart)
                .compose(this.ioTransformer())
                .subscribe(this::clearCacheForSuccess, this::clearCacheForError));
    }

    /**
     * Passing false means this request runs with no visible busy state.
     */
    private void clearCacheForStart() {
        view.showFlag(false);
    }

    /**
     * isState() true goes to showDownloadResult, and false to showError. No flag call is needed,
     * since the flag was cleared on subscribe.
     */
    private void clearCacheForSuccess(ApiResult result) {
        if (result.isState()) {
            view.showDownloadResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Reports only an ApiResult payload.
     */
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
        // id and idValue are forwarded to getResumeAttachment as a pair.
        Observable<ResumeAttachmentModel> observable = repository.getResumeAttachment(id, idValue);
        addSubscription(observable
                .doOnSubscribe(this::checkPairStart)
                .compose(this.ioTransformer())
                .subscribe(this::checkPairSuccess, this::checkPairError));
    }

    private void checkPairStart() {
        view.showFlag(true);
    }

    /**
     * The attachment is shown only when isState() is true. Otherwise the error code and message
     * are shown.
     */
    private void checkPairSuccess(ResumeAttachmentModel result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showResumeAttachment(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Payloads of types other than ResumeAttachmentModel are dropped after the flag is cleared.
     */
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
        // publicStatus is the single key passed to getCommonByKey.
        Observable<ApiResult> observable = repository.getCommonByKey(publicStatus);
        addSubscription(observable
                .doOnSubscribe(this::startLoadingForStart)
                .compose(this.ioTransformer())
                .subscribe(this::startLoadingForSuccess, this::startLoadingForError));
    }

    private void startLoadingForStart() {
        view.showFlag(true);
    }

    /**
     * isState() true passes the result to showToggleResult, and false sends it to showError.
     */
    private void startLoadingForSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showToggleResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload is reported.
     */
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
        // If building the upload Observable throws FileNotFoundException, it reaches the caller
        // before any subscription exists, so the flag is never set. Failures after subscription go
        // to uploadAttachmentError instead.
        Observable<ResumeDetailModel> observable = repository.uploadResumeFile(file, resumeProposalFile, resumePositionUrl, filePreviewUrl);
        addSubscription(observable
                .doOnSubscribe(this::uploadAttachmentStart)
                .compose(this.ioTransformer())
                .subscribe(this::uploadAttachmentSuccess, this::uploadAttachmentError));
    }

    private void uploadAttachmentStart() {
        view.showFlag(true);
    }

    /**
     * Uses showResumeDetail, not the showResumeDetailUpdate callback used by the other
     * ResumeDetailModel requests, and makes no state check.
     */
    private void uploadAttachmentSuccess(ResumeDetailModel result) {
        view.showFlag(false);
        view.showResumeDetail(result);
    }

    /**
     * Reports only a ResumeDetailModel payload with getCode.
     */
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
        // The three interview strings are passed to getExplodeResume in the order received.
        Observable<ExplodeResumeModel> observable = repository.getExplodeResume(interviewUrl, interviewTime, interviewTitle);
        addSubscription(observable
                .doOnSubscribe(this::loadInterviewInfoStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadInterviewInfoSuccess, this::loadInterviewInfoError));
    }

    private void loadInterviewInfoStart() {
        view.showFlag(true);
    }

    /**
     * showExplodeResume receives the model unconditionally.
     */
    private void loadInterviewInfoSuccess(ExplodeResumeModel result) {
        view.showFlag(false);
        view.showExplodeResume(result);
    }

    /**
     * Ignores payloads of types other than ExplodeResumeModel.
     */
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
        // uri is passed to getJobOfferByKey, and the offer is shown through showJobOffer.
        Observable<GetJobOfferResult> observable = repository.getJobOfferByKey(uri);
        addSubscription(observable
                .doOnSubscribe(this::hideNoticeStart)
                .compose(this.ioTransformer())
                .subscribe(this::hideNoticeSuccess, this::hideNoticeError));
    }

    private void hideNoticeStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded without a state test.
     */
    private void hideNoticeSuccess(GetJobOfferResult result) {
        view.showFlag(false);
        view.showJobOffer(result);
    }

    /**
     * Only a GetJobOfferResult payload becomes an error message.
     */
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
        // actionUrl, the boolean and actionText go to getAcceptOrRejectOffer, and the response is
        // shown through showAcceptOrRejectOffer.
        Observable<AcceptOrRejectOfferResult> observable = repository.getAcceptOrRejectOffer(actionUrl, isApply, actionText);
        addSubscription(observable
                .doOnSubscribe(this::setNoticeEnabledStart)
                .compose(this.ioTransformer())
                .subscribe(this::setNoticeEnabledSuccess, this::setNoticeEnabledError));
    }

    private void setNoticeEnabledStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded regardless of state.
     */
    private void setNoticeEnabledSuccess(AcceptOrRejectOfferResult result) {
        view.showFlag(false);
        view.showAcceptOrRejectOffer(result);
    }

    /**
     * Reports only an AcceptOrRejectOfferResult payload.
     */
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
        Observable<GetJobFilePreviewInfoResult> observable = repository.getJobFilePreviewInfo(downloadData, downloadCount, jobUrl);
        // The lambda captures item, so the same AttachesItem instance the caller passed is the one
        // changed and attached when the preview info arrives. item is not sent to the repository.
        addSubscription(observable
                .doOnSubscribe(this::sendAttachmentStart)
                .compose(this.ioTransformer())
                .subscribe(result -> sendAttachmentSuccess(item, result), this::sendAttachmentError));
    }

    private void sendAttachmentStart() {
        view.showFlag(true);
    }

    /**
     * Runs after the preview request succeeds. The caller's item is changed in place, and any
     * other holder of that object sees the new thumbnails.
     */
    private void sendAttachmentSuccess(AttachesItem item, GetJobFilePreviewInfoResult result) {
        view.showFlag(false);
        // image attachments use the preview url as their thumbnail
        if (FileTypeUtils.isImageFile(item.getFilename())) {
            // The same preview URL is written to both thumb and thumbs. For a non-image filename,
            // both fields keep whatever values the item already had.
            item.setThumb(result.getPrewUrl());
            item.setThumbs(result.getPrewUrl());
        }
        // The item is attached to the result in either case, so showJobFilePreviewInfo can reach
        // it through the result alone.
        result.setItem(item);
        view.showJobFilePreviewInfo(result);
    }

    /**
     * Only a GetJobFilePreviewInfoResult payload is reported. The item is not touched on failure.
     */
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
        // getJobResumeSalary takes no arguments, and its model is passed to showJobResumeSalary.
        Observable<JobResumeSalaryModel> observable = repository.getJobResumeSalary();
        addSubscription(observable
                .doOnSubscribe(this::onStartViewStart)
                .compose(this.ioTransformer())
                .subscribe(this::onStartViewSuccess, this::onStartViewError));
    }

    private void onStartViewStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded unconditionally.
     */
    private void onStartViewSuccess(JobResumeSalaryModel result) {
        view.showFlag(false);
        view.showJobResumeSalary(result);
    }

    /**
     * The success type is JobResumeSalaryModel, yet only an ApiResult payload is reported here.
     */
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
    public void saveRecruitInfo(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax) {
        // Six strings, including payMin and payMax, are forwarded unparsed, so any numeric format
        // check is left to the view or the repository.
        Observable<ApiResult> observable = repository.submitCommonForm(jobTypeKey, expectIndustry, workType, expectCity, payMin, payMax);
        addSubscription(observable
                .doOnSubscribe(this::saveRecruitInfoStart)
                .compose(this.ioTransformer())
                .subscribe(this::saveRecruitInfoSuccess, this::saveRecruitInfoError));
    }

    private void saveRecruitInfoStart() {
        view.showFlag(true);
    }

    /**
     * showSyncResult receives the ApiResult whatever its state.
     */
    private void saveRecruitInfoSuccess(ApiResult result) {
        view.showFlag(false);
        view.showSyncResult(result);
    }

    /**
     * Reports only an ApiResult payload.
     */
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
        // getJobIntentionConfig takes no arguments. Both failure paths of this request use
        // showMessage rather than showError.
        Observable<JobIntentionConfigModel> observable = repository.getJobIntentionConfig();
        addSubscription(observable
                .doOnSubscribe(this::onLoadingEndStart)
                .compose(this.ioTransformer())
                .subscribe(this::onLoadingEndSuccess, this::onLoadingEndError));
    }

    private void onLoadingEndStart() {
        view.showFlag(true);
    }

    /**
     * isState() true shows the configuration. false sends the code and message to showMessage, not
     * to showError.
     */
    private void onLoadingEndSuccess(JobIntentionConfigModel result) {
        view.showFlag(false);
        if (result.isState()) {
            view.showJobIntentionConfig(result);
        } else {
            view.showMessage(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * A JobIntentionConfigModel payload is also sent to showMessage, which keeps this request's
     * failures on the same view method as its state-false result.
     */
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
        // Flag-free: the job intention loads without a start hook, and neither handler calls
        // showFlag.
        Observable<JobIntentionModel> observable = repository.getJobIntention();
        addSubscription(observable
                .compose(this.ioTransformer())
                .subscribe(this::onRefreshEndSuccess, this::onRefreshEndError));
    }

    /**
     * Forwarded without checking state.
     */
    private void onRefreshEndSuccess(JobIntentionModel result) {
        view.showJobIntention(result);
    }

    /**
     * No flag to clear. Only a JobIntentionModel payload is reported, using getErrorCode.
     */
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
        // token is passed to getCompanyRelation, and the relation is shown through
        // showCompanyRelation.
        Observable<CompanyRelationModel> observable = repository.getCompanyRelation(token);
        addSubscription(observable
                .doOnSubscribe(this::loadCompanyDetailStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadCompanyDetailSuccess, this::loadCompanyDetailError));
    }

    private void loadCompanyDetailStart() {
        view.showFlag(true);
    }

    /**
     * Shown unconditionally once the flag is cleared.
     */
    private void loadCompanyDetailSuccess(CompanyRelationModel result) {
        view.showFlag(false);
        view.showCompanyRelation(result);
    }

    /**
     * Reports a CompanyRelationModel payload through getErrorCode.
     */
    private void loadCompanyDetailError(Throwable e) {
        view.showFlag(false);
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
        // url is passed to getCommonByNameOnly. cancelRequest and checkCompany both end in
        // showSaveResult on success.
        Observable<ApiResult> observable = repository.getCommonByNameOnly(url);
        addSubscription(observable
                .doOnSubscribe(this::cancelRequestStart)
                .compose(this.ioTransformer())
                .subscribe(this::cancelRequestSuccess, this::cancelRequestError));
    }

    private void cancelRequestStart() {
        view.showFlag(true);
    }

    /**
     * The public state field decides: true shows the save result, and false shows the error.
     */
    private void cancelRequestSuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showSaveResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload is reported.
     */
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
        // code is forwarded to getCommonByCode, and a true result is displayed exactly as
        // cancelRequest's is.
        Observable<ApiResult> observable = repository.getCommonByCode(code);
        addSubscription(observable
                .doOnSubscribe(this::checkCompanyStart)
                .compose(this.ioTransformer())
                .subscribe(this::checkCompanySuccess, this::checkCompanyError));
    }

    private void checkCompanyStart() {
        view.showFlag(true);
    }

    /**
     * Same rule as cancelRequestSuccess: only a true state field reaches showSaveResult.
     */
    private void checkCompanySuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showSaveResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * A payload that is not an ApiResult ends the handler after the flag is cleared.
     */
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
        // resumeEditUrl and userId go to getEditResume. loadListPage and loadResumeDetail both
        // deliver to showEditResume, so whichever answers last decides the displayed resume.
        Observable<EditResumeModel> observable = repository.getEditResume(resumeEditUrl, userId);
        addSubscription(observable
                .doOnSubscribe(this::loadListPageStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadListPageSuccess, this::loadListPageError));
    }

    private void loadListPageStart() {
        view.showFlag(true);
    }

    /**
     * Forwarded without a state check.
     */
    private void loadListPageSuccess(EditResumeModel result) {
        view.showFlag(false);
        view.showEditResume(result);
    }

    /**
     * Reports only an EditResumeModel payload.
     */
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
    public void loadResumeDetail(String resumeId, String remarks) {
        // resumeId and remarks go to getEditResumeByPair in that order.
        Observable<EditResumeModel> observable = repository.getEditResumeByPair(resumeId, remarks);
        addSubscription(observable
                .doOnSubscribe(this::loadResumeDetailStart)
                .compose(this.ioTransformer())
                .subscribe(this::loadResumeDetailSuccess, this::loadResumeDetailError));
    }

    private void loadResumeDetailStart() {
        view.showFlag(true);
    }

    /**
     * showEditResume receives the model unconditionally.
     */
    private void loadResumeDetailSuccess(EditResumeModel result) {
        view.showFlag(false);
        view.showEditResume(result);
    }

    /**
     * Payloads of types other than EditResumeModel are dropped.
     */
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
        // operation is passed to getCommonByUrl, and a true state is shown through
        // showUploadResult.
        Observable<ApiResult> observable = repository.getCommonByUrl(operation);
        addSubscription(observable
                .doOnSubscribe(this::followCompanyStart)
                .compose(this.ioTransformer())
                .subscribe(this::followCompanySuccess, this::followCompanyError));
    }

    private void followCompanyStart() {
        view.showFlag(true);
    }

    /**
     * The public state field is tested: true goes to showUploadResult and false to showError.
     */
    private void followCompanySuccess(ApiResult result) {
        view.showFlag(false);
        if (result.state) {
            view.showUploadResult(result);
        } else {
            view.showError(result.getErrorCode(), result.getMessage());
        }
    }

    /**
     * Only an ApiResult payload produces a message. Otherwise only the flag is cleared.
     */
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
