/*
 * Shows one paged list of resumes for a circle, picking the query from listType, and keeps the
 * list in step with star, block-cancel and ignore-cancel actions. Loads go from refreshList or
 * loadMore into loadResumes, which calls the list presenter. Its callbacks fill the adapter, move
 * offset and set the footer and empty view. The long-press menu starts star requests directly; for
 * types 4 and 6 it opens a remark screen, and a later ResumeActionEvent sends the action, with
 * pendingResumeId carrying the chosen resume across that gap. EventBus is registered in
 * onActivityCreated and unregistered in onDestroy, so the onEventMainThread handlers only run
 * between those two calls.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.ResumeCommonRemarkActivity;
import com.oblefen.androidclient.circle.activity.ResumeSearchActivity;
import com.oblefen.androidclient.circle.adapter.ResumeListStikyAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.main.world.circle.event.CircleListEvent;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent2;
import com.oblefen.androidclient.circle.event.ResumeActionEvent;
import com.oblefen.androidclient.circle.event.ResumeReloadEvent;
import com.oblefen.androidclient.circle.event.ResumeTypeChangedEvent;
import com.oblefen.androidclient.circle.event.ResumeListUpdateEvent;
import com.oblefen.androidclient.circle.event.ResumeStarEvent;
import com.oblefen.androidclient.circle.helper.ResumeHelper;
import com.main.disk.video.model.OperationResult;
import com.oblefen.androidclient.circle.model.ResumeListResult;
import com.oblefen.androidclient.circle.model.ResumeModel;
import com.oblefen.androidclient.circle.model.ResumeStarResult;
import com.oblefen.androidclient.circle.mvp.presenter.ResumeActionPresenter;
import com.main.partner.job.presenter.ResumeListPresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.ResumeActionPresenterImpl;
import com.oblefen.androidclient.circle.mvp.presenter.impl.ResumeListPresenterImpl;
import com.oblefen.androidclient.circle.mvp.view.ResumeActionView;
import com.main.partner.job.view.ResumeListView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResumeListFragment extends BaseCircleFragment implements ResumeListView, ResumeActionView {

    /**
     * Page size for normal loads and load-more; a reload event instead asks for as many rows as
     * are currently shown.
     */
    static int pageSize = 20;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;

    @BindView(R.id.list_resume)
    StickyListHeadersListViewExtensionFooter mListViewEx;

    @BindView(R.id.empty)
    TextView mEmptyTextView;

    ResumeListStikyAdapter adapter;
    /**
     * Selects the query in loadResumes and the extra menu entry: 4 and 6 get a second action, and
     * 5 is the keyword search set up by the three-argument factory.
     */
    int listType = 0;
    /**
     * Start index of the next request: 0 means replace the list, and after each success it equals
     * the adapter's item count.
     */
    int offset = 0;
    boolean loaded = false;
    String circleId;
    String keyword;
    ResumeSearchActivity.SearchCondition searchCondition;

    /**
     * Last resume clicked or acted on; onStarResume and the ResumeStarEvent handler read it to
     * pick the toast and the row to toggle.
     */
    ResumeModel selectedResume;

    ResumeListPresenter listPresenter;
    ResumeActionPresenter actionPresenter;

    /**
     * Resume id saved when a remark screen is opened, used when the matching ResumeActionEvent
     * arrives.
     */
    private String pendingResumeId;

    /**
     * Fields are set directly rather than through arguments, so they are not restored if the
     * system recreates the fragment.
     */
    public static ResumeListFragment newInstance(String circleId, int type) {
        ResumeListFragment fragment = new ResumeListFragment();
        fragment.circleId = circleId;
        fragment.listType = type;
        return fragment;
    }

    /**
     * Search mode: listType 5, so loadResumes reads keyword and the four filters of
     * searchCondition.
     */
    public static ResumeListFragment newInstance(String circleId, String keyword, ResumeSearchActivity.SearchCondition searchCondition) {
        ResumeListFragment fragment = new ResumeListFragment();
        fragment.circleId = circleId;
        fragment.listType = 5;
        fragment.keyword = keyword;
        fragment.searchCondition = searchCondition;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        listPresenter = new ResumeListPresenterImpl(this);
        actionPresenter = new ResumeActionPresenterImpl(this);
        adapter = new ResumeListStikyAdapter(getActivity(), listType, keyword);
        this.mListViewEx.setState(StickyListHeadersListViewExtensionFooter.FooterState.HIDE);
        mListViewEx.setAdapter(adapter);
        // Both branches post a CircleListEvent and hide the search keyboard; they differ only in
        // whether the loading indicator is hidden or shown, depending on the deleted flag.
        mListViewEx.setOnItemClickListener((adapterView, view1, position, id) -> {
            selectedResume = (ResumeModel) adapter.getItem(position);
            if (selectedResume.deleted != 0) {
                EventBus.getDefault().post(new CircleListEvent(circleId));
                hideLoading();
                hideInput2();
            } else {
                EventBus.getDefault().post(new CircleListEvent(circleId));
                hideInput2();
                showLoading();
            }
        });
        // Returning true consumes the long press, so the normal click handler does not also run.
        mListViewEx.setOnItemLongClickListener((adapterView, view1, position, id) -> {
            ResumeModel resume = (ResumeModel) adapter.getItem(position);
            hideInput2();
            showItemMenu(resume);
            return true;
        });
        mListViewEx.setOnListViewLoadMoreListener(() -> loadMore());
        mPullToRefreshLayout.setOnRefreshListener(() -> onRefresh(null));
    }

    /**
     * Only acts when the host is the search screen; in other hosts it does nothing.
     */
    private void hideInput2() {
        if (getActivity() != null && getActivity() instanceof ResumeSearchActivity) {
            ((ResumeSearchActivity) getActivity()).clearFocusAndHideInput();
        }
    }


    public void clearList() {
        adapter.clear();
    }

    /**
     * Resets offset to 0 so that onGetResumeListSuccess clears the adapter before adding rows;
     * without a network it only ends the pull-to-refresh spinner.
     */
    void refreshList() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offset = 0;
            loadResumes();
        } else {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.finishRefresh();
        }
    }

    /**
     * Uses the current row count as the offset, so with 20 rows shown the next request starts at
     * 20.
     */
    void loadMore() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offset = adapter.getCount();
            mListViewEx.setState(StickyListHeadersListViewExtensionFooter.FooterState.LOADING);
            loadResumes();
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Each case passes 1 in one of the three filter positions and -1 in the others: type 1 uses
     * the first, type 2 the second, and types 4 and 6 the third. Types 0 and 3 pass -1 in all
     * three. Any other type sends no request.
     */
    private void loadResumes() {
        switch (listType) {
            case 0:
                listPresenter.loadResumeList(circleId, null, -1, -1, -1, offset, pageSize);
                break;
            case 1:
                listPresenter.loadResumeList(circleId, null, 1, -1, -1, offset, pageSize);
                break;
            case 2:
                listPresenter.loadResumeList(circleId, null, -1, 1, -1, offset, pageSize);
                break;
            case 3:
                listPresenter.loadResumeList(circleId, null, -1, -1, -1, offset, pageSize);
                break;
            case 4:
                listPresenter.loadResumeList(circleId, null, -1, -1, 1, offset, pageSize);
                break;
            case 5:
                // With no keyword and all four filters empty, no search is sent: the list is
                // emptied and focus goes back to the search screen's input.
                if (TextUtils.isEmpty(keyword)
                        && TextUtils.isEmpty(searchCondition.firstFilter)
                        && TextUtils.isEmpty(searchCondition.secondFilter)
                        && TextUtils.isEmpty(searchCondition.thirdFilter)
                        && TextUtils.isEmpty(searchCondition.fourthFilter)) {
                    clearList();
                    hideLoading();
                    if (getActivity() instanceof ResumeSearchActivity) {
                        ((ResumeSearchActivity) getActivity()).requestFocus();
                    }
                } else {
                    listPresenter.searchResumeList(circleId, null, -1, -1, -1, keyword, searchCondition.firstFilter, searchCondition.secondFilter, searchCondition.thirdFilter, searchCondition.fourthFilter, offset, pageSize);
                    if (getActivity() instanceof ResumeSearchActivity) {
                        ((ResumeSearchActivity) getActivity()).clearFocus();
                    }
                }
                break;
            case 6:  // 忽略
                listPresenter.loadResumeList(circleId, null, -1, -1, 1, offset, pageSize);
                break;
            default:
                break;
        }
    }

    /**
     * The first entry toggles the star and its text follows the current starred flag; a second
     * entry appears only for list types 6 and 4, so "which" is 1 only in those lists.
     */
    private void showItemMenu(ResumeModel resume) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        List<String> items = new ArrayList<>();
        items.add(resume.starred ? getActivity().getResources().getString(R.string.item_star_cancel) : getActivity().getResources().getString(R.string.item_star));
        if (listType == 6) {
            items.add(getActivity().getResources().getString(R.string.resume_ignore_cancel));
        } else if (listType == 4) {
            items.add(getActivity().getResources().getString(R.string.resume_cancel_block_t));
        }
        // Tapping outside closes the dialog without starting any action.
        builder.setItems(items.toArray(new String[0]), (dialog, which) -> {
            switch (which) {
                case 0:
                    selectedResume = resume;
                    listPresenter.starResume(circleId, resume.resumeId, !resume.starred);
                    showLoading();
                    break;
                // The remark screen does not send the action itself here; the resume id is kept in
                // pendingResumeId until a ResumeActionEvent arrives.
                case 1:
                    selectedResume = resume;
                    pendingResumeId = resume.resumeId;

                    if (listType == 6) {
                        ResumeCommonRemarkActivity.launch(getActivity(), getActivity().getString(R.string.resume_ignore_cancel));
                    } else if (listType == 4) {
                        ResumeCommonRemarkActivity.launch(getActivity(), getActivity().getString(R.string.resume_cancel_block_t));
                    }
                    break;
                default:

                    break;
            }
        });
        AlertDialog actionSheetDialog = builder.create();
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.show();
    }

    @Override
    protected void loadData(View view) {
        if (!loaded) {
            showLoading();
            refreshList();
        }
    }

    /**
     * The empty text is formatted with keyword, which is null outside search mode; a null adapter
     * counts as empty.
     */
    private void updateEmptyView() {
        if (adapter == null || adapter.isEmpty()) {
            mEmptyTextView.setVisibility(View.VISIBLE);
            mEmptyTextView.setText(getString(R.string.search_noresult, keyword));
        } else {
            mEmptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_list;
    }

    /**
     * Same network check as refreshList, so without a network the toast is shown and the spinner
     * ended here.
     */
    public void onRefresh(View anchor) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshList();
        } else {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onGetResumeListSuccess(ResumeListResult result) {
        // Each success also refreshes the circle's resume data through ResumeHelper and posts a
        // CircleListEvent.
        ResumeHelper.update(getActivity(), circleId);
        EventBus.getDefault().post(new CircleListEvent(circleId));
        // offset 0 marks a fresh load or reload, so old rows are dropped before the new page is
        // added.
        if (offset == 0) {
            adapter.clear();
        }
        if (result != null) {
            adapter.addItems(result.resumes);
            offset = adapter.getCount();
            // Footer stays available while the server total exceeds the rows shown. Example: total
            // 45 gives RESET after 20 and 40 rows, and HIDE once 45 rows are shown.
            if (result.total > offset) {
                mListViewEx.setState(StickyListHeadersListViewExtensionFooter.FooterState.RESET);
            } else {
                mListViewEx.setState(StickyListHeadersListViewExtensionFooter.FooterState.HIDE);
            }
        }
        updateEmptyView();
        mPullToRefreshLayout.finishRefresh();
        hideInputMethod();
        List list = new ArrayList<>();
        // Dialogue items are collected only when a result was returned, as above.
        if (result != null) {
            for (ResumeModel model : result.resumes) {
                if (model.isDialogue) {
                    list.add(model.resumeSnap);
                }
            }
        }

        // If the page held any dialogue items the loading indicator is left showing; otherwise it
        // is hidden here.
        if (list.size() <= 0) {
            hideLoading();
        }
    }

    @Override
    public void onGetResumeError(OperationResult result) {
        ToastUtils.show(getActivity(), result.getMessage());
        updateEmptyView();
        hideLoading();
        mPullToRefreshLayout.finishRefresh();
        // Only this exact server message triggers a CircleRefreshEvent2, posted both normally and
        // sticky so that subscribers registering later still receive it.
        if ("没有权限".equals(result.getMessage())) {
            EventBus.getDefault().post(new CircleRefreshEvent2());
            EventBus.getDefault().postSticky(new CircleRefreshEvent2());
        }
    }

    @Override
    public void onGetResumeModel(ResumeModel resume) {
    }

    /**
     * The result is cast to ResumeStarResult on success. The sent code is 1 when a star was
     * requested and starState is 1, 2 when an unstar was requested and starState is 0, and 0
     * otherwise, together with this fragment's listType.
     */
    @Override
    public void onStarResume(OperationResult result) {
        if (result.isSuccess()) {
            if (selectedResume != null && !selectedResume.starred) {
                ToastUtils.showResource(getActivity(), R.string.star_resume_ok, 0);

                ResumeStarEvent.send(((ResumeStarResult) result).starState == 1 ? 1 : 0, listType);
            } else {
                ToastUtils.showResource(getActivity(), R.string.star_resume_cancel, 0);
                ResumeStarEvent.send(((ResumeStarResult) result).starState == 0 ? 2 : 0, listType);
            }
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
        hideLoading();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onResumeStar(OperationResult result) {


    }

    @Override
    public void onResumeJoin(OperationResult result) {
    }

    @Override
    public void onResumeBlock(OperationResult result) {

    }

    @Override
    public void onResumeCancelBlock(OperationResult result) {
        handleBlockResult(result);
    }

    @Override
    public void onResumeDismiss(OperationResult result) {

    }

    @Override
    public void onResumeDismissCancel(OperationResult result) {
        handleBlockResult(result);
    }

    @Override
    public void onResumeInvite(OperationResult result) {

    }

    /**
     * Only the fragment whose listType matches the event reloads.
     */
    public void onEventMainThread(ResumeTypeChangedEvent event) {
        if (event != null && event.type == listType) {
            refreshList();
        }
    }

    /**
     * Reloads from offset 0 with limit equal to the current row count, so the same number of rows
     * comes back. Only types 0 and 1 reload; other types just hide the loading indicator.
     */
    public void onEventMainThread(ResumeReloadEvent event) {
        if (event != null) {
            offset = 0;
            int limit = adapter.getCount();
            showLoading();
            switch (listType) {
                case 0:
                    listPresenter.loadResumeList(circleId, null, -1, -1, -1, offset, limit);
                    break;
                case 1:
                    listPresenter.loadResumeList(circleId, null, 1, -1, -1, offset, limit);
                    break;
                case 5:
                default:
                    hideLoading();
                    break;
            }
        }
    }


    /**
     * Appends the event's resumes to the current rows without touching offset or the footer.
     */
    public void onEventMainThread(ResumeListUpdateEvent event) {
        if (adapter != null) {
            adapter.addItems(event.resumes);
        }
    }

    /**
     * Only the visible page acts, so that other list pages holding the same listener don't send
     * the request too. Type 6 cancels a dismissal and type 4 cancels a block for pendingResumeId;
     * the results come back through onResumeDismissCancel and onResumeCancelBlock.
     */
    public void onEventMainThread(ResumeActionEvent event) {
        if (event != null && getUserVisibleHint()) {
            showLoading();
            if (listType == 6) {
                actionPresenter.dismissResume(circleId, pendingResumeId, event.remark, "cancel");
            } else if (listType == 4) {
                actionPresenter.cancelBlock(circleId, pendingResumeId, event.remark);
            }
        }
    }


    @Override
    public void onResumeDelete(OperationResult result) {
    }

    @Override
    public void onResumeBlack(OperationResult result) {

    }

    @Override
    public void onResumeCancleBlack(OperationResult result) {

    }

    /**
     * Shared by the cancel-block and cancel-dismiss callbacks: success reloads the list from the
     * start, and failure shows the server message.
     */
    private void handleBlockResult(OperationResult result) {
        if (result.isSuccess()) {
            refreshList();
        } else {
            ToastUtils.show(getActivity(), result.getMessage(), 3);
        }
        hideLoading();
    }

    public void onEventMainThread(ResumeStarEvent event) {
        // 收藏或取消收藏
        if (event != null && event.listType == listType) {
            if (adapter != null) {
                for (ResumeModel model : adapter.getItems()) {
                    if (model.equals(selectedResume)) {
                        model.starred = !model.starred;
                        break;
                    }
                }
                if (listType == 1) {
                    adapter.getItems().remove(selectedResume);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (event != null && event.listType == -1) {
            if (adapter != null && !TextUtils.isEmpty(event.resumeId)) {
                ResumeModel model = null;
                for (ResumeModel resume : adapter.getItems()) {
                    if (resume.resumeId.equals(event.resumeId)) {
                        if (!getUserVisibleHint()) {
                            resume.starred = !resume.starred;
                        }
                        model = resume;
                        break;
                    }
                }
                if (listType == 1) {
                    if (model != null) {
                        adapter.getItems().remove(model);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshList();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            refreshList();
        }
    }
}
