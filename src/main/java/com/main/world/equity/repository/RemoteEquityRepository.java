/*
 * Repository in which every method builds a new request object from the stored Context and its own
 * arguments, then returns that request's toObservable(). No results are stored in this class, so
 * each call creates a new request. Several methods share a request class and differ only in
 * constructor arguments.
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
import com.main.world.equity.request.BuyGoodsRequest;
import com.main.world.equity.request.CheckSignRequest;
import com.main.world.equity.request.EquityBannerRequest;
import com.main.world.equity.request.EquityTaskListRequest;
import com.main.world.equity.request.GoodsCategoryRequest;
import com.main.world.equity.request.GoodsDetailsRequest;
import com.main.world.equity.request.GoodsListRequest;
import com.main.world.equity.request.MallEntranceRequest;
import com.main.world.equity.request.MapleLeafRequest;
import com.main.world.equity.request.NewSignInRequest;
import com.main.world.equity.request.OrderDetailRequest;
import com.main.world.equity.request.OrderListRequest;
import com.main.world.equity.request.PreBuyRequest;
import com.main.world.equity.request.ReceiveTaskRequest;
import com.main.world.equity.request.SignNoticeRequest;
import com.main.world.equity.request.UserBalanceRequest;

public class RemoteEquityRepository implements EquityRepository {

    /**
     * Kept for the repository's lifetime and passed to every request built here.
     */
    private Context context;

    public RemoteEquityRepository(Context c) {
        this.context = c;
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInCalendar() {
        // The calendar and status calls differ only in this boolean: true here, false in
        // getSignInStatus.
        return new NewSignInRequest(context, true).toObservable();
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInStatus() {
        return new NewSignInRequest(context, false).toObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> submitSign(boolean supplySign) {
        // supplySign is forwarded unchanged to SignNoticeRequest, and the result is the generic
        // BaseRxModel.
        return new SignNoticeRequest(context, supplySign).toObservable();
    }

    @Override
    public rx.Observable<UserBalanceModel> getUserBalance() {
        return new UserBalanceRequest(context).toObservable();
    }

    @Override
    public rx.Observable<MapleLeafDetailedModel> getMapleLeafDetails(int userId, int gameCoinType, int startTime, int endTime) {
        // All four ints go to MapleLeafRequest in declaration order; startTime and endTime are not
        // range-checked here.
        return new MapleLeafRequest(context, userId, gameCoinType, startTime, endTime).toObservable();
    }

    @Override
    public rx.Observable<GoodsCategoryListModel> getGoodsCategories() {
        return new GoodsCategoryRequest(context).toObservable();
    }

    @Override
    public rx.Observable<MallEntranceModel> getMallEntrance() {
        return new MallEntranceRequest(context).toObservable();
    }

    @Override
    public rx.Observable<GoodsListModel> getGoodsList(boolean init, int goodsCategory, int page, int size) {
        // init and the paging values go straight to GoodsListRequest, so a zero page or a negative
        // size is not rejected here.
        return new GoodsListRequest(context, init, goodsCategory, page, size).toObservable();
    }

    @Override
    public rx.Observable<EquityTaskListModel> getEquityTaskList() {
        return new EquityTaskListRequest(context).toObservable();
    }

    @Override
    public rx.Observable<ReceiveTaskModel> receiveTask(String taskId) {
        // taskId is not checked for null or empty before the request is built.
        return new ReceiveTaskRequest(context, taskId).toObservable();
    }

    @Override
    public rx.Observable<EquityBannerModel> getEquityBanners() {
        return new EquityBannerRequest(context).toObservable();
    }

    @Override
    public rx.Observable<OrderListModel> getOrderList(int orderId, int state, int userId) {
        // OrderListRequest receives the arguments in the order orderId, state, userId.
        return new OrderListRequest(context, orderId, state, userId).toObservable();
    }

    @Override
    public rx.Observable<OrderDetailModel> getOrderDetail(int orderId) {
        return new OrderDetailRequest(context, orderId).toObservable();
    }

    @Override
    public rx.Observable<BaseRxModel> operateOrder(int orderId) {
        // operateOrder is served by PreBuyRequest, built from orderId alone.
        return new PreBuyRequest(context, orderId).toObservable();
    }

    @Override
    public rx.Observable<CheckSignModel> getCheckSign() {
        return new CheckSignRequest(context).toObservable();
    }

    @Override
    public rx.Observable<GoodsDetailsModel> getGoodsDetails(int goodsId) {
        return new GoodsDetailsRequest(context, goodsId).toObservable();
    }

    @Override
    public rx.Observable<OrderModel> getOrderById(int orderId) {
        // Uses the one-argument BuyGoodsRequest constructor, with orderId only; createOrder uses
        // the same class with more arguments.
        return new BuyGoodsRequest(context, orderId).toObservable();
    }

    @Override
    public rx.Observable<OrderModel> createOrder(int id, String consignee, String phone, String postaladdress, String layoutcity) {
        // The six-argument BuyGoodsRequest constructor receives id and the four strings as given,
        // so null strings pass straight through.
        return new BuyGoodsRequest(context, id, consignee, phone, postaladdress, layoutcity).toObservable();
    }
}
