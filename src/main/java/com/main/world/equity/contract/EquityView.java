/*
 * Declares the callbacks the equity presenter drives: setLoading brackets each request, one show
 * method per result type receives successful models, and showError receives a code and message for
 * failures. The view receives its presenter through setPresenter, which it inherits from
 * PresenterView.
 */
package com.main.world.equity.contract;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.PresenterView;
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

public interface EquityView extends PresenterView<EquityPresenter> {

    /**
     * The presenter passes the model's code here, not getState(), and it passes 0 when the sign
     * check fails.
     */
    void showError(int state, String message);

    void showBaseResult(BaseRxModel model);

    void showCheckSign(CheckSignModel checkSignModel);

    void showBanners(EquityBannerModel equityBannerModel);

    void showTaskList(EquityTaskListModel equityTaskListModel);

    void showGoodsCategories(GoodsCategoryListModel goodsCategoryListModel);

    void showGoodsDetails(GoodsDetailsModel goodsDetailsModel);

    void showGoodsList(GoodsListModel goodsListModel);

    void showMallEntrance(MallEntranceModel mallEntranceModel);

    void showMapleLeafDetail(MapleLeafDetailedModel mapleLeafDetailedModel);

    void showSignIn(NewSignInModel signInModel);

    void showOrderDetail(OrderDetailModel orderDetailModel);

    void showOrderList(OrderListModel orderListModel);

    /**
     * Called both for an order fetched by id and for a newly created order.
     */
    void showOrder(OrderModel orderModel);

    void showReceiveTask(ReceiveTaskModel taskModel);

    void showUserBalance(UserBalanceModel userBalanceModel);

    void setLoading(boolean isLoading);

    /**
     * Receives the result of a sign submission made through queryBaseInfo.
     */
    void showBonusResult(BaseRxModel resultModel);

    /**
     * Receives the sign-in calendar result, while showSignIn receives the makeUpSignIn result.
     */
    void showSignInResult(NewSignInModel signInModel);

}
