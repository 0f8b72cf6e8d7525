/*
 * Gathers the recruitment calls behind JobApi in one class. Apart from submitNewPositionJob, each
 * method builds one request object from the stored Context plus its own arguments, calls execute()
 * on it, and returns the resulting rx Observable to the caller unchanged. No method transforms its
 * arguments or the results, so the chosen request class alone decides what is sent and what comes
 * back. The only shared state is the Context, which every request receives as its first
 * constructor argument. Several request classes are reached through different constructor
 * overloads, so the argument list also picks which call is made.
 */
package com.main.world.job.api;

import android.content.Context;

import com.main.world.job.request.AcceptOfferRequest;
import com.main.world.job.request.AddBlacklistCompanyRequest;
import com.main.world.job.request.AddResumeCipherRequest;
import com.main.world.job.request.BlacklistCompanyListRequest;
import com.main.world.job.request.CanInitiateCommunicationRequest;
import com.main.world.job.request.CityListRequest;
import com.main.world.job.request.CompanyListFilterRequest;
import com.main.world.job.request.CompanyRelationRequest;
import com.main.world.job.request.DeleteBlacklistCompanyRequest;
import com.main.world.job.request.DeleteOwnResumesRequest;
import com.main.world.job.request.DeleteResumeAttachmentRequest;
import com.main.world.job.request.EditOwnResumeRequest;
import com.main.world.job.request.EditResumeRequest;
import com.main.world.job.request.FavoriteJobListRequest;
import com.main.world.job.request.FocusCompanyRequest;
import com.main.world.job.request.ExplodeResumeRequest;
import com.main.world.job.request.FocusCompanyListRequest;
import com.main.world.job.request.IndustryListRequest;
import com.main.world.job.request.InterviewResumeInfoRequest;
import com.main.world.job.request.InvitationListRequest;
import com.main.world.job.request.InviteNoticeRequest;
import com.main.world.job.request.JobFilePreviewInfoRequest;
import com.main.world.job.request.JobIntentionConfigRequest;
import com.main.world.job.request.JobIntentionRequest;
import com.main.world.job.request.JobListFilterRequest;
import com.main.world.job.request.JobListRequest;
import com.main.world.job.request.JobOfferRequest;
import com.main.world.job.request.JobPageFilterRequest;
import com.main.world.job.request.MyDeliveryListRequest;
import com.main.world.job.request.NewCompanyListRequest;
import com.main.world.job.request.NoticeListRequest;
import com.main.world.job.request.NoticeUnreadCountRequest;
import com.main.world.job.request.PositionFavoriteRequest;
import com.main.world.job.request.PrivateSettingRequest;
import com.main.world.job.request.PrivateSettingRequest2;
import com.main.world.job.request.RecommendCompanyListRequest;
import com.main.world.job.request.RecruitJobCategoryRequest;
import com.main.world.job.request.ReportAddRequest;
import com.main.world.job.request.ResumeAnalyzeRequest;
import com.main.world.job.request.ResumeAttachmentRequest;
import com.main.world.job.request.ResumeDetailRequest;
import com.main.world.job.request.ResumeListRequest;
import com.main.world.job.request.ResumePasswordRequest;
import com.main.world.job.request.ResumeQuestionRequest;
import com.main.world.job.request.ResumeSalaryConfigRequest;
import com.main.world.job.request.ResumeTemplateRequest;
import com.main.world.job.request.ResumeVisibleStatusRequest;
import com.main.world.job.request.SaveJobIntentionRequest;
import com.main.world.job.request.SaveQuestionRequest;
import com.main.world.job.request.SetDefaultResumeRequest;
import com.main.world.job.request.SetInviteReadRequest;
import com.main.world.job.request.SetResumeStatusRequest;
import com.main.world.job.request.SimpleCompanyDetailRequest;
import com.main.world.job.request.SimplePositionDetailRequest;
import com.main.world.job.request.UpdateResumeCipherRequest;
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

/**
 * 招聘API接口访问
 */
public class JobApiImpl implements JobApi {

