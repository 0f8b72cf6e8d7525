/*
 * Extends the search list with tag filters and a sort order. The selected tags live in tagList,
 * seeded from the "key_topics" argument. They change through the tag selector, by removing a chip
 * in mTRecyclerView, by tapping a tag in a result row, or through setTags. Each change redraws the
 * chips and reruns startSearch with the current keyword from offset 0. requestList adds the tag
 * names and the ascending flag to the query. onShareFinish takes the sort flag and highlight
 * keywords from the response before the base class merges the page.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.life.calendar.activity.CalendarSearchWithTagActivity;
import com.main.life.calendar.adapter.CalendarHighlightSearchAdapter;
import com.main.life.calendar.adapter.CalendarSearchListAdapter;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.model.CalendarTag;
import com.main.life.calendar.util.TagClickListener;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarSearchWithTagFragment extends CalendarSearchFragment implements TagClickListener {

    /**
     * The selected tags. The same object is handed to the tag selector in openTagSelector.
     */
    TagViewList tagList = new TagViewList();

    /**
     * Toggled by the order menu, overwritten by each response, and sent as 1 or 0.
     */
    boolean ascending = false;

    /**
     * Topics are stored only when non-empty, so onCreate reads null when there are none; the
     * keyword goes under "key_param".
     */
    public static CalendarSearchWithTagFragment newInstance(String gid, ArrayList<TagViewModel> tagViewModels, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        if (tagViewModels != null && tagViewModels.size() > 0) {
            bundle.putParcelableArrayList("key_topics", tagViewModels);
        }
        bundle.putString("key_param", keyword);
        CalendarSearchWithTagFragment fragment = new CalendarSearchWithTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the options menu before the argument check, so the order item exists even
        // without arguments.
        setHasOptionsMenu(true);
        if (getArguments() == null) {
            return;
        }

        List<TagViewModel> tagViewModels = getArguments().getParcelableArrayList("key_topics");
        if (tagViewModels != null && !tagViewModels.isEmpty()) {
            for (TagViewModel model : tagViewModels) {
                tagList.getTopicTagsList().add(model);
            }
        }
        // Presets the keyword so onActivityCreated can search right away.
        this.keyword = getArguments().getString("key_param");
    }

    @OnClick(R.id.tv_tag)
    public void selectTag() {
        openTagSelector();
    }

    protected void openTagSelector() {
        TagMainLauncher.launchFromObjectWithFlag(getActivity(), tagList, false);
        if (getActivity() instanceof CalendarSearchWithTagActivity) {
            ((CalendarSearchWithTagActivity) getActivity()).clearSearchFocus();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTRecyclerView.setOnItemClickListener(this::onTagRemoved);
        refreshTagView();
        // Runs after super, so the adapter and presenter are ready. With neither tags nor keyword,
        // no request is made until the user acts.
        if (hasSelectedTags() || !TextUtils.isEmpty(keyword)) {
            startSearch(keyword);
        }
    }

    /**
     * Removes the tag from both the chip view and tagList so they stay in step, then searches
     * again.
     */
    private void onTagRemoved(TagViewModel tagViewModel, View view, int index, boolean depressed) {
        mTRecyclerView.removeTagAt(index);
        tagList.getTopicTagsList().remove(tagViewModel);
        refreshTagView();
        startSearch(keyword);
    }

    @Override
    protected void requestList() {
        if (presenter == null) {
            return;
        }
        // Fetch-all applies only with no keyword and no tags. For example, an empty keyword with
        // one tag gives false.
        boolean shouldGetAll = TextUtils.isEmpty(keyword) && !hasSelectedTags();
        presenter.showEntry(gid, keyword, loadOffset, pageSize, tagList.getTagName(),
                shouldGetAll, ascending ? 1 : 0);
    }

    @Override
    protected CalendarSearchListAdapter createAdapter() {
        return new CalendarHighlightSearchAdapter(getActivity(), this);
    }

    /**
     * Matches by name only. A null or empty list gives false.
     */
    protected boolean containsTag(List<TagItem> topicTagList, String name) {
        if (topicTagList == null || topicTagList.isEmpty()) {
            return false;
        }
        for (TagItem tagItem : topicTagList) {
            if (tagItem.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when detached from an activity.
     */
    protected void refreshTagView() {
        if (getActivity() != null) {
            mTRecyclerView.appendTagList(tagList);
        }
    }

    protected boolean hasSelectedTags() {
        return !tagList.getTopicTagsList().isEmpty();
    }

    /**
     * Adds the clicked tag by name and value unless one with that name is already selected; a
     * duplicate causes no new search.
     */
    @Override
    public void onTagClick(List<CalendarTag> calendarTags, CalendarTag calendarTag, String balloonContent) {
        if (!containsTag(tagList.getTopicTagsList(), calendarTag.getTagName())) {
            tagList.getTopicTagsList().add(new TagViewModel(calendarTag.getTagName(), "", calendarTag.getTagValue(), false));
            refreshTagView();
            startSearch(keyword);
        }

    }


    @Override
    public void onShareFinish(CalendarInviteData data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The order flag comes from the response before the page is merged. The cast relies on
        // createAdapter returning CalendarHighlightSearchAdapter.
        ascending = data.getSelected();
        ((CalendarHighlightSearchAdapter) adapter).setSearchKeywords(data.getTitle(), data.getUids());
        super.onShareFinish(data);
    }

    /**
     * Clears search focus for any menu item. The order item flips ascending and reloads from
     * offset 0.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (getActivity() instanceof CalendarSearchWithTagActivity) {
            ((CalendarSearchWithTagActivity) getActivity()).clearSearchFocus();
        }

        int id = item.getItemId();
        if (id == R.id.menu_order) {
            ascending = !ascending;
            startSearch(keyword);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null list is ignored; otherwise the selection is replaced outright and searched again.
     */
    public void setTags(List<TagViewModel> tagViewModels) {
        if (tagViewModels == null) {
            return;
        }

        tagList.getTopicTagsList().clear();
        tagList.getTopicTagsList().addAll(tagViewModels);
        refreshTagView();
        startSearch(keyword);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_search_with_tag_fragment;
    }
}
