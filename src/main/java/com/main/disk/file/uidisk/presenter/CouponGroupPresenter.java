/*
 * Starts coupon and card network operations, each built with a fresh RequestParams, the
 * presenter's context and the inherited callback. No method waits for a result or returns one;
 * every outcome is reported through that callback.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.main.common.component.base.ResultDispatcher;
import com.main.disk.file.uidisk.operation.CouponCountRequest;
import com.main.disk.file.uidisk.operation.VipCardExchangeTask;
import com.main.disk.file.uidisk.operation.VipCardListRequest;
import com.melverel.net.model.RequestParams;

/**
 * 卡券模块管理类
 */
public class CouponGroupPresenter extends ResultDispatcher {

    public CouponGroupPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public void queryFiles(String status, int fileId, int cardId, String categoryId) {
        // A new VipCardListRequest per call, so separate queries never share a parameter object.
        new VipCardListRequest(new RequestParams(), context, callback).loadCards(status, fileId, cardId, categoryId);
    }

    public void queryFilesByType(int pageNumber, int addCount, String categoryId, boolean filtercards) {
        // Uses the same request type as queryFiles, but through loadCouponCards with the paging
        // values pageNumber and addCount.
        new VipCardListRequest(new RequestParams(), context, callback).loadCouponCards(pageNumber, addCount, categoryId, filtercards);
    }

    public void saveFileInfo(String title, String userId, String id, String bindId, String phone, String status) {
        // All six strings go unchanged to VipCardExchangeTask.exchange; none is checked here.
        new VipCardExchangeTask(new RequestParams(), context, callback).exchange(title, userId, id, bindId, phone, status);
    }

    public void loadCoupons() {
        new CouponCountRequest(new RequestParams(), context, callback).requestCount();
    }

    public void loadCouponGroup(@Nullable String categoryType) {
        // Unlike loadCoupons, this adds coupon_group_type to the params before the count request.
        // categoryType is marked @Nullable and is passed to putString as is.
        RequestParams param = new RequestParams();
        param.putString("coupon_group_type", categoryType);
        new CouponCountRequest(param, context, callback).requestCount();
    }


}