    /**
     * Passed into every request constructor; set once in the constructor and never reassigned
     * here, so every request made through one instance shares it.
     */
    private Context context;

    /**
     * Stores the Context without checking it; a null here is simply handed on to each request that
     * is later built.
     */
    public JobApiImpl(Context context) {
        this.context = context;
    }

    /**
     * Uses the JobListRequest overload that takes sort, countryState, scope, companyName and
     * industry but no coordinates or time range. getJobList below reaches the same class through
     * its location overload, so both return a JobListModel.
     */
    @Override
    public Observable<JobListModel> searchJobList(int page, int sort, String countryState, int pageSize, int scope, String companyName, String industry) {
        return new JobListRequest(context, page, sort, countryState, pageSize, scope, companyName, industry)
                .execute();
    }

    @Override
    public Observable<JobListModel> getJobList(int page, double longitude, double latitude, int sort,
                                                        int pageSize, String industry, int scope, int salary,
                                                        String cname, String position, long startTime, long endTime) {
        // Forwards all twelve parameters in declared order. longitude and latitude are both
        // doubles and startTime and endTime are both longs, so swapping one of a pair still
        // compiles but sends a different query.
        return new JobListRequest(context, page, longitude, latitude, sort, pageSize, industry, scope, salary,
                cname, position, startTime, endTime)
                .execute();
    }

    @Override
    public Observable<RecommendCompanyListModel> getRecommendCompanyList(int page, int n, String keyword,
                                                                       int type, int levels, int status,
                                                                       String word) {
        // Seven values follow the Context: page, n, type, levels and status are ints and keyword
        // and word are Strings, so argument order is the only thing tying each value to its place
        // in RecommendCompanyListRequest.
        return new RecommendCompanyListRequest(context, page, n, keyword, type, levels, status, word)
                .execute();
    }

    @Override
    public Observable<ApiResult> updateCommonFlags(String id, String token, boolean flag1, boolean flag2) {
        // Passing true as the last argument is the only difference from updateCommonByFlags; the
        // same id, token and both flags go to JobPageFilterRequest either way, so the trailing
        // boolean alone selects which of the two operations is sent.
        return new JobPageFilterRequest(context, id, token, flag1, flag2, true).execute();
    }

    @Override
    public Observable<ApiResult> updateCommonByFlags(String id, String token, boolean flag1, boolean flag2) {
        return new JobPageFilterRequest(context, id, token, flag1, flag2, false).execute();
    }

    @Override
    public Observable<MyDeliveryListModel> getMyDeliveryList(String keyword, int page, int pageSize, int statuses) {
        // keyword comes before page here, unlike the search methods above, where page is the first
        // argument.
        return new MyDeliveryListRequest(context, keyword, page, pageSize, statuses)
                .execute();
    }

    @Override
    public Observable<InvitationListModel> getInvitationList(int n, int pageSize) {
        // InvitationListRequest receives n and then pageSize, both ints, in that order.
        return new InvitationListRequest(context, n, pageSize)
                .execute();
    }

    @Override
    public Observable<GetUnReadInvititationNoticeModel> getUnreadInvitationNotice() {
        return new InviteNoticeRequest(context).execute();
    }

    /**
     * Like the other no-argument getters in this class, builds its request from the Context alone.
     */
    @Override
    public Observable<ChooseModelBean> getChooseModel() {
        return new ResumeTemplateRequest(context).execute();
    }

    @Override
    public Observable<CompanyListFilterData> getCompanyListFilter() {
        return new CompanyListFilterRequest(context).execute();
    }

    @Override
    public Observable<JobListFilterData> getJobListFilter() {
        return new JobListFilterRequest(context).execute();
    }

    @Override
    public Observable<StarModel> getStarList(boolean favorite, String jobId) {
        // favorite and jobId are forwarded unchanged, so both values of the flag go through this
        // one request and yield a StarModel.
        return new PositionFavoriteRequest(context, favorite, jobId)
                .execute();
    }

    @Override
    public Observable<RecommendJobListModel> getRecommendJobList(int id, int i) {
        // The RecommendJobListModel returned here comes from a FavoriteJobListRequest built with
        // id and i in that order.
        return new FavoriteJobListRequest(context, id, i).execute();
    }

