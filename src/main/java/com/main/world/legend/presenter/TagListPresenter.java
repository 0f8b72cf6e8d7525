/*
 * Extends BaseTagPresenter with four more tag requests that each emit a TagViewList, reusing the
 * inherited service and subscriptions. Each success handler returns when no view is attached. It
 * then sends the list to a different view method when its state is true, or the message to
 * hideTag, showTag or addNamedTag otherwise. Error handlers forward the throwable's message to
 * hideTag or showTag. The completion callbacks are empty static methods.
 */
package com.main.world.legend.presenter;

import com.main.common.component.tag.model.TagViewList;
import com.main.world.legend.home.view.TagView2;

public class TagListPresenter extends BaseTagPresenter {

    public TagListPresenter(TagView2 view) {
        super(view);
    }

    /**
     * A successful list goes to addTagView. A failed state and a request error both go to hideTag.
     */
    public void loadInitialTags() {
        subscriptions.add(
                service.loadTagList()
                        .subscribe(tags -> onInitialTags(tags),
                                err -> onInitialTagsError(err),
                                () -> onCompleteD()
                        )
        );
    }

    private void onInitialTags(TagViewList tags) {
        if (!hasView()) {
            return;
        }

        if (tags.isState()) {
            getView().addTagView(tags);
        } else {
            getView().hideTag(tags.getMessage());
        }
    }

    private void onInitialTagsError(Throwable err) {
        getView().hideTag(err.getMessage());
    }

    /**
     * Sends page, count and type to loadTagsPaged. A successful list goes to removeTagView, and
     * failures go to hideTag.
     */
    public void loadTagsPaged(int page, int count, int type) {
        subscriptions.add(
                service.loadTagsPaged(page, count, type)
                        .subscribe(tags -> onPagedTags(tags),
                                err -> onPagedTagsError(err),
                                () -> onCompleteC()
                        )
        );
    }

    private void onPagedTags(TagViewList tags) {
        if (!hasView()) {
            return;
        }

        if (tags.isState()) {
            getView().removeTagView(tags);
        } else {
            getView().hideTag(tags.getMessage());
        }
    }

    private void onPagedTagsError(Throwable err) {
        getView().hideTag(err.getMessage());
    }

    /**
     * A successful keyword result goes to deleteTagView. A failed state and a request error both
     * go to showTag.
     */
    public void loadTagsByKeyword(String key) {
        subscriptions.add(
                service.loadTagsByKeyword(key)
                        .subscribe(tags -> onKeywordTags(tags),
                                err -> onKeywordTagsError(err),
                                () -> onCompleteB()
                        )
        );
    }

    private void onKeywordTags(TagViewList tags) {
        if (!hasView()) {
            return;
        }

        if (tags.isState()) {
            getView().deleteTagView(tags);
        } else {
            getView().showTag(tags.getMessage());
        }
    }

    private void onKeywordTagsError(Throwable err) {
        getView().showTag(err.getMessage());
    }

    /**
     * Calls loadTagsByName. A failed state reports its error code and message through addNamedTag,
     * as BaseTagPresenter.loadTags does, while a request error goes to showTag.
     */
    public void loadTagsByCategory(String key, int page, int config) {
        subscriptions.add(
                service.loadTagsByName(key, page, config)
                        .subscribe(tags -> onCategoryTags(tags),
                                err -> onCategoryTagsError(err),
                                () -> onCompleteA()
                        )
        );
    }

    private void onCategoryTags(TagViewList tags) {
        if (!hasView()) {
            return;
        }

        if (tags.isState()) {
            getView().updateTagView(tags);
        } else {
            getView().addNamedTag(tags.getErrorCode(), tags.getMessage());
        }
    }

    private void onCategoryTagsError(Throwable err) {
        getView().showTag(err.getMessage());
    }

    /**
     * These are passed as the third subscribe argument. They are empty, so completion of any of
     * the four requests causes no view change.
     */
    private static void onCompleteA() {}
    private static void onCompleteB() {}
    private static void onCompleteC() {}
    private static void onCompleteD() {}
}
