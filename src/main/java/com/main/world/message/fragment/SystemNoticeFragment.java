/*
 * Lists system notices with pull-to-refresh and load-more paging, and runs a circle renewal flow
 * from ids the adapter reports back to this fragment. NoticeListLoader delivers results as
 * Messages through SystemNoticeHandler into dispatchMessage. offset decides whether a result page
 * replaces the list (0) or is appended to it. Renewal is a chain of presenter requests and view
 * callbacks. onIdParsed stores the group id and requests group info. checkDestroyStateSuccess
 * keeps the state and checks the name. checkCircleNameExistFinish either opens name editing or
 * asks for the code count, and getCircleCodeFinish offers a stored code or the buy dialog. The
 * presenter arrives through setPresenter.
 */
package com.main.world.message.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.AdapterViewItemLongClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.IdCallback;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.circle.activity.EditCommunityNameActivity;
import com.main.world.circle.event.RenewalPayEvent;
import com.main.world.circle.fragment.BuyCircleRenewalDialogFragment;
import com.main.world.circle.fragment.CircleRenewalDialogFragment;
import com.main.world.circle.model.CircleExistModel;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleRenewalModel;
import com.main.world.circle.model.CircleRenewalPayModel;
import com.main.world.circle.model.CircleStateModel;
import com.main.world.circle.model.CircleStateModel2;
import com.main.world.circle.model.EmptyDataResponse;
import com.main.world.circle.mvp.presenter2.CircleRenewPresenter;
import com.main.world.circle.mvp.view.CircleActionView;
import com.main.world.circle.mvp.view.CircleRenewalView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.adapter.SystemNoticeAdapter;
import com.main.world.message.event.PositionEvent;
import com.main.world.message.model.IndexListener;
import com.main.world.message.model.MessagePage;
import com.main.world.message.notice.NoticeListLoader;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class SystemNoticeFragment extends BaseFragment implements IdCallback, LoadNextListener, CircleRenewalView, IndexListener, PullRefreshListener {

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.system_notice_list)
    ListViewExtensionFooter mListView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text)
    TextView text;

    private NoticeListLoader noticeLoader;
    private SystemNoticeAdapter adapter;

    private String groupId;//当前circle id
    private CircleActionView presenter;
    private CircleStateModel circleState;//消息的circleState

    /**
     * Start index of the next load: 0 for a refresh and the current item count for load-more.
     * handleListLoaded and handleListError use it to tell the two cases apart.
     */
    private int offset;

    private final String groupIdKey = "gid";
    private final String circleStateKey = "CircleStateModel";
    /**
     * Lets the first onIndexChanged refresh even at position 0; after that, only positive
     * positions trigger a refresh.
     */
    private boolean firstLoad=true;

    /**
     * Created with the fragment, before any view exists; loader results reach dispatchMessage
     * through it.
     */
    private Handler handler = new SystemNoticeHandler(this);

    @Override
    public int getLayoutResource() {
        return R.layout.frag_system_notice;
    }

    @Override
    public void setPresenter(CircleActionView presenter) {
        attachPresenter(presenter);
    }

    /**
     * Keeps the group id and circle state across recreation so the renewal callbacks still have
     * them; both are put before the super call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(groupIdKey, groupId);
        outState.putParcelable(circleStateKey, circleState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only restored state fills these two fields. A fresh fragment starts with both null until
        // onIdParsed and checkDestroyStateSuccess set them.
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString(groupIdKey);
            circleState = savedInstanceState.getParcelable(circleStateKey);
        }

        //注册eventbus
        EventBusUtils.registerIfAbsent(this);

        //初始化adapter
        adapter = new SystemNoticeAdapter(getActivity());
        adapter.setListener(this);

        //添加presenter
        new CircleRenewPresenter(this);

        //设置listview
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this);
        mListView.setAdapter(adapter);
        // A long press within 800 ms of the last one that was handled is dropped, so one gesture
        // cannot open two copy dialogs.
        RxAdapterView.itemLongClickEvents(mListView)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onListItemLongClick);

        img.setImageResource(R.drawable.ic_chat_empty);
        text.setText(R.string.no_system_notice_tip);

        //设置swiperefreshlayout
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                SystemNoticeFragment.this.onRefresh();
            }
        });

        //设置NoticeListLoader
        noticeLoader = new NoticeListLoader(getActivity(), handler);


        //自动吸附归位监听
        autoScrollBackLayout.setupAutoScrollBack();


        // Without a network only a toast is shown and no load starts, so the list stays empty
        // until a later refresh or index change.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            onRefresh();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void onListItemLongClick(AdapterViewItemLongClickEvent event) {
        int position = event.position();
        // Positions past the adapter's items are ignored. The notice content is HTML and is turned
        // into plain text before it is copied.
        if (position < adapter.getCount()) {
            String copyData = Html.fromHtml(adapter.getItem(position).getContent()).toString();
            showCopyDialog(copyData);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Drops results that arrive after the fragment has lost its activity or been detached. A what
     * of 1 is a loaded page and 2 is a failure; any other code only hides the loading indicator.
     */
    void dispatchMessage(Message msg) {
        if (getActivity() == null || isDetached()) {
            return;
        }

        hideLoading();

        switch (msg.what) {
            case 1:
                handleListLoaded(msg);
                break;
            case 2:
                handleListError(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The footer is reset for more loading while fewer items are shown than page.getCount(). For
     * example, 20 shown of 45 keeps load-more available, and 45 of 45 hides it.
     */
    protected void handleListLoaded(Message msg) {
        mPullToRefreshLayout.refreshComplete();
        MessagePage page = (MessagePage) msg.obj;

        if (offset == 0) {
            adapter.replaceItems(page.getMessages());
        } else {
            adapter.addItems(page.getMessages());
        }

        updateEmptyView();

        if (adapter.getCount() < page.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }

        PositionEvent.postPosition(52);
    }

    private void updateEmptyView() {
        // Returns quietly if it is called before the adapter or the views exist.
        if (adapter == null || emptyView == null){
            return;
        }

        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void handleListError(Message msg) {
        mPullToRefreshLayout.refreshComplete();
        // A failed refresh leaves the footer alone. A failed load-more moves it from LOADING back
        // to RESET, so loading can be triggered again.
        if (offset != 0) {
            mListView.setState(ListLoadState.RESET);
        }
        ToastUtils.showNetworkError(getActivity());
    }


    /**
     * Hides the empty view while the request runs; only a successful load shows it again, through
     * updateEmptyView.
     */
    private void loadNotices() {
        if (noticeLoader != null) {
            emptyView.setVisibility(View.GONE);
            noticeLoader.loadNotices(offset, 2);
        }
    }


    private void showCopyDialog(final String text) {

        final CharSequence[] items = {getString(R.string.copy)};
        new AlertDialog.Builder(getActivity())
                .setItems(items, (dialog, which) -> copyNotice(text, dialog, which))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The only dialog item is Copy, so which is not checked.
     */
    private void copyNotice(String text, DialogInterface dialog, int which) {
        AppUtils.copyToClipboard(text, getActivity());
    }


    @Override
    public void onLoadNext() {
        mListView.setState(ListLoadState.LOADING);
        // For example, with 20 items loaded the next request starts at offset 20.
        offset = adapter.getCount();
        loadNotices();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadNotices();
    }

    @Override
    public void onIndexChanged(int pos) {
        if (firstLoad || pos > 0) {
            firstLoad = false;
            onRefresh();
        }
    }


    /**
     * Stores the id that the later name-check, renewal and purchase steps use, then asks for the
     * group's info; presenter must already be set.
     */
    @Override
    public void onIdParsed(String gid) {
        this.groupId = gid;
        presenter.getGroupBriefInfo(gid);
    }

    /**
     * If the name exists, name editing opens for groupId; otherwise the stored code count is
     * requested, which is answered in getCircleCodeFinish.
     */
    @Override
    public void checkCircleNameExistFinish(CircleExistModel circleNameExisted) {
        if (circleNameExisted.isExists()) {
            EditCommunityNameActivity.launch(getActivity(), groupId, false);
        } else {
            presenter.getSqcodeCount();
        }
    }

    /**
     * A null model does nothing. A positive count such as "3" offers to use a stored code. An
     * empty or zero count opens the buy dialog, but only when online and a group id is known.
     */
    @Override
    public void getCircleCodeFinish(CircleRenewalModel renewalModel, final Context context) {
        if (renewalModel != null) {
            if (!TextUtils.isEmpty(renewalModel.getCount()) && Integer.valueOf(renewalModel.getCount()) > 0) {
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.circle_code_hint, renewalModel.getCount()))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                        .setPositiveButton(R.string.yes, (dialog, which) -> SystemNoticeFragment.this.useStockCode(dialog, which))
                        .show();
            } else {
                //跳转到购买码支付界面
                if (NetworkUtils.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(groupId)) {
                    BuyCircleRenewalDialogFragment.showWithGid(getContext(), groupId, true);
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            }
        }
    }

    @Override
    public void checkRegisterNameFinish(EmptyDataResponse response) {
    }

    @Override
    public void destroyCircleFinish(EmptyDataResponse circle) {
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Renews with a stored code only when a group id is known; otherwise the positive button just
     * closes the dialog.
     */
    private void useStockCode(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(groupId)) {
            presenter.renewCircle(groupId, "use_stock", "");
        }
    }

    /**
     * The expiry string becomes the service time. Name, gid and service are set only when
     * circleState is known; otherwise the dialog gets an empty model.
     */
    @Override
    public void makeCircleCodeSuccess(CircleRenewalPayModel renewalPayModel) {
        CircleModel circleModel = new CircleModel();
        CircleStateModel2 serviceModel = new CircleStateModel2();
        serviceModel.setTime(Long.valueOf(renewalPayModel.getExpire()));

        if (circleState != null) {
            circleModel.setName(circleState.getName());
            circleModel.setGid(circleState.getGid());
            circleModel.setService(serviceModel);
        }
        CircleRenewalDialogFragment.showWithModel(getContext(), circleModel, true);
    }

    /**
     * EventBus main-thread handler, registered in onActivityCreated and unregistered in onDestroy.
     * A payment event with a pay model follows the same path as a direct renewal success.
     */
    public void onEventMainThread(RenewalPayEvent event) {
        if (event.getPayModel() != null) {
            makeCircleCodeSuccess(event.getPayModel());
        }
    }


    /**
     * State -3 only shows a toast. State 1 stores the state for makeCircleCodeSuccess and checks
     * the name. Any other state does nothing.
     */
    @Override
    public void checkDestroyStateSuccess(CircleStateModel state) {
        if (state.getState() == -3) {
            ToastUtils.show(getContext(), getString(R.string.circle_destory_hint), 3);
        } else if (state.getState() == 1) {
            this.circleState = state;
            if (!TextUtils.isEmpty(groupId)) {
                presenter.checkCircleName(groupId, state.getName());
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        ToastUtils.show(getContext(), error, 2);
    }


    public void attachPresenter(CircleActionView presenter) {
        this.presenter = presenter;
    }
}
