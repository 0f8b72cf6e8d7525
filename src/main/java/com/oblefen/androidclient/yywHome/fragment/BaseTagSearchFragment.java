/*
 * Shared tag-search screen that subclasses feed with data: createFragment picks a concrete
 * subclass from a folder type and stores the showLast and showAll flags as arguments.
 * bindArguments runs on attach; once the activity is created the flags are read, the groups are
 * shown or hidden, listeners are wired and loadInitialData starts loading. Subclasses report back
 * through onLastTagsLoaded, onAllTagsLoaded, showSearchResult and onSearchFailed, which fill the
 * last, all and search TagGroups and switch between the search panel and the main content. When
 * the host is TagSearchActivity, taps and deletions go to that activity, whose added-tag list
 * decides which tags appear checked.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.Base.BaseLayoutFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.fragment.SearchTagSearchFragment;
import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.uidisk.fragment.DiskTagSearchFragment;
import com.oblefen.androidclient.utils.ToastUtil;
import com.oblefen.androidclient.yywHome.activity.TagSearchActivity;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.melverel.calendar.Fragment.CalendarTagSearchFragment;

import java.util.List;

/**
 * TagSearchFragment的基类
 */
public abstract class BaseTagSearchFragment extends BaseLayoutFragment {
    @InjectView(R.id.tv_last)
    protected TextView tv_last;
    @InjectView(R.id.tag_last)
    protected TagGroup tag_last;
    @InjectView(R.id.tag_search)
    TagGroup tag_search;
    @InjectView(R.id.tv_all)
    TextView tv_all;
    @InjectView(R.id.tag_all)
    TagGroup tag_all;
    @InjectView(R.id.content)
    LinearLayout content;

    protected final int pageSize = 20;
    protected int loadedCount = 0;
    protected String searchKeyword;

    /**
     * Read from the arguments in onActivityCreated; showAll also decides whether onLastTagsLoaded
     * goes on to load all tags.
     */
    boolean showLast;

    boolean showAll;

    String pendingDeleteTag;

    /**
     * 创建指定类型的TagSearchFragment
     *
     * @return Fragment
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseTagSearchFragment> T createFragment(int folderType, boolean showLast, boolean showAll) {
        BaseTagSearchFragment fragment = null;
        // Types 1 to 4 map to the topic, disk, search and calendar fragments; any other value, for
        // example 0, falls back to the topic fragment.
        switch (folderType) {
            case 1:
                fragment = new TopicTagSearchFragment();
                break;
            case 2:
                fragment = new DiskTagSearchFragment();
                break;
            case 3:
                fragment = new SearchTagSearchFragment();
                break;
            case 4:
                fragment = new CalendarTagSearchFragment();
                break;
            default:
                fragment = new TopicTagSearchFragment();
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("showLast", showLast);
        bundle.putBoolean("showAll", showAll);
        fragment.setArguments(bundle);
        // Unchecked cast: the caller must ask for a type that matches folderType, or a
        // ClassCastException surfaces at the call site.
        return (T) fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Runs before the view exists and before the flags are read from the arguments.
        bindArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Visibility and listeners need the injected views, and loadInitialData may lead into the
        // fill methods that use them.
        loadArguments();
        initTagListeners();
        loadInitialData();
    }

    private void loadArguments() {
        // With no arguments both flags keep their false defaults, so both groups and their labels
        // are hidden.
        if (getArguments() != null) {
            showLast = getArguments().getBoolean("showLast");
            showAll = getArguments().getBoolean("showAll");
        }
        setTagVisibility(showLast, showAll);
    }

    protected abstract void bindArguments();

    protected abstract void releaseResources();

    protected abstract void loadInitialData();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_tag_search;
    }

    private void initTagListeners() {
        // Content stays hidden until showContent or showSearchPanel(false) reveals it.
        content.setVisibility(View.GONE);
        tag_last.setOnTagClickListener(createTagClickListener());
        tag_search.setOnTagClickListener(createTagClickListener());
        tag_all.setOnTagClickListener(createTagClickListener());
    }

    /**
     * The search group and the main content are mutually exclusive: true shows only the search
     * group, false only the content.
     */
    public void showSearchPanel(boolean show) {
        tag_search.setVisibility(show ? View.VISIBLE : View.GONE);
        content.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private TagGroup.OnTagClickListener createTagClickListener() {
        return (tagGroup, tagView, tag, title, isDeleteAction) -> onTagClicked(tagGroup, tagView, tag, title, isDeleteAction);
    }

    private void onTagClicked(View tagGroup, View tagView, Object tag, String title, boolean isDeleteAction) {
        onTagSelected(title, tag, isDeleteAction);
    }

    public void onTagSelected(String title, Object tag, boolean isDeleteAction) {
        if (getActivity() instanceof TagSearchActivity) {
            // Outside TagSearchActivity taps are ignored. A delete action passes the title to
            // deletaAddTag; an add happens only when canAdd allows it, and tag must be a TopicTag
            // for the casts.
            if (isDeleteAction) {
                ((TagSearchActivity) getActivity()).deletaAddTag(title);
            } else {
                if (((TagSearchActivity) getActivity()).canAdd()) {
                    ((TagSearchActivity) getActivity()).toggleTag((TopicTag) tag);
                    addTagToGroups(title, (TopicTag) tag);
                }
            }
        }
    }

    public void addTagToGroups(String title, TopicTag tagObj) {
        // Empty titles are ignored; a title already in the last group is checked in both groups,
        // otherwise it is added to the last group.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (tag_last.getTagList().contains(title)) {
            setTagChecked(title, true);
        } else {
            tag_last.addTag(title, tagObj, true);
        }
        // A title also present in the all group is checked there as well, since setTagChecked
        // covers both groups.
        if (tag_all.getTagList().contains(title)) {
            setTagChecked(title, true);
        }
    }

