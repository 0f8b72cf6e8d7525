/*
 * Loads a paged circle list for a ResumeSnapListView and, on submit, checks message history before
 * opening WithdrawActivity. setRange asks CircleApi for a range and routes the result by isState.
 * submit sends a list_history query for the given tid. Its callback opens WithdrawActivity in the
 * extended form with tid and group name when the result count is above zero, and in the plain form
 * otherwise. reset clears the view, so later callbacks stop at their guards.
 */
package com.main.world.circle.mvp.presenter2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.job.view.ResumeSnapListView;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgType;
import com.main.world.circle.activity.WithdrawActivity;
import com.main.world.circle.post.CircleApi;
import com.main.world.circle.model.CircleListModel;
import com.main.world.circle.model.CircleStatusModel;
import com.main.world.circle.model.ResumeSnapModel;
import com.main.world.circle.mvp.presenter.ResumeSnapView;
import com.main.world.circle.request2.CircleStatusRequest;
import com.melverel.net.model.RequestParams;

public class ResumeSnapPresenter implements ResumeSnapView {

    ResumeSnapListView view;
    Context context;
    CircleApi loader;


    public ResumeSnapPresenter(ResumeSnapListView view) {
        this.view = view;
        this.loader = new CircleApi(view.getActivity());
        // Both the loader and this saved context come from the view's activity at construction.
        context = view.getActivity();
    }

    @Override
    public void setRange(int start, int limit) {
        // The result is delivered only while the view is attached and its activity is alive; a
        // null model is dropped too.
        loader.getCircleList(start, limit, list -> onResumeSnapsLoaded(list));
    }

    private void onResumeSnapsLoaded(CircleListModel model) {
        if (view == null || view.getActivity() == null || view.getActivity().isFinishing() || model == null) {
            return;
        }
        if (model.isState()) {
            view.onGetResumeSnapListFinish(model);
        } else {
            view.onGetResumeSnapListError(model);
        }
    }

    @Override
    public void submit(ResumeSnapModel model, String tid, Context context) {
        // The history query starts at -1 and asks for BaseMessage.PAGE_SIZE items; the tid is both
        // the message target and the id used to pick the chat type.
        RequestParams params = buildHistoryParams(tid, -1, BaseMessage.PAGE_SIZE);
        CircleStatusRequest request = new CircleStatusRequest(params, context);
        request.setCallback(result -> onWithdrawCheck(model, tid, (CircleStatusModel) result));
        request.request(HttpMethod.Get);
    }

    private void onWithdrawCheck(ResumeSnapModel model, String tid, CircleStatusModel result) {
        // Like the other callbacks, this checks getActivity() for null before
        // isFinishing.
        if (view == null || view.getActivity() == null || view.getActivity().isFinishing()) {
            return;
        }

        if (result.isState()) {
            // With state true, count decides the launch form; for example, count 3 passes tid and
            // model.gname with the extra flag true, and count 0 uses only the model. A false state
            // shows the network-error toast.
            if (result.count > 0) {
                // The launch uses the context saved in the constructor, not the context argument
                // given to submit.
                WithdrawActivity.launch(context, model, tid, model.gname, true);
            } else {
                WithdrawActivity.launch(context, model);
            }
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    private RequestParams buildHistoryParams(String userID, int ClearTime, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("ac", "list_history");
        // The type is round_table when CommonUtils.getMsgType classifies the id as a group,
        // otherwise friend.
        if (CommonUtils.getMsgType(userID) == MsgType.MSG_TYPE_GROUP) {
            params.put("type", "round_table");
        } else {
            params.put("type", "friend");
        }
        params.put("get_pic_url", "1");
        params.put("to_id", userID);
        // Numbers are turned into strings by concatenation, so -1 becomes "-1" and a page size of
        // 20 becomes "20".
        params.put("start", ClearTime + "");
        params.put("limit", pageSize + "");
        params.put("_ver", "4.1");
        return params;
    }

    @Override
    public void reset() {
        // Only the view is cleared; requests already sent still call back and return at the null
        // checks.
        this.view = null;
    }
}
