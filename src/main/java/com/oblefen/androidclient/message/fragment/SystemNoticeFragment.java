/*
 * Shows a paged list of system notices with pull-to-refresh and load-more, and runs a
 * circle-renewal flow when a group id in a notice is tapped. onRefresh and onLoadNext set offset
 * and call loadPage, the loader replies through the static handler with message codes 1 or 2, and
 * dispatchMessage routes them to the success or failure handler. In the renewal flow,
 * onGroupIdChanged stores groupId and asks the presenter for the circle state. Status 1 stores
 * circleState and requests the renewal code. getCircleCodeFinish then offers to use stock or opens
 * the purchase dialog, and makeCircleCodeSuccess shows the renewal dialog built from circleState.
 */
package com.oblefen.androidclient.message.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.fragment.BuyCircleRenewalDialogFragment;
import com.oblefen.androidclient.circle.fragment.CircleRenewalDialogFragment;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleRenewalModel;
import com.oblefen.androidclient.circle.model.CircleRenewalPayModel;
import com.oblefen.androidclient.circle.model.CircleStateModel;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleRenewalPresenter;
import com.oblefen.androidclient.circle.mvp.contract.CircleRenewalContract;
import com.main.world.message.adapter.SystemNoticeAdapter;
import com.oblefen.androidclient.message.helper.MessageStatsReporter;
import com.oblefen.androidclient.message.model.MessageRefreshListener;
import com.oblefen.androidclient.message.model.SystemNoticeResult;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.HtmlTextView;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

/**
 * 系统消息页面
 */
