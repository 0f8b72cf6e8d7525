/*
 * Runs tag searches and a request by tag names using callback-style requests instead of
 * Observables. Each method builds a request with the attached view's activity context, sets a
 * callback and executes it. The callback checks hasView() before choosing a view method from the
 * list's state flag. The view must be attached when a method is called, because getView() is
 * dereferenced before the request is built.
 */
package com.main.life.diary.listpresenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.api.TagDeleteRequest;
import com.main.life.diary.api.TagSearchRequest;
import com.main.life.diary.tagview.TagListView;

/**
 * des: 标签选择P
 */
public class TagSelectPresenter extends PresenterBase<TagListView> {
    /**
     * loadFirstTags passes this 50 as the page argument of searchTagsPaged. searchTags passes it
     * as the third argument of TagSearchRequest.
     */
    int pageSize = 50;

    public TagSelectPresenter(TagListView tagListView) {
        attachView(tagListView);
    }

    public void loadFirstTags() {
        searchTagsPaged("", pageSize);
    }

    public void searchTags(String key) {
        // Uses the same TagSearchRequest constructor as searchTagsPaged, with pageSize in the
        // third argument. Success goes to updateTagList and failure to selectTagList.
        TagSearchRequest searchTagRequest = new TagSearchRequest(this.getView().getActivityContext(), key, this.pageSize);
        searchTagRequest
                .setCallback(list -> {
                    handleSearchResult(list);
                });
        searchTagRequest.execute(HttpMethod.Get);
    }

    private void handleSearchResult(TagViewList list) {
        // An answer that arrives after the view has detached is dropped.
        if (this.hasView()) {
            if (list.isState()) {
                this.getView().updateTagList(list);
                return;
            }
            this.getView().selectTagList(list);
        }
    }

    public void searchTagsPaged(String key, int page) {
        // Success goes to addTagList and failure to removeTagList. loadFirstTags calls this with
        // an empty key.
        TagSearchRequest searchTagRequest = new TagSearchRequest(this.getView().getActivityContext(), key, page);
        searchTagRequest
                .setCallback(list -> {
                    handlePagedResult(list);
                });
        searchTagRequest.execute(HttpMethod.Get);
    }

    private void handlePagedResult(TagViewList list) {
        if (this.hasView()) {
            if (list.isState()) {
                this.getView().addTagList(list);
                return;
            }
            this.getView().removeTagList(list);
        }
    }

    public void loadTagsByNames(String[] names) {
        // Sends a TagDeleteRequest by POST for the given names. Success goes to deselectTagList
        // and failure to refreshTagList, and both are skipped once the view is gone.
        TagDeleteRequest deleteTagRequest = new TagDeleteRequest(this.getView().getActivityContext(), names);
        deleteTagRequest
                .setCallback(list -> {
                    handleNamesResult(list);
                });
        deleteTagRequest.execute(HttpMethod.Post);
    }

    private void handleNamesResult(TagViewList list) {
        if (this.hasView()) {
            if (list.isState()) {
                this.getView().deselectTagList(list);
                return;
            }
            this.getView().refreshTagList(list);
        }
    }

}
