/*
 * Issues notice requests (list, handling, marking read) and a circle info load, each through a
 * request object whose callback runs when the reply arrives. Each callback fetches the attached
 * view with hasView, returns early on null, and casts it to the interface its result needs, so the
 * view attached during a call must implement CircleItemView, DealNoticeView, CircleInfoView or
 * CircleMemberOperationView to match. Replies with isState true go to the view's success method
 * and the rest to its failure or message method.
 */
package com.main.world.circle.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.MvpPresenter;
import com.main.common.component.base.MVP.SimpleResponse;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.model.CircleNewNoticeListModel;
import com.main.world.circle.mvp.view.CircleInfoView;
import com.main.world.circle.mvp.view.CircleItemView;
import com.main.world.circle.mvp.view.CircleMemberOperationView;
import com.main.world.circle.mvp.view.DealNoticeView;
import com.main.world.circle.request2.GroupInfoRequest;
import com.main.world.circle.request2.NoticeDealRequest;
import com.main.world.circle.request2.NoticeListRequest;
import com.main.world.circle.request2.NoticeReadRequest;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;

public class NoticePresenter extends MvpPresenter {
    /**
     * Used by getNotices and postNotice; the other two requests take the app context or the
     * application instance instead.
     */
    private Context context;

    public NoticePresenter(Context context) {
        this.context = context;
    }

    public void getNotices(String gid, int type, int withType, String keyword, int start, int limit) {
        RequestParams params = new RequestParams();

        params.put("m", "get_sq_notices");
        // Blank gid and keyword are not sent, while type, with_type, start and limit always are.
        if (!TextUtils.isEmpty(gid)) {
            params.put("gid", gid);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("type", type);
        params.put("with_type", withType);
        params.put("start", start);
        params.put("limit", limit);

        NoticeListRequest request = new NoticeListRequest(params, context);
        // start is captured in the callback and passed to onCircleItemUpdate with the model, so
        // the view knows which offset the returned items were requested from.
        request.setCallback(model -> onNoticesLoaded(start, (CircleNewNoticeListModel) model));
        request.request(HttpMethod.Get);
    }

    private void onNoticesLoaded(int start, CircleNewNoticeListModel model) {
        CircleItemView itemView = (CircleItemView) hasView();
        if (itemView == null) {
            return;
        }

        // A failed list reply only shows its message; no error code reaches the view.
        if (model.isState()) {
            itemView.onCircleItemUpdate(model, start);
        } else {
            itemView.showMessage(model.getMessage());
        }
    }

    public void postNotice(String gid, String uqd, int result, int cateId, String message) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(uqd)) {
            params.put("uqd", uqd);
        }
        params.put("result", result);
        // A cateId of 0 means no category and the key is left out; result is always sent, while
        // blank uqd and message are dropped.
        if (cateId != 0) {
            params.put("cate_id", cateId);
        }

        if (!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }

        NoticeDealRequest request = new NoticeDealRequest(params, context);
        request.setCallback(response -> onNoticePosted((SimpleResponse) response));
        request.request(HttpMethod.Post);
    }

    private void onNoticePosted(SimpleResponse response) {
        DealNoticeView dealView = (DealNoticeView) hasView();
        if (dealView == null) {
            return;
        }

        if (response.isState()) {
            dealView.dealNoticeSuccess(response);
        } else {
            dealView.dealNoticeFail(response);
        }
    }

    public void loadCircleInfo(String gid) {
        // Same GroupInfoRequest flow as CircleManagePresenter.loadCircleInfo, but the reply goes
        // to whatever view this presenter has attached.
        GroupInfoRequest request = new GroupInfoRequest(getAppContext());
        request.setCallback(model -> onCircleInfoLoaded((CircleInfoModel) model));
        request.loadGroupInfo(gid);
    }

    private void onCircleInfoLoaded(CircleInfoModel model) {
        CircleInfoView infoView = (CircleInfoView) hasView();
        if (infoView == null) {
            return;
        }

        if (model.isState()) {
            infoView.onCircleInfoFinish(model);
        } else {
            infoView.onCircleInfoFail(model.getErrorCode(), model.getMessage());
        }
    }

    public void setNoticeRead(int type, String nid) {
        RequestParams params = new RequestParams();

        params.put("m", "set_read");
        params.put("type", type);
        if (!TextUtils.isEmpty(nid)) {
            params.put("nid", nid);
        }

        // Built on the application instance rather than the constructor context; only type is
        // always sent and nid is added when not blank.
        NoticeReadRequest request = new NoticeReadRequest(params, DiskApplication.getInstance());
        request.setCallback(response -> onReadResult((SimpleResponse) response));
        request.request(HttpMethod.Post);
    }

    /**
     * Read results go to CircleMemberOperationView, not to the notice list view, so the attached
     * view must implement that interface when marking notices read.
     */
    private void onReadResult(SimpleResponse response) {
        CircleMemberOperationView memberView = (CircleMemberOperationView) hasView();
        if (memberView == null) {
            return;
        }

        if (response.isState()) {
            memberView.onDealSuccess(response);
        } else {
            memberView.onDealFail(response);
        }
    }
}
