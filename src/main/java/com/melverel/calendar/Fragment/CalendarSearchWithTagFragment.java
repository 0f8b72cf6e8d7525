/*
 * Adds tag filtering to the keyword search. Selected tags come from the arguments, the tag picker
 * callbacks or setSelectedTags, are shown in the top tag strip, and are joined into a
 * comma-separated id list that is sent with each search request. Every change to the tags or the
 * sort order follows the same steps: update selectedTags, redraw the strip with updateTagGroup,
 * then run searchWithKeyword again with the current searchParam. The sort flag is flipped by the
 * order menu item and is then replaced by the value each loaded result reports.
 */
package com.melverel.calendar.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.melverel.calendar.Adapter.CalendarAdapter;
import com.melverel.calendar.Adapter.CalendarSearchWithTagAdapter;
import com.melverel.calendar.activity.CalendarSearchWithTagActivity;
import com.main.life.calendar.callback.CalendarTagCallback;
import com.main.life.calendar.model.CalendarTagItem;
import com.melverel.calendar.model.CalendarSearchResult;
import com.melverel.tag.activity.TagActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能效果与{@link CalendarSearchFragment} 一样，但同时支持标签筛选
 */
public class CalendarSearchWithTagFragment extends CalendarSearchFragment implements CalendarTagCallback.TagListener {
    /**
     * onTagAdded keeps duplicate ids out of this list, but setSelectedTags copies in whatever list
     * it is given.
     */
    ArrayList<TopicTag> selectedTags = new ArrayList<>();
    /**
     * Sent as 1 when true and 0 when false, and overwritten by each result's own sort flag in
     * onSearchDataLoaded.
     */
    boolean sortDesc = false;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_calendar_search_with_tag_fragment;
    }

    public static CalendarSearchWithTagFragment newInstance(String gid, ArrayList<TopicTag> tags, String param) {
        Bundle args = new Bundle();
        args.putString("key_gid", gid);
        // The list is stored only when it is non-empty, so onCreate reads null for both a missing
        // list and an empty one.
        if (tags != null && tags.size() > 0) {
            args.putParcelableArrayList("key_topics", tags);
        }
        args.putString("key_param", param);
        CalendarSearchWithTagFragment fragment = new CalendarSearchWithTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            ArrayList<TopicTag> tags = getArguments().getParcelableArrayList("key_topics");
            if (tags != null && !tags.isEmpty()) {
                selectedTags.addAll(tags);
            }

            // This can be null, because newInstance stores the param even when it is null.
            searchParam = getArguments().getString("key_param");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The strip views are bound by now, so tags restored in onCreate can be shown.
        updateTagGroup();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A search runs at startup only when there is something to filter by; with neither tags
        // nor a keyword, nothing is requested here.
        if (hasSelectedTags() || !TextUtils.isEmpty(searchParam)) {
            searchWithKeyword(searchParam);
        }
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            // init is true only with an empty keyword and no tags, e.g. searchParam "" and
            // selectedTags empty; a keyword "a" or a single tag makes it false. The page size sent
            // is 30.
            boolean init = TextUtils.isEmpty(searchParam) && !hasSelectedTags();
            presenter.searchCalendar(groupId, searchParam, useTarget, 30, joinTagIds(selectedTags), init, sortDesc ? 1 : 0);
        }
    }

    @Override
    protected CalendarAdapter createAdapter() {
        return new CalendarSearchWithTagAdapter(getActivity(), this);
    }

    /**
     * Joins tag ids with commas, so ids 3 and 7 give "3,7". A null or empty list gives null, not
     * an empty string.
     */
    protected String joinTagIds(ArrayList<TopicTag> tags) {
        String ids = null;
        if (tags != null && !tags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (TopicTag tag : tags) {
                builder.append(tag.getTagId()).append(",");
            }
            // Drops the trailing comma left by the last append.
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            ids = builder.toString();
        }
        return ids;
    }

    protected boolean containsTag(ArrayList<TopicTag> tags, String tagId) {
        if (tags != null && !tags.isEmpty()) {
            for (TopicTag tag : tags) {
                // Matches by id, so a tag with the same id but a different name counts as already
                // present.
                if (tag.getTagId().equals(tagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With tags selected, the strip shows all of them; with none, the whole strip layout is hidden
     * rather than left empty.
     */
    protected void updateTagGroup() {
        if (hasSelectedTags()) { //设置顶部标签列表
            topTagGroupLayout.setVisibility(View.VISIBLE);
            tagGroupView.setTags(selectedTags, false, false);
        } else {//隐藏
            topTagGroupLayout.setVisibility(View.GONE);
        }
    }

    protected boolean hasSelectedTags() {
        return !selectedTags.isEmpty();
    }

    @Override
    public void onTagRemoved(View view, View child, Object tagObject, String tagName, boolean isChild) {
        tagGroupView.removeTag(tagName);//移除顶部的item
        // The view removes the tag by name, while the list removes it by equality with the
        // tagObject passed in.
        selectedTags.remove(tagObject);//移除selectedTags中的item

        //刷新tagsGroup
        updateTagGroup();
        //刷新搜索结果
        searchWithKeyword(searchParam);

    }

    @Override
    public void onTagAdded(List<CalendarTagItem> adapterData, CalendarTagItem item, String tagName) {
        if (!containsTag(selectedTags, item.getTagId())) {//顶部列表中尚未包含此标签
            selectedTags.add(new TopicTag(item.getTagId(), item.getTagName()));

            updateTagGroup();
            searchWithKeyword(searchParam);
        }
    }

    @Override
    public void onSearchDataLoaded(CalendarSearchResult result) {
        // Results that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The flag is taken from the result before the parent handles it, so the next request uses
        // the order the server reported.
        sortDesc = result.isSortDesc();
        ((CalendarSearchWithTagAdapter) adapter).setSearchInfo(result.getSearchKey(), result.getSearchTags());
        super.onSearchDataLoaded(result);
        onDataRefreshed();
    }

    @Override
    protected void searchWithKeyword(String keyword) {
        super.searchWithKeyword(keyword);
        onDataRefreshed();
    }

    private void onDataRefreshed() {
    }

    @OnClick(R.id.tv_topic)
    public void selectTag() {
        TagActivityLauncher.launch(getActivity(), selectedTags, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This runs for every menu item, including ones the parent handles, but only when the host
        // is CalendarSearchWithTagActivity.
        if(getActivity() instanceof CalendarSearchWithTagActivity){
            //让搜索框失去焦点
            ((CalendarSearchWithTagActivity)getActivity()).clearSearchFocus();
        }
        switch (item.getItemId()) {
            case R.id.menu_order:
                // Each tap flips the order, e.g. from ascending to descending, and searches again
                // with the same keyword and tags.
                sortDesc = !sortDesc;
                searchWithKeyword(searchParam);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A null list is ignored, which keeps the current selection and results. An empty list clears
     * the selection and searches again with no tags.
     */
    public void setSelectedTags(List<TopicTag> tags) {
        if (tags != null) {
            selectedTags.clear();
            selectedTags.addAll(tags);

            updateTagGroup();
            searchWithKeyword(searchParam);
        }
    }
}
