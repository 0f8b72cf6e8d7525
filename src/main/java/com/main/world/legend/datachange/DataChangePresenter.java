/*
 * Reloads a group list through LegendApi whenever onError is called, and passes the outcome to the
 * view. The data and type given to onError go straight to loadGpList. A loaded list goes to
 * view.showData. Any failure becomes one fixed localized message shown with view.showMessage.
 */
package com.main.world.legend.datachange;

import com.main.world.legend.api.LegendApi;
import com.main.world.legend.contract.LegendContextView;
import com.main.world.legend.contract.LegendErrorHandler;
import com.main.world.legend.ui.model.LegendGroupList;
import com.oblefen.androidclient.R;

public class DataChangePresenter implements LegendErrorHandler {
    private LegendApi service;
    private LegendContextView view;

    // ctor
    public DataChangePresenter(LegendContextView view) {
        // The API is built from the view's context, so the view passed in must not be null,
        // although the later callbacks check for null.
        this.view = view;
        service = new LegendApi(view.getContext());
    }

    @Override
    public void onError(String data, int type) {
        service.loadGpList(data, type)
                .subscribe(list -> onDataLoaded(list),
                        throwable -> onDataError(throwable));
    }

    private void onDataLoaded(LegendGroupList groups) {
        if (view != null) {
            view.showData(groups);
        }
    }

    /**
     * The throwable is not inspected, so every failure shows the same string resource.
     */
    private void onDataError(Throwable e) {
        if (view != null) {
            String msg = view.getContext().getString(R.string.data_change_exception_message);
            view.showMessage(msg);
        }
    }
}
