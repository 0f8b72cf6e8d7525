/*
 * Wraps the circle, resume and job endpoints behind one object that holds a Context.
 * Callback-style methods fill a RequestParams map, hand it with the caller's ResultCallback to a
 * request class, and fire it as GET or POST, so results come back only through that callback.
 * Observable-style methods do no network work themselves: each passes this instance and its
 * arguments to a helper and wraps it with Observable.create, whose subscribe logic runs once per
 * subscriber, so a second subscription runs it again. The version and search arguments are left
 * out of their requests when null or empty.
 */
package com.main.world.circle.post;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.partner.job.model.JobModel;
import com.main.partner.job.model.JobSearchParam;
import com.main.partner.job.request.ResumeDataRequest;
import com.main.partner.job.request.ResumeDetailRequest;
import com.main.partner.job.request.ResumeParamRequest;
import com.main.partner.job.request.ResumeRequest;
import com.main.world.circle.model.ActiveJobPostList;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.model.BlockResult;
import com.main.world.circle.model.CircleListModel;
import com.main.world.circle.model.CircleOptionsModel;
import com.main.world.circle.model.ContactResult;
import com.main.world.circle.model.JobHistoryModel;
import com.main.world.circle.model.JobOptionsResponse;
import com.main.world.circle.model.JobSearchModel;
import com.main.world.circle.model.OwnerResumeInfo;
import com.main.world.circle.model.PostReplyResult;
import com.main.world.circle.model.ResumeModel;
import com.main.world.circle.request2.CircleListRequest;
import com.main.world.circle.request2.ResultCallback;
import com.main.world.circle.request2.ResumeOwnerRequest;
import com.main.world.circle.request2.ResumeSnapListRequest;
import com.melverel.net.model.RequestParams;

import rx.Observable;

/**
 * 论坛接口
 */
public final class CircleApi {

    /**
     * Used by every callback-style request built here, and returned by getContext to code holding
     * this instance, such as the helpers that receive it.
     */
    private Context context;

    public CircleApi(Context context) {
        super();
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取岗位列表和科室列表
     *
     * @param version   版本号
     * @param callback  回调
     */
    public void getJobOptions(String version, ResultCallback<JobOptionsResponse> callback) {
        // A null or empty version adds no key, so the request goes out with an empty parameter
        // map.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(version)) {
            params.put("version", version);
        }
        ResumeRequest request = new ResumeRequest(params, context);
        request.setCallback(callback);
        request.request(HttpMethod.Get);
    }

    /**
     * 求职列表
     */
    public Observable<JobModel> getJobList() {
        // JobListFetch gets only this instance; no arguments narrow the list here.
        Observable<JobModel> observable = Observable.create(new JobListFetch(this));
        return observable;
    }

    /**
     * 收藏简历
     */
    public void starResume(String gid, String resumeId, boolean star, ResultCallback<BaseResponse> callback) {
        RequestParams params = new RequestParams();
        // The fixed c and m pair goes out with gid and the resume _id; star maps true to 1 and
        // false to 0.
        params.put("c", "jianli");
        params.put("m", "star");
        params.put("gid", gid);
        params.put("_id", resumeId);
        params.put("star", star ? 1 : 0);

        ResumeParamRequest request = new ResumeParamRequest(context, params);
        request.setCallback(callback);
        request.request(HttpMethod.Post);
    }

    /**
     * 获取简历详情
     */
    public void getResumeDetail(String gid, String resumeId, ResultCallback<BaseResponse> callback) {
        // Unlike starResume, no c or m pair is added; only gid and the resume id reach
        // ResumeDetailRequest.
        RequestParams params = new RequestParams();
        params.put("gid", gid);
        params.put("_id", resumeId);
        ResumeDetailRequest request = new ResumeDetailRequest(context, params);
        request.setCallback(callback);
        request.request(HttpMethod.Post);
    }

    /**
     * 删除圈子帖子
     */
    public Observable<BaseResponse> deletePost(String gid, String postId) {
        Observable<BaseResponse> observable = Observable.create(new DeletePost(this, gid, postId));
        return observable;
    }

    /**
     * 收藏职业机会
     */
    public void joinResume(String gid, String resumeId, boolean join, ResultCallback<BaseResponse> callback) {
        RequestParams params = new RequestParams();
        // Same c value as starResume but with m set to join, and join mapped to 1 or 0; the
        // request class is ResumeDataRequest rather than ResumeParamRequest.
        params.put("c", "jianli");
        params.put("m", "join");
        params.put("gid", gid);
        params.put("_id", resumeId);
        params.put("join", join ? 1 : 0);

        ResumeDataRequest request = new ResumeDataRequest(context, params);
        request.setCallback(callback);
        request.request(HttpMethod.Post);
    }

    /**
     * 获取我的简历
     */
    public void getOwnerResume(ResultCallback<OwnerResumeInfo> callback) {
        // No parameter map is built; the null arguments and the literal 2 go straight to
        // ResumeOwnerRequest, and the call is a GET.
        ResumeOwnerRequest request = new ResumeOwnerRequest(context, null, 2, null);
        request.setCallback(callback);
        request.request(HttpMethod.Get);
    }

