/*
 * Lets one JobApi reference be served by two implementations chosen at construction.
 * submitNewPositionJob is sent to the secondary and each other method to the primary. Arguments
 * pass through unchanged and in the same order, and the callee's Observable, or any exception it
 * throws, reaches the caller untouched. The two references are the only state: they are set once
 * in the constructor and never reassigned, so no call order is needed. There is no fallback
 * between them, and a failure on one side is never retried on the other.
 */
package com.main.world.job.api;

import androidx.annotation.Nullable;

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

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Forwards every call to the primary service, except submitNewPositionJob,
 * which goes to the secondary service.
 */
public class JobApiDelegator implements JobApi {

    /**
     * Target of every call except submitNewPositionJob. The constructor accepts null, but those
     * methods dereference it directly, so a null here makes any of them throw
     * NullPointerException; it must be non-null whenever they are used.
     */
    private JobApi primaryService;
    /**
     * Used only by submitNewPositionJob, so it needs no working implementation of any other
     * method; a JobApi that throws for everything else, such as UnsupportedJobApi, fits this role.
     */
    private JobApi secondaryService;

    /**
     * Stores both references without checks. Passing null for one side works only if the methods
     * routed to that side are never called.
     */
    public JobApiDelegator(@Nullable JobApi primaryService, @Nullable JobApi secondaryService) {
        this.primaryService = primaryService;
        this.secondaryService = secondaryService;
    }

    @Override
    public rx.Observable<JobListModel> searchJobList(int page, int pageSize, String companyName, int companyTag, int provinceTag, String degree, String experience) {
        // Paging values, the company name and the filter tags go to the primary exactly as given,
        // with no defaults filled in for null strings or zero tags.
        return primaryService.searchJobList(page, pageSize, companyName, companyTag, provinceTag, degree, experience);
    }

    @Override
    public rx.Observable<JobListModel> getJobList(int page, double lat, double lng, int scope, int limit, String positionName, int configTag, int result, String positionType, String category, long expiringDate, long timestamp) {
        // All twelve arguments keep their positions. The coordinates stay doubles and the two long
        // values keep full width, so nothing is narrowed or rounded on the way to the primary.
        return primaryService.getJobList(page, lat, lng, scope, limit, positionName, configTag, result, positionType, category, expiringDate, timestamp);
    }

    @Override
    public rx.Observable<RecommendCompanyListModel> getRecommendCompanyList(int type, int visa, String kind, int result, int list, int unionId, String positionName) {
        return primaryService.getRecommendCompanyList(type, visa, kind, result, list, unionId, positionName);
    }

    @Override
    public rx.Observable<ApiResult> updateCommonFlags(String errorMessage, String tag, boolean welfareObj, boolean configMessageObj) {
        // updateCommonFlags and updateCommonByFlags share the same parameter shape, but each stays
        // a separate call on the primary; neither is mapped onto the other here.
        return primaryService.updateCommonFlags(errorMessage, tag, welfareObj, configMessageObj);
    }

    @Override
    public rx.Observable<ApiResult> updateCommonByFlags(String error, String tag, boolean welfare, boolean configMessage) {
        return primaryService.updateCommonByFlags(error, tag, welfare, configMessage);
    }

    @Override
    public rx.Observable<MyDeliveryListModel> getMyDeliveryList(String errorMessage, int time, int result, int closed) {
        return primaryService.getMyDeliveryList(errorMessage, time, result, closed);
    }

    @Override
    public rx.Observable<InvitationListModel> getInvitationList(int page, int pageSize) {
        // Paging values are not validated, so a zero or negative page reaches the primary as is,
        // and any rejection comes from there.
        return primaryService.getInvitationList(page, pageSize);
    }

    @Override
    public rx.Observable<GetUnReadInvititationNoticeModel> getUnreadInvitationNotice() {
        // Argument-free lookups like this one return whatever Observable the primary builds.
        // Nothing is cached, so every call invokes the primary again.
        return primaryService.getUnreadInvitationNotice();
    }

    @Override
    public rx.Observable<ChooseModelBean> getChooseModel() {
        return primaryService.getChooseModel();
    }

    @Override
    public rx.Observable<CompanyListFilterData> getCompanyListFilter() {
        // Company filter data and job filter data come from separate primary calls; nothing here
        // shares or merges their results.
        return primaryService.getCompanyListFilter();
    }

    @Override
    public rx.Observable<JobListFilterData> getJobListFilter() {
        return primaryService.getJobListFilter();
    }

    @Override
    public rx.Observable<StarModel> getStarList(boolean result, String tag) {
        return primaryService.getStarList(result, tag);
    }

