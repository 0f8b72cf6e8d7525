package com.oblefen.androidclient.circle.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.main.common.component.base.ResultException;
import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.request.AssignPowerRequest;
import com.main.world.circle.request.GetMemberInfoRequest;
import com.main.world.circle.request.GetPurviewsRequest;
import com.main.world.circle.request.ManageMembersRequest;
import com.main.world.circle.request.SetManagerRequest;
import com.main.world.circle.request.UpdateMemberCategoryRequest;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.circle.model.CircleMemberModel;
import com.oblefen.androidclient.circle.model.CircleMemberPermission;
import com.oblefen.androidclient.message.model.MessageResult;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The member card's circle requests (the circle's misc api), each answered on the handler: the
 * success code with a {@link MessageResult} (or the loaded model), the failure code with the
 * error's text.
 * <ul>
 * <li>loadPermission: 41222 {@link CircleMemberPermission} / 41223</li>
 * <li>setManager: 41234 (data = the type sent, "1" appointed, "0" removed) / 41235</li>
 * <li>updatePermissions: 41238 / 41239</li>
 * <li>setSilence: 41252 / 41253</li>
 * <li>assignCategory: 41254 / 41255</li>
 * <li>loadMember: 41264 (data = {@link CircleMemberModel.CircleMember}) / 41265</li>
 * </ul>
 */
public class CategoryTopicPresenter {

    private final Handler handler;
    private final Context context;

    public CategoryTopicPresenter(Handler handler) {
        this.handler = handler;
        this.context = DiskApplication.getInstance().getApplicationContext();
    }

    /** The viewer's rights in circle gid toward member uid. */
    public void loadPermission(String gid, String uid, int type) {
        Observable<CirclePermissionModel> request = new GetPurviewsRequest(context, gid, uid).execute();
        request.subscribeOn(Schedulers.io())
                .subscribe(model -> {
                    if (model.isUploading()) {
                        send(41222, toPermission(model, uid));
                    } else {
                        send(41223, model.getMessage());
                    }
                }, e -> send(41223, errorText(e)));
    }

    /** uid's member detail in circle gid. */
    public void loadMember(String gid, String uid) {
        Observable<MessageBase> request = new GetMemberInfoRequest(context, gid, uid, 1) {
            @Override
            protected MessageBase parseBody(int errorCode, String s) {
                MessageBase base = new MessageBase();
                try {
                    JSONObject object = new JSONObject(s);
                    base.setUploading(object.optBoolean("state"));
                    base.setMessage(object.optString("message"));
                    JSONObject data = object.optJSONObject("data");
                    if (base.isUploading() && data != null) {
                        base.setData(toMember(data));
                    }
                } catch (Exception e) {
                    base.setUploading(false);
                    base.setMessage(e.getMessage());
                }
                return base;
            }
        }.execute();
        request.subscribeOn(Schedulers.io())
                .subscribe(base -> send(base.isUploading() ? 41264 : 41265,
                        base.isUploading() ? toResult(base) : base.getMessage()),
                        e -> send(41265, errorText(e)));
    }

    /** type 1 appoints uid a manager of circle gid, 0 removes the manager. */
    public void setManager(String gid, String uid, int type) {
        Observable<MessageBase> request = new SetManagerRequest(context, gid, uid, type).execute();
        post(request, 41234, 41235);
    }

    /** Silences uid in circle gid (1) or lifts it (0). */
    public void setSilence(String gid, String uid, int type) {
        Observable<MessageBase> request = new ManageMembersRequest(context, gid, uid, type).execute();
        post(request, 41252, 41253);
    }

    /**
     * Gives manager uid the powers flagged 1 in permissions (seven flags: basic, theme, resume,
     * report, members, commend, topics).
     */
    public void updatePermissions(String gid, String uid, int[] permissions) {
        Observable<MessageBase> request = new AssignPowerRequest(context, gid, uid, permissions).execute();
        post(request, 41238, 41239);
    }

