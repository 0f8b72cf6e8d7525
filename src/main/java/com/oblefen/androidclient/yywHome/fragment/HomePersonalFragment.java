/*
 * Shows one user's topics, chosen by a type of 0, 1 or 2, on top of AbsHomeListFragment, whose
 * presenter fetches them through loadPage(type, offset). The first page reloads on pull,
 * onRefresh, visibility with an empty list, UserGaggedEvent and StarStatusEvent. A StarStatusEvent
 * with state 0 clears the list and sets refreshing; while that flag is set, the user's own profile
 * shows the empty view instead of loading or paging. The host activity, when it is a PersonalView,
 * decides whether pull-to-refresh is allowed.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.oblefen.androidclient.yywHome.event.PostRefreshEvent;
import com.oblefen.androidclient.yywHome.event.UserGaggedEvent;
import com.oblefen.androidclient.yywHome.event.StarStatusEvent;
import com.oblefen.androidclient.yywHome.event.HomeLoadEvent;
import com.oblefen.androidclient.yywHome.component.PersonalView;
import com.oblefen.androidclient.yywHome.mvp.presenter.HomePersonalPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.HomeView;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.UserDetail;
import com.oblefen.androidclient.yywHome.model.PersonalInfo;
import com.oblefen.androidclient.yywHome.model.DeleteResult;
import com.oblefen.androidclient.yywHome.model.AccessInfo;
import com.oblefen.androidclient.yywHome.model.TopicListResult;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

import java.util.List;

public class HomePersonalFragment extends AbsHomeListFragment implements HomeView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onActivityCreated and detached in onDestroy; topic loading itself goes through
     * the inherited presenter.
     */
    private HomePersonalPresenter presenter2;

    /**
     * Read from the "type" argument, defaulting to 0; loadPage maps 0, 1 and 2, and any other
     * value sends no request.
     */
    private int type;
    /**
     * Set true by a StarStatusEvent with state 0 and false by any other state.
     */
    private boolean refreshing;
    private String uid;
    /**
     * The host activity when it implements PersonalView, otherwise null; used only by
     * isPullRefreshEnabled.
     */
    private PersonalView refreshChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            type = getArguments().getInt("type", 0);
        }
        if (getActivity() instanceof PersonalView) {
            refreshChecker = (PersonalView) getActivity();
        }
    }

    public static HomePersonalFragment newInstance(String uid, int type) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("type", type);
        HomePersonalFragment fragment = new HomePersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.home_personal_fragment_of_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 刷新控件初始化
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                // A pull takes the same path as onRefresh and reloads from offset 0.
                onNetworkChecked();
            }
        });
        this.presenter2 = new HomePersonalPresenter(this);
    }

    @Override
    public void onRefresh() {
        onNetworkChecked();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // super is not called; the fragment loads only when the adapter is missing or empty.
        if (visible) {
            if (adapter == null || adapter.getCount() <= 0) {
                refreshWithoutScroll();
            }
        }
    }

    @Override
    protected View createEmptyView(boolean isBanned) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.home_topic_fragmenty_of_empty_view, null, false);
        RoundedButton btnPublish = (RoundedButton) layout.findViewById(R.id.btnPublish);

        btnPublish.setOnClickListener(view -> HomePostActivity.launch(getActivity()));

        TextView tvDesc = (TextView) layout.findViewById(R.id.tvDesc);
        LinearLayout.LayoutParams descLP = (LinearLayout.LayoutParams) tvDesc.getLayoutParams();
        // 175 dp is converted to pixels for the current screen density.
        descLP.topMargin = ClickUtils.dp2px(getActivity(), 175.0F);

        // A banned user sees the banned text with no publish button. Otherwise the publish button
        // is shown only for type 1 when uid equals the current account's uid; any other case shows
        // the star-user empty text.
        if (isBanned) {
            tvDesc.setTextColor(getResources().getColor(R.color.item_block_color));
            tvDesc.setText(getActivity().getResources().getString(R.string.home_empty_banned));
            btnPublish.setVisibility(View.GONE);
        } else {
            tvDesc.setTextColor(getResources().getColor(R.color.textcolor_999999));
            Account2 account = DiskApplication.getInstance().getAccount();
            if (type == 1 && account != null && uid != null && uid.equals(account.getUid())) {
                tvDesc.setText(getActivity().getResources().getString(R.string.home_empty));
                btnPublish.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setText(getActivity().getResources().getString(R.string.home_star_user_empty));
            }
        }

        return layout;
    }

    @Override
    protected void updateFooterState(TopicListResult result) {
        // More is offered while the last page had rows and the total exceeds the rows shown. For
        // example, a total of 40 with 20 rows gives RESET, and a total of 20 with 20 rows gives
        // HIDE.
        if (result.getList().size() > 0 && result.getTotal() > adapter.getCount()) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        } else {
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        }
    }

    @Override
    public void onNetworkChecked() {
        super.onNetworkChecked();
        // Always loads the first page at offset 0 after the base network handling.
        loadPage(type, 0);
    }

    @Override
    public void onListLoaded(TopicListResult result) {
        super.onListLoaded(result);
        onLoadComplete();
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils2.isNetworkAvailable(getActivityContext())) {
            ToastUtils.showNetworkError(getActivityContext());
            return;
        }
        // On the user's own profile while refreshing is set, paging is replaced by
        // updateEmptyView(true).
        if (refreshing && DiskApplication.getInstance().getAccount() != null && DiskApplication.getInstance().getAccount().getUid().equals(uid)) {
            updateEmptyView(true);
        } else {
            super.onLoadNext();
            // The next page starts at the number of rows already shown.
            loadPage(type, adapter.getCount());
        }
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    /**
     * Status 0 empties the list and hides the footer; the user's own profile then shows the empty
     * view, and any other profile reloads from 0. Any other status clears refreshing and reloads
     * through onNetworkChecked.
     */
    private void resetAndLoad(int status) {
        if (status == 0) {
            refreshing = true;
            // The backing list is cleared in place and the adapter notified, so the ListView does
            // not keep stale rows.
            adapter.getDataList().clear();
            adapter.notifyDataSetChanged();
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            if (DiskApplication.getInstance().getAccount() != null && DiskApplication.getInstance().getAccount().getUid().equals(uid)) {
                updateEmptyView(true);
            } else {
                loadPage(type, 0);
            }
        } else {
            refreshing = false;
            onNetworkChecked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter2.detach();
    }

    /**
     * Only ends the pull-to-refresh indicator; the list itself is not reloaded.
     */
    public void onEventMainThread(PostRefreshEvent event) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.refreshComplete();
        }
    }


    public void onEventMainThread(StarStatusEvent event) {
        if (event != null) {
            resetAndLoad(event.state);
        }
    }

    @Override
    public void onEventMainThread(HomeLoadEvent event) {
        // The deleted topic's row is marked through dismissItem with the dismiss message instead
        // of reloading the list.
        DeleteResult carmelResult = event.getResult();
        adapter.dismissItem(carmelResult.getTopicId(), getResources().getString(R.string.home_topic_dismiss));
    }

    @Override
    public void getPersonalModel(PersonalInfo result) {

    }

    @Override
    public void starPersonalModel(StarResult result) {

    }

    @Override
    public void managerAccessModel(AccessInfo result) {

    }

    @Override
    public void onUserDetailSuccess(List<UserDetail> data) {

    }

    @Override
    public void onUserDetailFail(String msg) {

    }

    /**
     * Types 0, 1 and 2 pass the same number to loadPersonalTopics; any other type sends no
     * request.
     */
    public void loadPage(int type, int offset) {
        switch (type) {
            case 0:
                presenter.loadPersonalTopics(uid, offset, 0);
                break;
            case 1:
                presenter.loadPersonalTopics(uid, offset, 1);
                break;
            case 2:
                presenter.loadPersonalTopics(uid, offset, 2);
                break;
        }
    }

    public void onEventMainThread(UserGaggedEvent event) {
        // A gag change reloads the first page.
        onNetworkChecked();
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        // Without a PersonalView host, the base class rule applies.
        return refreshChecker != null ? refreshChecker.checkOutCanDoRefresh() : super.isPullRefreshEnabled();
    }
}
