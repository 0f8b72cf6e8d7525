/*
 * A home-screen tag search backed by BaseTagPresenter, reporting through the TagView2 interface.
 * Initial loading requests all tags, and keyword searches go to the presenter with the page from
 * the base class and a fixed page size. Tag lists and messages from the presenter are sent to the
 * base class's recent-tags, search-result, empty-search and error displays. The TagViewList-based
 * callbacks and show/hide messages are left empty, and so are deletion and loading more.
 */
package com.main.common.component.tag.fragment;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.world.legend.presenter.BaseTagPresenter;
import com.main.world.legend.home.view.TagView2;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagsModel;

import java.util.ArrayList;
import java.util.List;

public class TagHomeSearchFragment extends BaseTagSearchFragment implements TagView2 {

    BaseTagPresenter presenter;


    @Override
    protected void initPresenter() {
        presenter = new BaseTagPresenter(this);

    }

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }

    @Override
    protected void loadInitialTags() {
        // Fills the recent-tags section, because the presenter answers through addTagDataItem,
        // which calls onLastTagsLoaded.
        presenter.loadAllTags();
    }

    @Override
    protected void loadMoreAllTags() {
    }

    @Override
    protected void onTagDeleted(String tagId) {
    }

    @Override
    public void addNamedTag(int type, String msg) {
        showEmptySearch(msg);
    }

    @Override
    public void addTagEntry(TagListModel data) {
        List<TagViewModel> list = new ArrayList<>();
        // A null result, or one with no tags, shows an empty result list instead of skipping the
        // update.
        if (data != null && data.getTags().size() > 0) {
            list.addAll(data.getTags());
        }
        showSearchResults(list);
    }

    @Override
    protected void searchTags(String keyword, int keyPage, int keySize) {
        // keySize from the base class is ignored and the page size is always 20. For example, page
        // 2 requests items 20 per page regardless of what the caller passed.
        presenter.loadTags(keyword, keyPage, 20);
    }

    @Override
    public void addTagDataItem(TagsModel data) {
        List<TagViewModel> list = new ArrayList<>();
        if (data != null && data.getTags().size() > 0) {
            list.addAll(data.getTags());
        }
        onLastTagsLoaded(list);
    }

    @Override
    public void removeNamedTag(int type, String msg) {
        onLoadError(msg);
    }


    @Override
    public void addTagView(TagViewList model) {
    }

    @Override
    public void removeTagView(TagViewList model) {
    }

    @Override
    public void updateTagView(TagViewList model) {
    }

    @Override
    public void deleteTagView(TagViewList model) {
    }

    @Override
    public void hideTag(String msg) {
    }

    @Override
    public void showTag(String msg) {
    }

}