    /** Moves uid into member category cid of circle gid. */
    public void assignCategory(String gid, String uid, int cid) {
        Observable<MessageBase> request = new UpdateMemberCategoryRequest(context, gid, uid, cid).execute();
        post(request, 41254, 41255);
    }

    private void post(Observable<MessageBase> request, int successCode, int failureCode) {
        request.subscribeOn(Schedulers.io())
                .subscribe(base -> {
                    if (base.isUploading()) {
                        send(successCode, toResult(base));
                    } else {
                        send(failureCode, base.getMessage());
                    }
                }, e -> send(failureCode, errorText(e)));
    }

    private void send(int what, Object obj) {
        Message.obtain(handler, what, obj).sendToTarget();
    }

    private static String errorText(Throwable e) {
        Object data = ResultException.unwrap(e);
        return data instanceof MessageBase ? ((MessageBase) data).getMessage() : e.getMessage();
    }

    private static MessageResult toResult(MessageBase base) {
        MessageResult result = new MessageResult();
        result.setState(base.isUploading());
        result.setMessage(base.getMessage());
        result.setData(base.getData());
        return result;
    }

    /**
     * The roles the viewer holds and the powers of the member's role. The manage menu shows to an
     * owner, assistant or manager; "self" is whether the member is the viewer.
     */
    private static CircleMemberPermission toPermission(CirclePermissionModel model, String uid) {
        CircleMemberPermission permission = new CircleMemberPermission();
        permission.setSuccess(true);
        permission.setIsOwner(model.getIsOwner());
        permission.setOwnerFlag(model.getIsOwner());
        permission.setIsManager(model.getIsManager());
        permission.setManagerFlag(model.getIsManager());
        permission.setAdminFlag(model.getIsAdmin());
        boolean manages = model.getIsOwner() == 1 || model.getIsAdmin() == 1 || model.getIsManager() == 1;
        permission.setShowManage(manages ? 1 : 0);
        permission.setManageFlag(manages ? 1 : 0);
        String viewer = DiskApplication.getInstance().getAccount().getUserId();
        permission.setIsSelf(viewer != null && viewer.equals(uid) ? 1 : 0);
        permission.setGlobal(model.hasBasicPower());
        permission.setPostPermission(model.hasTopicsPower());
        permission.setMemberPermission(model.hasMembersPower());
        permission.setThemePermission(model.hasThemePower());
        permission.setReportPermission(model.hasReportPower());
        permission.setRecommendPermission(model.hasCommendPower());
        permission.setResumePermission(model.hasResumePower());
        return permission;
    }

    /**
     * get_member_info's data as the card's member. The reply names no role: a manager
     * (is_manager 1) is role "2", anyone else an ordinary member, "3".
     */
    private static CircleMemberModel.CircleMember toMember(JSONObject data) {
        CircleMemberModel.CircleMember member = new CircleMemberModel.CircleMember();
        boolean manager = data.optInt("is_manager") == 1;
        member.setGid(data.optString("gid"));
        member.setUserId(data.optString("uid"));
        member.setUserName(data.optString("user_name"));
        member.setNickName(data.optString("user_name"));
        member.setRemark(data.optString("alias_name"));
        member.setFace(data.optString("user_face"));
        member.setLevel(data.optString("level"));
        member.setGender(data.optString("gender"));
        member.setJoinTime(data.optString("join_time"));
        member.setVisitTime(data.optString("last_login_time"));
        member.setGagState(data.optInt("is_banned"));
        member.setManager(manager);
        member.setAdmin(manager);
        member.setRole(manager ? "2" : "3");
        member.setStatusCode("");
        member.setVisibility(0);
        // joined_gp (asked for by show_joined): the circles the user joined, as a count or a list.
        Object joined = data.opt("joined_gp");
        String count = joined instanceof JSONArray ? String.valueOf(((JSONArray) joined).length())
                : data.optString("joined_gp").trim();
        member.setFollowCircleCount(count.matches("\\d+") ? count : "");
        return member;
    }
}
