/*
 * Shows a user's profile details as a vertical list, using the user id from the arguments built by
 * newInstance. Data loads lazily. The first time loadIfVisible reports the page visible, it uses a
 * list cached under "model" in DataCache if there is one; otherwise it shows loading and asks the
 * presenter, whose success and failure callbacks end the loading. setList creates the adapter for
 * the first data and only swaps its data after that. From onCreate to onDestroy the fragment
 * listens on the event bus, changing the user's state on UserStateEvent and reloading its own
 * details on UserRefreshEvent.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cache.DataCache;
import com.main.partner.user.model.Account2;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.adapter.PersonalInfoAdapter;
import com.main.partner.message.event.UserRefreshEvent;
import com.oblefen.androidclient.yywHome.event.UserStateEvent;
import com.oblefen.androidclient.yywHome.mvp.presenter.HomePersonalPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.HomeView;
import com.oblefen.androidclient.yywHome.model.AccessInfo;
import com.oblefen.androidclient.yywHome.model.GagResult;
import com.oblefen.androidclient.yywHome.model.PersonalInfo;
import com.oblefen.androidclient.yywHome.model.StarResult;
import com.oblefen.androidclient.yywHome.model.UserDetail;

import java.util.ArrayList;
import java.util.List;

public class HomeUserInfoFragment extends HomeBaseFragment implements HomeView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Null when there are no arguments. onActivityCreated calls uid.equals, which needs uid set
     * from the "uid" argument.
     */
    private String uid;
    /**
     * True only when a signed-in account exists and its user id equals uid. It gates the reload on
     * UserRefreshEvent.
     */
    private boolean isSelf;
    private HomePersonalPresenter presenter;
    /**
     * Doubles as a marker that data has been shown: while it is null, loadIfVisible will still
     * load.
     */
    PersonalInfoAdapter adapter;

    public static HomeUserInfoFragment newInstance(String uid) {
        HomeUserInfoFragment fragment = new HomeUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        EventBusHelper.register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Account2 account = DiskApplication.getInstance().getAccount();
        isSelf = account != null && uid.equals(account.getUserId());
        presenter = new HomePersonalPresenter(this);
    }

    @Override
    public void loadIfVisible(boolean visibility) {
        // Acts only on a visible call made before any adapter exists. Later visibility changes do
        // nothing, so fresh data after that comes only through events and presenter callbacks.
        if (visibility && adapter == null) {
            Object datas = DataCache.getInstance().get("model");
            // Any List found under the key is cast to List<UserDetail> without checking the
            // element type.
            if (datas != null && datas instanceof List) {
                setList((List<UserDetail>) datas);
            } else {
                showLoading();
                presenter.loadUserDetail(uid);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_user_info;
    }

    @Override
    public void getPersonalModel(PersonalInfo personalInfo) {

    }

    @Override
    public void starPersonalModel(StarResult starResult) {
        // On success the adapter redraws the data it already holds. On failure the server message
        // is toasted.
        if (starResult.isSuccess()) {
            adapter.refresh();
        } else {
            ToastUtils.show(getActivity(), starResult.getMessage());
        }
    }

    @Override
    public void managerAccessModel(AccessInfo accessInfo) {

    }

    @Override
    public void onGagUserSuccess(GagResult result) {
        hideLoading();
        // Both branches toast the result message, so success and refusal differ to the user only
        // by that text.
        if (result.isSuccess()) {
            ToastUtils.show(getActivity(), result.getMessage());
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onGagUserFail(GagResult result) {
        hideLoading();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onUserDetailSuccess(List<UserDetail> detailList) {
        hideLoading();
        setList(detailList);
    }

    private void setList(List<UserDetail> detailList) {
        if (detailList != null && detailList.size() > 0) {
            // The first entry is dropped before display. It is removed from a copy, so the
            // caller's list, including a cached list, keeps all its entries each time it passes
            // through here. For example, a cached list of 5 shows 4 items every time.
            detailList = new ArrayList<>(detailList);
            detailList.remove(0);
        }
        // The first data creates the adapter and the layout manager together. Later lists go
        // through setData, so the RecyclerView is set up only once.
        if (adapter == null) {
            adapter = new PersonalInfoAdapter(getActivity(), detailList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(detailList);
        }
    }

    @Override
    public void onUserDetailFail(String msg) {
        hideLoading();
        // A null or empty message ends loading without any toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void onEventMainThread(UserStateEvent event) {
        // Only events whose extra is null are handled. The boolean state is sent as 1 or 0
        // together with this page's uid; for example, state false sends 0.
        if (event != null && event.extra == null) {
            presenter.changeUserState(event.state ? 1 : 0, uid);
        }
    }

    public void onEventMainThread(UserRefreshEvent event) {
        // Reloads only on the user's own page, and without showing loading. The result still
        // arrives through onUserDetailSuccess and setList.
        if (isSelf && event != null) {
            presenter.loadUserDetail(uid);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here mirrors the registration in onCreate, so events stop arriving once
        // the fragment is destroyed.
        super.onDestroy();
        presenter.detach();
        EventBusHelper.unregister(this);
    }

    @Override
    public View getScrollView() {
        return recyclerView;
    }
}
