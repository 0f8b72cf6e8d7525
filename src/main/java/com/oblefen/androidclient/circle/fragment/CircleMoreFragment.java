/*
 * Lists circle categories under a search box and opens SearchCircleActivity when a search is
 * submitted, the search area is tapped, or a category item is chosen. loadData creates the
 * CircleSearchLoader once, requests the categories and shows the host activity's progress
 * indicator. CategoryLoadCallback then fills the adapter and stops both the progress and refresh
 * indicators, on success and on error. Pull-to-refresh and network reconnect events also call
 * loadData. EventBus registration runs from onActivityCreated to onDestroyView, and any pending
 * request is cancelled in onDestroy.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ProgressActivity;
import com.oblefen.androidclient.circle.loader.BaseRepliesCallback;
import com.oblefen.androidclient.circle.loader.CircleSearchLoader;
import com.oblefen.androidclient.circle.activity.CircleMoreActivity;
import com.oblefen.androidclient.circle.activity.SearchCircleActivity;
import com.oblefen.androidclient.circle.adapter.CircleMoreAdapter;
import com.oblefen.androidclient.circle.model.CircleCategory;
import com.main.world.message.event.NetworkStateEvent;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 搜索之前的界面
 *
 */
@Deprecated
public class CircleMoreFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    @BindView(R.id.auto_edt_search)
    AutoCompleteTextView mSearchEdt;
    @BindView(R.id.iv_search)
    ImageButton mSearchBtn;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    CircleSearchLoader presenter;

    CircleMoreAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_more, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        mSearchEdt.setOnEditorActionListener(this);
        mSearchBtn.setOnClickListener(this);
        adapter = new CircleMoreAdapter(getActivity());

        // Pull-to-refresh goes through the same loadData path as the first load.
        mRefreshLayout.setOnRefreshListener(this::loadData);
    }

    public void loadData() {
        // The loader is built once and reused, so onDestroy can cancel whatever request it is
        // running.
        if (presenter == null) {
            presenter = new CircleSearchLoader(new CategoryLoadCallback());
        }
        presenter.loadCategories();
        showLoading();
    }

    private void showLoading() {
        // Progress is shown only while the host is alive and is a ProgressActivity; any other host
        // shows no indicator.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof ProgressActivity) {
                ((ProgressActivity) getActivity()).showProgressLoading();
            }
        }
    }

    private void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof ProgressActivity) {
                ((ProgressActivity) getActivity()).hideProgressLoading();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed; other actions return false
        // and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString();
            // The typed text is passed as it stands, even when empty.
            SearchCircleActivity.launch(getActivity(), true, 0, keyword, false, "", "", "", false, false);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CircleCategory.CategoryItem categoryItem = adapter.getItem(position);
        // Here the search is by the chosen category's id instead of by keyword, and the
        // "search_by_cate_id" string goes in the keyword slot.
        SearchCircleActivity.launch(getActivity(), false, 0, "search_by_cate_id",
                false, "", categoryItem.getId(), "", false, false);
    }

    @OnClick({R.id.auto_edt_search, R.id.header_sticky})
    public void onSearchClick() {
        // Tapping the field or the sticky header opens search with a null keyword, so nothing is
        // typed in advance.
        SearchCircleActivity.launch(getActivity(), true, 0, null, false, "", "", "", false, false);
    }


    @Override
    public void onClick(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The typed keyword is searched only when the host is CircleMoreActivity and the
            // tapped view is the search button.
            if (getActivity() instanceof CircleMoreActivity) {
                if (view == mSearchBtn) {
                    String keyword = mSearchEdt.getText().toString();
                    SearchCircleActivity.launch(getActivity(), true, 0, keyword, false, "", "", "", false, false);
                }
            }
        }
    }

    public void onEventMainThread(NetworkStateEvent event) {
        if (event.isConnected()) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // This stops an outstanding category request, so its callback does not run after the
            // fragment is gone.
            presenter.cancel();
        }
    }

    /**
     * 请求的回调
     */
    class CategoryLoadCallback extends BaseRepliesCallback {

        @Override
        public void onSuccess(CircleCategory circleCategory) {
            // The loaded items replace the adapter's data, and then both loading indicators are
            // stopped.
            ArrayList<CircleCategory.CategoryItem> categoryItems = circleCategory.getItems();
            adapter.setData(categoryItems);
            hideLoading();
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Exception e) {
            hideLoading();
            // Errors only stop the indicators; the list keeps what it showed before.
            mRefreshLayout.setRefreshing(false);
        }
    }
}
