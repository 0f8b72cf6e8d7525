package com.main.common.component.tag.fragment;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.presenter.TagDataSource;
import com.main.common.component.tag.presenter.TagDataSourceImpl;
import com.main.common.component.tag.presenter.TagSearchPresenter;
import com.main.common.component.tag.presenter.TagSearchView;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

/**
 * 记事本标签选择列表
 */
public class TagNotePadSearchFragment extends BaseTagSearchFragment implements TagSearchView {


    /**
     * Built together with its data source in initPresenter; both need the host activity.
     */
    TagSearchPresenter presenter;
    TagDataSource adapter;

    @Override
    protected void initPresenter() {
        // The data source is created first because the presenter takes it as a constructor
        // argument.
        adapter = new TagDataSourceImpl(getActivity());
        presenter = new TagSearchPresenter(getActivity(), adapter, this);
    }

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Calls super first so the base listeners exist before the long press removal is added to
        // the recent list.
        mTRecyclerViewLast.setOnItemLongClickListener(createRemoveListener(getActivity().getResources().getString(R.string.diary_tag_dialog_delete)));
    }

    @Override
    protected void loadInitialTags() {
        presenter.loadFirstTags();
    }

    @Override
    protected void loadMoreAllTags() {
        presenter.loadMoreAllTags();
    }

    @Override
    protected void onTagDeleted(String tagId) {
        presenter.loadTagsByNames(new String[]{tagId});
    }

    @Override
    protected void searchTags(String keyword, int keyPage, int keySize) {
        // Unlike the other lists, this one passes page and size through unchanged.
        presenter.searchTags(keyword, keyPage, keySize);
    }

    @Override
    public void onLastTagsResult(TagViewList model) {
        // Each callback forwards the model's list or message to the matching base class hook.
        onLastTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void onLastTagsError(TagViewList model) {
        onLoadError(model.getMessage());
    }

    @Override
    public void onAllTagsResult(TagViewList model) {
        onAllTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void onAllTagsError(TagViewList model) {
        onLoadError(model.getMessage());
    }

    @Override
    public void onSearchResult(TagViewList model) {
        showSearchResults(model.getTagViewModels());
    }

    @Override
    public void onSearchEmpty(TagViewList model) {
        showEmptySearch(model.getMessage());
    }

    @Override
    public void onDeleteDone(TagViewList model) {
        onDeleteSuccess();
    }

    @Override
    public void onToastError(TagViewList model) {
        ToastUtils.show(getActivity(), model.getMessage());
    }

}
