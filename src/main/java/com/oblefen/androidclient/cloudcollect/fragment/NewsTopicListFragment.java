/*
 * Lets the user edit the topic tags of a news item and hands the result back to the calling
 * activity. The addTag group holds the chosen tags and a text input. The allTag group lists tags
 * loaded through the presenter, and searchTag shows results for the typed text in place of the
 * content section. Clicks and edits are mirrored into selectedTags (the TopicTag objects returned
 * on finish) and selectedTagNames (names sent to the presenter before finishing). The finish item
 * and the back prompt both compare addTag's id string with initialTagIds.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import com.main.common.component.base.BaseFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cloudcollect.activity.NewsTopicListWithSearchActivity;
import com.oblefen.androidclient.cloudcollect.model.NewsDelResult;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.cloudcollect.model.SearchResultItem;
import com.oblefen.androidclient.cloudcollect.model.TagListResult;
import com.oblefen.androidclient.cloudcollect.model.TagSaveResult;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.main.disk.cloudcollect.view.TagDeleteView;
import com.main.disk.cloudcollect.view.TagListView;
import com.oblefen.androidclient.cloudcollect.mvp.view.TagSaveView;
import com.main.disk.cloudcollect.view.TagSearchView;
import com.oblefen.androidclient.cloudcollect.mvp.view.TagUpdateView;
import com.main.common.component.search.view.TagGroup;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.StringUtils;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.utils.timer.DelayUtils;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the view for tag listing, saving, deleting, searching and updating, and getPresenter
 * returns this same object; long clicks on allTag open the delete prompt.
 */
