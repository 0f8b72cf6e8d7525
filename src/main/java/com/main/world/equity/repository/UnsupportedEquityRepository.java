/*
 * Repository in which every method throws IllegalArgumentException with the message "not support"
 * as soon as it is called. The exception is thrown synchronously, before any Observable exists, so
 * an onError handler passed to subscribe never sees it. Instead it propagates to the code that
 * called the repository method.
 */
package com.main.world.equity.repository;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.world.equity.bean.CheckSignModel;
import com.main.world.equity.bean.EquityBannerModel;
import com.main.world.equity.bean.EquityTaskListModel;
import com.main.world.equity.bean.GoodsCategoryListModel;
import com.main.world.equity.bean.GoodsDetailsModel;
import com.main.world.equity.bean.GoodsListModel;
import com.main.world.equity.bean.MallEntranceModel;
import com.main.world.equity.bean.MapleLeafDetailedModel;
import com.main.world.equity.bean.NewSignInModel;
import com.main.world.equity.bean.OrderDetailModel;
import com.main.world.equity.bean.OrderListModel;
import com.main.world.equity.bean.OrderModel;
import com.main.world.equity.bean.ReceiveTaskModel;
import com.main.world.equity.bean.UserBalanceModel;

public class UnsupportedEquityRepository implements EquityRepository {

    private Context context;

    /**
     * Construction never fails; only the method calls throw.
     */
    public UnsupportedEquityRepository(Context c){
        this.context = c;
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInCalendar() {
        // Because the throw happens at the call itself, code that builds a chain on this method's
        // result never reaches its compose or subscribe step.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInStatus() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<BaseRxModel> submitSign(boolean supplySign) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<UserBalanceModel> getUserBalance() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<MapleLeafDetailedModel> getMapleLeafDetails(int userId, int gameCoinType, int startTime, int endTime) {
        // The arguments are never read, so any values, including zero or negative times, give the
        // same exception.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GoodsCategoryListModel> getGoodsCategories() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<MallEntranceModel> getMallEntrance() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GoodsListModel> getGoodsList(boolean init, int goodsCategory, int page, int size) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<EquityTaskListModel> getEquityTaskList() {
        // A caller that nests this call inside addSubscription(...) throws before addSubscription
        // runs, so no subscription is registered.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<ReceiveTaskModel> receiveTask(String taskId) {
        // A null taskId gives the same IllegalArgumentException rather than a
        // NullPointerException, since the argument is never touched.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<EquityBannerModel> getEquityBanners() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<OrderListModel> getOrderList(int orderId, int state, int userId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<OrderDetailModel> getOrderDetail(int orderId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<BaseRxModel> operateOrder(int orderId) {
        // No request object is created, so calling this method has no effect beyond the exception.
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<CheckSignModel> getCheckSign() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<GoodsDetailsModel> getGoodsDetails(int goodsId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<OrderModel> getOrderById(int orderId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public rx.Observable<OrderModel> createOrder(int id, String consignee, String phone, String postaladdress, String layoutcity) {
        // createOrder ignores all five arguments and throws at once, so null strings make no
        // difference.
        throw new IllegalArgumentException("not support");
    }
}
