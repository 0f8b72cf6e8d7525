package com.main.life.calendar.fragment;

import com.main.common.component.tag.fragment.BaseTagSearchFragment;
import com.main.common.component.tag.model.TagViewModel;
import com.main.life.calendar.model.CalendarTagListResponse;
import com.main.life.calendar.request.LastTagsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历标签选择列表: the calendar's recently used tags, and its tags that match a keyword.
 */
public class TagCalendarSearchFragment extends BaseTagSearchFragment {

    /** False once the view is released, so replies that arrive later are dropped. */
    private boolean attached;

    @Override
    protected void initPresenter() {
        attached = true;
    }

    @Override
    protected void releasePresenter() {
        attached = false;
    }

    @Override
    protected void loadInitialTags() {
        LastTagsRequest request = new LastTagsRequest(getActivity());
        request.setCallback(this::onLastTagsDone);
        request.showError("", -1);
    }

    private void onLastTagsDone(CalendarTagListResponse response) {
        if (!attached) {
            return;
        }
        if (response.isState()) {
            onLastTagsLoaded(tagsOf(response));
        } else {
            onLoadError(response.getMessage());
        }
    }

    /**
     * The calendar tags come in one list, with no further pages to load.
     */
    @Override
    protected void loadMoreAllTags() {
    }

    @Override
    protected void searchTags(String keyword, int offset, int limit) {
        LastTagsRequest request = new LastTagsRequest(getActivity());
        request.setCallback(response -> onSearchDone(keyword, response));
        request.showError(keyword, limit);
    }

    private void onSearchDone(String keyword, CalendarTagListResponse response) {
        if (!attached) {
            return;
        }
        List<TagViewModel> tags = response.isState() ? tagsOf(response) : new ArrayList<>();
        if (tags.isEmpty()) {
            showEmptySearch(keyword);
        } else {
            showSearchResults(tags);
        }
    }

    private static List<TagViewModel> tagsOf(CalendarTagListResponse response) {
        return response.getTagList() == null ? new ArrayList<>() : response.getTagList().getTagViewModels();
    }
}