public class NewsTopicListFragment extends BaseFragment implements TagListView, TagSaveView,
        TagDeleteView, TagSearchView, TagUpdateView, TagGroup.OnTagLongClickListener {
    /**
     * Set in onCreate from saved state or arguments, and replaced by an empty list when both are
     * absent, so later code can call it without a null check.
     */
    protected NewsTopicList topicList;
    /**
     * Last text seen by the input listener. A search is started only when new text differs from
     * it. filterTags resets it to empty, and showSearchResult shows results only while it is
     * non-empty.
     */
    protected String searchKeyword;
    /**
     * Starts as an empty result so that onAppend can iterate its tags before onTagListLoaded has
     * run.
     */
    private TagListResult loadedTags = new TagListResult();
    /**
     * Names of tags to be created through addTagNames; if it is non-empty at submit time,
     * finishing waits for onTagsAdded. addSelectedTag skips empty names but does not skip
     * duplicates.
     */
    private List<String> selectedTagNames = new LinkedList<>();
    /**
     * TopicTag objects returned on finish; seeded with the initial tags in onActivityCreated and
     * rebuilt from addTag in saveTags.
     */
    protected List<TopicTag> selectedTags = new LinkedList<>();

    @BindView(R.id.tag_add)
    TopicTagGroup addTag;
    @BindView(R.id.tv_all)
    TextView all;
    @BindView(R.id.tag_all)
    TopicTagGroup allTag;
    @BindView(R.id.root_layout)
    View root_layout;
    @BindView(R.id.tag_search)
    TopicTagGroup searchTag;
    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Null until onCreateOptionsMenu runs, which is why most callers check it first.
     */
    private MenuItem finishMenuItem;
    /**
     * Baseline id string of the tags present at creation; updateFinishState and canGoBack compare
     * addTag's current ids with it to detect an edit.
     */
    protected String initialTagIds;
    /**
     * Set by onAppend when a matching tag has already been recorded, so that addTagIfNeeded does
     * not record the name a second time; addTagIfNeeded always resets it.
     */
    boolean tagAddPending = false;
    boolean tagsSubmitted = false;

    /**
     * Remembered between deleteTag and onTagDeleted so the right name can be removed from allTag;
     * starting a second delete before the first reply overwrites it.
     */
    private TopicTag deletingTag;


    /**
     * The two bundle keys are the same ones read in onCreate and written in onSaveInstanceState
     * and finishWithResult.
     */
    public static NewsTopicListFragment newInstance(String gid, NewsTopicList topicList) {
        NewsTopicListFragment fragment = new NewsTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_common_gid", gid);
        bundle.putParcelable("key_topic_list", topicList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tapping the empty content area hides the soft keyboard opened for the tag input.
     */
    @OnClick(R.id.content)
    public void onContentClick() {
        KeyboardUtils2.hideSoftInput(addTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading view stays up until onTagListLoaded, onTagListFailed or showInputTags hides
        // it.
        showLoading();
        // Saved state restores only topicList; gid is read from the arguments only on a fresh
        // start.
        if (savedInstanceState != null) {
            topicList = savedInstanceState.getParcelable("key_topic_list");
        } else {
            if (getArguments() != null) {
                topicList = getArguments().getParcelable("key_topic_list");
                gid = getArguments().getString("key_common_gid");
            }
        }
        if (topicList == null) {
            topicList = new NewsTopicList();
        }
        // Captured once, so that the finish button and the back prompt both measure changes
        // against the tags as they were on entry.
        initialTagIds = topicList.getTagIdString();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putParcelable("key_topic_list", topicList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_topic_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Both start hidden: showInputTags reveals addTag, and the tag list callbacks call
        // setRootVisible(true).
        addTag.setVisibility(View.INVISIBLE);
        setRootVisible(false);
        allTag.setOnTagClickListener(createAllTagClickListener());
        allTag.setOnTagLongClickListener(this);
        initTagListeners();

        // A tapped search result is appended to addTag if room remains. Tags of type 1 are
        // recorded by name for later creation, and the rest are recorded as objects. The search
        // view is then cleared, and the tag is checked in allTag.
        searchTag.setOnTagClickListener((groupView, tagView, tagId, tagName, isDelete) -> {
            // 添加查询结果的标签
            if (canAddTag()) {
                if (addTag.appendTag(tagName, tagId, false)) {
                    TopicTag topicTag = (TopicTag) tagId;
                    if (topicTag.getType() == 1) {
                        addSelectedTag(tagId, tagName);
                    } else {
                        selectedTags.add(topicTag);
                    }
                }
                searchTag.clearTags();
                filterTags(tagName, true);
                KeyboardUtils2.showSoftInput(addTag.getInputTag(), 0L);
            } else {
                ToastUtils.show(getActivity(), getString(R.string.add_news_tag_limit_hint));
            }
        });

        // Seeds the result with the initial tags, so an unchanged save returns them as they were.
        selectedTags.addAll(topicList.getTopicTags());
        // After 500 ms addTag is redrawn from the initial tags, or emptied when there are none.
        DelayUtils.runDelayed(500L, TimeUnit.MILLISECONDS, tick -> {
            if (topicList.getTopicTags().size() > 0) {
                addTag.showTags(topicList.getTopicTags(), true);
            } else {
                addTag.clearTags();
            }
        });

        loadTagList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is opened 800 ms after resume, on addTag's input field.
        KeyboardUtils2.showSoftInput(addTag.getInputTag(), 800L);
    }

    private void initTagListeners() {
        addTag.setMaxSize(addTag.getMaxSize());
        // Dragging can reorder tags and so change the id string, so the finish state is
        // recomputed.
        addTag.setOnDragLongClock(() -> updateFinishState());
        // Empty text disables finish when no tags remain and switches back to the content view.
        // Non-empty text enables finish and, if the text changed, starts a search.
        addTag.setOnTagTextChangedListener((text, start, before, count) -> {
            if (TextUtils.isEmpty(text)) {
                if (finishMenuItem != null && addTag.getTags().length == 0) {
                    finishMenuItem.setEnabled(false);
                }
                content.setVisibility(View.VISIBLE);
                searchTag.setVisibility(View.GONE);
            } else {
                if (finishMenuItem != null) {
                    finishMenuItem.setEnabled(true);
                }
                if (!text.equals(searchKeyword)) {
                    // A zero-delay timer on the main thread runs the search and view switch after
                    // the current text callback returns.
                    Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                searchTag.clearTags();
                                loadSearchResults(text);
                                content.setVisibility(View.GONE);
                                searchTag.setVisibility(View.VISIBLE);
                            }, Throwable::printStackTrace);
                }
            }
            searchKeyword = text;
        });

        addTag.setOnTagChangeListener(new TagGroup.OnTagChangeListener() {

            @Override
            public void onAppend(TagGroup tagGroup, String tag) {
                filterTags(tag, true);
                if (allTag != null && allTag.getTagObjList().size() > 0) {
                    Observable.from(allTag.getTagObjList())
                            .filter(obj -> tag.equals(obj.getName()))
                            .subscribe(topicTag -> {
                                tagAddPending = true;
                                if (topicTag.getType() == 1) {
                                    addSelectedTag(tag, tag);
                                } else {
                                    selectedTags.add(topicTag);
                                }
                                searchTag.clearTags();
                            }, Throwable::printStackTrace);
                    addTagIfNeeded(tag);
                } else {
                    // With allTag empty, every loaded tag whose name differs records the typed
                    // name. If nothing was loaded, only addTagIfNeeded records it.
                    Observable.from(loadedTags.getTags())
                            .filter(obj -> !tag.equals(obj.getName()))
                            .subscribe(result -> {
                                tagAddPending = true;
                                if (!TextUtils.isEmpty(tag)) {
                                    addSelectedTag(tag, tag);
                                }
                            }, Throwable::printStackTrace);
                    addTagIfNeeded(tag);
                }

                // When the group supports hidden tags, the plain name just appended is also
                // inserted as a TopicTag carrying a color and an id, so that saveTags can read
                // parallel arrays.
                if (addTag.supportHiddenTag) {// 给新增的标签补上颜色和id
                    String[] allTagText = allTag.getTags();
                    boolean alreadyAdded = false;

                    int tatCount = 0;
                    for (String temp : allTagText) {
                        if (temp.equals(tag)) {
                            tatCount++;
                        }
                    }

                    if (tatCount > 0) {
                        alreadyAdded = true;
                    }


                    // Color and id are copied by index from allTag's parallel arrays for each
                    // entry whose name matches.
                    for (int i = 0; i < allTag.getTags().length; i++) {
                        if (allTag.getTags()[i].equals(tag)) {
                            String tagColor = allTag.getTagsColor()[i];
                            String tagId = allTag.getTagsId()[i];
                            TopicTag topicTag = new TopicTag(tag, tagColor, tagId);
                            addTag.insertTag(tag, topicTag, false);
                            KeyboardUtils2.showSoftInput(addTag.getInputTag(), 0L);
                            alreadyAdded = true;
                        }
                    }
                    // A name not in allTag gets the group's special colors with id -1 or -2 when
                    // it equals one of the two reserved names, and otherwise the default color
                    // with id "0".
                    if (!alreadyAdded) {
                        if (tag.equals(DiskApplication.getInstance().getString((R.string.home_more_115_plus)))) {
                            TopicTag topicTag = new TopicTag(tag, addTag.getYywPlusColor(), "-1");
                            addTag.insertTag(tag, topicTag, false);

                        } else if (tag.equals("115")) {
                            TopicTag topicTag = new TopicTag(tag, addTag.getYywColor(), "-2");
                            addTag.insertTag(tag, topicTag, false);
                        } else {
                            TopicTag topicTag = new TopicTag(tag, addTag.getDefColor(), "0");
                            addTag.insertTag(tag, topicTag, false);
                        }
                        KeyboardUtils2.showSoftInput(addTag.getInputTag(), 0L);
                    }

                }


            }

            @Override
            public void onDelete(TagGroup tagGroup, Object object, String tag) {
                filterTags(tag, false);
                removeSelectedTag(object, tag);
                if (TextUtils.isEmpty(initialTagIds)) {
                    finishMenuItem.setEnabled(addTag.getTags().length > 0);
                }
                updateFinishState();
                //同步全部标签的选中状态
                if (object instanceof TopicTag) {
                    updateTagList(tag, (TopicTag) object, false);
                }
            }
        });
    }

    /**
     * Records the name only when onAppend did not already handle a match, then clears the flag for
     * the next append.
     */
    private void addTagIfNeeded(String tag) {
        if (!tagAddPending) {
            addSelectedTag(tag, tag);
        }
        tagAddPending = false;
    }

    /**
     * The object argument is ignored here and is kept for overriding classes.
     */
    protected void removeSelectedTag(Object obj, String tag) {
        selectedTagNames.remove(tag);
    }

    /**
     * Returns false for an empty name; a repeated name is still appended and returns true.
     */
    protected boolean addSelectedTag(Object obj, String tag) {
        return !TextUtils.isEmpty(tag) && selectedTagNames.add(tag);
    }

    protected void loadSearchResults(String keyword) {
        // The keyword is passed through StringUtils.formatKeyword before the presenter search,
        // scoped to gid.
        tagPresenter.searchTags(gid, StringUtils.formatKeyword(keyword));
    }

    /**
     * 过滤掉已经选择的标签
     */
    private void filterTags(String tag, boolean isSelected) {
        searchKeyword = "";
        content.setVisibility(View.VISIBLE);
        searchTag.setVisibility(View.GONE);
        allTag.setTagChecked(tag, isSelected);
        updateFinishState();
    }

    /**
     * Example: adding a tag and then removing it restores the same id string, so finish becomes
     * disabled again.
     */
    protected void updateFinishState() {
        if (finishMenuItem != null && allTag != null) {
            String tagsId = StringUtils.listToString(Arrays.asList(addTag.getTagsId()));
            finishMenuItem.setEnabled(!tagsId.equals(initialTagIds));
        }
    }

    private boolean canAddTag() {
        return addTag.canAddMore();
    }

    private TagGroup.OnTagClickListener createAllTagClickListener() {
        // canAddTag is read before appending, so a click that fills the last free slot still
        // updates selectedTags.
        return (groupView, tagView, tagId, tagName, isDelete) -> {
            boolean canAddTag = canAddTag();
            if (!isDelete) {
                // Toasts and returns at the size limit before the finish state or selectedTags are
                // touched.
                if (addTag.getTags().length == addTag.getMaxSize()) {
                    ToastUtils.show(getActivity(), getString(R.string.add_news_tag_limit_hint));
                    return;
                }
                if (canAddTag) {
                    tagView.setSelected(true);
                    addTag.appendTag(tagName, tagId, false);
                    allTag.setTagChecked(tagName, true);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.add_news_tag_limit_hint));
                }
            } else {
                addTag.removeTag(tagName);
            }

            updateFinishState();

            // The selectedTags sync is skipped whenever canAddMore was false before the click,
            // including for removal clicks.
            if (canAddTag) {
                //添加或删除标签
                updateTagList(tagName, (TopicTag) tagId, !isDelete);
            }
            KeyboardUtils2.showSoftInput(addTag.getInputTag(), 0L);
        };
    }

    /**
     * tagName is not used; removal relies on TopicTag equality.
     */
    private void updateTagList(String tagName, TopicTag topicTag, boolean shouldInsert) {
        if (shouldInsert) {
            selectedTags.add(topicTag);
        } else {
            selectedTags.remove(topicTag);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 111 is matched in onOptionsItemSelected; the item stays disabled until an edit
        // enables it.
        finishMenuItem = menu.add(Menu.NONE, 111, Menu.NONE, getString(R.string.finish));
        finishMenuItem.setEnabled(false);
        MenuItemCompat.setShowAsAction(finishMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case 111:
                saveTags();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Returns true when the ids are unchanged, so the caller may close at once. Otherwise it shows
     * a prompt and returns false: "not save" finishes the activity and "save" runs saveTags.
     */
    public boolean canGoBack() {
        boolean isAllowBackPressed = true;
        Logger.debug("isAllowBackPressed=====" + initialTagIds + "=====" + StringUtils.listToString(Arrays.asList(addTag.getTagsId())));
        if (!initialTagIds.equals(StringUtils.listToString(Arrays.asList(addTag.getTagsId())))) {
            AlertDialog dialog = new AlertDialog
                    .Builder(getActivity())
                    .setMessage(R.string.save_edit_labael)
                    .setNegativeButton(R.string.un_save, (dialog1, which) -> getActivity().finish())
                    .setPositiveButton(R.string.save, (dialog2, which) -> saveTags())
                    .create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            isAllowBackPressed = false;//等dialog的点击事件
        } else {
            isAllowBackPressed = true;//直接finish
        }
        return isAllowBackPressed;
    }

    /**
     * Does nothing when the input text is null. With room left, it rebuilds selectedTags from
     * addTag and adds the typed text. At the limit with pending text, it toasts and stops. At the
     * limit with empty text, it still submits.
     */
    private void saveTags() {
        if (addTag.getInputTagText() != null) {
            String inputTag = addTag.getInputTagText().trim();
            if (canAddTag()) {
                tagsSubmitted = true;
                selectedTags.clear();
                // Names, colors and ids are read as parallel arrays by index. An index that throws
                // is logged and skipped, and an empty color array yields name-only tags.
                for (int i = 0; i < addTag.getTags().length; i++) {
                    try {
                        String inputName = addTag.getTags()[i];
                        if (addTag.getTagsColor().length > 0) {
                            String tagColor = addTag.getTagsColor()[i];
                            String tagId = addTag.getTagsId()[i];
                            TopicTag topicTag = new TopicTag(inputName, tagColor, tagId);
                            selectedTags.add(topicTag);
                        } else {
                            selectedTags.add(new TopicTag(inputName));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(inputTag)) {
                    List<String> inputNames = new ArrayList<>();
                    for (TopicTag temp : selectedTags) {
                        if (temp.getName().equals(inputTag)) {
                            inputNames.add(temp.getName());
                        }
                    }
                    // Typed text matching no chosen tag is added: reserved names as colored tags
                    // with ids -1 or -2, other names queued for creation when hidden tags are
                    // supported, and name-only tags when they are not.
                    if (inputNames.size() == 0) {
                        if (addTag.supportHiddenTag) {
                            if (inputTag.equals(DiskApplication.getInstance().getString((R.string.home_more_115_plus)))) {
                                selectedTags.add(new TopicTag(inputTag, addTag.getYywPlusColor(), "-1"));
                            } else if (inputTag.equals("115")) {
                                selectedTags.add(new TopicTag(inputTag, addTag.getYywColor(), "-2"));
                            } else {
                                addSelectedTag(new TopicTag(inputTag), inputTag);
                            }

                        } else {
                            selectedTags.add(new TopicTag(inputTag));
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(inputTag)) {
                ToastUtils.show(getActivity(), getString(R.string.add_news_tag_limit_hint));
                return;
            }

            submitSelection();
        }
    }

    /**
     * Queued names go to the presenter, and the result arrives in onTagsAdded; with none queued,
     * selectedTags is returned at once.
     */
    protected void submitSelection() {
        if (selectedTagNames.size() > 0) {// 保存标签名称
            tagPresenter.addTagNames(gid, selectedTagNames);
        } else {
            NewsTopicList topicList = new NewsTopicList();
            topicList.setTopicTags(selectedTags);
            finishWithResult(topicList);
        }
    }

    protected void finishWithResult(NewsTopicList topicList) {
        // Example: 10 tags shows the limit toast and keeps the screen open; 9 or fewer are
        // returned with RESULT_OK under the same bundle keys.
        if (topicList.getTagCount() <= 9) {
            Intent intent = new Intent();
            intent.putExtra("key_topic_list", topicList);
            intent.putExtra("key_common_gid", gid);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.add_news_tag_limit_hint));
        }
    }

    protected void setRootVisible(boolean visible) {
        if (visible) {
            // Reveals the root after 600 ms, and does nothing when the activity has meanwhile gone
            // or is finishing; the keyboard follows 200 ms later.
            root_layout.postDelayed(() -> {
                hideLoading();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (root_layout != null) {
                    root_layout.setVisibility(View.VISIBLE);
                }
                KeyboardUtils2.showSoftInput(addTag.getInputTag(), 200L);
            }, 600L);
        } else {
            root_layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return this;
    }

    @Override
    public void onTagListLoaded(TagListResult result) {
        hideLoading();
        loadedTags = result;
        if (result.getTags().size() > 0) {
            all.setVisibility(View.VISIBLE);
            allTag.setVisibility(View.VISIBLE);
            allTag.setTagList(result.getTags());
            allTag.checkTags(topicList.getTopicTags(), true);
        }
        setRootVisible(true);
    }

    @Override
    public void onTagListFailed(TagListResult result) {
        // On failure the root is still revealed, so the user can edit without the loaded list.
        hideLoading();
        setRootVisible(true);
        ToastUtils.show(getActivity(), result.getMessage());
    }

    /**
     * Shows the given tags in addTag together with the input, then focuses the input and opens the
     * keyboard on the next layout pass.
     */
    public void showInputTags(TagListResult result) {
        hideLoading();
        addTag.setVisibility(View.VISIBLE);
        addTag.getInputTag().requestFocus();
        addTag.post(() -> KeyboardUtils2.showSoftInput(addTag.getInputTag(), 0L));
        addTag.showTagsWithInput(result.getTags(), true, true);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * Renders the current tags in the input at once, then asks the presenter for the full list for
     * gid.
     */
    protected void loadTagList() {
        TagListResult tagListResult = new TagListResult();
        tagListResult.setTags(topicList.getTopicTags());
        showInputTags(tagListResult);
        tagPresenter.loadTags(gid);
    }

    @Override
    public void onTagSaveSuccess(TagSaveResult result) {
        finishWithResult(result.getTopicList());
    }

    /**
     * Adds the typed keyword as the first option when no result matches it exactly. An allTag
     * entry is reused so its color and id are kept. The passed list is modified in place.
     */
    protected void showSearchResult(List<TopicTag> topicTags) {
        hideLoading();
        if (!TextUtils.isEmpty(searchKeyword)) {
            boolean hasOriginTag = false;
            for (TopicTag tag : topicTags) {
                if (tag.getName().equals(searchKeyword)) {
                    hasOriginTag = true;
                }
            }
            if (!hasOriginTag) {
                if (allTag.findTag(searchKeyword) != null) {
                    topicTags.add(0, allTag.findTag(searchKeyword));
                } else {
                    topicTags.add(0, new TopicTag(searchKeyword));
                }
            }
            searchTag.setTagData(topicTags, false, false);
            syncSearchActivityTags();
            searchTag.setVisibility(View.VISIBLE);
        } else {
            searchTag.setVisibility(View.GONE);
        }
    }

    /**
     * Only inside NewsTopicListWithSearchActivity are search results already in addTag shown as
     * checked.
     */
    private void syncSearchActivityTags() {
        if (getActivity() instanceof NewsTopicListWithSearchActivity) {
            for (String str : addTag.getTagList()) {
                searchTag.setTagChecked(str, true);
            }
        }
    }

    @Override
    public void onTagSaveFailed(TagSaveResult result) {
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onTagsAdded(SearchResultItem result) {
        hideLoading();
        NewsTopicList topicList = new NewsTopicList();
        selectedTags.addAll(result.getTags());
        topicList.setTopicTags(selectedTags);
        finishWithResult(topicList);
    }

    @Override
    public void onTagsAddFailed(SearchResultItem result) {
        hideLoading();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onTagLongClick(View groupView, View tagView, Object tagId, String tagName) {
        TopicTag tag = (TopicTag) tagId;
        AlertDialog dialog = new AlertDialog
                .Builder(getActivity())
                .setMessage(R.string.delete_last_tag)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
                        ToastUtils.showNetworkError(getActivity());
                        return;
                    }
                    deleteTag(tag);
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void deleteTag(TopicTag tag) {
        deletingTag = tag;
        tagPresenter.deleteTag(tag.getId());
    }

    @Override
    public void onTagDeleted(NewsDelResult result) {
        if (result.isSuccess()) {
            if (deletingTag != null) {
                allTag.removeTag(deletingTag.getName());
            }
            if (allTag.getTagCount() <= 0) {
                all.setVisibility(View.GONE);
            }
        }else{
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

}
