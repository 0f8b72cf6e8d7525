/*
 * Connects the equity screen's view to its repository. Each public method asks the repository for
 * an observable, marks loading as started on subscribe, applies ioTransformer, and registers the
 * subscription through addSubscription. A result goes to a private success handler that clears
 * loading and hands the model to one matching EquityView method, in some cases only after a state
 * check. A failure goes to an error handler that clears loading, unwraps the throwable through
 * ResultException, and shows the code and message only when the unwrapped object has the model
 * type that request expects. The view and repository fields are the only shared state, and both
 * are set once in the constructor.
 */
package com.main.world.equity.contract;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ResultException;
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
import com.main.world.equity.repository.EquityRepository;

public class EquityPresenterImpl extends RxSchedulerPresenter implements EquityPresenter {

    /**
     * Receives every loading change, result and error from the handlers below; it is never
     * reassigned after construction.
     */
    private EquityView view;
    private EquityRepository repository;

    /**
     * The view receives this presenter through setPresenter before repository is assigned, so a
     * view must not start a request from inside setPresenter, because repository would still be
     * null at that point.
     */
    public EquityPresenterImpl(EquityView view, EquityRepository repository) {
        view.setPresenter(this);
        this.repository = repository;
        this.view = view;
    }


    /**
     * Requests the sign-in calendar and shows the result through showSignInResult, unlike
     * makeUpSignIn, whose result goes to showSignIn.
     */
    @Override
    public void signIn() {
        // doOnSubscribe runs onSignInStart when the chain is subscribed, so loading is switched on
        // before any result or error can switch it off.
        addSubscription(repository.getSignInCalendar()
                .doOnSubscribe(this::onSignInStart)
                .compose(ioTransformer())
                .subscribe(this::onSignInSuccess, this::onSignInError));
    }

    private void onSignInStart() {
        view.setLoading(true);
    }

    private void onSignInSuccess(NewSignInModel signInModel) {
        view.setLoading(false);
        view.showSignInResult(signInModel);
    }

