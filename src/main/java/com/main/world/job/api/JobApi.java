/*
 * Declares the job module's data operations as one interface. Every method returns an RxJava
 * Observable of a response bean, so callers subscribe to receive results instead of getting them
 * back directly. The operations cover job and company lists and their filters, and resume viewing,
 * editing, uploading and status. They also cover job intention and privacy settings, invitations,
 * offers, recruitment notices and posting new positions. Many generic lookups emit a plain
 * ApiResult rather than a typed bean. uploadResumeFile is the only method that declares a checked
 * exception, so that call can fail with FileNotFoundException instead of returning an Observable.
 */
package com.main.world.job.api;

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

import rx.Observable;

/**
 * Coordinates are double in getJobList and getNewCompanyList but int in getRecommendCompanyList
 * and searchJobList, so callers of the latter two must convert them first. getJobList takes both
 * an int jobType and a String JobType, whose names differ only in case, so arguments must be
 * passed by position with care. Several methods share a result type. ResumeDetailModel comes from
 * four methods, PrivateSettingModel from three, and JobListModel and EditResumeModel from two
 * each. A subscriber therefore cannot tell from the type alone which request produced a result.
 */
public interface JobApi {
    /**
     * 获取求职意向配置
     */
    Observable<JobIntentionConfigModel> getJobIntentionConfig();

    /**
     * 获取企业简要详情
     */
    Observable<SimpleCompanyDetailBean> getSimpleCompanyDetail(int companyId);

    /**
     * 获取职位列表
     */
    Observable<JobListModel> getJobList(int jobType, double latitude, double longitude, int workCity,
                                 int release_time, String education, int maxCompanyAmount, int workYears,
                                 String JobType, String keyWords, long industrys, long salary);

    /**
     * 获取新企业列表
     */
    Observable<NewCompanyListModel> getNewCompanyList(int page, double latitude, double longitude,
                                               int hotJob, int workCityTerm, String industryId, String keyWords,
                                               int hotWork, int formatCompanyType);

    /**
     * 获取黑名单企业
     */
    Observable<BlackListCompanyModel> getBlackListCompany(int page, int type);

    /**
     * 获取推荐企业
     */
    Observable<RecommendCompanyListModel> getRecommendCompanyList(int latitude, int longitude, String keyWords,
                                                           int workCity, int release_time, int industry, String type);

    /**
     * 关键字搜索职位
     */
    Observable<JobListModel> searchJobList(int latitude, int longitude, String keyWords,
                                    int SC, int JL, String sortType, String sortTerm);

    /**
     * 根据id和类型获取对象信息
     */
    Observable<ApiResult> getResultByIdAndType(int type, String id);

    /**
     * 上传简历
     */
    Observable<ResumeDetailModel> uploadResumeFile(File file, String source, String isFirst, String userType) throws FileNotFoundException;

    /**
     * 根据key获取通用接口
     */
    Observable<ApiResult> getCommonByKey(String key);

    /**
     * 获取编辑简历信息
     */
    Observable<EditResumeModel> getEditResume(String seeid, int typeId);

    /**
     * 获取简历列表
     */
    Observable<ResumeListModel> getResumeList(String resumeId, int page, int pageSize);

    /**
     * 获取我的投递记录信息
     */
    Observable<MyDeliveryListModel> getMyDeliveryList(String jobId, int page, int pageSize, int isExpire);

    /**
     * 获取职位文件预览信息
     */
    Observable<GetJobFilePreviewInfoResult> getJobFilePreviewInfo(String resumeId, int attachmentType, String filePermission);

    /**
     * 根据多个条件获取通用请求接口
     */
    Observable<ApiResult> getCommonByParams(String seeid, int ps, String inquiries_id, String token, String ts, int user_id);

    /**
     * 提交招聘职位信息
     */
    Observable<RecruitNewPositionJobPositionModel> submitNewPositionJob(String model_random_str, RecruitNewPositionJobModel infoObj);

    /**
     * 获取简历附件信息
     */
    Observable<ResumeAttachmentModel> getResumeAttachment(String seeid, String resumeId);

    /**
     * 获取简历曝光信息
     */
    Observable<ExplodeResumeModel> getExplodeResume(String uid, String company_id, String job_ids);

    /**
     * 获取简历详情信息
     */
    Observable<ResumeDetailModel> getResumeDetail(String seeid, String resumeId, String from, String company_id);

    /**
     * 提交通用表单
     */
    Observable<ApiResult> submitCommonForm(String jobTypeKey, String expectIndustry, String workType, String expectCity, String payMin, String payMax);

    /**
     * 更新通用标识信息
     */
    Observable<ApiResult> updateCommonFlags(String key, String value, boolean name, boolean need_headers);

    /**
     * 接受或拒绝offer
     */
    Observable<AcceptOrRejectOfferResult> getAcceptOrRejectOffer(String study, boolean spe, String confidential_key);

    /**
     * 获取收藏信息
     */
    Observable<StarModel> getStarList(boolean only_company, String id);

