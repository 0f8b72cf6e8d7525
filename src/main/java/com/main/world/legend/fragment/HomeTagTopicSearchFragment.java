/*
 * Lists topics for a tag, optionally narrowed by a keyword, using the list presenter and adapter
 * inherited from BaseHomeListFragment. The tag comes from the arguments at activity creation,
 * which also starts the first load, and setKeyword reloads with a new keyword. Each first load
 * shows a lazily created loading dialog that both the result and the error callbacks dismiss.
 * Further pages are requested from the current item count.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;

/**
 * 标签主题搜索
 */
public class HomeTagTopicSearchFragment extends BaseHomeListFragment {
    private String tagKey;
    private String keyword;
    private final int pageSize = 20;
    private int page = 0;

    public static HomeTagTopicSearchFragment newInstance(String keyword) {
        HomeTagTopicSearchFragment fragment = new HomeTagTopicSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_key", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            tagKey = getArguments().getString("tag_key");
            loadData();
        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();

        // When offline, a toast is shown and no dialog or request follows.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        showLoading11();
        listPresenter.loadTagTopicList(tagKey, keyword, page, pageSize);
    }

    @Override
    public void getHomeTopicList(ReplyListModel model) {
        super.getHomeTopicList(model);
        hideLoading11();
    }


    @Override
    public void getListError(String error) {
        super.getListError(error);
        hideLoading11();
    }

    @Override
    public void onLoadNext() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // The adapter's item count is the offset of the next page: with 20 topics loaded, this
        // asks for 20 more starting at 20.
        listPresenter.loadTagTopicList(tagKey, keyword, listAdapter.getCount(), pageSize);
        super.onLoadNext();
    }


    @Override
    protected void bindEmptyView(LegendDefaultEmptyView emptyView) {

    }

    protected LoadDialogFragment loadDialog;

    protected void showLoading11() {
        // The dialog is built once and reused. It is shown only when not already showing in this
        // fragment, so repeated loads do not stack dialogs.
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this).build();
        }
        if (!loadDialog.isShowingInFragment(this)) {
            loadDialog.showInFragment(this);
        }
    }

    protected void hideLoading11() {
        // Only a showing dialog is dismissed, so a callback that arrives without a prior show does
        // nothing.
        if (loadDialog != null && loadDialog.isShowingInFragment(this)) {
            loadDialog.dismiss();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }
}
