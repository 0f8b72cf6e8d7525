/*
 * Contract implemented by RemoteEquityRepository, FallbackEquityRepository and
 * UnsupportedEquityRepository, so callers can switch between them without changing call sites.
 */
package com.main.world.equity.repository;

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

/**
 * Data source for sign-in, balance, goods, tasks, banners and orders; every call returns an rx.Observable
 * stream of its model.
 */
public interface EquityRepository {

    /**
     * getSignInCalendar and getSignInStatus return the same model type; the remote implementation
     * tells them apart only by a boolean passed to one shared request class.
     */
    rx.Observable<NewSignInModel> getSignInCalendar();

    rx.Observable<NewSignInModel> getSignInStatus();

    /**
     * RemoteEquityRepository passes supplySign through unchanged; the reply is only the generic
     * BaseRxModel.
     */
    rx.Observable<BaseRxModel> submitSign(boolean supplySign);

    rx.Observable<UserBalanceModel> getUserBalance();

    /**
     * The time bounds are plain ints and are forwarded as given; no implementation shown checks
     * that startTime is before endTime.
     */
    rx.Observable<MapleLeafDetailedModel> getMapleLeafDetails(int userId, int gameCoinType, int startTime, int endTime);

    rx.Observable<GoodsCategoryListModel> getGoodsCategories();

    rx.Observable<MallEntranceModel> getMallEntrance();

    /**
     * Paging values are forwarded as given, with no defaults and no validation of page or size.
     */
    rx.Observable<GoodsListModel> getGoodsList(boolean init, int goodsCategory, int page, int size);

    rx.Observable<EquityTaskListModel> getEquityTaskList();

    rx.Observable<ReceiveTaskModel> receiveTask(String taskId);

    rx.Observable<EquityBannerModel> getEquityBanners();

    rx.Observable<OrderListModel> getOrderList(int orderId, int state, int userId);

    rx.Observable<OrderDetailModel> getOrderDetail(int orderId);

    /**
     * Yields only a BaseRxModel; remotely this call is served by PreBuyRequest.
     */
    rx.Observable<BaseRxModel> operateOrder(int orderId);

    rx.Observable<CheckSignModel> getCheckSign();

    rx.Observable<GoodsDetailsModel> getGoodsDetails(int goodsId);

    /**
     * getOrderById and createOrder both yield OrderModel, and remotely they share one request
     * class that differs only by constructor arguments.
     */
    rx.Observable<OrderModel> getOrderById(int orderId);

    rx.Observable<OrderModel> createOrder(int id, String consignee, String phone, String postaladdress, String layoutcity);
}
