/*
 * Implements every EquityView callback as a no-op, so a subclass can override only the callbacks
 * it needs. setPresenter forwards to bindPresenter, which is also empty.
 */
package com.main.world.equity.contract;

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
 * @描述: EquityView 实现类
 */
public class EquityViewStub implements EquityView {
    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void showError(int state, String message) {

    }

    @Override
    public void showBaseResult(BaseRxModel model) {

    }

    @Override
    public void showCheckSign(CheckSignModel checkSignModel) {

    }

    @Override
    public void showBanners(EquityBannerModel equityBannerModel) {

    }

    @Override
    public void showTaskList(EquityTaskListModel equityTaskListModel) {

    }

    @Override
    public void showGoodsCategories(GoodsCategoryListModel goodsCategoryListModel) {

    }

    @Override
    public void showGoodsDetails(GoodsDetailsModel goodsDetailsModel) {

    }

    @Override
    public void showGoodsList(GoodsListModel goodsListModel) {

    }

    @Override
    public void showMallEntrance(MallEntranceModel mallEntranceModel) {

    }

    @Override
    public void showMapleLeafDetail(MapleLeafDetailedModel mapleLeafDetailedModel) {

    }

    @Override
    public void showSignIn(NewSignInModel signInModel) {

    }

    @Override
    public void showOrderDetail(OrderDetailModel orderDetailModel) {

    }

    @Override
    public void showOrderList(OrderListModel orderListModel) {

    }

    @Override
    public void showOrder(OrderModel orderModel) {

    }

    @Override
    public void showReceiveTask(ReceiveTaskModel taskModel) {

    }

    @Override
    public void showUserBalance(UserBalanceModel userBalanceModel) {

    }

    /**
     * Overridable hook that setPresenter forwards to; it keeps no reference, so the stub itself
     * holds no presenter.
     */
    public void bindPresenter(EquityPresenter presenter) {

    }

    /**
     * Forwarding here lets a subclass take the presenter by overriding bindPresenter. The
     * presenter calls this from its constructor, before its repository is set.
     */
    @Override
    public void setPresenter(EquityPresenter presenter) {
        bindPresenter((EquityPresenter) presenter);
    }

    /**
     * Loading changes are ignored here, so a subclass that shows an indicator must override this.
     */
    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showBonusResult(BaseRxModel resultModel) {

    }


    @Override
    public void showSignInResult(NewSignInModel signInModel) {

    }
}
