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
 * Data source for sign-in, balance, goods, tasks, banners and orders; every call returns an rx.c_2
 * stream of its model.
 */
public interface EquityRepository {

    /**
     * getSignInCalendar and getSignInStatus return the same model type; the remote version builds
     * the same request with true or false.
     */
    rx.c_2<NewSignInModel> getSignInCalendar();

    rx.c_2<NewSignInModel> getSignInStatus();

    rx.c_2<BaseRxModel> submitSign(boolean supplySign);

    rx.c_2<UserBalanceModel> getUserBalance();

    /**
     * startTime and endTime are ints, so they are passed as given with no conversion here.
     */
    rx.c_2<MapleLeafDetailedModel> getMapleLeafDetails(int userId, int gameCoinType, int startTime, int endTime);

    rx.c_2<GoodsCategoryListModel> getGoodsCategories();

    rx.c_2<MallEntranceModel> getMallEntrance();

    /**
     * page and size are passed through unchanged; no range check happens at this level.
     */
    rx.c_2<GoodsListModel> getGoodsList(boolean init, int goodsCategory, int page, int size);

    rx.c_2<EquityTaskListModel> getEquityTaskList();

    rx.c_2<ReceiveTaskModel> receiveTask(String taskId);

    rx.c_2<EquityBannerModel> getEquityBanners();

    rx.c_2<OrderListModel> getOrderList(int orderId, int state, int userId);

    rx.c_2<OrderDetailModel> getOrderDetail(int orderId);

    /**
     * In the remote version this builds a PreBuyRequest for the order id.
     */
    rx.c_2<BaseRxModel> operateOrder(int orderId);

    rx.c_2<CheckSignModel> getCheckSign();

    rx.c_2<GoodsDetailsModel> getGoodsDetails(int goodsId);

    /**
     * getOrderById and createOrder both produce OrderModel; the remote version builds
     * BuyGoodsRequest with different arguments.
     */
    rx.c_2<OrderModel> getOrderById(int orderId);

    rx.c_2<OrderModel> createOrder(int id, String consignee, String phone, String postaladdress, String layoutcity);
}
