/*
 * Presenter that fetches tag data through a LegendApi built from the view's activity context and
 * routes each response to a TagView2 according to its state flag. Both loaders add their
 * subscription to the inherited subscriptions collection. Each success callback checks for an
 * attached view before touching it. A response whose state is true goes to one view method, and a
 * failed response's error code and message go to another. TagListPresenter extends this class and
 * issues its own requests through the same protected service.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.home.view.TagView2;
import com.main.world.legend.model.TagListModel;
import com.main.world.legend.model.TagsModel;

public class BaseTagPresenter extends PresenterBase<TagView2> {

    /**
     * Protected so subclasses can issue their own requests through the same API object. It is
     * created once in the constructor and shared by every request.
     */
    protected LegendApi service;

    /**
     * The view must be non-null, because its activity context is read to build the service right
     * after it is attached.
     */
    public BaseTagPresenter(TagView2 view) {
        attachView(view);
        service = new LegendApi(view.getActivityContext());
    }

    /**
     * Searches tags by key, page and config. A response with a true state is passed whole to
     * addTagEntry. A false state is reported to addNamedTag as its error code plus message.
     */
    public void loadTags(String key, int page, int config) {
        subscriptions.add(
                service.loadTagSearch(key, page, config)
                        .subscribe(new rx.functions.Action1() {
                               @Override
                               public void call(Object tags) {
                                   // The raw Action1 receives Object, so this cast requires
                                   // loadTagSearch to emit a TagListModel. Any other type throws
                                   // ClassCastException here.
                                   onTagsLoaded((TagListModel) tags);
                               }

                               private void onTagsLoaded(TagListModel tags) {
                                   // The view may have been detached before the response
                                   // arrives, so nothing is delivered when no view is attached.
                                   if (!hasView()) return;

                                   if (tags.isState()) {
                                       getView().addTagEntry(tags);
                                   } else {
                                       getView().addNamedTag(tags.getErrorCode(), tags.getMessage());
                                   }
                               }
                           },
                                new rx.functions.Action1() {
                                    @Override
                                    public void call(Object err) {
                                        onError((Throwable) err);
                                    }

                                    private void onError(Throwable err) {}
                                }
                        )
        );
    }

    /**
     * Loads the full tag configuration. A successful TagsModel goes to addTagDataItem, and a
     * failed one passes its error code and message to removeNamedTag.
     */
    public void loadAllTags() {
        subscriptions.add(
                service.loadConfig()
                        .subscribe(new rx.functions.Action1() {
                               @Override
                               public void call(Object tags) {
                                   onAllTagsLoaded((TagsModel) tags);
                               }

                               private void onAllTagsLoaded(TagsModel tags) {
                                   // This is the same detach guard as in loadTags: a response that
                                   // arrives after the view is gone is dropped.
                                   if (!hasView()) return;

                                   if (tags.isState()) {
                                       getView().addTagDataItem(tags);
                                   } else {
                                       getView().removeNamedTag(tags.getErrorCode(), tags.getMessage());
                                   }
                               }
                           },
                                new rx.functions.Action1() {
                                    @Override
                                    public void call(Object err) {
                                        onError((Throwable) err);
                                    }

                                    private void onError(Throwable err) {}
                                }
                        )
        );
    }
}
