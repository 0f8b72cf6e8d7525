/*
 * Exchanges a coupon for VIP time or for storage space. exchange stores the values the message
 * needs and posts coupon, recipient and optional token and type to the VIP card endpoint.
 * onSuccess formats a success text by exchange type and parses the reply with its own parseResult.
 * It then sends code 3003 with that text or 3004 with the failure message, and request failures
 * also send 3004. parseResult follows BaseDiskApiTask's parser but reads only "error" and no
 * errno, since this class extends ApiRequest directly.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.common.log.Logger;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点券兑换一定期限的VIP功能或兑换一定量的空间容量
 *
 */

public class VipCardExchangeTask extends ApiRequest {
    /**
     * These fields are filled by exchange and read later in onSuccess to format the success
     * message.
     */
    private String couponName;
    private String userId;
    private String cardName;
    private String exchangeType;

    public VipCardExchangeTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, final String content) {
        FileListResult result;
        // Only the exact value "vip" picks the VIP text: name "A", user "42" and card "C" give the
        // arguments "A(42)" and "C". Any other type, including null, uses the space-card text with
        // "42" and "C". Both paths share the space-card failure text.
        if (TextUtils.equals(exchangeType, "vip")) {
            result = parseResult(content, String.format(context.getString(R.string.vip_coupon_exchange_ok), couponName + "(" + userId + ")", cardName), context.getString(R.string.vip_space_card_exchange_fail));
        } else {
            result = parseResult(content, String.format(context.getString(R.string.vip_space_card_exchange_ok), userId, cardName), context.getString(R.string.vip_space_card_exchange_fail));
        }

        if (result.isState()) {
            // The message travels in the error field for both outcomes.
            callback.dispalyResult(3003, result.getError());
        } else {
            callback.dispalyResult(3004, result.getError());
        }
    }

    @Override
    public void onFailure(int errorType, String error) {
        callback.dispalyResult(3004, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/vip/vipcard";
    }

    /**
     * 兑换
     *
     * @param name         点券名字
     * @param toUserId     被赠送者id
     * @param couponId     点券 id
     * @param token        兑换所需token ,点券兑换空间时可以为空
     * @param exchangeType 兑换类型 点券兑换vip时为 vip
     * @param cardNumber   卡id
     */
    public void exchange(String name, String toUserId, String couponId, String token, String exchangeType, String cardNumber) {
        userId = toUserId;
        couponName = name;
        cardName = cardNumber;
        this.exchangeType = exchangeType;
        store.put("to_user_id", toUserId);
        store.put("coupon", couponId);
        // Token and type are sent only when non-empty, while api_ver is always 2.
        if (!TextUtils.isEmpty(token)) {
            store.put("token", token);
        }
        if (!TextUtils.isEmpty(exchangeType)) {
            store.put("type", exchangeType);
        }
        store.put("api_ver", 2);
        request(HttpMethod.Post);
    }

    /**
     * 解析消息
     *
     * @param json      json 源
     * @param trueText  正确消息
     * @param falseText 错误消息
     * @return 封装的消息实体
     */
    private FileListResult parseResult(String json, String trueText, String falseText) {
        FileListResult result = new FileListResult();
        // Null or empty input skips parsing and reports the network error instead.
        if (json != null && !"".equals(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getBoolean throws when "state" is missing or unreadable, which yields the parse
                // error message.
                if (jsonObject.getBoolean("state")) {
                    result.setState(true);
                    result.setError(trueText);
                } else {
                    result.setState(false);
                    result.setError(jsonObject.optString("error"));
                    if (TextUtils.isEmpty(result.getError())) {
                        result.setError(falseText);
                    }
                }
            } catch (JSONException e) {
                result.setState(false);
                result.setError(parseErrorMessage());
                Logger.error("build", "buildBase: error:", e);
            }
            return result;
        }
        result.setState(false);
        result.setError(getNetworkErrorMessage());
        return result;
    }

    public String getNetworkErrorMessage() {
        return context.getString(R.string.network_exception_message);
    }

    public String parseErrorMessage() {
        return context.getString(R.string.parse_exception_message);
    }

}
