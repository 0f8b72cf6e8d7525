/*
 * Presenter that fetches, searches, pages, adds and deletes tags for the attached view. Each fetch
 * builds an Observable whose subscription sends one request and emits the TagViewList result, and
 * the subscriptions go into the base class's subscriptions collection. Result handlers check
 * hasView, then pick a view method from the list's state flag. Error handlers give the view an
 * empty list carrying a localized error message. deleteTag uses a request callback instead of an
 * Observable.
 */
package com.main.disk.file.uidisk.tag.presenter;

import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.uidisk.operation.AddTagRequest;
import com.main.disk.file.uidisk.operation.DeleteTagRequest;
import com.main.disk.file.uidisk.operation.TagListRequest;
import com.main.disk.file.uidisk.tag.TagListView;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.Subscription;

public class TagListPresenter extends PresenterBase<TagListView> {

    public TagListPresenter(TagListView model) {
        attachView(model);
    }

    public void loadTags() {
        // Initial load: the empty strings and zeros mean no keyword, sort, order, offset or limit
        // is sent, and the request may use the cache.
        Subscription subscription = createTagsObservable("", "", "", 0, 0, true).subscribe((tagViewList) -> {
                    onTagsLoaded(tagViewList);
                }, (e) -> {
                    onTagsLoadError(e);
                }
        );
        subscriptions.add(subscription);
    }

    private void onTagsLoaded(TagViewList tagViewList) {
        if (!hasView()) return;

        // A successful list replaces the shown tags; a failed one, with its message, goes to
        // removeTagList.
        if (tagViewList.isState()) {
            getView().showTagList(tagViewList);
        } else {
            getView().removeTagList(tagViewList);
        }
    }

    private void onTagsLoadError(Throwable e) {
        if (!hasView()) return;

        // Error lists carry only the message; the state flag is left at whatever TagViewList sets
        // by default.
        TagViewList tagViewList = new TagViewList();
        tagViewList.setMessage(getView().getActivityContext().getResources().getString(R.string.data_change_exception_message));
        getView().removeTagList(tagViewList);
    }


    public void searchTags(final String keyword, int offset, int limit) {
        // Searches never use the cache; an empty keyword sends no keyword parameter, and a zero
        // offset or limit is left out.
        Subscription subscription = createTagsObservable(keyword, "", "", offset, limit, false).subscribe((tagViewList) -> {
                    onSearchResult(tagViewList);
                }, (e) -> {
                    onSearchError(e);
                }
        );
        subscriptions.add(subscription);
    }

    private void onSearchResult(TagViewList tagViewList) {
        if (!hasView()) return;

        if (tagViewList.isState()) {
            getView().refreshTagList(tagViewList);
        } else {
            getView().clearTagList(tagViewList);
        }
    }


    private void onSearchError(Throwable e) {
        if (!hasView()) return;

        TagViewList tagViewList = new TagViewList();
        tagViewList.setMessage(getView().getActivityContext().getResources().getString(R.string.data_change_exception_message));
        getView().clearTagList(tagViewList);
    }

    public void saveTags(final List<TagViewModel> tags) {
        // The subscription is added to subscriptions directly, and the POST is sent as soon as
        // subscribe runs here.
        subscriptions.add(Observable.create(new Observable.OnSubscribe<TagViewList>() {
            @Override
            public void call(Subscriber<? super TagViewList> subscriber) {
                RequestParams params = new RequestParams();
                // Every entry of the map built from the tag names with the "name[" and "]" affixes
                // becomes one POST parameter.
                Map<String, String> tagParams = DiaryUtils.buildIndexedMap("name[", "]", new TagViewList(tags).getTagNameArray());
                for (Map.Entry<String, String> entry : tagParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                AddTagRequest request = new AddTagRequest(getView().getActivityContext(), params);
                // The request result is cast to TagViewList and emitted through onNext.
                request.setCallback(result -> subscriber.onNext((TagViewList) result));
                request.request(HttpMethod.Post);
            }
        }).subscribe((tagsViewList) -> {
                    onSaveResult(tagsViewList);
                }, (e) -> {
                    onSaveError(e);
                }
        ));
    }

    private void onSaveResult(TagViewList tagViewList) {
        if (!hasView()) return;
        getView().setTagList(tagViewList);
    }

    private void onSaveError(Throwable e) {
        if (!hasView()) return;
        TagViewList tagViewList = new TagViewList();
        // Unlike the other error paths, the state is set to false explicitly before the list is
        // handed to setTagList.
        tagViewList.setState(false);
        tagViewList.setMessage(getView().getActivityContext().getResources().getString(R.string.data_change_exception_message));
        getView().setTagList(tagViewList);
    }


    public void loadTagsPage(int offset, int limit) {
        // Pages are requested oldest first, sorted by create_time ascending, without cache.
        Subscription subscription = createTagsObservable("", "create_time", "asc", offset, limit, false).subscribe((tagViewList) -> {
                    onPageLoaded(tagViewList);
                }, (e) -> {
                    onPageLoadError(e);
                }
        );
        subscriptions.add(subscription);
    }

    private void onPageLoaded(TagViewList tagViewList) {
        if (!hasView()) return;

        if (tagViewList.isState()) {
            // A successful page is appended to the list rather than replacing it.
            getView().addTagList(tagViewList);
        } else {
            getView().removeTagList(tagViewList);
        }
    }


    private void onPageLoadError(Throwable e) {
        if (!hasView()) return;
        TagViewList tagViewList = new TagViewList();
        tagViewList.setMessage(getView().getActivityContext().getResources().getString(R.string.data_change_exception_message));
        getView().removeTagList(tagViewList);
    }


    /**
     * Each parameter is sent only when it is non-empty or non-zero, so a zero offset looks the
     * same as none. For example, loadTagsPage(0, 20) sends sort=create_time, order=asc and
     * limit=20 but no offset. Nothing is requested until subscription, and every subscribe sends a
     * new request.
     */
    private Observable<TagViewList> createTagsObservable(final String keyword, final String sort, final String order, final int offset, final int limit, final boolean useCache) {
        return Observable.create(new Observable.OnSubscribe<TagViewList>() {
            @Override
            public void call(Subscriber<? super TagViewList> subscriber) {
                RequestParams params = new RequestParams();
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keyword", keyword);
                }
                if (!TextUtils.isEmpty(sort)) {
                    params.put("sort", sort);
                }
                if (!TextUtils.isEmpty(order)) {
                    params.put("order", order);
                }
                if (offset != 0) {
                    params.put("offset", offset);
                }
                if (limit != 0) {
                    params.put("limit", limit);
                }
                // The view's context is read when the request is built at subscription, not when
                // the observable is created.
                TagListRequest request = new TagListRequest(getView().getActivityContext(), params, useCache);
                request.setCallback(result -> subscriber.onNext((TagViewList) result));
                request.request(HttpMethod.Get);
            }
        });
    }

    public void deleteTag(String tagId) {
        DeleteTagRequest deleteTagRequest = new DeleteTagRequest(getView().getActivityContext());
        // Any delete result, whatever its state, goes to showTagList if the view is still
        // attached.
        deleteTagRequest.setCallback(tagViewList -> showTags((TagViewList) tagViewList));
        deleteTagRequest.deleteTag(tagId);
    }


    private void showTags(TagViewList tagViewList) {
        if (!hasView()) return;
        getView().showTagList(tagViewList);
    }


}