    public void setTagChecked(String title, boolean check) {
        tag_last.setChecked(title, check);
        tag_all.setChecked(title, check);
    }

    public TopicTag findSearchTag(String title) {
        return tag_search.findTag(title);
    }

    public void searchTags(String keyword) {
        // The keyword is kept so showSearchResult can compare it with the results; each search
        // starts at offset 0 with a page of pageSize, 20, tags.
        searchKeyword = keyword;
        loadTags(keyword, 0, pageSize);

        tag_search.clearTags();
    }

    /**
     * 展示搜索的结果
     */
    protected void showSearchResult(List<TopicTag> tags) {
        // An empty keyword means no active search, so the main content is shown instead of
        // results.
        if (!TextUtils.isEmpty(searchKeyword)) {
            boolean hasExistedKeyword = false;
            // Example: searching "work" with results [workshop] puts "work" at index 0, reusing
            // the last group's TopicTag of that name if present, so the typed keyword is always
            // offered; tags must therefore be a mutable list.
            for (TopicTag myTag : tags) {
                if (myTag.getName().equals(searchKeyword)) {
                    hasExistedKeyword = true;
                }
            }
            // 查询的关键字未包含于返回结果中
            if (!hasExistedKeyword) {
                // 如果before列表中存在此标签则显示原标签对象
                if (tag_last.findTag(searchKeyword) != null) {
                    tags.add(0, tag_last.findTag(searchKeyword));
                } else {
                    tags.add(0, new TopicTag(searchKeyword));
                }
            }
            tag_search.setTags(tags, false, false);
            // Tags already in the host activity's added list are checked again after setTags.
            restoreAddedTags();
            showSearchPanel(true);
        } else {
            showSearchPanel(false);
        }
    }

    private void restoreAddedTags() {
        if (getActivity() instanceof TagSearchActivity) {
            // 标记已选择的标签
            for (String title : ((TagSearchActivity) getActivity()).getAddTagNameList()) {
                tag_search.setChecked(title, true);
            }
        }
    }

    public void setTagVisibility(boolean tagLastShow, boolean showAll) {
        tag_last.setVisibility(tagLastShow ? View.VISIBLE : View.GONE);
        tv_last.setVisibility(tagLastShow ? View.VISIBLE : View.GONE);

        tag_all.setVisibility(showAll ? View.VISIBLE : View.GONE);
        tv_all.setVisibility(showAll ? View.VISIBLE : View.GONE);
    }

    public void onSearchFailed(String errorMsg) {
        ToastUtil.show(getActivity(), errorMsg);
        showSearchPanel(true);
    }

    /**
     * Loading chain: last tags first, then all tags when showAll is set; either way showContent
     * ends the chain.
     */
    public void onLastTagsLoaded(List<TopicTag> tags) {
        fillTagGroup(tags, tag_last);

        if (showAll) {
            loadAllTags();
        } else {
            showContent();
        }
    }

    private void showContent() {
        content.setVisibility(View.VISIBLE);
        dismissLoading();
        if (getActivity() instanceof TagSearchActivity) {
            ((TagSearchActivity) getActivity()).iniLayout();
        }
    }

    public void onAllTagsLoaded(List<TopicTag> tags) {
        fillTagGroup(tags, tag_all);
        // loadedCount grows by each delivered page, for example 20 and then 7 give 27.
        loadedCount += tags.size();
        showContent();
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onErrorFinish(String errMsg) {
        dismissLoading();
        ToastUtil.show(getActivity(), errMsg);
        // Needs the fragment to still be attached, since getActivity() is dereferenced to finish
        // the host.
        getActivity().finish();
    }

    private void fillTagGroup(List<TopicTag> tags, TagGroup tg) {
        // An empty list leaves the group's existing tags as they were.
        if (tags.size() > 0) {
            tg.setTags(tags, false, false);
            //标记已选择的标签
            if (getActivity() instanceof TagSearchActivity) {
                for (String str : ((TagSearchActivity) getActivity()).getAddTagNameList()) {
                    tg.setChecked(str, true);
                }
            }
        }
    }

    protected abstract void loadAllTags();

    protected abstract void loadTags(String keyword, int start, int limit);

    protected List<TopicTag> getLastTagObjects() {
        return tag_last.getTagObjList();
    }

    protected void onNoteDeleted() {
        // pendingDeleteTag is set by showDeleteConfirm; without one only the success toast is
        // shown.
        if (pendingDeleteTag != null) {
            tag_last.removeTag(pendingDeleteTag);
        }
        ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.delete_note_success));
    }

    protected TagGroup.OnTagDeleteListener createTagDeleteListener(String title, int position) {
        // The listener opens a confirmation dialog whose message is title.
        return (clickView, tagView, tag, s) -> showDeleteConfirm(title, clickView, tagView, tag, s);
    }

    private void showDeleteConfirm(String title, final View clickView, final View tagView, final Object tag, final String s) {
        // Kept so onNoteDeleted can later remove this tag from the last group.
        pendingDeleteTag = s;

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(title)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> onDeleteConfirmed(s, dialogInterface, which))
                .create();
        // Cancel, back or a touch outside dismiss the dialog without calling onTagRemoved; only
        // the positive button reaches it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onDeleteConfirmed(String s, DialogInterface dialog, int which) {
        onTagRemoved(s);
    }

    /**
     * Does nothing here, so a confirmed deletion has no effect unless a subclass overrides it.
     */
    protected void onTagRemoved(String title) {

    }

    public Context getActivityContext() {
        return getActivity();
    }
}
