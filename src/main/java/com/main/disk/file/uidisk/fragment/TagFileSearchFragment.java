package com.main.disk.file.uidisk.fragment;

import com.main.common.component.tag.fragment.BaseTagSearchFragment;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.presenter.TagDataSource;
import com.main.common.component.tag.presenter.TagDataSourceImpl;
import com.main.common.component.tag.presenter.TagSearchPresenter;
import com.main.common.component.tag.presenter.TagSearchView;
import com.main.common.utils.ToastUtils;

/**
 * 文件标签选择列表: the tags a file can carry, recent ones first, all of them paged, and a
 * keyword search, from the same tag source as the other lists.
 */
public class TagFileSearchFragment extends BaseTagSearchFragment implements TagSearchView {

    TagSearchPresenter presenter;
    TagDataSource dataSource;

    @Override
    protected void initPresenter() {
        dataSource = new TagDataSourceImpl(getActivity());
        presenter = new TagSearchPresenter(getActivity(), dataSource, this);
    }

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }

    @Override
    protected void loadInitialTags() {
        presenter.loadLastTags();
    }

    @Override
    protected void loadMoreAllTags() {
        presenter.loadAllTags();
    }

    @Override
    protected void searchTags(String keyword, int offset, int limit) {
        presenter.searchTags(keyword, offset, limit);
    }

    @Override
    public void showLastTags(TagViewList model) {
        onLastTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void hideLastTags(TagViewList model) {
        onLoadError(model.getMessage());
    }

    @Override
    public void showAllTags(TagViewList model) {
        onAllTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void hideAllTags(TagViewList model) {
        onLoadError(model.getMessage());
    }

    @Override
    public void showSearchTags(TagViewList model) {
        showSearchResults(model.getTagViewModels());
    }

    @Override
    public void hideSearchTags(TagViewList model) {
        showEmptySearch(model.getMessage());
    }

    @Override
    public void showDeletedTags(TagViewList model) {
        onDeleteSuccess();
    }

    @Override
    public void hideDeletedTags(TagViewList model) {
        ToastUtils.show(getActivity(), model.getMessage());
    }
}