    @Override
    public Observable<RecruitNewPositionJobModel> getRecruitNewPositionJob() {
        return new RecruitJobCategoryRequest(context).execute();
    }

    /**
     * Three ResumeDetailRequest overloads share one result type: this one passes only the Context,
     * getResumeDetailByKey adds a key, and getResumeDetail passes four Strings.
     */
    @Override
    public Observable<ResumeDetailModel> getResumeDetailDefault() {
        return new ResumeDetailRequest(context).execute();
    }

    @Override
    public Observable<ResumeDetailModel> getResumeDetailByKey(String key) {
        return new ResumeDetailRequest(context, key).execute();
    }

    @Override
    public Observable<ResumeDetailModel> getResumeDetail(String resumeId, String adminID, String onlyDefaultTemplateFilter, String modelID) {
        // resumeId, adminID, onlyDefaultTemplateFilter and modelID are all Strings, so their order
        // here is the only link to the request's parameters.
        return new ResumeDetailRequest(context, resumeId, adminID, onlyDefaultTemplateFilter, modelID).
                execute();
    }

    @Override
    public Observable<SimpleCompanyDetailBean> getSimpleCompanyDetail(int n) {
        // Passes its single int straight to SimpleCompanyDetailRequest.
        return new SimpleCompanyDetailRequest(context, n
        ).execute();
    }

