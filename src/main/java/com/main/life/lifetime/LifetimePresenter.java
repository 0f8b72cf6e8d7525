/*
 * Bridges view requests to LifeService. Each method starts a service call, runs it through the
 * inherited ioTransformer, registers the subscription with addSubscription and hands the result to
 * one method of the contract presenter. Results go to loadBase, unloadBase, loadData, loadList or
 * loadDetail depending on the request. Most failures are only printed; showTimeSpan instead passes
 * them to handleError, which can surface a server message as a title.
 */
package com.main.life.lifetime;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.service.LifeService;

public class LifetimePresenter extends RxSchedulerPresenter implements LifetimeView {

    /**
     * Contract-side presenter that receives every result. Its type differs from this class despite
     * the shared simple name, hence the fully qualified name.
     */
    private final com.main.life.lifetime.contract.LifetimePresenter presenter;
    private final LifeService service;

    public LifetimePresenter(com.main.life.lifetime.contract.LifetimePresenter presenter, LifeService service) {
        this.presenter = presenter;
        this.service = service;
    }

    @Override
    public void showPage(int start) {
        // getLifeDetail takes only the page start, and its result is delivered to loadBase.
        addSubscription(service.getLifeDetail(start).compose(ioTransformer())
                .subscribe(presenter::loadBase, Throwable::printStackTrace));
    }

    @Override
    public void showAlert(String scope, String term) {
        // Search results go to unloadBase, not to loadBase as in showPage.
        addSubscription(service.loadSearchResult(scope, term).compose(ioTransformer())
                .subscribe(presenter::unloadBase, Throwable::printStackTrace));
    }

    @Override
    public void showFileEntry(int start, int type, long time, String range, boolean recent) {
        addSubscription(service.loadLifeItemsPage(start, type, time, range, recent).compose(ioTransformer())
                .subscribe(presenter::loadData, Throwable::printStackTrace));
    }

    /**
     * Not an interface override; it delivers to loadData like showFileEntry, but calls the service
     * without a recent flag.
     */
    public void loadLifeItems(int start, int type, long time, String range) {
        addSubscription(service.loadLifeItems(start, type, time, range).compose(ioTransformer())
                .subscribe(presenter::loadData, Throwable::printStackTrace));
    }

    @Override
    public void showPublishBar(int start, int type, int when, String scope, boolean term, long startAt, long endAt) {
        // Fixes the limit at 30 and active at false; every other argument passes straight through.
        searchLifeDiaries(start, type, when, scope, term, startAt, endAt, 30, false);
    }

    public void searchLifeDiaries(int start, int type, int when, String scope, boolean term, long startAt, long endAt, int limit, boolean active) {
        addSubscription(service.searchLifeDiaries(start, type, when, scope, term, startAt, endAt, limit, active)
                .compose(ioTransformer())
                .subscribe(presenter::loadList, Throwable::printStackTrace));
    }

    @Override
    public void showTimeSpan(int start, long startAt, long endAt) {
        addSubscription(service.loadDayRange(start, startAt, endAt).compose(ioTransformer())
                .subscribe(presenter::loadList, throwable -> handleError(throwable)));
    }

    /**
     * Only a failure whose unwrapped payload is a LifetimeListData produces feedback: its message
     * becomes the title. Any other error is dropped without output.
     */
    private void handleError(Throwable throwable) {
        Object wrapped = ResultException.unwrap(throwable);
        if (wrapped != null && wrapped instanceof LifetimeListData) {
            LifetimeListData lifetimeListData = (LifetimeListData) wrapped;
            presenter.showTitle(lifetimeListData.getMessage());
        }
    }

    @Override
    public void showTags(int start, String keyword, TagViewList tag, int type) {
        // Tag results arrive as a SearchResult and go to loadDetail.
        addSubscription(service.loadTaggedItems(start, keyword, tag, type).compose(ioTransformer())
                .subscribe(presenter::loadDetail, Throwable::printStackTrace));
    }

    @Override
    public void showRangeLog(long startAt, long endAt, int start, int scope) {
        // The timeline result shares the loadList path with the search and day-range requests.
        addSubscription(service.loadTimeline(startAt, endAt, start, scope).compose(ioTransformer())
                .subscribe(presenter::loadList, Throwable::printStackTrace));
    }
}
