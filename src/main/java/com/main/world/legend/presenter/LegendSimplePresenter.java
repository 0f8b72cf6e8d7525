/*
 * Presenter that loads one FeedCardModel by key and name through LegendApi, and passes it to an
 * ItemActionView's add or remove method according to its state flag. The subscription joins the
 * inherited subscriptions collection, and the success handler does nothing once the view is
 * detached.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.home.view.ItemActionView;
import com.main.world.legend.model.FeedCardModel;

public class LegendSimplePresenter extends PresenterBase<ItemActionView> {

    LegendApi service;

    public LegendSimplePresenter(ItemActionView view) {
        attachView(view);
        service = new LegendApi(view.getActivityContext());
    }

    /**
     * Sends key and name to loadTagStatus. A request error only prints its stack trace.
     */
    public void loadRecord(String key, String name) {
        subscriptions.add(
                service.loadTagStatus(key, name)
                        .subscribe(model -> onRecordLoaded(model),
                                err -> onRecordError(err))
        );
    }

    private void onRecordLoaded(FeedCardModel model) {
        // The code below runs only while a view is attached.
        if (!hasView()) {
            return;
        }

        if (model.isState()) {
            getView().addItemAction(model);
        } else {
            getView().removeItemAction(model);
        }
    }

    private void onRecordError(Throwable err) {
        hasView();

        err.printStackTrace();
    }
}
