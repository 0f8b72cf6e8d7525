/*
 * Presenter that loads an ItemListModel through a VipCardLoader callback wrapped in an Observable,
 * and reports it to a LegendCircleListView. Subscribing runs showDialog; the loader's callback
 * then emits the entry and completes the stream. Results are observed on the main thread. detach
 * clears the view field, and each callback returns early when it is null, so results arriving
 * after detach are dropped.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.contract.LegendCircleListView;
import com.main.world.legend.contract.LegendCircleView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.dialog.VipCardLoader;
import com.oblefen.androidclient.UI.model.ItemListModel;

public class LegendRefreshPresenter implements LegendCircleView {

    /**
     * Package-private and set to null by detach. Each callback checks it before use.
     */
    LegendCircleListView view;

    public LegendRefreshPresenter(LegendCircleListView view) {
        this.view = view;
    }

    /**
     * doOnTerminate runs hideLoading on both completion and error, before the terminal event
     * reaches finishLoad or onLoadError.
     */
    public void refresh() {
        rx.Observable
                .create((rx.Observable.OnSubscribe<Object>) subscriber -> showDialog(subscriber))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoading())
                .subscribe(list -> onListLoaded((ItemListModel) list),
                        err -> onLoadError(err),
                        () -> finishLoad());
    }

    /**
     * The Observable emits only when the loader's callback fires after the GET request.
     */
    private void showDialog(rx.Subscriber subscriber) {
        VipCardLoader vipCardLoader = new VipCardLoader(view.getActivity());
        vipCardLoader.setCallback(entry -> onDialogSelected(subscriber, entry));
        vipCardLoader.request(HttpMethod.Get);
    }

    /**
     * Emits exactly one entry and then completes. It is static because it needs nothing but the
     * subscriber and the entry.
     */
    private static void onDialogSelected(rx.Subscriber subscriber, ItemListModel entry) {
        subscriber.onNext(entry);
        subscriber.onCompleted();
    }

    private void hideLoading() {
        if (view == null) {
            return;
        }
        view.showEmpty();
    }

    private void onListLoaded(ItemListModel entry) {
        if (view == null) {
            return;
        }
        // An error is shown only when the state is false and the item list is empty. A false state
        // with items still shows the result. Example: state false with 0 items calls
        // showError(code, message), while state false with 2 items calls showResult. getItems()
        // must not return null here.
        if (!entry.isState() && entry.getItems().size() <= 0) {
            view.showError(entry.getCode(), entry.getMessage());
        } else {
            view.showResult(entry);
        }
    }

    private void onLoadError(Throwable err) {
        if (view == null) {
            return;
        }
        view.showError(0, view.getActivity().getString(R.string.network_exception));
    }

    private void finishLoad() {
        if (view == null) {
            return;
        }
        view.showLoading();
    }

    @Override
    public void detach() {
        view = null;
    }
}
