/*
 * A notepad tag picker that connects the shared tag search screen to a TagSearchPresenter fed by a
 * TagDataSourceImpl. Each base-class hook (recent tags, all tags, search, delete) calls one
 * presenter method. Each presenter result arrives as a show/hide pair: the show side passes the
 * tag models to the base display method, and the hide side reports the model's message as an
 * error, an empty search or a toast. Long-pressing a recent tag offers deletion.
 */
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


    TagSearchPresenter presenter;
    TagDataSource adapter;

    @Override
    protected void initPresenter() {
        // The data source is created before the presenter because the presenter takes it in its
        // constructor, together with the activity and this view.
        adapter = new TagDataSourceImpl(getActivity());
        presenter = new TagSearchPresenter(getActivity(), adapter, this);
    }

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }

    @Override
    protected void initListeners() {
        // Base listeners are installed first; the long-press delete prompt is then added to the
        // recent-tags list only.
        super.initListeners();
        mTRecyclerViewLast.setOnItemLongClickListener(createRemoveListener(getActivity().getResources().getString(R.string.diary_tag_dialog_delete)));
    }

    @Override
    protected void loadInitialTags() {
        presenter.loadLastTags();
    }

    @Override
    protected void loadMoreAllTags() {
        // Unlike the diary and home screens, this one does support loading the "all tags" section.
        presenter.loadAllTags();
    }

    @Override
    protected void onTagDeleted(String tagId) {
        presenter.deleteTags(new String[]{tagId});
    }

    @Override
    protected void searchTags(String keyword, int keyPage, int keySize) {
        // Keyword, page and page size are all passed through unchanged.
        presenter.searchTags(keyword, keyPage, keySize);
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
        // A failed delete is shown only as a toast; the lists are left as they were.
        ToastUtils.show(getActivity(), model.getMessage());
    }

}
