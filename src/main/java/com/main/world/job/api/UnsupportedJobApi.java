/*
 * Provides a JobApi whose one working method is submitNewPositionJob, which builds a
 * JobPositionSearch from the stored Context and the caller's two arguments and returns its
 * Observable. Each other method ignores its arguments and throws IllegalArgumentException with the
 * same message at call time, before any Observable is created, so a subscriber's error handler
 * never sees it. The Context is the only state, and no call order is required.
 */
package com.main.world.job.api;

import android.content.Context;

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
import com.main.world.job.request.JobPositionSearch;
import com.main.world.legend.model.ApiResult;

import java.io.File;

/**
 * Only submitNewPositionJob is implemented; every other call throws.
 */
public class UnsupportedJobApi implements JobApi {
    /**
     * Read only by submitNewPositionJob; the throwing methods never touch it.
     */
    private final Context context;

    /**
     * Stores the Context as given. No other setup happens, so construction succeeds even though
     * most methods throw.
     */
    public UnsupportedJobApi(Context context) {
        this.context = context;
    }

    @Override
    public rx.Observable<JobListModel> searchJobList(int page, int pageSize, String companyName, int companyTag, int provinceTag, String degree, String experience) {
        // The throw happens at the call itself, before any Observable exists, so only a try/catch
        // around the call catches it; a subscriber's onError never runs.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<JobListModel> getJobList(int page, double lat, double lng, int scope, int limit, String positionName, int configTag, int result, String positionType, String category, long expiringDate, long timestamp) {
        // IllegalArgumentException is unchecked, so the compiler gives callers no warning that
        // this method fails on every call. The arguments, including any nulls, are never read.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecommendCompanyListModel> getRecommendCompanyList(int type, int visa, String kind, int result, int list, int unionId, String positionName) {
        // Every throwing method here uses the same message text, so the message alone does not
        // identify which call failed; the stack trace does.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> updateCommonFlags(String errorMessage, String tag, boolean welfareObj, boolean configMessageObj) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> updateCommonByFlags(String error, String tag, boolean welfare, boolean configMessage) {
        // Both flag-update variants fail the same way. None of the four arguments is inspected, so
        // no argument value makes either succeed.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<MyDeliveryListModel> getMyDeliveryList(String errorMessage, int time, int result, int closed) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<InvitationListModel> getInvitationList(int page, int pageSize) {
        // Even valid paging values fail, because the exception does not depend on the input.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GetUnReadInvititationNoticeModel> getUnreadInvitationNotice() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ChooseModelBean> getChooseModel() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<CompanyListFilterData> getCompanyListFilter() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<JobListFilterData> getJobListFilter() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<StarModel> getStarList(boolean result, String tag) {
        // The boolean and the tag are ignored, so result true and result false throw alike.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecommendJobListModel> getRecommendJobList(int type, int position) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecruitNoticeListResult> getRecruitNoticeList() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecruitNoticeUnreadCountResult> getRecruitNoticeUnreadCount() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<InterviewResumeInfoResult> getInterviewResumeInfo(int beginTime, String endTime) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecruitNewPositionJobModel> getRecruitNewPositionJob() {
        // Fetching the position model throws here, so a RecruitNewPositionJobModel passed to
        // submitNewPositionJob has to come from another JobApi.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<RecruitNewPositionJobPositionModel> submitNewPositionJob(String positionName, RecruitNewPositionJobModel positionModel) {
        // The one working path: positionName and positionModel go to JobPositionSearch together
        // with the stored Context, and the Observable from asObservable() is returned directly.
        // Nothing is validated here, so a null name or model reaches JobPositionSearch unchanged.
        return new JobPositionSearch(context, positionName, positionModel).asObservable();
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetailDefault() {
        // Resume-detail loading fails on every variant, whether no-argument, keyed or four-string.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetailByKey(String key) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetail(String resultMessage, String errorMessage, String position, String tag) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<SimpleCompanyDetailBean> getSimpleCompanyDetail(int companyId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<SimplePositionDetailBean> getSimplePositionDetail(int type, int positionId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByParams(String errorMessage, int errorCode, String errorType, String error, String visa, int list) {
        // The six parameters exist only to match the JobApi signature, and none is read before the
        // throw.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByIdAndName(int filter, String name) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByTriple(String list, String configMessageObj, String tag) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeQuestionModel> getResumeQuestion() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<IndustryListModel> getIndustryList() {
        // Argument-free lookups fail too, so this class cannot supply reference data such as the
        // industry list.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GetJobOfferResult> getJobOfferByKey(String key) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<AcceptOrRejectOfferResult> getAcceptOrRejectOffer(String key, boolean accept, String reason) {
        // Offer lookup and offer answer both throw, so a flow that reads an offer and then accepts
        // or rejects it cannot use this class for either step.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GetJobFilePreviewInfoResult> getJobFilePreviewInfo(String type, int index, String targetId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<JobResumeSalaryModel> getJobResumeSalary() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByFlag(boolean name, String status) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<FocusCompanyListModel> getFocusCompanyList(int list, int result) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeListModel> getResumeList(String errorMessage, int time, int result) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<NewCompanyListModel> getNewCompanyList(int type, double lat, double lng, int page, int line, String name, String error, int time, int result) {
        // The coordinates and paging values for new companies are accepted but never used, and
        // nothing is built or sent.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<SetResumeStatusResult> getSetResumeStatus(int resultObj, String error) {
        // Resume status changes fail regardless of the int and String passed.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSetting(int position, int config) {
        // All three private-setting loaders throw, including the keyed one and the no-argument one
        // further down.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSettingByKey(String key) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<CanInitiateComunicationModel> getCanInitiateCommunication(int errorCode, String error) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeVisibleStatusModel> getResumeVisibleStatus(String errorMessage, String tag) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSettingDefault() {
        // The no-argument variant throws too, so this class offers no default settings source.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByToken(String configMessageObj) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getResultByIdAndType(int errorCode, String error) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumePasswordModel> getResumePassword() {
        // Password lookup throws before anything is read or built.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByKey(String filter) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ResumeAttachmentModel> getResumeAttachment(String errorMessage, String configMessageObj) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByName(String visa) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> submitCommonForm(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax) {
        // The salary bounds payMin and payMax are never parsed or compared, because the method
        // fails before touching any argument.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<JobIntentionConfigModel> getJobIntentionConfig() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<JobIntentionModel> getJobIntention() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonList() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<CompanyRelationModel> getCompanyRelation(String errorMessage) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByNameOnly(String label) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByCode(String cityId) {
        // cityId is ignored, so any code string produces the same exception.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<CityListModel> getCityList() {
        // City list lookup fails like the other reference lookups in this class.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<BlackListCompanyModel> getBlackListCompany(int errorCode, int filter) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<EditResumeModel> getEditResumeByPair(String resumeId, String remarks) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<EditResumeModel> getEditResume(String error, int result) {
        // Both edit-resume variants throw, whichever of the two signatures is used.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ApiResult> getCommonByUrl(String list) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * Unlike the JobApi method it overrides, this signature declares no FileNotFoundException.
     * Code holding an UnsupportedJobApi reference therefore need not catch it, while code calling
     * through JobApi still must. The file is never opened.
     */
    @Override
    public rx.Observable<ResumeDetailModel> uploadResumeFile(File file, String error, String config, String name) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ExplodeResumeModel> getExplodeResume(String errorMessage, String resultMessage, String extra) {
        // The three strings are ignored, and the IllegalArgumentException reaches the caller
        // directly.
        throw new IllegalArgumentException("not support");
    }
}