    /**
     * 获取求职意向信息
     */
    Observable<JobIntentionModel> getJobIntention();

    /**
     * 获取隐私设置
     */
    Observable<PrivateSettingModel> getPrivateSetting(int maximumSkillLevel, int threeToOne);

    /**
     * 能否发起沟通
     */
    Observable<CanInitiateComunicationModel> getCanInitiateCommunication(int application, String bucket);

    /**
     * 根据名称获取通用接口请求
     */
    Observable<ApiResult> getCommonByName(String name);

    /**
     * 根据两个参数获取编辑简历信息
     */
    Observable<EditResumeModel> getEditResumeByPair(String resumeId, String remarks);

    /**
     * 根据三个参数获取通用接口请求
     */
    Observable<ApiResult> getCommonByTriple(String interested, String value, String creativity);

    /**
     * 根据多个标识更新通用接口信息
     */
    Observable<ApiResult> updateCommonByFlags(String isSensitive, String positiveness, boolean is_sql_was, boolean looks);

    /**
     * 根据标识获取通用接口
     */
    Observable<ApiResult> getCommonByFlag(boolean comedu, String in);

    /**
     * 获取通用列表
     */
    Observable<ApiResult> getCommonList();

    /**
     * 获取邀请列表
     */
    Observable<InvitationListModel> getInvitationList(int page, int complexity);

    /**
     * 获取面试的简历信息
     */
    Observable<InterviewResumeInfoResult> getInterviewResumeInfo(int page, String from);

    /**
     * 获取公司关系
     */
    Observable<CompanyRelationModel> getCompanyRelation(String company_id);

    /**
     * 获取简历可见状态
     */
    Observable<ResumeVisibleStatusModel> getResumeVisibleStatus(String scroll, String corn);

    /**
     * 获取城市列表
     */
    Observable<CityListModel> getCityList();

    /**
     * 获取推荐职位列表
     */
    Observable<RecommendJobListModel> getRecommendJobList(int id, int op);

    /**
     * 根据id和名称获取通用请求
     */
    Observable<ApiResult> getCommonByIdAndName(int id, String name);

    /**
     * 根据名称获取通用接口
     */
    Observable<ApiResult> getCommonByNameOnly(String payLoad);

    /**
     * 获取简历的密码
     */
    Observable<ResumePasswordModel> getResumePassword();

    /**
     * 获取职位简要详情
     */
    Observable<SimplePositionDetailBean> getSimplePositionDetail(int Job_id, int submit_c_id);

    /**
     * 设置简历状态
     */
    Observable<SetResumeStatusResult> getSetResumeStatus(int status, String resume_id);

    /**
     * 根据代码获取通用接口
     */
    Observable<ApiResult> getCommonByCode(String action);

    /**
     * 获取默认隐私设置
     */
    Observable<PrivateSettingModel> getPrivateSettingDefault();

    /**
     * 获取关注的公司列表
     */
    Observable<FocusCompanyListModel> getFocusCompanyList(int focus, int option);

    /**
     * 根据URL获取通用接口请求
     */
    Observable<ApiResult> getCommonByUrl(String url);

    /**
     * 获取未读的邀请通知信息
     */
    Observable<GetUnReadInvititationNoticeModel> getUnreadInvitationNotice();

    /**
     * 根据token获取通用接口请求
     */
    Observable<ApiResult> getCommonByToken(String token);

    /**
     * 获取模型选择信息
     */
    Observable<ChooseModelBean> getChooseModel();

    /**
     * 根据key获取隐私设置
     */
    Observable<PrivateSettingModel> getPrivateSettingByKey(String key);

    /**
     * 获取公司列表的过滤参数
     */
    Observable<CompanyListFilterData> getCompanyListFilter();

    /**
     * 根据key获取简历详情信息
     */
    Observable<ResumeDetailModel> getResumeDetailByKey(String resume_id);

    /**
     * 获取职位列表的过滤器信息
     */
    Observable<JobListFilterData> getJobListFilter();

    /**
     * 根据key获取工作offer
     */
    Observable<GetJobOfferResult> getJobOfferByKey(String confidential_key);

    /**
     * 获取招聘职位信息
     */
    Observable<RecruitNewPositionJobModel> getRecruitNewPositionJob();

    /**
     * 获取简历信息详情
     */
    Observable<ResumeDetailModel> getResumeDetailDefault();

    /**
     * 获取招聘通知列表
     */
    Observable<RecruitNoticeListResult> getRecruitNoticeList();

    /**
     * 获取招聘通知未读数
     */
    Observable<RecruitNoticeUnreadCountResult> getRecruitNoticeUnreadCount();
    /**
     * 获取简历问题信息
     */
    Observable<ResumeQuestionModel> getResumeQuestion();

    /**
     * 获取行业的信息列表
     */
    Observable<IndustryListModel> getIndustryList();

    /**
     * 获取求职简历薪酬信息
     */
    Observable<JobResumeSalaryModel> getJobResumeSalary();

}