public class SystemNoticeFragment extends BaseFragment implements CircleRenewalContract.RenewalView, MessageRefreshListener, HtmlTextView.OnGroupIdListener, ListViewExtensionFooter.LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.system_notice_list)
    ListViewExtensionFooter mListView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.text)
    TextView text;

    private com.oblefen.androidclient.message.loader.SystemNoticeLoader noticeLoader;
    private String groupId;
    private CircleRenewalContract.RenewalPresenter presenter;
    /**
     * Bundle keys under which groupId and circleState are saved and restored, so a renewal flow
     * can continue after the fragment is recreated.
     */
    private final String groupIdKey = "gid";
    private final String stateModelKey = "CircleStateModel";
    private CircleStateModel circleState;
    /**
     * Start index of the requested page: 0 means a fresh load that replaces the list; otherwise it
     * holds the number of notices already shown.
     */
    private int offset;

    private SystemNoticeAdapter adapter;

    @Override
    public void setPresenter(com.main.world.circle.mvp.presenter.BasePresenter basePresenter) {
        // Any presenter that is not a RenewalPresenter fails this cast with a ClassCastException.
        this.attachPresenter((CircleRenewalContract.RenewalPresenter) basePresenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(groupIdKey, groupId);
        outState.putParcelable(stateModelKey, circleState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored only on recreation; on a first launch both fields stay null until a notice
        // reports a group id.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString(groupIdKey);
            circleState = savedInstanceState.getParcelable(stateModelKey);
        }

        adapter = new SystemNoticeAdapter(getActivity());
        adapter.setOnGroupIdListener(this);

        // 构造时通过 setPresenter 回调注入
        new CircleRenewalPresenter(this);

        // The footer stays hidden until a successful load shows the server has more notices than
        // are displayed.
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setAdapter(adapter);
        // throttleFirst lets only the first long click in each 800 ms window through, so quick
        // repeated presses do not stack copy dialogs. Positions at or past the adapter count are
        // ignored, and Html.fromHtml strips markup so plain text is copied.
        RxAdapterView.itemLongClickEvents(mListView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(event -> {
            int position = event.b();
            if (position < adapter.getCount()) {
                showCopyDialog(Html.fromHtml(adapter.getItem(position).getContent()).toString());
            }
        });

        // 设置空时提示内容
        img.setImageResource(R.drawable.ic_chat_empty);
        text.setText(R.string.no_system_notice_tip);

        // 设置下拉刷新
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }
        });

        // loadPage does nothing while the loader is null, so a refresh that arrives before this
        // point sends no request.
        noticeLoader = new com.oblefen.androidclient.message.loader.SystemNoticeLoader(getActivity(), handler);

        autoScrollBackLayout.bindScrollView();
    }

    /**
     * 数据加载成功处理
     * 
     * @param msg
     */
    protected void handleLoadSuccess(Message msg) {
        // Called for every page, so the pull-to-refresh spinner stops whether this was a refresh
        // or a load-more.
        mPullToRefreshLayout.refreshComplete();
        SystemNoticeResult result = (SystemNoticeResult) msg.obj;
        // With offset 0 the list is replaced; after onLoadNext with 20 items shown, offset is 20
        // and the new page is appended.
        if (offset == 0) {
            adapter.setData(result.getList());
        } else {
            adapter.addData(result.getList());
        }
        updateEmptyView();

        // Example: total 45 with 40 shown leaves the footer in RESET so more can load; once 45 are
        // shown it is hidden.
        if (adapter.getCount() < result.getTotal()) {
            this.mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            this.mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
        MessageStatsReporter.report(52);
    }

    private void updateEmptyView() {
        // The null checks let this run before views are bound or after they are cleared.
        if (adapter != null && emptyView != null) {
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 数据加载失败处理
     * 
     * @param msg
     */
    protected void handleLoadFailure(Message msg) {
        mPullToRefreshLayout.refreshComplete();
        // Resetting the footer allows a retry; onLoadNext recomputes offset from the adapter
        // count, so the failed page is requested again.
        this.mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        ToastUtils.showNetworkError(getActivity());
    }

    private void loadPage() {
        if (noticeLoader != null) {
            // The empty hint is hidden while a request runs; handleLoadSuccess shows it again if
            // the list is still empty.
            emptyView.setVisibility(View.GONE);
            noticeLoader.loadNotices(offset, 2);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.frag_system_notice;
    }

    // 处理列表的点击事件
    private void showCopyDialog(final String copyStr) {
        final CharSequence[] items = { getString(R.string.copy) };
        // The dialog has a single item, and choosing it copies the given text through ClickUtils.
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).setItems(items, (dialog, which) -> ClickUtils.copyText(copyStr, getActivity())).setCancelable(true).create();
        dlg.show();
    }

    @Override
    public void onLoadNext() {
        this.mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        // The next page starts right after the last notice already shown.
        offset = this.adapter.getCount();
        loadPage();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadPage();
    }

    /**
     * Ensures the first count callback triggers a load even when it reports zero.
     */
    private boolean firstLoad = true;

    @Override
    public void onDataCountChanged(int count) {
        // 首次或有新数据时刷新列表
        if (firstLoad || count > 0) {
            firstLoad = false;
            onRefresh();
        }
    }

    @Override
    public void onGroupIdChanged(String groupId) {
        this.groupId = groupId;
        // Requires setPresenter to have run first; the presenter field is not null-checked here.
        presenter.checkDestroyState(groupId);
    }

    @Override
    public void getCircleCodeFinish(CircleRenewalModel model, final Context context) {
        // 继续购买圈组提醒
        if (model != null) {
            // The count arrives as a string and must parse as a decimal integer; a positive count
            // means stock is available to offer.
            if (!TextUtils.isEmpty(model.getCount()) && Integer.valueOf(model.getCount()) > 0) {
                new AlertDialog.Builder(context).setMessage(getString(R.string.circle_code_hint, model.getCount())).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 此处为使用库存
                        if (!TextUtils.isEmpty(groupId)) {
                            // The stock is used only when a group id is known; otherwise
                            // confirming does nothing.
                            presenter.makeCircleCode(groupId, "use_stock", "");
                        }
                    }
                }).show();
                // Returning here keeps the purchase dialog from also opening.
                return;
            }
            // With no stock, the purchase dialog opens only if the network is available and a
            // group id is set; otherwise a network-error toast is shown.
            if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(groupId))
                BuyCircleRenewalDialogFragment.show(getContext(), groupId, true);
            else
                ToastUtils.showNetworkError(getContext());
        }
    }

    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel model) {
        CircleModel circleModel = new CircleModel();
        CircleModel.StatusRecord statusRecord = new CircleModel.StatusRecord();
        // The expire value must be a numeric string, or Long.valueOf throws.
        statusRecord.setExpire(Long.valueOf(model.getExpire()));
        // circleState comes from checkDestroyStateSuccess or saved state; if it is null, the
        // dialog gets a model with no gid, name or status record.
        if (circleState != null) {
            circleModel.setGid(circleState.getGid());
            circleModel.setName(circleState.getName());
            circleModel.setStatusRecord(statusRecord);
        }
        CircleRenewalDialogFragment.show(getContext(), circleModel, true);
    }

    @Override
    public void checkDestroyStateSuccess(CircleStateModel state) {
        // Only status -3 and status 1 are acted on; any other status is ignored.
        if (state.getStatus() == -3) {
            // 圈子解散
            ToastUtils.show(getContext(), getString(R.string.circle_destory_hint), 3);
        } else if (state.getStatus() == 1) {
            // 圈子状态正常时，检查续费状态
            circleState = state;
            if (!TextUtils.isEmpty(groupId))
                presenter.getCircleCode();
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        ToastUtils.show(getContext(), error, 2);
    }

    public void attachPresenter(CircleRenewalContract.RenewalPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 分发消息
     *
     * @param msg
     */
    private void dispatchMessage(Message msg) {
        // Messages that arrive after the fragment has left its activity are dropped, because the
        // handlers touch views and the activity.
        if (getActivity() == null || isDetached()) {
            return;
        }
        // Code 1 means the load succeeded and code 2 means it failed; any other code is ignored.
        switch (msg.what) {
            case 1:
                handleLoadSuccess(msg);
                break;
            case 2:
                handleLoadFailure(msg);
                break;
        }
    }

    private Handler handler = new SystemNoticeHandler(this);

    /**
     * Declared static so it holds no implicit reference to the fragment; the fragment is passed to
     * BaseHandler, and the object handed to handleMessageProcess is cast back to the fragment.
     */
    private static class SystemNoticeHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message message, Object o) {
            forwardMessage(message, (SystemNoticeFragment) o);
        }

        public SystemNoticeHandler(SystemNoticeFragment fragment) {
            super(fragment);
        }

        public void forwardMessage(Message msg, SystemNoticeFragment frg) {
            frg.dispatchMessage(msg);
        }
    }
}
