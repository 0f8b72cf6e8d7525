/*
 * A topic picker on the shared tag search screen, backed by TagListPresenter and using the
 * TagViewList side of TagView2. It shows the search section, retitles the recent, related and hot
 * sections, and makes every item in all three lists clickable. A click selects or unselects the
 * topic in the host TagMainActivity and then redraws that list. Presenter results fill the recent,
 * all or search lists, report errors or deletion, or show a toast. The TagListModel/TagsModel
 * callbacks are left empty.
 */
package com.main.common.component.tag.fragment;

import android.view.View;

import com.main.common.component.tag.activity.TagMainActivity;
import com.main.common.component.tag.adapter.TagItemClickListener;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.presenter.TagListPresenter;
import com.main.world.legend.home.view.TagView2;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagsModel;
import com.oblefen.androidclient.R;

public class TagTopicSearchFragment extends BaseTagSearchFragment implements TagView2 {

    TagListPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new TagListPresenter(this);
    }

    @Override
    protected void releasePresenter() {
        presenter.detachView();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // The search section is shown up front, because on this screen it holds related topics
        // rather than only keyword results.
        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setText(getActivity().getResources().getString(R.string.home_subjects_releta_topic));
        tvLast.setText(getActivity().getResources().getString(R.string.home_tag_topic_lastuse));
        tvAll.setText(getActivity().getResources().getString(R.string.home_subjects_hot_topic));

        // Each list gets its own listener instance that captures that list, so a click refreshes
        // only the list that was tapped.
        mTRecyclerViewLast.setOnItemClickListener(createItemClickListener(mTRecyclerViewLast));
        mTRecyclerViewSearch.setOnItemClickListener(createItemClickListener(mTRecyclerViewSearch));
        mTRecyclerViewAll.setOnItemClickListener(createItemClickListener(mTRecyclerViewAll));
        // Only recent topics can be removed by long press, using the topic-specific delete prompt.
        mTRecyclerViewLast.setOnItemLongClickListener(createRemoveListener(getActivity().getResources().getString(R.string.diary_tag_topic_dialog_delete)));
    }

    /**
     * 创建标签点击监听器
     */
    private TagItemClickListener createItemClickListener(TRecyclerView recyclerView) {
        // Adapts the adapter's four-argument click callback into onItemClicked, adding the
        // recycler view the item belongs to.
        return ( model,  itemView,  position,  inSelectMode) -> {
            onItemClicked(recyclerView, model, itemView, position, inSelectMode);
        };
    }


    /**
     * Applies a click to the host activity and to the model's selected flag. If the host is not a
     * TagMainActivity, the click does nothing at all, not even a refresh.
     */
    private void onItemClicked(TRecyclerView recyclerView, TagViewModel model, View itemView, int position, boolean inSelectMode) {
        if (getActivity() instanceof TagMainActivity) {
            // In select mode the tag is registered via handleTagSelected, passed to the activity
            // as the single chosen tag and marked selected. Otherwise the activity removes it from
            // the added tags and it is unmarked.
            if (inSelectMode) {
                handleTagSelected(model.getName(), model);
                ((TagMainActivity) getActivity()).singleChooseTag(model);
                model.setSelected(true);
            } else {
                ((TagMainActivity) getActivity()).deleteAddTag(model);
                model.setSelected(false);
            }
            // Needed because setSelected only changes the model; the item view does not show the
            // new state until the adapter rebinds.
            recyclerView.refreshAdapter();
        }
    }

    @Override
    protected void loadInitialTags() {
        presenter.loadInitialTags();
    }

    @Override
    protected void loadMoreAllTags() {
        // Always requests the same fixed arguments (0, 10, 1), whatever has already been loaded.
        presenter.loadTagsPaged(0, 10, 1);
    }

    @Override
    protected void onTagDeleted(String tagId) {
        // The deleted tag's id is passed as a keyword to loadTagsByKeyword.
        presenter.loadTagsByKeyword(tagId);
    }


    @Override
    protected void searchTags(String keyword, int keyPage, int keySize) {
        presenter.loadTagsByCategory(keyword, keyPage, keySize);
    }


    @Override
    public void addNamedTag(int i, String s) {
    }

    @Override
    public void addTagEntry(TagListModel tagListModel) {
    }

    @Override
    public void addTagDataItem(TagsModel tagsModel) {
    }

    @Override
    public void removeNamedTag(int i, String s) {
    }

    @Override
    public void addTagView(TagViewList model) {
        onLastTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void removeTagView(TagViewList model) {
        // This callback fills the "all" (hot topics) section, not a removal.
        onAllTagsLoaded(model.getTagViewModels());
    }

    @Override
    public void updateTagView(TagViewList model) {
        showSearchResults(model.getTagViewModels());
    }

    @Override
    public void hideTag(String msg) {
        onLoadError(msg);
    }


    @Override
    public void deleteTagView(TagViewList model) {
        onDeleteSuccess();
    }

    @Override
    public void showTag(String msg) {
        ToastUtils.show(getActivity(), msg);
    }


    @Override
    public boolean allowsTagSelection() {
        return true;
    }

}
