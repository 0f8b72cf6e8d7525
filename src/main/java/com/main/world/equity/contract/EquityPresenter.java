package com.main.world.equity.contract;

import com.main.common.component.base.Releasable;

/**
 * Each call starts one request. Results come back through the matching EquityView callback, and
 * the presenter is released through Releasable.
 */
public interface EquityPresenter extends Releasable {

    /**
     * 查询枫叶详情列表
     *
     * @param leafType 枫叶类型 0：获得，1：消耗
     * @param leafId   获得枫叶 1.名人录  2.实名头像  3.签到 4.任务列表
     *                 消耗枫叶 1.购买   2 刷新列表
     * @param page     分页页数
     * @param pageSize 分页条数
     */
    void getMapleLeafDetail(int leafType, int leafId, int page, int pageSize);

    /**
     * 获取积分
     */
    void loadUserBalance();

    /**
     * 加载首页banner
     */
    void loadBanners();


    /**
     * 加载任务列表
     */
    void loadTaskList();

    /**
     * 查询商品分类列表
     */
    void loadGoodsCategories();

    /**
     * 查询商品列表
     *
     * @param cleanExAttribute 切换分类时是否清楚请求中的exAttribute属性
     * @param categoryId       分类id
     * @param page             分页
     * @param perPage          每页条数
     */
    void queryGoodsList(boolean cleanExAttribute, int categoryId, int page, int perPage);

    /**
     * 加载商品详情
     *
     * @param goodsId 商品id
     */
    void loadGoodsDetails(int goodsId);

    /**
     * The single order id goes straight to the repository's lookup by id. The result arrives
     * through showOrder, the same callback that createOrder uses.
     */
    void loadOrder(int order);

    /**
     * 创建好物订单
     *
     * @param consignee 收货人姓名
     * @param phone     电话
     * @param address   地址
     * @param remark    备注
     */
    void createOrder(int goodsId, String consignee, String phone, String address, String remark);

    /**
     * 商城入口
     */
    void loadMallEntrance();

    /**
     * 获取圈子的订单列表
     *
     * @param status  状态 0.全部 1.待发货  2.已发货（支付） 3.已收货
     * @param page    分页
     * @param perPage 每页条数
     */
    void getOrderList(int status, int page, int perPage);

    /**
     * 查询订单详情
     *
     * @param orderId 订单id
     */
    void loadOrderDetail(int orderId);

    /**
     * 领取任务
     */
    void receiveTask(String taskTag);

    /**
     * 用户签到
     *
     * @param isMakeUp 是否为补签
     */
    void queryBaseInfo(boolean isMakeUp);

    /**
     * 确认收货
     *
     * @param orderId 订单Id
     */
    void confirmReceipt(int orderId);

    /**
     * 检测是否签到
     */
    void checkSign();

    /**
     * 获取签到日历数据
     */
    void signIn();

    /**
     * 每日签到
     */
    void makeUpSignIn();

}
