/*
 * Repository decorator that holds two EquityRepository references. Every method forwards to
 * primary with the same arguments and returns its Observable without applying any operator, so
 * scheduling, values and errors all come from the primary implementation. Neither field is
 * reassigned after construction.
 */
package com.main.world.equity.repository;

import androidx.annotation.Nullable;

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

public class FallbackEquityRepository implements EquityRepository {

    private EquityRepository primary;
    private EquityRepository fallback;

    /**
     * Stores both references as given, with no null check. A null value only causes a failure once
     * a method that uses it is called.
     */
    public FallbackEquityRepository(@Nullable EquityRepository primary, @Nullable EquityRepository fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInCalendar() {
        return primary.getSignInCalendar();
    }

    @Override
    public rx.Observable<NewSignInModel> getSignInStatus() {
        return primary.getSignInStatus();
    }

    @Override
    public rx.Observable<BaseRxModel> submitSign(boolean supplySign) {
        return primary.submitSign(supplySign);
    }

    @Override
    public rx.Observable<UserBalanceModel> getUserBalance() {
        return primary.getUserBalance();
    }

    /**
     * Passes the four arguments in the same order, so userId, gameCoinType, startTime and endTime
     * keep their positions.
     */
    @Override
    public rx.Observable<MapleLeafDetailedModel> getMapleLeafDetails(int userId, int gameCoinType, int startTime, int endTime) {
        return primary.getMapleLeafDetails(userId, gameCoinType, startTime, endTime);
    }

    @Override
    public rx.Observable<GoodsCategoryListModel> getGoodsCategories() {
        return primary.getGoodsCategories();
    }

    @Override
    public rx.Observable<MallEntranceModel> getMallEntrance() {
        return primary.getMallEntrance();
    }

    /**
     * init, goodsCategory, page and size pass through unchanged; no paging defaults are applied
     * here.
     */
    @Override
    public rx.Observable<GoodsListModel> getGoodsList(boolean init, int goodsCategory, int page, int size) {
        return primary.getGoodsList(init, goodsCategory, page, size);
    }

    @Override
    public rx.Observable<EquityTaskListModel> getEquityTaskList() {
        return primary.getEquityTaskList();
    }

    @Override
    public rx.Observable<ReceiveTaskModel> receiveTask(String taskId) {
        return primary.receiveTask(taskId);
    }

    @Override
    public rx.Observable<EquityBannerModel> getEquityBanners() {
        return primary.getEquityBanners();
    }

    /**
     * Keeps the orderId, state, userId order that the interface declares.
     */
    @Override
    public rx.Observable<OrderListModel> getOrderList(int orderId, int state, int userId) {
        return primary.getOrderList(orderId, state, userId);
    }

    @Override
    public rx.Observable<OrderDetailModel> getOrderDetail(int orderId) {
        return primary.getOrderDetail(orderId);
    }

    /**
     * Errors emitted by primary's stream reach the caller as they are, because nothing is composed
     * onto the returned Observable.
     */
    @Override
    public rx.Observable<BaseRxModel> operateOrder(int orderId) {
        return primary.operateOrder(orderId);
    }

    @Override
    public rx.Observable<CheckSignModel> getCheckSign() {
        return primary.getCheckSign();
    }

    @Override
    public rx.Observable<GoodsDetailsModel> getGoodsDetails(int goodsId) {
        return primary.getGoodsDetails(goodsId);
    }

    @Override
    public rx.Observable<OrderModel> getOrderById(int orderId) {
        return primary.getOrderById(orderId);
    }

    /**
     * All five order fields go to primary in declaration order; none are trimmed or checked.
     */
    @Override
    public rx.Observable<OrderModel> createOrder(int id, String consignee, String phone, String postaladdress, String layoutcity) {
        return primary.createOrder(id, consignee, phone, postaladdress, layoutcity);
    }
}
