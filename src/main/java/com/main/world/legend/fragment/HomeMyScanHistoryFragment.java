/*
 * Shows one of two lists: the user's scan history, or their post records when the "isPost"
 * argument is true. onActivityCreated reads that flag, and every later step branches on it.
 * First-page and next-page loads go to topicPresenter.loadHistory in scan mode and to
 * loadTopicsBySearch in post mode. Clearing goes from showClearDialog through clearHistory to the
 * matching presenter clean call, and onHomeCleanHistorySuccess then shows the server message and
 * reloads. Bus events for position, selection and model updates are each applied in only one of
 * the two modes.
 */
package com.main.world.legend.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.event.LegendModelEvent;
import com.main.world.legend.event.PositionEvent;
import com.main.world.legend.event.SelectionEvent;
import com.main.world.legend.model.NullModel;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

/**
 * 我的扫描页面
 */
public class HomeMyScanHistoryFragment extends BaseHomeListFragment {

    /**
     * Overwritten by every list response in getHomeTopicList, so it reflects only the most recent
     * response.
     */
    private boolean hasHistory;
    /**
     * Fixed at 1 and passed unchanged to every loadHistory call.
     */
    private int scanType = 1;

    public boolean isPost = false;//是否为帖子记录

    /**
     * The flag is stored under "isPost" and read back in onActivityCreated; a fragment built
     * without these arguments keeps isPost false.
     */
    public static HomeMyScanHistoryFragment newInstance(boolean isPost) {
        Bundle args = new Bundle();
        args.putBoolean("isPost", isPost);
        HomeMyScanHistoryFragment fragment = new HomeMyScanHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The flag is read before calling super, so it is already set for whatever the base class
        // does during its own onActivityCreated.
        if (getArguments() != null) {
            isPost = getArguments().getBoolean("isPost");
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showClearDialog() {
        // The message string depends on the mode and gets a trailing "?"; only the positive button
        // triggers clearHistory.
        new AlertDialog.Builder(context)
                .setMessage(getStringById(isPost ? R.string.home_star_clean_my_post_history : R.string.home_star_clean_my_history) + "?")
                .setPositiveButton(getStringById(R.string.ok), (dialog, which) -> onClearConfirmed(dialog, which))
                .setNegativeButton(getStringById(R.string.cancel), (dialog, which) -> onDialogCancel(dialog, which))
                .create()
                .show();
    }

    private void  onClearConfirmed(DialogInterface dialog, int which) {
        clearHistory();
    }

    /**
     * Left empty on purpose: AlertDialog buttons dismiss the dialog themselves, so cancelling
     * needs no action.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * True only in scan mode.
     */
    protected boolean isHistoryList() {
        return !isPost;
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView view) {
        view.setEmptyViewText(R.string.home_star_user_empty);
    }

    @Override
    public void refreshList() {
        // After the base refresh, refreshOnVisible(true) always calls startRefresh.
        super.refreshList();
        refreshOnVisible(true);
    }

    /**
     * Requests the page at offset 0 for the current mode, and does nothing while topicPresenter is
     * null.
     */
    private void loadPage() {
        if(topicPresenter != null) {
            if(isPost){
                loadTopicsBySearch(0, 3, 0, "");
            }else {
                topicPresenter.loadHistory(0, scanType);
            }
        }
    }

    @Override
    public void refreshOnVisible(boolean visible) {
        if (visible) {
            startRefresh();
        }
    }

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
        // canRefresh keeps a detached or offline page from requesting the first page.
        if (!canRefresh()) return;
        loadPage();
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        // The offset is the number of items already in the adapter; for example, with 20 rows
        // shown the next request starts at 20.
        if(topicPresenter != null) {
            if(isPost){
                loadTopicsBySearch(adapter.getCount(), 3, 0, "");
            }else {
                topicPresenter.loadHistory(adapter.getCount(), scanType);
            }
        }
    }

    @Override
    public void getHomeTopicList(ReplyListModel model) {
        super.getHomeTopicList(model);
        // onRefreshData runs before hasHistory is updated from this response's items.
        onRefreshData();
        this.hasHistory = !model.getItems().isEmpty();
    }

    public boolean hasHistory() {
        return hasHistory;
    }

    public void clearHistory() {
        if (topicPresenter != null) {
            if(isPost){
                topicPresenter.cleanPostHistory();
            }else{
                topicPresenter.cleanHistory();
            }
        }
    }

    @Override
    public void onHomeCleanHistorySuccess(NullModel nullModel) {
        ToastUtils.show(getActivity(), nullModel.getMessage());
        // Reloads the list so the cleared records disappear.
        refreshList();
    }


    @Override
    protected void onModelSelected(PostModel2 model, String title) {
        // Null models are ignored; in post mode selection goes to onPostModelSelected instead of
        // the base handling.
        if (model != null) {
            if(isPost){
                onPostModelSelected(model, title);
            }else {
                super.onModelSelected(model, title);
            }
        }
    }

    /**
     * Position events only change item flags in post mode.
     */
    public void onEventMainThread(PositionEvent event){
        if(!isPost){
            return;
        }
        if(adapter != null) {
            adapter.setItemFlagByIdOrType(event.label, event.offset, event.position);
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        onModelSelected(event.model, event.url);
    }

    public void onEventMainThread(LegendModelEvent event){
        if(event != null && !isPost){
            // Only in scan mode; the adapter receives the result of copy() rather than the event's
            // own model.
            adapter.updateModel(event.getModel().copy());
        }
    }

}
