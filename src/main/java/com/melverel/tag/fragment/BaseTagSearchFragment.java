/*
 * Base fragment for tag search that shows recent, all and search-result tag groups and leaves
 * loading to subclasses through abstract hooks. newInstance picks a subclass from a type code and
 * stores the showLast/showAll flags as arguments. On attach the subclass binds its presenter. On
 * activity creation the flags are restored, listeners are wired and loadDefaultTags starts a chain
 * that subclasses continue by calling onLastTagsLoaded, which either calls loadAllTags (whose
 * result comes back through onAllTagsLoaded) or goes straight to updateViewsAfterLoad. Tag clicks,
 * checks and deletions are passed to the host only when it is a TagSearchActivity, and
 * searchKeyword decides whether a refresh reloads the defaults or repeats the search.
 */
package com.melverel.tag.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.b.a_2;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.view.TagGroup;
import com.oblefen.androidclient.uidisk.fragment.DiskTagSearchFragment;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.util.KeywordHighlighter;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.melverel.calendar.Fragment.CalendarTagSearchFragment;
import com.melverel.diary.util.DiaryUtils;
import com.melverel.tag.activity.TagSearchActivity;
import com.melverel.tag.view.TagScrollView;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

public abstract class BaseTagSearchFragment extends BaseFragment implements TagScrollView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tag_all)
    protected TagGroup tag_all;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_last)
    protected TextView tv_last;
    @BindView(R.id.tag_last)
    protected TagGroup tag_last;
    @BindView(R.id.tv_search)
    protected TextView tv_search;
    @BindView(R.id.tag_search)
    protected TagGroup tag_search;
    @BindView(R.id.tv_all)
    protected TextView tv_all;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.searh_layout)
    LinearLayout searh_layout;
    @BindView(R.id.scroll_view)
    TagScrollView scrollView;
    /**
     * Read from the arguments in restoreArguments; showAll also decides whether onLastTagsLoaded
     * goes on to loadAllTags or finishes loading right away.
     */
    boolean showLast, showAll;  //是否展示以前和全部标签
    /**
     * Set by the long-press listener before its dialog opens, so onDeleteSuccess knows which
     * recent tag to remove.
     */
    String selectedTagName;   //已选择的标签
    /**
     * An empty value means default mode: onRefresh reloads the default tags instead of repeating
     * the search, and setSearchMode(false) resets it to "".
     */
    protected String searchKeyword;

    protected final int pageSize = 20;
    /**
     * Grows by the size of each batch passed to onAllTagsLoaded, e.g. two batches of 20 give 40;
     * nothing in this class resets it.
     */
    protected int pageOffset = 0;         // 全部话题标签的偏移量

    /**
     * Type codes 1 to 6 each map to one subclass, and any other code falls back to
     * DefaultTagSearchFragment, as 1 does. The unchecked cast means the caller's T must match the
     * chosen subclass, or the assignment at the call site throws ClassCastException.
     */
    public static <T extends BaseTagSearchFragment> T newInstance(int type, boolean showLastTag, boolean showAllTag) {
        BaseTagSearchFragment fragment;
        switch (type) {
            case 1:
                fragment = new DefaultTagSearchFragment();
                break;
            case 2:
                fragment = new DiskTagSearchFragment();
                break;
            case 3:
                fragment = new SearchHistoryTagFragment();
                break;
            case 4:
                fragment = new CalendarTagSearchFragment();
                break;
            case 5:
                fragment = new ContactTagSearchFragment();
                break;
            case 6:
                fragment = new TopicTagSearchFragment();
                break;
            default:
                fragment = new DefaultTagSearchFragment();
                break;
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("showLast", showLastTag);
        mBundle.putBoolean("showAll", showAllTag);
        fragment.setArguments(mBundle);
        return (T) fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is bound at attach time, before onActivityCreated calls loadDefaultTags,
        // so the load hooks can use it.
        bindPresenter();
    }

    @Override
    public void onDestroyView() {
        // Subclass resources are released before the base class's own view teardown runs.
        releaseResources();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the flags must be restored before loadDefaultTags, because
        // onLastTagsLoaded reads showAll to decide whether to load all tags.
        restoreArguments();
        setupListeners();
        loadDefaultTags();
    }

    private void restoreArguments() {
        if (getArguments() != null) {
            showLast = getArguments().getBoolean("showLast");
            showAll = getArguments().getBoolean("showAll");
        }
        // Runs even without arguments; then both flags stay false and the recent and all groups
        // are hidden together with their headers.
        setTagVisibility(showLast, showAll);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag_search;
    }

    protected void setupListeners() {
        // The content stays hidden until updateViewsAfterLoad shows it after the first load
        // finishes.
        content.setVisibility(View.GONE);
        // Each group gets its own listener, but all three route to onTagClicked with only the tag
        // name, object and remove flag.
        tag_last.setOnTagClickListener(createTagClickListener());
        tag_search.setOnTagClickListener(createTagClickListener());
        tag_all.setOnTagClickListener(createTagClickListener());

        refreshLayout.setOnRefreshListener(this);
        scrollView.setOnScrollListener(this);
    }

    @Override
    public void onScrollChanged(int x, int y) {
        hideKeyboard();
    }

    protected void hideKeyboard() {
        // Acts only when the host is a TagSearchActivity and some view has focus.
        if (getActivity() instanceof TagSearchActivity && getActivity().getCurrentFocus() != null) {
            a_2.b(getActivity().getCurrentFocus());
        }
    }

    @Override
    public void onRefresh() {
        hideKeyboard();
        // Focus is also cleared, so the input view loses it after the keyboard is hidden.
        if (getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
            DiaryUtils.log("", " hideFocus ");
        }
        // With an empty keyword the default tags are reloaded; otherwise the same search runs
        // again from page 0.
        if (TextUtils.isEmpty(searchKeyword)) {
            loadDefaultTags();
        } else {
            searchTag(searchKeyword);
        }
    }

    /*搜索时切换布局*/
    public void setSearchMode(boolean searchMode) {
        // Leaving search mode clears the keyword so a later refresh reloads the defaults; entering
        // it stops the refresh indicator. The search and normal layouts are always shown one at a
        // time.
        if (!searchMode) {
            searchKeyword = "";
        } else {
            refreshLayout.setRefreshing(false);
        }
        searh_layout.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        content.setVisibility(searchMode ? View.GONE : View.VISIBLE);
    }

    //刷新标签
    public void refreshTags() {
        // Redraws both groups from the tag objects they already hold, without loading new data.
        tag_all.resetTags(tag_all.getTagObjList(), false);
        tag_last.resetTags(tag_last.getTagObjList(), false);
    }

    private TagGroup.OnTagClickListener createTagClickListener() {
        return (tagView, view, tagObj, tagName, isRemove)
                -> onTagClicked(tagName, tagObj, isRemove);
    }

    /**
     * A remove event deletes the tag from the activity's added list. Otherwise the tag is toggled
     * and checked only when the activity's canAdd allows it, and tagObj is cast to TopicTag.
     */
    public void onTagClicked(String tagName, Object tagObj, boolean isRemove) {
        if (getActivity() instanceof TagSearchActivity) {
            if (isRemove) {
                ((TagSearchActivity) getActivity()).deletaAddTag(tagName);
            } else {
                if (((TagSearchActivity) getActivity()).canAdd()) {
                    ((TagSearchActivity) getActivity()).toggleTag((TopicTag) tagObj);
                    updateTagSelection(tagName, (TopicTag) tagObj);
                }
            }
        }
    }

    //更新标签选择模式
    public void updateTagSelection(String tagName, TopicTag topicTag) {
        // In the recent group, a name longer than 50 characters shows a toast and is not checked.
        // For example, a 51-character name found in both groups triggers the toast, yet the
        // all-group check below still runs, and setTagChecked checks it in both groups anyway.
        if (!TextUtils.isEmpty(tagName)) {
            if (tag_last.getTagList().contains(tagName)) {
                if (tagName.length() > 50) {
                    ToastUtils.showMessageRes(getActivity(), R.string.topic_max_word);
                } else {
                    setTagChecked(tagName, true);
                }
            }
            if (tag_all.getTagList().contains(tagName)) {
                setTagChecked(tagName, true);
            }
        }
    }

    /**
     * Applies to the recent and all groups but not to the search-result group.
     */
    public void setTagChecked(String tagName, boolean check) {
        tag_last.setTagChecked(tagName, check);
        tag_all.setTagChecked(tagName, check);
    }

    public TopicTag findSearchTag(String name) {
        return tag_search.findTag(name);
    }

    //搜索标签
    public void searchTag(String tagName) {
        // The keyword is stored first so that showSearchResults and onRefresh see it. The first
        // page is requested as page 0 with 20 items.
        this.searchKeyword = tagName;
        loadSearchResults(tagName, 0, 20);
    }

    protected abstract void loadSearchResults(String keyword, int page, int count);

    protected void showSearchResults(List<TopicTag> searchTags) {
        tag_search.clearTags();

        // inputIsExist records whether any result's name equals the keyword exactly, before
        // highlighting changes that name.
        boolean inputIsExist = false;
        if (!TextUtils.isEmpty(searchKeyword)) {
            for (TopicTag tag : searchTags) {
                if (tag.getTagName().equals(searchKeyword)) {
                    inputIsExist = true;
                }
                // Each result containing the keyword has its name replaced with the string form of
                // the highlighted text, so later name lookups see the changed name.
                if (tag.getTagName().contains(searchKeyword)) {
                    tag.setTagName(String.valueOf(KeywordHighlighter.getInstance().highlight(searchKeyword, tag.getTagName())));
                }
            }

            // Without an exact match the keyword itself goes first, reusing the recent tag object
            // when one exists. For example, keyword "abc" with result "abcd" becomes [abc,
            // highlighted abcd].
            if (!inputIsExist) {
                if (tag_last.findTag(searchKeyword) != null) {
                    searchTags.add(0, tag_last.findTag(searchKeyword));
                } else {
                    searchTags.add(0, new TopicTag(searchKeyword));
                }
            }

            tag_search.setTags(searchTags, false, false);
            // After the results are set, tags the activity has already added are checked again in
            // the search group.
            restoreAddedTags();
            setSearchMode(true);
        } else {
            // An empty keyword leaves the result list untouched and switches back to the normal
            // layout.
            setSearchMode(false);
        }
    }

    //若找到已添加标签
    private void restoreAddedTags() {
        if (getActivity() instanceof TagSearchActivity) {
            for (String tagName : ((TagSearchActivity) getActivity()).getAddTagNameList()) {
                tag_search.setTagChecked(tagName, true);
            }
        }
    }

    /**
     * Each group is shown or hidden together with its header text.
     */
    public void setTagVisibility(boolean showLast, boolean showAll) {
        tag_last.setVisibility(showLast ? View.VISIBLE : View.GONE);
        tv_last.setVisibility(showLast ? View.VISIBLE : View.GONE);
        tag_all.setVisibility(showAll ? View.VISIBLE : View.GONE);
        tv_all.setVisibility(showAll ? View.VISIBLE : View.GONE);
    }

    public void onSearchChanged(String newText) {
        TopicTagList list = new TopicTagList();
        // Whether this enters search mode depends only on the stored searchKeyword, since
        // showSearchResults reads that field.
        showSearchResults(list.getTags());
    }

    public void onLastTagsLoaded(List<TopicTag> lastTags) {
        // First step of the load chain; when showAll is false the chain ends here.
        fillTagGroup(lastTags, tag_last);
        if (showAll) {
            loadAllTags();
        } else {
            updateViewsAfterLoad();
        }
    }

    /**
     * Final step of every load. Headers show only for groups that hold tags, so a recent header
     * enabled by showLast is hidden again when no recent tags arrive.
     */
    private void updateViewsAfterLoad() {
        refreshLayout.setRefreshing(false);
        tv_all.setVisibility(tag_all.getTagCount() > 0 ? View.VISIBLE : View.GONE);
        tv_last.setVisibility(tag_last.getTagCount() > 0 ? View.VISIBLE : View.GONE);
        content.setVisibility(View.VISIBLE);
        hideLoading();
        if (getActivity() instanceof TagSearchActivity) {
            ((TagSearchActivity) getActivity()).iniLayout();
        }
    }

    public void onAllTagsLoaded(List<TopicTag> allTags) {
        fillTagGroup(allTags, tag_all);
        pageOffset += allTags.size(); // 更新偏移量
        updateViewsAfterLoad();
    }

    /**
     * Any load error shows a message (a generic error when the message is empty) and then closes
     * the host activity.
     */
    public void onLoadError(String message) {
        hideLoading();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showError(getActivity());
        } else {
            ToastUtils.showMessage(getActivity(), message);
        }
        getActivity().finish();
    }

    private void fillTagGroup(List<TopicTag> tags, TagGroup tagGroup) {
        // An empty list leaves the group's current tags unchanged and checks nothing.
        if (tags.size() > 0) {
            tagGroup.setTags(tags, false, false);
            // 标记已添加
            if (getActivity() instanceof TagSearchActivity) {
                List<String> tagNames = ((TagSearchActivity) getActivity()).getAddTagNameList();
                for (String tagName : tagNames) {
                    tagGroup.setTagChecked(tagName, true);
                }
            }
        }
    }

    protected void onDeleteSuccess() {
        if (selectedTagName != null) {
            tag_last.removeTag(selectedTagName);
        }
        // The recent header is hidden once its last tag is removed.
        if (tag_last.getTagCount() == 0) {
            tv_last.setVisibility(View.GONE);
        }
        ToastUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.delete_note_success));
    }

    /**
     * A long press remembers the tag name and opens a cancelable dialog. OK passes either the
     * TopicTag's id (tagObj must then be a TopicTag) or the tag name to onTagAdded.
     */
    protected TagGroup.OnTagLongClickListener createConfirmDialogListener(final String message, final int position, boolean useTagId) {
        return (tagView, view, tagObj, tagName) -> {
            selectedTagName = tagName;
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        if (useTagId) {
                            onTagAdded(((TopicTag) tagObj).getTagId());
                        } else {
                            onTagAdded(tagName);
                        }
                    })
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        };
    }

    /**
     * Does nothing here; subclasses override it to act on the confirmed tag.
     */
    protected void onTagAdded(String tagId) {

    }

    /**
     * Confirms by tag name rather than by tag id.
     */
    protected TagGroup.OnTagLongClickListener createDefaultConfirmListener(String message, int position) {
        return createConfirmDialogListener(message, position, false);
    }

    /**
     * Returns false here; subclasses can override it.
     */
    public boolean isSearchEnabled() {
        return false;
    }

    protected abstract void bindPresenter();

    protected abstract void releaseResources();
    protected abstract void loadDefaultTags();
    protected abstract void loadAllTags();
    /**
     * Returns true by default.
     */
    public boolean onBackPressed() {
        return true;
    }

    protected List<TopicTag> getCurrentTagList() {
        // Prefers the host activity's input list; otherwise it uses the search group's tag objects
        // plus its input.
        return getActivity() instanceof TagSearchActivity ? ((TagSearchActivity) getActivity()).getInputTagList() : tag_search.getTagObjListAndInput();
    }

    public Context getActivityContext() {
        return getActivity();
    }
}