    /**
     * Shared error pattern for the handlers below: loading is always cleared first, then the
     * throwable is unwrapped. A null result, or any object that is not this request's own model,
     * ends the handler with no message, so such failures stay silent on screen. Only a model of
     * the expected type, here NewSignInModel, has its code and message passed to showError.
     */
    private void onSignInError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof NewSignInModel))
            return;

        NewSignInModel signInModel = (NewSignInModel) result;
        view.showError(signInModel.getCode(), signInModel.getMessage());
    }

    /**
     * Calls getSignInStatus, not a submit call; the returned NewSignInModel reaches the view
     * through showSignIn with no state check.
     */
    @Override
    public void makeUpSignIn() {
        addSubscription(repository.getSignInStatus()
                .doOnSubscribe(this::onMakeUpStart)
                .compose(ioTransformer())
                .subscribe(this::onMakeUpSuccess, this::onMakeUpError));
    }


    private void onMakeUpStart() {
        view.setLoading(true);
    }

    private void onMakeUpSuccess(NewSignInModel signInModel) {
        view.setLoading(false);
        view.showSignIn(signInModel);
    }

    private void onMakeUpError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof NewSignInModel))
            return;

        NewSignInModel signInModel = (NewSignInModel) result;
        view.showError(signInModel.getCode(), signInModel.getMessage());
    }


    /**
     * Submits the sign through submitSign with isMakeUp passed unchanged, so one path serves both
     * a regular sign and a make-up sign; the returned BaseRxModel reaches showBonusResult with no
     * state check.
     */
    @Override
    public void queryBaseInfo(boolean isMakeUp) {
        addSubscription(repository.submitSign(isMakeUp)
                .doOnSubscribe(this::onBaseInfoStart)
                .compose(ioTransformer())
                .subscribe(this::onBaseInfoSuccess, this::onBaseInfoError));
    }

    private void onBaseInfoStart() {
        view.setLoading(true);
    }

    private void onBaseInfoSuccess(BaseRxModel resultModel) {
        view.setLoading(false);
        view.showBonusResult(resultModel);
    }

    /**
     * The check is against BaseRxModel rather than one subclass, so any BaseRxModel subclass
     * unwrapped from the error has its code and message shown.
     */
    private void onBaseInfoError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof BaseRxModel))
            return;

        BaseRxModel model = (BaseRxModel) result;
        view.showError(model.getCode(), model.getMessage());
    }


    @Override
    public void loadUserBalance() {
        addSubscription(repository.getUserBalance()
                .doOnSubscribe(this::onBalanceStart)
                .compose(ioTransformer())
                .subscribe(this::onBalanceSuccess, this::onBalanceError));
    }


    private void onBalanceStart() {
        view.setLoading(true);
    }

    /**
     * A response counts as usable only when getState() returns 1. Any other state, for example 0,
     * is shown as an error with the model's own code and message, even though the request itself
     * completed.
     */
    private void onBalanceSuccess(UserBalanceModel balanceModel) {
        view.setLoading(false);
        if (balanceModel.getState() == 1) {
            view.showUserBalance(balanceModel);
        } else {
            view.showError(balanceModel.getCode(), balanceModel.getMessage());
        }
    }

    private void onBalanceError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof UserBalanceModel))
            return;

        UserBalanceModel balanceModel = (UserBalanceModel) result;
        view.showError(balanceModel.getCode(), balanceModel.getMessage());
    }

    /**
     * Passes all four paging arguments straight to the repository; page is also captured by the
     * start lambda to decide whether loading is shown.
     */
    @Override
    public void getMapleLeafDetail(int leafType, int leafId, int page, int pageSize) {
        addSubscription(repository.getMapleLeafDetails(leafType, leafId, page, pageSize)
                .doOnSubscribe(() -> this.onMapleLeafStart(page))
                .compose(ioTransformer())
                .subscribe(this::onMapleLeafSuccess, this::onMapleLeafError));
    }

    /**
     * Shows the loading indicator only for the first page: page 0 gives setLoading(true), while
     * page 2 gives setLoading(false), so later pages load without the indicator.
     */
    private void onMapleLeafStart(int pageIndex) {
        view.setLoading(pageIndex == 0);
    }

    private void onMapleLeafSuccess(MapleLeafDetailedModel mapleLeafDetailedModel) {
        view.setLoading(false);
        view.showMapleLeafDetail(mapleLeafDetailedModel);
    }

    private void onMapleLeafError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof MapleLeafDetailedModel)) {
            return;
        }
        MapleLeafDetailedModel model = (MapleLeafDetailedModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    /**
     * 加载积分商城商品分类列表
     */
    @Override
    public void loadGoodsCategories() {
        addSubscription(repository.getGoodsCategories()
                .doOnSubscribe(this::onCategoriesStart)
                .compose(ioTransformer())
                .subscribe(this::onCategoriesSuccess, this::onCategoriesError));
    }

    private void onCategoriesStart() {
        view.setLoading(true);
    }

    /**
     * Same rule as the balance handler: only state 1 reaches showGoodsCategories, and every other
     * state goes to showError.
     */
    private void onCategoriesSuccess(GoodsCategoryListModel goodsCategoryListModel) {
        view.setLoading(false);
        if (goodsCategoryListModel.getState() == 1) {
            view.showGoodsCategories(goodsCategoryListModel);
        } else {
            view.showError(goodsCategoryListModel.getCode(), goodsCategoryListModel.getMessage());
        }
    }


    private void onCategoriesError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof GoodsCategoryListModel)) {
            return;
        }
        GoodsCategoryListModel model = (GoodsCategoryListModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    /**
     * 商城入口
     */
    @Override
    public void loadMallEntrance() {
        addSubscription(repository.getMallEntrance()
                .doOnSubscribe(this::onMallEntranceStart)
                .compose(ioTransformer())
                .subscribe(this::onMallEntranceSuccess, this::onMallEntranceError));
    }

    private void onMallEntranceStart() {
        view.setLoading(true);
    }

    /**
     * Uses isState() as a boolean instead of comparing getState() to 1, so which states count as
     * success is decided by isState, not here.
     */
    private void onMallEntranceSuccess(MallEntranceModel mallEntranceModel) {
        view.setLoading(false);
        if (mallEntranceModel.isState()) {
            view.showMallEntrance(mallEntranceModel);
        } else {
            view.showError(mallEntranceModel.getCode(), mallEntranceModel.getMessage());
        }
    }

    private void onMallEntranceError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof MallEntranceModel)) {
            return;
        }
        MallEntranceModel model = (MallEntranceModel) result;
        view.showError(model.getCode(), model.getMessage());
    }


    /**
     * start and step are forwarded unchanged after cleanExAttribute and categoryId, in the
     * positions the interface names page and perPage.
     */
    @Override
    public void queryGoodsList(boolean cleanExAttribute, int categoryId, int start, int step) {
        addSubscription(repository.getGoodsList(cleanExAttribute, categoryId, start, step)
                .doOnSubscribe(this::onGoodsListStart)
                .compose(ioTransformer())
                .subscribe(this::onGoodsListSuccess, this::onGoodsListError));
    }


    private void onGoodsListStart() {
        view.setLoading(true);
    }

    /**
     * Only state 1 reaches showGoodsList; any other state is reported through showError.
     */
    private void onGoodsListSuccess(GoodsListModel goodsListModel) {
        view.setLoading(false);
        if (goodsListModel.getState() == 1) {
            view.showGoodsList(goodsListModel);
        } else {
            view.showError(goodsListModel.getCode(), goodsListModel.getMessage());
        }
    }

    private void onGoodsListError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof GoodsListModel)) {
            return;
        }
        GoodsListModel model = (GoodsListModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    /**
     * 领取任务
     */
    @Override
    public void receiveTask(String taskTag) {
        // taskTag is forwarded unchanged, and no check for null or empty happens here.
        addSubscription(repository.receiveTask(taskTag)
                .doOnSubscribe(this::onReceiveStart)
                .compose(ioTransformer())
                .subscribe(this::onReceiveSuccess, this::onReceiveError));
    }

    private void onReceiveStart() {
        view.setLoading(true);
    }

    /**
     * No state check is made: any ReceiveTaskModel emitted on success goes straight to
     * showReceiveTask, so the view must inspect the model itself.
     */
    private void onReceiveSuccess(ReceiveTaskModel taskModel) {
        view.setLoading(false);
        view.showReceiveTask(taskModel);
    }

    private void onReceiveError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof ReceiveTaskModel)) {
            return;
        }
        ReceiveTaskModel model = (ReceiveTaskModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    @Override
    public void loadTaskList() {
        addSubscription(repository.getEquityTaskList()
                .doOnSubscribe(this::onTaskListStart)
                .compose(ioTransformer())
                .subscribe(this::onTaskListSuccess, this::onTaskListError));
    }

    private void onTaskListStart() {
        view.setLoading(true);
    }

    /**
     * Passed on without a state check, as with the banners and goods details results below.
     */
    private void onTaskListSuccess(EquityTaskListModel equityTaskListModel) {
        view.setLoading(false);
        view.showTaskList(equityTaskListModel);
    }


    private void onTaskListError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof EquityTaskListModel)) {
            return;
        }
        EquityTaskListModel model = (EquityTaskListModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    @Override
    public void loadBanners() {
        addSubscription(repository.getEquityBanners()
                .doOnSubscribe(this::onBannersStart)
                .compose(ioTransformer())
                .subscribe(this::onBannersSuccess, this::onBannersError));
    }


    private void onBannersStart() {
        view.setLoading(true);
    }

    /**
     * Any emitted banner model is shown as is; an error state inside it is not detected here.
     */
    private void onBannersSuccess(EquityBannerModel equityBannerModel) {
        view.setLoading(false);
        view.showBanners(equityBannerModel);
    }

    private void onBannersError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof EquityBannerModel)) {
            return;
        }
        EquityBannerModel model = (EquityBannerModel) result;
        view.showError(model.getCode(), model.getMessage());
    }


    @Override
    public void loadGoodsDetails(int goodsId) {
        addSubscription(repository.getGoodsDetails(goodsId)
                .doOnSubscribe(this::onGoodsDetailsStart)
                .compose(ioTransformer())
                .subscribe(this::onGoodsDetailsSuccess, this::onGoodsDetailsError));
    }

    private void onGoodsDetailsStart() {
        view.setLoading(true);
    }

    /**
     * Passed straight to the view; only the error path below reports failures.
     */
    private void onGoodsDetailsSuccess(GoodsDetailsModel goodsDetailsModel) {
        view.setLoading(false);
        view.showGoodsDetails(goodsDetailsModel);
    }

    private void onGoodsDetailsError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof GoodsDetailsModel)) {
            return;
        }
        GoodsDetailsModel model = (GoodsDetailsModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    /**
     * 查询订单详情
     *
     * @param orderId 订单id
     */
    @Override
    public void loadOrder(int orderId) {
        // Fetches one order through getOrderById. The result shares showOrder with createOrder, so
        // the view cannot tell the two sources apart from the callback alone.
        addSubscription(repository.getOrderById(orderId)
                .doOnSubscribe(this::onOrderStart)
                .compose(ioTransformer())
                .subscribe(this::onOrderSuccess, this::onOrderError));
    }

    private void onOrderStart() {
        view.setLoading(true);
    }

    private void onOrderSuccess(OrderModel orderModel) {
        view.setLoading(false);
        view.showOrder(orderModel);
    }

    private void onOrderError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof OrderModel)) {
            return;
        }
        OrderModel model = (OrderModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    @Override
    public void createOrder(int goodsId, String consignee, String phone, String address, String remark) {
        // All five order fields go to the repository unchanged, with no check here for an empty
        // consignee, phone or address; the created order is shown through showOrder, the same
        // callback loadOrder uses.
        addSubscription(repository.createOrder(goodsId, consignee, phone, address, remark)
                .doOnSubscribe(this::onCreateOrderStart)
                .compose(ioTransformer())
                .subscribe(this::onCreateOrderSuccess, this::onCreateOrderError));
    }

    private void onCreateOrderStart() {
        view.setLoading(true);
    }

    private void onCreateOrderSuccess(OrderModel orderModel) {
        view.setLoading(false);
        view.showOrder(orderModel);
    }

    private void onCreateOrderError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof OrderModel)) {
            return;
        }
        OrderModel model = (OrderModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    @Override
    public void getOrderList(int status, int page, int pageSize) {
        // status, page and pageSize are forwarded unchanged; every page, including later ones,
        // turns the loading indicator on, unlike getMapleLeafDetail.
        addSubscription(repository.getOrderList(status, page, pageSize)
                .doOnSubscribe(this::onOrderListStart)
                .compose(ioTransformer())
                .subscribe(this::onOrderListSuccess, this::onOrderListError));
    }

    private void onOrderListStart() {
        view.setLoading(true);
    }

    private void onOrderListSuccess(OrderListModel orderListModel) {
        view.setLoading(false);
        // Only state 1 reaches showOrderList; any other state goes to showError with the model's
        // code and message.
        if (orderListModel.getState() == 1) {
            view.showOrderList(orderListModel);
        } else {
            view.showError(orderListModel.getCode(), orderListModel.getMessage());
        }
    }

    private void onOrderListError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof OrderListModel)) {
            return;
        }
        OrderListModel model = (OrderListModel) result;
        view.showError(model.getCode(), model.getMessage());
    }

    /**
     * 查询订单详情
     *
     * @param orderId 订单id
     */
    @Override
    public void loadOrderDetail(int orderId) {
        // Uses getOrderDetail, a separate call from loadOrder's getOrderById, and reports through
        // showOrderDetail only after a state-1 check.
        addSubscription(repository.getOrderDetail(orderId)
                .doOnSubscribe(this::onOrderDetailStart)
                .compose(ioTransformer())
                .subscribe(this::onOrderDetailSuccess, this::onOrderDetailError));
    }

    private void onOrderDetailStart() {
        view.setLoading(true);
    }

    private void onOrderDetailSuccess(OrderDetailModel model) {
        view.setLoading(false);
        if (model.getState() == 1) {
            view.showOrderDetail(model);
        } else {
            view.showError(model.getCode(), model.getMessage());
        }
    }

    private void onOrderDetailError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof OrderDetailModel)) {
            return;
        }
        OrderDetailModel model = (OrderDetailModel) result;
        view.showError(model.getCode(), model.getMessage());
    }


    /**
     * 确认收货操作
     *
     * @param orderId 订单Id
     */
    @Override
    public void confirmReceipt(int orderId) {
        // Confirming receipt calls operateOrder with only the order id; no operation type is
        // passed from here.
        addSubscription(repository.operateOrder(orderId)
                .doOnSubscribe(this::onReceiptStart)
                .compose(ioTransformer())
                .subscribe(this::onReceiptSuccess, this::onReceiptError));
    }

    private void onReceiptStart() {
        view.setLoading(true);
    }

    /**
     * The plain BaseRxModel result goes to showBaseResult without a state check.
     */
    private void onReceiptSuccess(BaseRxModel model) {
        view.setLoading(false);
        view.showBaseResult(model);
    }

    private void onReceiptError(Throwable e) {
        view.setLoading(false);
        Object result = ResultException.unwrap(e);
        if (result == null) {
            return;
        }
        if (!(result instanceof BaseRxModel)) {
            return;
        }
        BaseRxModel model = (BaseRxModel) result;
        view.showError(model.getCode(), model.getMessage());
    }


    /**
     * 检查是否可以签到
     */
    @Override
    public void checkSign() {
        // The CheckSignModel result is passed to showCheckSign unchecked; failures take a
        // different error path from every other request.
        addSubscription(repository.getCheckSign()
                .doOnSubscribe(this::onCheckSignStart)
                .compose(ioTransformer())
                .subscribe(this::onCheckSignSuccess, this::onCheckSignError));
    }

    private void onCheckSignStart() {
        view.setLoading(true);
    }

    private void onCheckSignSuccess(CheckSignModel model) {
        view.setLoading(false);
        view.showCheckSign(model);
    }

    /**
     * Unlike every other error handler here, this one does not unwrap: it always calls showError
     * with code 0 and the throwable's message, which may be null.
     */
    private void onCheckSignError(Throwable e) {
        view.setLoading(false);
        view.showError(0, e.getMessage());
    }
}