    @Override
    public Observable<SimplePositionDetailBean> getSimplePositionDetail(int n, int code) {
        // Forwards n and then code, both ints, so their order must match the request's
        // constructor.
        return new SimplePositionDetailRequest(context, n
                , code
        ).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByParams(String apiPath, int version, String content, String message, String imgUrl, int newVersion) {
        // Builds a ReportAddRequest from the six parameters in declared order; version and
        // newVersion are both ints and the three Strings between them share a type, so a mix-up
        // compiles unnoticed.
        return new ReportAddRequest(context, apiPath, version, content, message, imgUrl, newVersion).
                execute();
    }

    @Override
    public Observable<RecruitNoticeListResult> getRecruitNoticeList() {
        // The notice list and its unread count come from two separate requests, so the count is
        // fetched independently of the list.
        return new NoticeListRequest(context).execute();
    }

    @Override
    public Observable<RecruitNoticeUnreadCountResult> getRecruitNoticeUnreadCount() {
        return new NoticeUnreadCountRequest(context).execute();
    }

    @Override
    public Observable<InterviewResumeInfoResult> getInterviewResumeInfo(int sate, String token) {
        // sate and token go to InterviewResumeInfoRequest in declared order.
        return new InterviewResumeInfoRequest(context, sate, token).
                execute();
    }

    @Override
    public Observable<ApiResult> getCommonByIdAndName(int id, String keyToken) {
        // Returns only an ApiResult from EditOwnResumeRequest built with id and keyToken; no model
        // is parsed here.
        return new EditOwnResumeRequest(context, id, keyToken).
                execute();
    }

    @Override
    public Observable<ApiResult> getCommonByTriple(String key, String cipher, String hint) {
        // key, cipher and hint are all Strings and reach SaveQuestionRequest in that order.
        return new SaveQuestionRequest(context, key, cipher, hint).
                execute();
    }

    @Override
    public Observable<ResumeQuestionModel> getResumeQuestion() {
        // getResumeQuestion, getIndustryList and getJobResumeSalary take no arguments, so each
        // request is built from the Context only.
        return new ResumeQuestionRequest(context).execute();
    }

    @Override
    public Observable<IndustryListModel> getIndustryList() {
        return new IndustryListRequest(context).execute();
    }

    @Override
    public Observable<GetJobOfferResult> getJobOfferByKey(String key) {
        return new JobOfferRequest(context, key).
                execute();
    }

    @Override
    public Observable<AcceptOrRejectOfferResult> getAcceptOrRejectOffer(String id, boolean accept, String url) {
        // accept is forwarded as a boolean, so accepting and rejecting share this one request and
        // one result type.
        return new AcceptOfferRequest(context, id, accept, url).
                execute();
    }

    @Override
    public Observable<GetJobFilePreviewInfoResult> getJobFilePreviewInfo(String id, int page, String categoryId) {
        // id, page and categoryId go to JobFilePreviewInfoRequest in declared order.
        return new JobFilePreviewInfoRequest(context, id, page, categoryId).
                execute();
    }

    @Override
    public Observable<JobResumeSalaryModel> getJobResumeSalary() {
        return new ResumeSalaryConfigRequest(context).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByFlag(boolean configJson, String type) {
        // Builds a FocusCompanyRequest; the boolean and the type string are forwarded unchanged.
        return new FocusCompanyRequest(context, configJson, type).
                execute();
    }

    @Override
    public Observable<FocusCompanyListModel> getFocusCompanyList(int page, int pageSize) {
        // page and pageSize are forwarded in that order to FocusCompanyListRequest.
        return new FocusCompanyListRequest(context, page, pageSize).
                execute();
    }

    @Override
    public Observable<ResumeListModel> getResumeList(String id, int fullProfile, int lang) {
        // fullProfile and lang are ints passed after the String id to ResumeListRequest.
        return new ResumeListRequest(context, id, fullProfile, lang).
                execute();
    }

    @Override
    public Observable<NewCompanyListModel> getNewCompanyList(int page, double longitude, double latitude,
                                                                    int sort, int pageSize, String industry, String keyword,
                                                                    int scope, int levels) {
        // Nine arguments follow the Context in declared order; industry and keyword are adjacent
        // Strings and scope and levels adjacent ints, so those pairs can be swapped without a
        // compile error.
        return new NewCompanyListRequest(context, page, longitude, latitude, sort, pageSize, industry, keyword, scope, levels).
                execute();
    }

    @Override
    public Observable<PrivateSettingModel> getPrivateSetting(int scope, int uid) {
        // getPrivateSetting and getPrivateSettingByKey use two overloads of PrivateSettingRequest,
        // while getPrivateSettingDefault uses the separate PrivateSettingRequest2 class; all three
        // yield a PrivateSettingModel.
        return new PrivateSettingRequest(context, scope, uid).execute();
    }

    @Override
    public Observable<PrivateSettingModel> getPrivateSettingDefault() {
        return new PrivateSettingRequest2(context).execute();
    }

    @Override
    public Observable<PrivateSettingModel> getPrivateSettingByKey(String key) {
        return new PrivateSettingRequest(context, key).execute();
    }

    @Override
    public Observable<CanInitiateComunicationModel> getCanInitiateCommunication(int setting, String uid) {
        // setting, an int, and uid, a String, are forwarded unchanged to
        // CanInitiateCommunicationRequest.
        return new CanInitiateCommunicationRequest(context, setting, uid).
                execute();
    }

    @Override
    public Observable<ResumeVisibleStatusModel> getResumeVisibleStatus(String uid, String apiPath) {
        // uid and apiPath are both Strings, so ResumeVisibleStatusRequest must receive them in
        // exactly this order.
        return new ResumeVisibleStatusRequest(context, uid, apiPath).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByToken(String token) {
        // Builds an AddResumeCipherRequest from the token alone.
        return new AddResumeCipherRequest(context, token).execute();
    }

    @Override
    public Observable<ApiResult> getResultByIdAndType(int action, String companyName) {
        // Builds an UpdateResumeCipherRequest with the int action first and companyName second.
        return new UpdateResumeCipherRequest(context, action, companyName).execute();
    }

    @Override
    public Observable<ResumePasswordModel> getResumePassword() {
        // Takes no arguments; the password model comes from a request built from the Context only.
        return new ResumePasswordRequest(context).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByKey(String key) {
        // DeleteResumeAttachmentRequest receives the key alone, and only an ApiResult comes back.
        return new DeleteResumeAttachmentRequest(context, key).execute();
    }

    @Override
    public Observable<ResumeAttachmentModel> getResumeAttachment(String companyName, String action) {
        // companyName and then action, both Strings, are forwarded to ResumeAttachmentRequest.
        return new ResumeAttachmentRequest(context, companyName, action).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByName(String companyName) {
        // AddBlacklistCompanyRequest gets companyName alone; getCommonByCode below reaches
        // DeleteBlacklistCompanyRequest with a single String, and getBlackListCompany lists
        // entries through BlacklistCompanyListRequest.
        return new AddBlacklistCompanyRequest(context, companyName).execute();
    }

    @Override
    public Observable<ApiResult> submitCommonForm(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax) {
        // Builds a SaveJobIntentionRequest; six Strings follow the Context, so any reordering
        // compiles but changes what is sent.
        return new SaveJobIntentionRequest(context, jobTypeKey, expectIndustry, workType, expectCity, payMin, payMax).execute();
    }

    @Override
    public Observable<JobIntentionConfigModel> getJobIntentionConfig() {
        // The intention configuration and the saved intention come from two separate no-argument
        // requests, JobIntentionConfigRequest and JobIntentionRequest.
        return new JobIntentionConfigRequest(context).execute();
    }

    @Override
    public Observable<JobIntentionModel> getJobIntention() {
        return new JobIntentionRequest(context).execute();
    }

    @Override
    public Observable<ApiResult> getCommonList() {
        // Builds a SetInviteReadRequest with no arguments beyond the Context.
        return new SetInviteReadRequest(context).execute();
    }

    @Override
    public Observable<CompanyRelationModel> getCompanyRelation(String path) {
        // path is the only value passed to CompanyRelationRequest after the Context.
        return new CompanyRelationRequest(context, path).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByNameOnly(String name) {
        // Builds a SetDefaultResumeRequest from the name.
        return new SetDefaultResumeRequest(context, name).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByCode(String code) {
        return new DeleteBlacklistCompanyRequest(context, code).execute();
    }

    @Override
    public Observable<CityListModel> getCityList() {
        // Builds the city list request from the Context only.
        return new CityListRequest(context).execute();
    }

    @Override
    public Observable<BlackListCompanyModel> getBlackListCompany(int n, int page) {
        // n and then page are forwarded to BlacklistCompanyListRequest in that order.
        return new BlacklistCompanyListRequest(context, n, page).execute();
    }

    @Override
    public Observable<EditResumeModel> getEditResumeByPair(String resumeId, String remarks) {
        // EditResumeRequest is reached through two overloads: this one passes two Strings, while
        // getEditResume passes a String and an int; both return an EditResumeModel.
        return new EditResumeRequest(context, resumeId, remarks).execute();
    }

    @Override
    public Observable<EditResumeModel> getEditResume(String obj, int id) {
        return new EditResumeRequest(context, obj, id).execute();
    }

    @Override
    public Observable<ApiResult> getCommonByUrl(String taskID) {
        // taskID is passed to DeleteOwnResumesRequest as its only value after the Context.
        return new DeleteOwnResumesRequest(context, taskID).execute();
    }

    @Override
    public Observable<ResumeDetailModel> uploadResumeFile(File file, String action, String uid, String current) throws FileNotFoundException {
        // FileNotFoundException is declared rather than caught, so any such exception raised while
        // this method runs reaches the caller directly instead of arriving through the Observable;
        // action, uid and current follow the file.
        return new ResumeAnalyzeRequest(context, file, action, uid, current).execute();
    }

    @Override
    public Observable<ExplodeResumeModel> getExplodeResume(String token, String roomId, String path) {
        // token, roomId and path are three Strings forwarded to ExplodeResumeRequest in this
        // order.
        return new ExplodeResumeRequest(context, token, roomId, path).execute();
    }

    @Override
    public Observable<SetResumeStatusResult> getSetResumeStatus(int companyName, String state) {
        // companyName is an int here and state a String; both go to SetResumeStatusRequest
        // unchanged.
        return new SetResumeStatusRequest(context, companyName, state).execute();
    }

    @Override
    public Observable<RecruitNewPositionJobPositionModel> submitNewPositionJob(String token, RecruitNewPositionJobModel model) {
        return null;
    }

}
