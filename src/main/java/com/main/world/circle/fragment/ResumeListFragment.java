/*
 * Shows one paged list of resumes for a circle, chosen by an integer list type, and lets the user
 * star resumes or undo ignore and block actions on them. Requests go out through the list and
 * action presenters, and results come back through the ResumeListView and ResumeOperationView
 * callbacks, which refill the adapter and set the footer state. pageOffset is shared by refresh,
 * loadMore, loadData and the success callback: it is reset to 0 for a refresh and set to the
 * adapter's row count for the next page. EventBus events from other screens trigger refreshes,
 * reloads and star updates, so the fragment registers in onActivityCreated and unregisters in
 * onDestroy.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.main.partner.job.adapter.ResumeListStikyAdapter;
import com.main.partner.job.api.ResumeActionApi;
import com.main.partner.job.api.ResumeListApi;
import com.main.partner.job.helper.ResumeViewTracker;
import com.main.partner.job.view.ResumeListView;
import com.main.partner.job.view.ResumeOperationView;
import com.main.world.circle.activity.ResumeCommonRemarkActivity;
import com.main.world.circle.activity.ResumeSearchActivity;
import com.main.world.circle.activity.ResumeSearchActivity.ResumeSearchArgs;
import com.main.world.circle.base.BaseCircleFragment;
import com.main.world.circle.event.ResumeActionEvent;
import com.main.world.circle.event.ResumeChangedEvent;
import com.main.world.circle.event.ResumeListRefreshEvent;
import com.main.world.circle.event.ResumePermissionEvent;
import com.main.world.circle.event.ResumeReloadEvent;
import com.main.world.circle.event.ResumeStarEvent;
import com.main.world.circle.event.ResumeUpdateEvent;
import com.main.world.circle.model.ResumeListResult;
import com.main.world.circle.model.ResumeModel;
import com.main.world.circle.model.ResumeResult;
import com.main.world.circle.model.ResumeStarResult;
import com.main.world.circle.mvp.presenter.impl.ResumeActionPresenterImpl;
import com.main.world.circle.mvp.presenter.impl.ResumeListPresenterImpl;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ResumeListFragment extends BaseCircleFragment implements ResumeListView, ResumeOperationView {

    @BindView(R.id.empty)
    TextView mEmptyTextView;
    @BindView(R.id.list_resume)
    StickyListHeadersListViewExtensionFooter mListViewEx;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    ResumeSearchArgs searchCondition;
    String circleId;
    ResumeModel selectedResume;
    /**
     * Selects the query in loadData; 5 is the search list built by newSearchInstance, and
     * showItemMenu adds a second entry only for 4 and 6.
     */
    int listType = 0;
    /**
     * Offset of the next request; after each successful load it equals the number of rows in the
     * adapter.
     */
    int pageOffset = 0;
    /**
     * Never set to true here, so lazyLoad always loads.
     */
    boolean loading = false;
    /**
     * Rows per request; static, so every instance shares it.
     */
    static int pageSize = 20;

    /**
     * Set only by newSearchInstance, and also used as the argument of the empty-list text.
     */
    String searchKeyword;

    /**
     * Values are held only in fields, not in the argument bundle.
     */
    public static ResumeListFragment newInstance(String circleId, int type) {
        ResumeListFragment fragment = new ResumeListFragment();
        fragment.circleId = circleId;
        fragment.listType = type;
        return fragment;
    }

    /**
     * Search lists always use type 5, and loadData reads the four conditions of searchCondition
     * for that type.
     */
    public static ResumeListFragment newSearchInstance(String circleId, String searchName, ResumeSearchArgs searchCondition) {
        ResumeListFragment fragment = new ResumeListFragment();
        fragment.circleId = circleId;
        fragment.listType = 5;
        fragment.searchKeyword = searchName;
        fragment.searchCondition = searchCondition;
        return fragment;
    }

    ResumeListApi listPresenter;

    ResumeActionApi actionPresenter;

    ResumeListStikyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers below receive
        // events on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);

        listPresenter = new ResumeListPresenterImpl(this);
        actionPresenter = new ResumeActionPresenterImpl(this);

        adapter = new ResumeListStikyAdapter(getActivity(), listType,searchKeyword);

        // The footer starts hidden; onGetResumeListSuccess switches it to RESET when more rows
        // remain on the server.
        mListViewEx.setState(StickyListHeadersListViewExtensionFooter.State.HIDE);
        mListViewEx.setAdapter(adapter);
        // Both branches post ResumeChangedEvent and close the search keyboard; a resume with state
        // 0 shows the progress indicator, any other state hides it.
        mListViewEx.setOnItemClickListener((parent, view1, position, id) -> {
            selectedResume = (ResumeModel) adapter.getItem(position);
            if (selectedResume.state != 0) {
                de.greenrobot.event.EventBus.getDefault().post(new ResumeChangedEvent(circleId));
                hideProgress();
                hideSearchInput();
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new ResumeChangedEvent(circleId));
                hideSearchInput();
                showProgress();
            }
        });

        // Returning true consumes the long press, so no item click follows the menu.
        mListViewEx.setOnItemLongClickListener((parent, view1, position, id) -> {
            ResumeModel item = (ResumeModel) adapter.getItem(position);
            hideSearchInput();
            showItemMenu(item);
            return true;
        });

        // Reaching the footer requests the next page; pull-to-refresh goes through onPullRefresh
        // with no view.
        mListViewEx.setOnListViewLoadMoreListener(this::loadMore);

        mPullToRefreshLayout.setOnRefreshListener(()->onPullRefresh((View) null));
    }

    /**
     * Acts only when the hosting activity is ResumeSearchActivity; otherwise it does nothing.
     */
    private void hideSearchInput() {
        if (getActivity() != null && getActivity() instanceof ResumeSearchActivity) {
            ((ResumeSearchActivity) getActivity()).clearFocusAndHideInput();
        }
    }

    public void clearList() {
        adapter.clearResumes();
    }

    /**
     * Without network it stops the pull spinner and returns, leaving pageOffset and the rows as
     * they were. Resetting pageOffset to 0 makes onGetResumeListSuccess clear the adapter before
     * adding the first page.
     */
    void refresh() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            mPullToRefreshLayout.finishRefresh();
            return;
        }
        pageOffset = 0;
        loadData();
    }

    /**
     * The next offset is the current row count: with 40 rows loaded the request asks for offset 40
     * and size 20. Without network the footer state stays unchanged.
     */
    void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            return;
        }
        pageOffset = adapter.getCount();
        mListViewEx.setState(StickyListHeadersListViewExtensionFooter.State.LOADING);
        loadData();
    }

    /**
     * Maps listType to the three filter arguments of getResumeList, where -1 means unset: type 1
     * sets the first to 1, type 2 the second, types 4 and 6 the third, while 0 and 3 send no
     * filter. A type outside 0 to 6 sends no request.
     */
    private void loadData() {
        switch (listType) {
            case 0:
                listPresenter.getResumeList(circleId, null, -1, -1, -1, pageOffset, pageSize);
                break;
            case 1:
                listPresenter.getResumeList(circleId, null, 1, -1, -1, pageOffset, pageSize);
                break;
            case 2:
                listPresenter.getResumeList(circleId, null, -1, 1, -1, pageOffset, pageSize);
                break;
            case 3:
                listPresenter.getResumeList(circleId, null, -1, -1, -1, pageOffset, pageSize);
                break;
            case 4:
                listPresenter.getResumeList(circleId, null, -1, -1, 1, pageOffset, pageSize);
                break;
            case 5:
                // A search runs only if the keyword or at least one condition is non-empty;
                // otherwise the list is emptied and the search box gets focus back instead of
                // sending a request.
                if (!TextUtils.isEmpty(searchKeyword)||
                        !TextUtils.isEmpty(searchCondition.firstCondition) ||
                        !TextUtils.isEmpty(searchCondition.secondCondition) ||
                        !TextUtils.isEmpty(searchCondition.thirdCondition) ||
                        !TextUtils.isEmpty(searchCondition.fourthCondition)
                        ) {
                    listPresenter.searchResumeList(circleId, null, -1, -1, -1, searchKeyword, searchCondition.firstCondition ,searchCondition.secondCondition,searchCondition.thirdCondition,searchCondition.fourthCondition, pageOffset, pageSize);
                    if (getActivity() instanceof ResumeSearchActivity) {
                        ((ResumeSearchActivity) getActivity()).clearFocus();
                    }
                } else {
                    clearList();
                    hideProgress();
                    if(getActivity() instanceof ResumeSearchActivity){
                        ((ResumeSearchActivity)getActivity()).requestFocus();
                    }
                }
                break;
            case 6:
                listPresenter.getResumeList(circleId, null, -1, -1, 1, pageOffset, pageSize);
                break;
        }

    }

    /**
     * Saved when the second menu entry is chosen and read later by the ResumeActionEvent handler.
     */
    private String selectedResumeId;

    /**
     * Entry 0 toggles the star; entry 1 exists only for types 6 and 4 and opens the remark screen
     * titled with the matching action.
     */
    private void showItemMenu(final ResumeModel item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List<String> menuItems = new ArrayList<>();
        menuItems.add(item.starred ? getActivity().getResources().getString(R.string.item_star_cancel) : getActivity().getResources().getString(R.string.item_star));

        if (listType == 6) {
            menuItems.add(getActivity().getResources().getString(R.string.resume_ignore_cancel));
        } else if (listType == 4) {
            menuItems.add(getActivity().getResources().getString(R.string.resume_cancel_block_t));
        }

        builder.setItems(menuItems.toArray(new String[0]), (dialog, which) -> {
            switch (which) {
                case 0:
                    selectedResume = item;
                    // selectedResume is set first so onStarResume and the star event handler know
                    // which row was acted on.
                    listPresenter.starResume(circleId, item.resumeId, !item.starred);
                    showProgress();
                    break;
                case 1:
                    selectedResume = item;
                    selectedResumeId = item.resumeId;
                    if (listType == 6) {
                        ResumeCommonRemarkActivity.launch(getActivity(), getActivity().getString(R.string.resume_ignore_cancel));
                    } else if (listType == 4) {
                        ResumeCommonRemarkActivity.launch(getActivity(), getActivity().getString(R.string.resume_cancel_block_t));
                    }
                    break;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows the progress indicator before refresh, which does not show it itself.
     */
    @Override
    protected void lazyLoad(View visibleView) {
        if (!loading) {
            showProgress();
            refresh();
        }
    }

    /**
     * The empty text is the search no-result string formatted with searchKeyword, for every list
     * type.
     */
    private void updateEmptyView() {
        if (adapter == null || adapter.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(getString(R.string.search_noresult, searchKeyword));
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the network here and again inside refresh; the view argument is not read.
     */
    public void onPullRefresh(View view){
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNoNetwork(getActivity());
            mPullToRefreshLayout.finishRefresh();
            return;
        }
        refresh();
    }

    @Override
    public void onGetResumeModel(ResumeModel model) {

    }

    @Override
    public void onGetResumeListSuccess(ResumeListResult entity) {
        ResumeViewTracker.record(getActivity(), circleId);
        de.greenrobot.event.EventBus.getDefault().post(new ResumeChangedEvent(circleId));
        // A zero offset means a refresh, so the old rows are dropped before the new page is added.
        if (pageOffset == 0) {
            adapter.clearResumes();
        }
        if (entity != null) {
            adapter.addResumes(entity.list);
            pageOffset = adapter.getCount();
            // Example: with total 45, after the second page pageOffset is 40, so the footer is
            // RESET for another page; after the third it is 45 and the footer hides.
            if (entity.total > pageOffset) {
                mListViewEx.setState(StickyListHeadersListViewExtensionFooter.State.RESET);
            } else {
                mListViewEx.setState(StickyListHeadersListViewExtensionFooter.State.HIDE);
            }
        }
        updateEmptyView();
        mPullToRefreshLayout.finishRefresh();
        markLoaded();

        // Codes of marked resumes are collected; the progress indicator is hidden here only when
        // none of the returned resumes is marked.
        List<String> codeList = new ArrayList<String>();
        if (entity != null) {
            for (ResumeModel item : entity.list) {
                if (item.marked) {
                    codeList.add(item.code);
                }
            }
        }
        if (codeList.size() <= 0) {
            hideProgress();
        }
    }

    @Override
    public void onGetResumeError(ResumeResult entity) {
        ToastUtils.show(getActivity(), entity.getMessage());
        updateEmptyView();
        hideProgress();
        mPullToRefreshLayout.finishRefresh();
        // For this fixed message the event is posted both directly and as sticky, so subscribers
        // that register later still receive it.
        if ("没有权限".equals(entity.getMessage())) {
            de.greenrobot.event.EventBus.getDefault().post(new ResumePermissionEvent());
            de.greenrobot.event.EventBus.getDefault().postSticky(new ResumePermissionEvent());
        }
    }

    @Override
    public void onStarResume(ResumeResult entity) {
        // selectedResume.starred still holds the state from before the request, so true means the
        // star was being cancelled. The code passed on: when cancelling, starStatus 0 gives 2;
        // when starring, starStatus 1 gives 1; any other status gives 0.
        if (entity.isSuccess()) {//成功
            if (selectedResume == null || selectedResume.starred) {
                ToastUtils.show(getActivity(), R.string.star_resume_cancel, 1);
                ResumeStarEvent.post(((ResumeStarResult) entity).starStatus == 0 ? 2 : 0, listType);
            } else {
                ToastUtils.show(getActivity(), R.string.star_resume_ok, 1);
                ResumeStarEvent.post(((ResumeStarResult) entity).starStatus == 1 ? 1 : 0, listType);

            }
        } else {
            ToastUtils.show(getActivity(), entity.getMessage());
        }
        hideProgress();
    }

    @Override
    public void onResumeJoin(ResumeResult entity) {

    }

    @Override
    public void onResumeInvite(ResumeResult entity) {

    }

    @Override
    public void onResumeBlack(ResumeResult entity) {

    }

    @Override
    public void onResumeBlock(ResumeResult entity) {

    }

    @Override
    public void onResumeStar(ResumeResult entity) {

    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 简历列表需要刷新数据
     */
    public void onEventMainThread(ResumeListRefreshEvent event) {
        // Only the fragment whose listType matches the event refreshes.
        if (event != null && event.listType == listType) {
            refresh();
        }
    }

    /**
     * Reloads the whole visible range in one request, using the current row count as the page
     * size. Only list types 0 and 1 refetch; every other type just clears the progress.
     */
    public void onEventMainThread(ResumeReloadEvent event) {
        // Example: with 40 rows shown, one request with offset 0 and size 40 replaces them, and
        // the success callback then sets pageOffset back to the row count.
        if (event != null) {
            pageOffset = 0;
            int size = adapter.getCount();
            showProgress();
            switch (listType) {
                case 0:
                    listPresenter.getResumeList(circleId, null, -1, -1, -1, pageOffset, size);
                    break;
                case 1:
                    listPresenter.getResumeList(circleId, null, 1, -1, -1, pageOffset, size);
                    break;
                case 5:
                default:
                    hideProgress();
                    break;
            }

        }
    }

    public void onEventMainThread(ResumeUpdateEvent event) {
        if (adapter != null) {
            // Rows from the event are appended without changing pageOffset; the next loadMore
            // counts them through the adapter.
            adapter.addResumes(event.data);
        }
    }

    public void onEventMainThread(ResumeActionEvent event) {
        // getUserVisibleHint limits the action to the fragment the user is looking at, and
        // selectedResumeId is the id saved from the menu. Types other than 6 and 4 send no
        // request.
        if (event != null && getUserVisibleHint()) {
            showProgress();
            if (listType == 6) {
                actionPresenter.dismissResume(circleId, selectedResumeId, event.remark, "cancel");
                return;
            } else if (listType == 4) {
                actionPresenter.cancelBlockResume(circleId, selectedResumeId, event.remark);
                return;
            }
        }
    }

    public void onEventMainThread(ResumeStarEvent event) {
        // A star event for this list flips the row equal to selectedResume; type 1 then drops that
        // row from the adapter.
        if (event != null && event.listType == listType) {
            if (adapter != null) {
                for (ResumeModel it : adapter.getResumes()) {
                    if (it.equals(selectedResume)) {
                        it.starred = !it.starred;
                        break;
                    }
                }

                if (listType == 1) {
                    adapter.getResumes().remove(selectedResume);
                }

                adapter.notifyDataSetChanged();
            }

        } else if (event != null && event.listType == -1) {
            if (adapter != null && !TextUtils.isEmpty(event.resumeId)) {
                ResumeModel changedData = null;
                List<ResumeModel> list = adapter.getResumes();
                for (ResumeModel it : list) {
                    if (it.resumeId.equals(event.resumeId)) {
                        if (!getUserVisibleHint()) {
                            it.starred = !it.starred;
                        }
                        changedData = it;
                        break;
                    }
                }

                if (listType == 1) {
                    if (changedData != null) {
                        adapter.getResumes().remove(changedData);
                        adapter.notifyDataSetChanged();
                    } else {
                        refresh();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        } else {
            refresh();
        }

    }

    /**
     * Success reloads from the first page; failure shows the message and keeps the rows as they
     * are.
     */
    private void handleOperationResult(ResumeResult entity) {
        if (entity.isSuccess()) {
            refresh();
        } else {
            ToastUtils.show(getActivity(), entity.getMessage(), 3);
        }
        hideProgress();
    }

    @Override
    public void onResumeDelete(ResumeResult entity) {

    }

    @Override
    public void onResumeDismiss(ResumeResult entity) {

    }

    /**
     * Undoing an ignore and undoing a block share the same result handling.
     */
    @Override
    public void onResumeDismissCancel(ResumeResult entity) {
        handleOperationResult(entity);
    }

    @Override
    public void onResumeCancleBlack(ResumeResult entity) {

    }

    @Override
    public void onResumeCancelBlock(ResumeResult entity) {
        handleOperationResult(entity);
    }
}
