/*
 * Base fragment for picking tags from three TRecyclerView lists: recent, search results and all.
 * Subclasses supply the presenter and the loading calls, then report back through
 * onLastTagsLoaded, onAllTagsLoaded, showSearchResults or onLoadError. Those methods fill the
 * lists and switch between the content view and the search layout. Inside TagMainActivity, clicks
 * add or remove tags in that activity, and every fill re-marks the activity's added tag names as
 * selected. The keyword field decides whether a refresh reloads the initial tags or repeats the
 * search.
 */
package com.main.common.component.tag.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.tag.activity.TagMainActivity;
import com.main.common.component.tag.adapter.TagItemClickListener;
import com.main.common.component.tag.adapter.TagItemLongClickListener;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.fragment.TagFileSearchFragment;
import com.main.life.calendar.fragment.TagCalendarSearchFragment;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.fragment.TagHobbySearchFragment;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介：选择标签的Fragment
 */

public abstract class BaseTagSearchFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, PullRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;


    @BindView(R.id.tv_last)
    protected TextView tvLast;

    @BindView(R.id.recycler_view_last)
    protected TRecyclerView mTRecyclerViewLast;


    @BindView(R.id.tv_search)
    protected TextView tvSearch;


    @BindView(R.id.recycler_view_search)
    TRecyclerView mTRecyclerViewSearch;


    @BindView(R.id.tv_all)
    protected TextView tvAll;

    @BindView(R.id.recycler_view_all)
    TRecyclerView mTRecyclerViewAll;


    @BindView(R.id.content)
    LinearLayout content;


    @BindView(R.id.search_layout)
    View searchLayout;


    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;


    /**
     * Page size for the first search request. loadedCount grows by the size of each page of the
     * full list received.
     */
    protected final int pageSize = 20;
    protected int loadedCount = 0;
    protected String keyword;

    /**
     * Set from the arguments in initArguments. Both stay false when no arguments exist, which
     * hides both the recent and the full sections.
     */
    boolean showLast, showAll;
    /**
     * Holds the tag whose long-press opened the delete dialog; onDeleteSuccess later removes it
     * from the recent list.
     */
    TagViewModel selectedTag;


    /**
     * Type 1 to 7 each picks a subclass, and any other value gives TagHomeSearchFragment. The two
     * flags are stored as arguments. The cast to T is unchecked, so asking for the wrong subclass
     * fails with ClassCastException at the caller. For example, createFragment(3, true, false)
     * yields a TagDiarySearchFragment that shows only the recent section.
     */
    public static <T extends BaseTagSearchFragment> T createFragment(int type, boolean showLast, boolean showAll) {
        BaseTagSearchFragment fragment;
        switch (type) {
            case 1:
                fragment = new TagHomeSearchFragment();
                break;
            case 2:
                fragment = new TagFileSearchFragment();
                break;
            case 3:
                fragment = new TagDiarySearchFragment();
                break;
            case 4:
                fragment = new TagCalendarSearchFragment();
                break;
            case 5:
                fragment = new TagTopicSearchFragment();
                break;
            case 6:
                fragment = new TagNotePadSearchFragment();
                break;
            case 7:
                fragment = new TagHobbySearchFragment();
                break;
            default:
                fragment = new TagHomeSearchFragment();
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("show_last", showLast);
        bundle.putBoolean("show_all", showAll);
        fragment.setArguments(bundle);
        return (T) fragment;

    }

    public TRecyclerView getLastRecyclerView() {
        return mTRecyclerViewLast;
    }

    // 生命周期方法重载-----------------------------------------------------------------------------------------------

    @Override
    public int getLayoutResource() {

        return R.layout.fragment_tag_search;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created on attach so it exists before onActivityCreated starts loading.
        // releasePresenter in onDestroyView is its counterpart and runs before super.
        initPresenter();
    }

    protected abstract void initPresenter();

    protected abstract void releasePresenter();

    @Override
    public void onDestroyView() {
        releasePresenter();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        // Order matters. Section visibility must come from the arguments, and listeners must be
        // installed before loadInitialTags, so that clicks and refresh work once results arrive.
        initArguments();
        initListeners();
        loadInitialTags();
    }

    private void initArguments() {
        if (getArguments() != null) {
            showLast = getArguments().getBoolean("show_last");
            showAll = getArguments().getBoolean("show_all");
        }
        setSectionVisibility(showLast, showAll);
    }


    // 业务逻辑初始化---------------------------------------------------------------------------------------------------

    protected void initListeners() {
        // Content stays hidden until finishLoading shows it.
        content.setVisibility(View.GONE);
        mTRecyclerViewLast.setOnItemClickListener(createItemClickListener(mTRecyclerViewLast));
        mTRecyclerViewSearch.setOnItemClickListener(createItemClickListener(mTRecyclerViewSearch));
        mTRecyclerViewAll.setOnItemClickListener(createItemClickListener(mTRecyclerViewAll));
        refreshLayout.setOnRefreshListener(this);
        scrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        hideKeyboard();
    }

    protected void hideKeyboard() {
        // The keyboard is hidden only inside TagMainActivity and only when some view holds focus.
        if (getActivity() instanceof TagMainActivity && getActivity().getCurrentFocus() != null) {
            // 隐藏键盘
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(getActivity().getCurrentFocus());
        }
    }

    protected abstract void loadInitialTags();

    /**
     * Repeats whatever produced the current screen. A null or empty keyword reloads the initial
     * tags; otherwise the same keyword is searched again from offset 0.
     */
    @Override
    public void onRefresh() {
        hideKeyboard();
        if (getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
            DiaryUtils.reserved("", " hideFocus ");
        }
        if (TextUtils.isEmpty(keyword)) {
            loadInitialTags();
        } else {
            search(keyword);
        }
    }


    /**
     * true shows the search layout, hides the content and stops the spinner. false clears keyword,
     * so the next refresh reloads the initial tags, and shows the content again.
     */
    public void setSearchMode(boolean gone) {
        if (!gone) {
            keyword = "";
        } else {
            refreshLayout.setRefreshing(false);
        }
        searchLayout.setVisibility(gone ? View.VISIBLE : View.GONE);
        content.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Each list gets its own listener that captures that list, so the list refreshed after a
     * toggle is the one that was clicked.
     */
    private TagItemClickListener createItemClickListener(TRecyclerView recyclerView) {
        return (model, itemView, position, isAdd) -> onItemClicked(recyclerView, model, itemView, position, isAdd);
    }


    private void onItemClicked(TRecyclerView view, TagViewModel model, View v, int position, boolean isAdd) {
        toggleTagSelection(model, isAdd, view);
    }

    /**
     * isAdd picks the branch. When adding, nothing happens unless the activity's canAdd allows it;
     * then the tag goes to toggleTag, is marked in the recent and full lists and is flagged
     * selected. When not adding, the model is unflagged and passed to deleteAddTag. Outside
     * TagMainActivity nothing changes, but the list still refreshes.
     */
    public void toggleTagSelection(TagViewModel model, boolean isAdd, TRecyclerView resultView) {
        if (getActivity() instanceof TagMainActivity) {
            if (isAdd) {
                if (((TagMainActivity) getActivity()).canAdd()) {
                    ((TagMainActivity) getActivity()).toggleTag(model);
                    handleTagSelected(model.getName().toString(), model);
                    model.setSelected(true);
                }
            } else {
                model.setSelected(false);
                ((TagMainActivity) getActivity()).deleteAddTag(model);
            }
        }
        resultView.refreshAdapter();
    }

    /**
     * Marks the text selected in both the recent and full lists, but only when one of them holds
     * it. A recent-list match longer than 50 characters shows topic_max_word instead. For example,
     * a 60-character name found only in the recent list is toasted and left unselected. If the
     * same name is also in the full list, it is still selected by the second check.
     */
    public void handleTagSelected(CharSequence newValue, TagViewModel model) {
        if (TextUtils.isEmpty(newValue)) {
            return;
        }

        if (mTRecyclerViewLast.getTagList().contains(newValue.toString())) {
            if (newValue.length() > 50) {
                ToastUtils.showResource(getActivity(), R.string.topic_max_word, 3);
            } else {
                setTagSelected(newValue, true);
            }
        }

        if (mTRecyclerViewAll.getTagList().contains(newValue.toString())) {
            setTagSelected(newValue, true);
        }
    }


    public void setTagSelected(CharSequence newValue, boolean selected) {
        mTRecyclerViewLast.setTagSelected(newValue, selected);
        mTRecyclerViewAll.setTagSelected(newValue, selected);
    }


    //--------------------------------------------------------------------------------------------------------------

    public void search(String text) {
        // The keyword is stored before the request so that onRefresh and showSearchResults see it.
        this.keyword = text;
        searchTags(text, 0, pageSize);
    }

    protected abstract void searchTags(String text, int offset, int limit);

    public void resetSearch() {
        keyword = "";
        loadInitialTags();
    }

    /**
     * Null views mean the bindings were cleared, so late results are dropped. The search list is
     * emptied and the recent list filled. Then either the full list is requested, and its callback
     * finishes loading, or loading ends here.
     */
    public void onLastTagsLoaded(List<TagViewModel> list) {
        if (mTRecyclerViewSearch == null || mTRecyclerViewLast == null) {
            return;
        }
        mTRecyclerViewSearch.clearTags();
        fillRecyclerView(list, mTRecyclerViewLast);
        if (showAll) {
            loadMoreAllTags();
        }
        else {
            finishLoading();
        }
    }

    protected abstract void loadMoreAllTags();

    /**
     * Header visibility here follows the item counts and overrides setSectionVisibility. An empty
     * list hides its header even when that section was requested.
     */
    private void finishLoading() {
        refreshLayout.setRefreshing(false);
        tvAll.setVisibility(mTRecyclerViewAll.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        tvLast.setVisibility(mTRecyclerViewLast.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        content.setVisibility(View.VISIBLE);
        hideLoading();
        if (getActivity() instanceof TagMainActivity) {
            ((TagMainActivity) getActivity()).iniLayout();
        }
    }

    public void onAllTagsLoaded(List<TagViewModel> list) {

        fillRecyclerView(list, mTRecyclerViewAll);
        loadedCount += list.size();
        finishLoading();
    }


    /**
     * Any load error finishes the host activity after the toast. An empty message falls back to
     * the default error.
     */
    public void onLoadError(String error) {
        hideLoading();
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showDefaultError(getActivity());
        } else {
            ToastUtils.show(getActivity(), error, 2);
        }
        getActivity().finish();
    }

    /**
     * An empty list adds nothing. After adding, every tag name the activity already holds is
     * re-marked selected, so new items show existing picks.
     */
    private void fillRecyclerView(List<TagViewModel> tags, TRecyclerView recyclerView) {
        if (tags.size() > 0) {
            recyclerView.addTags(tags, false);
            if (getActivity() instanceof TagMainActivity) {
                for (String addTagName : ((TagMainActivity) getActivity()).getAddTagNameList()) {
                    recyclerView.setTagSelected(addTagName, true);
                }
            }
        }
    }

    public boolean allowsTagSelection() {
        return false;
    }

    protected void onTagDeleted(String tag) {
    }


    /**
     * Relies on selectedTag having been set by showDeleteConfirm. The recent header hides once
     * that list is empty.
     */
    protected void onDeleteSuccess() {
        if (selectedTag != null) {
            mTRecyclerViewLast.removeTag(selectedTag);
        }
        if (mTRecyclerViewLast.getItemCount() == 0) {
            tvLast.setVisibility(View.GONE);
        }
        ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.delete_note_success), 1);

    }


    protected TagItemLongClickListener createRemoveListener(String content) {
        return createDeleteListener(content, false);
    }


    /**
     * isNetTag decides what onTagDeleted receives on confirm: the tag id when true, the name when
     * false. createRemoveListener uses false.
     */
    protected TagItemLongClickListener createDeleteListener(String content, boolean isNetTag) {
        return (model, itemView, position, isAdd) -> {
            showDeleteConfirm(content, isNetTag, model, itemView, position, isAdd);
        };
    }

    /**
     * selectedTag is recorded before the dialog opens so onDeleteSuccess can remove the row.
     * Cancel or a touch outside closes the dialog without deleting.
     */
    private void showDeleteConfirm(String content, boolean isNetTag, TagViewModel model, RecyclerView.ViewHolder viewHolder, int position, boolean isAdd) {
        selectedTag = model;
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok,
                        (dialog1, which) -> confirmDelete(isNetTag, model, dialog1, which)).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void confirmDelete(boolean isNetTag, TagViewModel model, DialogInterface dialogInterface, int which) {
        if (isNetTag) {
            onTagDeleted(model.getTagId());
        } else {
            onTagDeleted(model.getName().toString());
        }
    }

    /**
     * Inside TagMainActivity the activity's input list is used; elsewhere the search list's
     * current contents are.
     */
    protected List<TagViewModel> getInputTags() {
        if (getActivity() instanceof TagMainActivity) {
            return ((TagMainActivity) getActivity()).getInputTagList();
        } else {
            return mTRecyclerViewSearch.getList();
        }
    }

    public Context getActivityContext() {
        return  getActivity();
    }

    public boolean onBackPressed() {
        return true;
    }


    public void setSectionVisibility(boolean showLast, boolean showAll) {
        mTRecyclerViewLast.setVisibility(showLast ? View.VISIBLE : View.GONE);
        tvLast.setVisibility(showLast ? View.VISIBLE : View.GONE);
        mTRecyclerViewAll.setVisibility(showAll ? View.VISIBLE : View.GONE);
        tvAll.setVisibility(showAll ? View.VISIBLE : View.GONE);
    }

    /**
     * With a non-empty stored keyword this shows only the keyword entry; with none it leaves
     * search mode.
     */
    public void showEmptySearch(String keyword) {
        List<TagViewModel> tags = new ArrayList<>();
        showSearchResults(tags);
    }

    /**
     * With a keyword, the typed text is always offered first. For example, keyword trip with
     * results [trip plan] has no exact match, so trip is prepended. It is taken from the recent
     * list if found there, or built new with the default tag string. trip plan is rewritten with
     * HighlightHelper's output. An empty keyword only leaves search mode.
     */
    protected void showSearchResults(List<TagViewModel> tags) {
        if (mTRecyclerViewSearch == null || mTRecyclerViewLast == null) {
            return;
        }
        mTRecyclerViewSearch.clearTags();
        if (!TextUtils.isEmpty(keyword)) {
            boolean containsKeyword = false;
            // The exact-name check runs before that item's name is rewritten.
            for (TagViewModel model : tags) {
                if (model.getName().equals(keyword)) {
                    containsKeyword = true;
                }
                if (model.getName().toString().contains(keyword)) {
                    model.setTagName((CharSequence) String.valueOf(HighlightHelper.getInstance().highlight(keyword, model.getName().toString())));
                }
            }
            if (!containsKeyword) {
                if (mTRecyclerViewLast.findTagByName(keyword) != null) {
                    tags.add(0, mTRecyclerViewLast.findTagByName(keyword));
                } else {
                    tags.add(0, new TagViewModel(keyword,
                            "",
                            getString(R.string.tag_default_string),
                            false));
                }

            }
            mTRecyclerViewSearch.addTags(tags, false);
            // Runs after adding, so results show the tags already chosen in the activity.
            addSelectedTagsToSearch();
            setSearchMode(true);
        } else {
            setSearchMode(false);
        }
    }

    private void addSelectedTagsToSearch() {
        if (getActivity() instanceof TagMainActivity) {
            for (String addTagName : ((TagMainActivity) getActivity()).getAddTagNameList()) {
                mTRecyclerViewSearch.setTagSelected(addTagName, true);
            }
        }
    }

}
