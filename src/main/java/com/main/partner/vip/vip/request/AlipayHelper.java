package com.main.partner.vip.vip.request;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.main.common.component.base.BaseRxModel;

/**
 * 支付宝调起客户端工具类
 */
public class AlipayHelper {
    /**
     * 调起支付宝app并付款
     *
     * @param activity 调起方界面
     * @param payInfo  pay info
     * @return the message of alipay
     */
    public BaseRxModel pay(Activity activity, String payInfo) {
        // PayTask is created before the empty check, so an empty payInfo still creates it.
        PayTask pay = new PayTask(activity);

        BaseRxModel baseRxModel = new BaseRxModel();
        // An empty payInfo returns a model with no message and never opens Alipay.
        if (TextUtils.isEmpty(payInfo)) {
            return baseRxModel;
        }

        // Blocking call that waits for the Alipay client to finish; true shows its loading UI.
        String result = pay.pay(payInfo, true);
        com.common.log.Logger.c("获取结果Pay： " + result + " 所在线程：" + Thread.currentThread());
        baseRxModel.setMessage(result);
        return baseRxModel;
    }

    /**
     * 调起支付宝app并授权
     *
     * @param activity 调起方界面
     * @param payInfo  pay info
     * @return the message of alipay
     */
    public BaseRxModel auth(Activity activity, String payInfo) {
        // Same shape as pay, but runs an authorization through AuthTask.
        AuthTask task = new AuthTask(activity);

        BaseRxModel baseRxModel = new BaseRxModel();
        if (TextUtils.isEmpty(payInfo)) {
            return baseRxModel;
        }

        // Blocking; the raw authorization result string becomes the message.
        String result = task.auth(payInfo, true);
        com.common.log.Logger.c("获取结果Auth： " + result + " 所在线程：" + Thread.currentThread());
        baseRxModel.setMessage(result);
        return baseRxModel;
    }

}