    @Override
    public rx.Observable<RecommendJobListModel> getRecommendJobList(int type, int position) {
        return primaryService.getRecommendJobList(type, position);
    }

    @Override
    public rx.Observable<RecruitNoticeListResult> getRecruitNoticeList() {
        return primaryService.getRecruitNoticeList();
    }

    @Override
    public rx.Observable<RecruitNoticeUnreadCountResult> getRecruitNoticeUnreadCount() {
        return primaryService.getRecruitNoticeUnreadCount();
    }

    @Override
    public rx.Observable<InterviewResumeInfoResult> getInterviewResumeInfo(int beginTime, String endTime) {
        // The types are mixed: beginTime is an int while endTime is a String, and both are
        // forwarded without conversion.
        return primaryService.getInterviewResumeInfo(beginTime, endTime);
    }

    @Override
    public rx.Observable<RecruitNewPositionJobModel> getRecruitNewPositionJob() {
        // The position model is fetched from the primary, while submitting one goes to the
        // secondary, so a model obtained here travels to a different implementation when passed to
        // submitNewPositionJob.
        return primaryService.getRecruitNewPositionJob();
    }

    @Override
    public rx.Observable<RecruitNewPositionJobPositionModel> submitNewPositionJob(String positionName, RecruitNewPositionJobModel positionModel) {
        // The single method routed to the secondary. The primary is never consulted here, even if
        // the secondary throws or its Observable fails.
        return secondaryService.submitNewPositionJob(positionName, positionModel);
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetailDefault() {
        // The three ways to load a ResumeDetailModel (no arguments, one key, or four strings) each
        // map one-to-one onto the primary method of the same name.
        return primaryService.getResumeDetailDefault();
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetailByKey(String key) {
        return primaryService.getResumeDetailByKey(key);
    }

    @Override
    public rx.Observable<ResumeDetailModel> getResumeDetail(String resultMessage, String errorMessage, String position, String tag) {
        return primaryService.getResumeDetail(resultMessage, errorMessage, position, tag);
    }

    @Override
    public rx.Observable<SimpleCompanyDetailBean> getSimpleCompanyDetail(int companyId) {
        return primaryService.getSimpleCompanyDetail(companyId);
    }

    @Override
    public rx.Observable<SimplePositionDetailBean> getSimplePositionDetail(int type, int positionId) {
        return primaryService.getSimplePositionDetail(type, positionId);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByParams(String errorMessage, int errorCode, String errorType, String error, String visa, int list) {
        // The six mixed int and String arguments keep their positions. Two arguments of the same
        // type swapped at a call site would still compile, and this layer does not check them
        // either.
        return primaryService.getCommonByParams(errorMessage, errorCode, errorType, error, visa, list);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByIdAndName(int filter, String name) {
        return primaryService.getCommonByIdAndName(filter, name);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByTriple(String list, String configMessageObj, String tag) {
        return primaryService.getCommonByTriple(list, configMessageObj, tag);
    }

    @Override
    public rx.Observable<ResumeQuestionModel> getResumeQuestion() {
        return primaryService.getResumeQuestion();
    }

    @Override
    public rx.Observable<IndustryListModel> getIndustryList() {
        return primaryService.getIndustryList();
    }

    @Override
    public rx.Observable<ApiResult> getCommonByFlag(boolean name, String status) {
        return primaryService.getCommonByFlag(name, status);
    }

    @Override
    public rx.Observable<FocusCompanyListModel> getFocusCompanyList(int list, int result) {
        return primaryService.getFocusCompanyList(list, result);
    }

    @Override
    public rx.Observable<ResumeListModel> getResumeList(String errorMessage, int time, int result) {
        return primaryService.getResumeList(errorMessage, time, result);
    }

    @Override
    public rx.Observable<NewCompanyListModel> getNewCompanyList(int type, double lat, double lng, int page, int line, String name, String error, int time, int result) {
        // Nine arguments, including the coordinate pair, pass straight through, with lat before
        // lng in both signatures.
        return primaryService.getNewCompanyList(type, lat, lng, page, line, name, error, time, result);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByKey(String filter) {
        return primaryService.getCommonByKey(filter);
    }

    @Override
    public rx.Observable<ResumeAttachmentModel> getResumeAttachment(String errorMessage, String configMessageObj) {
        return primaryService.getResumeAttachment(errorMessage, configMessageObj);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByName(String visa) {
        return primaryService.getCommonByName(visa);
    }

    @Override
    public rx.Observable<ApiResult> submitCommonForm(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax) {
        // payMin and payMax arrive as Strings and are neither parsed nor compared here, so any
        // range, including a non-numeric one, is left to the primary.
        return primaryService.submitCommonForm(jobTypeKey, expectIndustry, workType, expectCity, payMin, payMax);
    }

    @Override
    public rx.Observable<JobIntentionConfigModel> getJobIntentionConfig() {
        return primaryService.getJobIntentionConfig();
    }

    @Override
    public rx.Observable<JobIntentionModel> getJobIntention() {
        return primaryService.getJobIntention();
    }

    @Override
    public rx.Observable<ApiResult> getCommonList() {
        return primaryService.getCommonList();
    }

    @Override
    public rx.Observable<CompanyRelationModel> getCompanyRelation(String errorMessage) {
        return primaryService.getCompanyRelation(errorMessage);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByNameOnly(String label) {
        return primaryService.getCommonByNameOnly(label);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByCode(String cityId) {
        return primaryService.getCommonByCode(cityId);
    }

    @Override
    public rx.Observable<CityListModel> getCityList() {
        return primaryService.getCityList();
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSetting(int position, int config) {
        // As with the resume-detail getters, the three private-setting loaders are separate
        // primary calls, taking two ints, no arguments, or one key string.
        return primaryService.getPrivateSetting(position, config);
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSettingDefault() {
        return primaryService.getPrivateSettingDefault();
    }

    @Override
    public rx.Observable<PrivateSettingModel> getPrivateSettingByKey(String key) {
        return primaryService.getPrivateSettingByKey(key);
    }

    @Override
    public rx.Observable<CanInitiateComunicationModel> getCanInitiateCommunication(int errorCode, String error) {
        return primaryService.getCanInitiateCommunication(errorCode, error);
    }

    @Override
    public rx.Observable<ResumeVisibleStatusModel> getResumeVisibleStatus(String errorMessage, String tag) {
        return primaryService.getResumeVisibleStatus(errorMessage, tag);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByToken(String configMessageObj) {
        return primaryService.getCommonByToken(configMessageObj);
    }

    @Override
    public rx.Observable<ApiResult> getResultByIdAndType(int errorCode, String error) {
        return primaryService.getResultByIdAndType(errorCode, error);
    }

    @Override
    public rx.Observable<ResumePasswordModel> getResumePassword() {
        return primaryService.getResumePassword();
    }

    @Override
    public rx.Observable<BlackListCompanyModel> getBlackListCompany(int errorCode, int filter) {
        return primaryService.getBlackListCompany(errorCode, filter);
    }

    @Override
    public rx.Observable<EditResumeModel> getEditResumeByPair(String resumeId, String remarks) {
        // The two ways to obtain an EditResumeModel, a pair of strings or a string plus an int,
        // are routed to distinct primary methods.
        return primaryService.getEditResumeByPair(resumeId, remarks);
    }

    @Override
    public rx.Observable<EditResumeModel> getEditResume(String error, int result) {
        return primaryService.getEditResume(error, result);
    }

    @Override
    public rx.Observable<ApiResult> getCommonByUrl(String list) {
        return primaryService.getCommonByUrl(list);
    }

    @Override
    public rx.Observable<ResumeDetailModel> uploadResumeFile(File file, String error, String config, String name) throws FileNotFoundException {
        // The throws clause is re-declared because the forwarded JobApi method declares
        // FileNotFoundException. The exception propagates to the caller at call time and is not
        // wrapped into the Observable.
        return primaryService.uploadResumeFile(file, error, config, name);
    }

    @Override
    public rx.Observable<ExplodeResumeModel> getExplodeResume(String errorMessage, String resultMessage, String extra) {
        return primaryService.getExplodeResume(errorMessage, resultMessage, extra);
    }

    @Override
    public rx.Observable<GetJobOfferResult> getJobOfferByKey(String key) {
        return primaryService.getJobOfferByKey(key);
    }

    @Override
    public rx.Observable<AcceptOrRejectOfferResult> getAcceptOrRejectOffer(String key, boolean accept, String reason) {
        // The boolean choice and the reason string are forwarded together unchanged, whatever
        // their combination.
        return primaryService.getAcceptOrRejectOffer(key, accept, reason);
    }

    @Override
    public rx.Observable<GetJobFilePreviewInfoResult> getJobFilePreviewInfo(String type, int index, String targetId) {
        // type, index and targetId keep their order, and index is not range-checked here.
        return primaryService.getJobFilePreviewInfo(type, index, targetId);
    }

    @Override
    public rx.Observable<JobResumeSalaryModel> getJobResumeSalary() {
        return primaryService.getJobResumeSalary();
    }

    @Override
    public rx.Observable<SetResumeStatusResult> getSetResumeStatus(int resultObj, String error) {
        // The int and String go to the primary as is, and its SetResumeStatusResult Observable is
        // returned unwrapped.
        return primaryService.getSetResumeStatus(resultObj, error);
    }
}
