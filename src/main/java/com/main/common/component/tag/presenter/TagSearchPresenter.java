/*
 * Runs tag operations from a TagDataSource and routes each result to the attached TagSearchView.
 * Each call passes its Observable through DiaryUtils.ioToMainTransformer and keeps the
 * Subscription in subscriptions. The result handler checks that a view is attached, then calls the
 * show method when isState() is true and the hide method otherwise. Error handlers have empty
 * bodies, so the view gets no call when a request fails.
 */
package com.main.common.component.tag.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.util.DiaryUtils;

public class TagSearchPresenter extends PresenterBase<TagSearchView> {

    final TagDataSource dataSource;
    final Context context;

    public TagSearchPresenter(@NonNull Context context,
                              @NonNull TagDataSource dataSource,
                              @NonNull TagSearchView view) {
        this.context = context;
        this.dataSource = dataSource;
        // The view is attached in the constructor, so results can reach it from the first call on.
        attachView(view);
    }

    public void loadLastTags() {
        subscriptions.add(dataSource.loadLastTags()
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::onLastTagsLoaded, TagSearchPresenter::onLastTagsError));
    }

    private static void onLastTagsError(Throwable throwable) {

    }

    private void onLastTagsLoaded(TagViewList tagViewList) {

        // Results arriving after the view detached are dropped.
        if (!hasView()) {
            return;
        }
        // isState() selects between the two view methods; the whole list is passed either way.
        if (tagViewList.isState()) {
            getView().showLastTags(tagViewList);
        } else {
            getView().hideLastTags(tagViewList);
        }
    }


    public void loadAllTags() {
        subscriptions.add(dataSource.loadAllTags()
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::onAllTagsLoaded, TagSearchPresenter::onAllTagsError));
    }

    private static void onAllTagsError(Throwable throwable) {

    }

    private void onAllTagsLoaded(TagViewList tagViewList) {
        if (!hasView()) {
            return;
        }
        if (tagViewList.isState()) {
            getView().showAllTags(tagViewList);
        } else {
            getView().hideAllTags(tagViewList);
        }
    }


    public void searchTags(String keyWord, int offset, int limit) {
        subscriptions.add(dataSource.searchTags(keyWord, offset, limit)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::onSearchTagsLoaded, TagSearchPresenter::onSearchError));
    }


    private static void onSearchError(Throwable throwable) {

    }

    private void onSearchTagsLoaded(TagViewList tagViewList) {
        if (!hasView()) {
            return;
        }
        if (tagViewList.isState()) {
            getView().showSearchTags(tagViewList);
        } else {
            getView().hideSearchTags(tagViewList);
        }
    }


    /**
     * The array goes to the data source as given. The outcome reaches showDeletedTags or
     * hideDeletedTags.
     */
    public void deleteTags(String[] tags) {

        subscriptions.add(dataSource.deleteTags(tags)
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(this::onTagsDeleted, TagSearchPresenter::onDeleteError));
    }

    private static void onDeleteError(Throwable throwable) {

    }

    private void onTagsDeleted(TagViewList tagViewList) {
        if (!hasView()) {
            return;
        }
        if (tagViewList.isState()) {
            getView().showDeletedTags(tagViewList);
        } else {
            getView().hideDeletedTags(tagViewList);
        }
    }

}