    /**
     * 查询求职信息
     */
    public void getActiveJobs(String gid, int start, int limit, String search, ResultCallback<ActiveJobPostList> callback) {
        RequestParams params = new RequestParams();
        params.put("c", "jianli");
        params.put("m", "get_job");
        params.put("gid", gid);
        // start and limit are forwarded as given for paging; search is added only when non-empty,
        // so null and an empty string both send no search key.
        params.put("start", start);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        CircleListRequest request = new CircleListRequest(context, params);
        request.setCallback(callback);
        request.request(HttpMethod.Get);
    }

    /**
     * 获取圈子列表
     */
    public void getCircleList(int start, int limit, ResultCallback<CircleListModel> callback) {
        RequestParams params = new RequestParams();
        // Only the two paging values are sent, with no gid and no c or m pair.
        params.put("start", start);
        params.put("limit", limit);
        ResumeSnapListRequest request = new ResumeSnapListRequest(params, context);
        request.setCallback(callback);
        request.request(HttpMethod.Get);
    }

    /**
     * 转发圈子帖子
     *
     * @param gid    圈子id
     * @param tid    转发帖子的id
     * @param gname  圈子名称
     * @param title  帖子标题
     * @param _sign  签名
     */
    public Observable<BaseResponse> shareTopic(String gid, String tid, String gname, String title, String _sign) {
        // All five arguments, _sign included, reach ShareTopic in the same order as this
        // signature.
        Observable<BaseResponse> observable = Observable.create(new ShareTopic(this, gid, tid, gname, title, _sign));
        return observable;
    }

    /**
     * 根据岗群查找职位
     *
     * @param param     请求参数
     * @param start     开始页码
     * @param limit     分页大小
     */
    public Observable<JobSearchModel> searchJobs(JobSearchParam param, int start, int limit) {
        // param, start and limit reach SearchJobs unchanged; nothing here checks them, so a
        // negative start or a zero limit is passed on as is.
        Observable<JobSearchModel> observable = Observable.create(new SearchJobs(this, param, start, limit));
        return observable;
    }

    /**
     * 获取历史查询城市
     */
    public Observable<JobHistoryModel> getCityList() {
        Observable<JobHistoryModel> observable = Observable.create(new FetchCityList(this));
        return observable;
    }

    /**
     * 获取有圈子权限的圈子列表
     */
    public Observable<BaseResponse> fetchCircle() {
        Observable<BaseResponse> observable = Observable.create(new FetchCircle(this));
        return observable;
    }

    /**
     * 聊天
     */
    public Observable<ContactResult> contactCandidate(String gid, String resumeId, String content, int start, int limit) {
        // The chat content and the paging values all go to ContactCandidate together.
        Observable<ContactResult> observable = Observable.create(new ContactCandidate(this, gid, resumeId, content, start, limit));
        return observable;
    }

    /**
     * 屏蔽
     */
    public Observable<BaseResponse> blockCandidate(String gid, String resumeId, String content) {
        // Argument order matters: BlockCandidate receives resumeId before gid, the reverse of this
        // method's parameters.
        Observable<BaseResponse> observable = Observable.create(new BlockCandidate(this, resumeId, gid, content));
        return observable;
    }

    /**
     * 取消屏蔽
     */
    public Observable<BaseResponse> unblockCandidate(String gid, String resumeId, String content) {
        // Same order as blockCandidate: resumeId first, then gid, then content.
        Observable<BaseResponse> observable = Observable.create(new UnblockCandidate(this, resumeId, gid, content));
        return observable;
    }

    /**
     * 处理圈子帖子操作
     *
     * @param gid       群组id
     * @param postId    帖子id
     * @param reason    处理理由
     * @param op        操作
     */
    public Observable<BaseResponse> actionPost(String gid, String postId, String reason, String op) {
        // ActionPost takes postId and op first, then gid and reason, so its order differs from
        // this signature.
        Observable<BaseResponse> observable = Observable.create(new ActionPost(this, postId, op, gid , reason ));
        return observable;
    }

    /**
     * 获取区域地址列表
     */
    public Observable<CircleOptionsModel> getJobAreas() {
        Observable<CircleOptionsModel> observable = Observable.create(new JobAreaFetch(this));
        return observable;
    }

    /**
     * 发表回帖
     */
    public Observable<PostReplyResult> postReply(String gid, String postId, String content, String parentId, String images) {
        Observable<PostReplyResult> observable = Observable.create(new PostReply(this, gid, postId, content, parentId, images));
        return observable;
    }

    /**
     * 屏蔽
     */
    public Observable<BlockResult> blockPost(String resumeId, String content, String gid, String op) {
        // BlockPost receives gid first, then resumeId, content and op, while this method takes
        // resumeId first.
        Observable<BlockResult> observable = Observable.create(new BlockPost(this, gid, resumeId, content, op));
        return observable;
    }

    /**
     * 拉取快照列表
     */
    public Observable<ResumeModel> getSnapList(String gid, String type) {
        Observable<ResumeModel> observable = Observable.create(new SnapFetch(this, gid));
        return observable;
    }
}
