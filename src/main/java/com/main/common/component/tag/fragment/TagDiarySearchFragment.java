/*
 * A diary tag picker built on the shared tag search screen, driven by a TagSelectPresenter that
 * reports back through the TagListView callbacks. The base class asks for the first tags, searches
 * and deletions through the overridden hooks. This class forwards them to the presenter and sends
 * each callback to the matching base display method: recent list, search results, empty search,
 * error, delete success or toast. The fragment stays registered on the event bus from creation to
 * destruction so that a diary mode change can close the hosting activity.
 */
package com.main.common.component.tag.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.event.DiaryModeEvent;
import com.main.life.diary.listpresenter.TagSelectPresenter;
import com.main.life.diary.tagview.TagListView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记标签选择列表
 */
public class TagDiarySearchFragment extends BaseTagSearchFragment implements TagListView {

    TagSelectPresenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only if not already registered, so creating the fragment again does not add a
        // second subscription. This must pair with the unregister in onDestroy.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new TagSelectPresenter(this);
    }

    @Override
    protected void releasePresenter() {
        // Detaches this view from the presenter so that later presenter results no longer reach a
        // destroyed fragment.
        presenter.detachView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup, so the recent-tags list can be used here. A long press on a
        // recent tag opens a delete prompt built from the diary delete string. The recent-tags
        // heading is then hidden.
        mTRecyclerViewLast.setOnItemLongClickListener(createRemoveListener(getActivity().getResources().getString(R.string.diary_tag_dialog_delete)));
        tvLast.setVisibility(View.GONE);
    }

    @Override
    protected void loadInitialTags() {
        presenter.loadFirstTags();
    }

    @Override
    protected void loadMoreAllTags() {
    }

    @Override
    protected void onTagDeleted(String tagId) {
        // The deleted tag's id is sent to the presenter as a one-element array.
        presenter.loadTagsByNames(new String[]{tagId});
    }

    @Override
    protected void searchTags(String keyword, int keyPage, int keySize) {
        // Page and size are ignored, because this presenter's search takes only the keyword.
        presenter.searchTags(keyword);
    }

    @Override
    public void addTagList(TagViewList model) {
        List<TagViewModel> list = new ArrayList<>();
        // A null model, or one whose topic tag list is empty, gives an empty list. Emptiness is
        // judged by getTopicTagsList, but the items copied come from getTagViewModels.
        if (model != null && model.getTopicTagsList().size() > 0) {
            list.addAll(model.getTagViewModels());
        }
        // An empty list is still passed on, so the recent-tags section is refreshed even when
        // nothing was returned.
        onLastTagsLoaded(list);
    }

    @Override
    public void removeTagList(TagViewList model) {
        onLoadError(model.getMessage());
    }

    @Override
    public void updateTagList(TagViewList model) {
        List<TagViewModel> list = new ArrayList<>();
        if (model != null && model.getTopicTagsList().size() > 0) {
            list.addAll(model.getTagViewModels());
        }
        // Same null and empty handling as addTagList, but the result fills the search results
        // instead.
        showSearchResults(list);
    }

    @Override
    public void selectTagList(TagViewList model) {
        showEmptySearch(model.getMessage());
    }

    @Override
    public void deselectTagList(TagViewList model) {
        onDeleteSuccess();
    }

    @Override
    public void refreshTagList(TagViewList model) {
        ToastUtils.show(getActivity(), model.getMessage());
    }

    // 日记模式切换为 2 时关闭当前页面
    public void onEventMainThread(DiaryModeEvent event) {
        if (event == null) {
            return;
        }
        // Only mode 2 closes the host activity. Any other mode, or a null event, is ignored.
        if (event.getMode() == 2) {
            getActivity().finish();
        }
    }

}
