/*
 * Loads pages of orders through a repository and hands each result or failure to the view. The
 * constructor first registers this presenter with the view and then stores the view and the
 * repository. loadOrders subscribes to the repository's observable after composing it with
 * ioTransformer, and keeps that subscription through addSubscription. A loaded model goes to
 * view.showOrders, and a failure goes through handleError.
 */
package com.main.partner.order.mvp.presenter;

import com.main.common.component.base.ResultException;
import com.main.common.component.base.RxSchedulerPresenter;
import com.main.partner.order.mvp.contract.OrderListPresenter;
import com.main.partner.order.mvp.contract.OrderListView;
import com.main.partner.order.mvp.repository.CompositeOrderRepository;
import com.main.partner.order.mvp.model.OrderListModel;

public class OrderListPresenterImpl extends RxSchedulerPresenter implements OrderListPresenter {

    private OrderListView view;
    private CompositeOrderRepository repository;


    public OrderListPresenterImpl(OrderListView view, CompositeOrderRepository repository) {
        // Registration comes first, so while setPresenter runs, this presenter's view and
        // repository fields are still null.
        view.setPresenter(this);
        this.view = view;
        this.repository = repository;
    }


    private void showOrders(OrderListModel orderListModel){
        view.showOrders(orderListModel);
    }

    @Override
    public void loadOrders(int type, int page, int limit, String key) {
        rx.functions.Action1<OrderListModel> onNext = orderListModel -> showOrders(orderListModel);

        rx.functions.Action1<Throwable> onError = throwable -> handleError(throwable);

        // Each call adds a new subscription and cancels none of the earlier ones, so overlapping
        // loads can each deliver their own result to the view.
        this.addSubscription(this.repository.fetchOrders(type,page,limit,key)
                .compose(this.ioTransformer())
                .subscribe(onNext,onError));
    }

    /**
     * Only failures that unwrap to the request's OrderListModel reach the view; any other throwable is
     * ignored without notice.
     */
    private void handleError(Throwable throwable) {
        Object error = ResultException.unwrap(throwable);
        if (error instanceof OrderListModel) {
            OrderListModel errModel = (OrderListModel) error;
            view.showError(errModel.getCode(), errModel.getMessage());
        }
    }
}
