/*
 * Issues security-setting calls for a user's safe password, verification codes, security questions
 * and device lock. Most methods build a RequestParams, pass it to a request object along with the
 * inherited context and callback, and run it by POST or GET. The outcome arrives through that
 * callback. Passwords are turned into hex digests with DigestUtils.toHexString before they are put
 * into the params. `refresh` and `updateAuth` start their requests through `requestStatus` and
 * `verifyPassword` instead of `execute`. `sendMobileCode` builds its request without a
 * RequestParams or a callback.
 */
package com.main.partner.user.configration.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.common.utils.DeviceUtils;
import com.main.disk.file.uidisk.operation.CouponSendCodeRequest;
import com.main.disk.file.uidisk.operation.SafePasswordStatusRequest;
import com.main.disk.file.uidisk.operation.SafePasswordVerifyRequest;
import com.main.partner.user.configration.securekey.CheckSuperPwdTask;
import com.main.partner.user.configration.securekey.DynamicPasswordToggleRequest;
import com.main.partner.user.configration.securekey.GetCheckSmsTask;
import com.main.partner.user.configration.securekey.GetSecurityInfoTask;
import com.main.partner.user.configration.securekey.GetSuperPwdTask;
import com.main.partner.user.configration.securekey.GetUserQuestionTask;
import com.main.partner.user.configration.securekey.SmsCheckRequest;
import com.main.partner.user.configration.securekey.SuperPasswordRequest;
import com.main.partner.user.configration.securekey.UpdateSuperPasswordRequest;
import com.main.partner.user.configration.securekey.VipTokenRequest;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.net.model.RequestParams;

public class SafePwdChecker extends ResultDispatcher {

    /**
     * The context and handler go to ResultDispatcher, which supplies the `context` and `callback`
     * fields used by every method here.
     */
    public SafePwdChecker(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * 检查安全密码 API
     *
     * @param password 密码
     */
    @Deprecated
    public void verifyPassword(String password) {
        RequestParams requestParams = new RequestParams();
        // The password is sent as its hex digest under `passwd`, not as plain text.
        requestParams.put("passwd", DigestUtils.toHexString(password));
        new CheckSuperPwdTask(requestParams, context, callback).execute(HttpMethod.Post);
    }

    /**
     * Same as {@link #refresh()}: the callers wait for the safe key status as message 3009 (3010
     * with a text on failure).
     */
    public void check() {
        refresh();
    }

    /**
     * 获取安全信息 API
     */
    public void getSecurityInfo() {
        // Sends empty params by GET. What comes back is decided by GetSecurityInfoTask.
        RequestParams requestParams = new RequestParams();
        new GetSecurityInfoTask(requestParams, context, callback).execute(HttpMethod.Get);
    }

    /**
     * 获取安全设置 API
     */
    public void getSecuritySetting() {
        // Also sends empty params by GET, but through GetSuperPwdTask.
        RequestParams requestParams = new RequestParams();
        new GetSuperPwdTask(requestParams, context, callback).execute(HttpMethod.Get);
    }

    /**
     * 发送手机服务验证码 API
     *
     * @param mobile  手机号码
     * @param country 国家代码
     */
    public void sendVerifyCode(String mobile, String country) {
        RequestParams requestParams = new RequestParams();
        // Only `tpl=verify_code` and `ac=get` are put into the params. The `mobile` and `country`
        // arguments are not added here. `checkVerifyCode` uses `ac=check`.
        requestParams.put("tpl", "verify_code");
        requestParams.put("ac", "get");
        new SmsCheckRequest(requestParams, context, callback).execute(HttpMethod.Post);
    }

    /**
     * 获取锁定和异常状态.
     */
    public void getLockStatus() {
        RequestParams requestParams = new RequestParams();
        // Sends empty params by GET through CouponSendCodeRequest.
        new CouponSendCodeRequest(requestParams, context, callback).execute(HttpMethod.Get);
    }

    /**
     * 校验手机服务验证码 API
     *
     * @param mobile  手机
     * @param country 国家代码
     * @param code    验证码
     */
    public void checkVerifyCode(String mobile, String country, String code) {
        RequestParams requestParams = new RequestParams();
        // Sends `ac`, `country` and `code` by POST. The `mobile` argument is not added to the
        // params.
        requestParams.put("ac", "check");
        requestParams.put("country", country);
        requestParams.put("code", code);

        new GetCheckSmsTask(requestParams, context, callback).execute(HttpMethod.Post);
    }


    /**
     * 设置安全问题 API
     *
     * @param type    添加/修改
     * @param key     安全问题关键字
     * @param all     是否修改安全问题
     * @param value   第一个安全问题答案
     * @param value_1 第二个安全问题答案
     * @param value_2 第三个安全问题答案
     * @param pwd     安全密码
     * @param prepwd  预安全密码
     */
    public void setSecurityQuestion(String type, String key, boolean all, String value, String value_1, String value_2, String pwd, String prepwd) {
        RequestParams requestParams = new RequestParams();
        // `type` is always sent. `key` and the three answers are added only when non-empty. `all`
        // is added only when true, so `false` omits the key rather than sending "0".
        requestParams.put("type", type);
        if (!TextUtils.isEmpty(key)) {
            requestParams.put("key", key);
        }
        if (!TextUtils.isEmpty(value)) {
            requestParams.put("answer", value);
        }
        if (!TextUtils.isEmpty(value_1)) {
            requestParams.put("answer1", value_1);
        }
        if (!TextUtils.isEmpty(value_2)) {
            requestParams.put("answer2", value_2);
        }
        if (all) {
            requestParams.put("all", "1");
        }
        // Both passwords are always hashed and sent, even when the caller passes an empty string.
        requestParams.put("passwd", DigestUtils.toHexString(pwd));
        requestParams.put("vpasswd", DigestUtils.toHexString(prepwd));
        new SuperPasswordRequest(requestParams, context, callback).execute(HttpMethod.Post);
    }

    /**
     * 清除安全设置信息 API
     */
    public void clearSecurity() {
        final RequestParams requestParams = new RequestParams();
        new GetUserQuestionTask(requestParams, context, callback).execute(HttpMethod.Post);
    }

    /**
     * 设置设备锁 API
     *
     * @param code    验证码
     * @param isToUpload 开启还是关闭
     */
    public void setDeviceLock(String code , boolean  isToUpload ) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("code", code);
        // The same boolean is sent as `state` ("1"/"0") and also passed to the
        // DynamicPasswordToggleRequest constructor.
        requestParams.put("state", isToUpload ? "1" : "0");
        // The device id comes from the DiskApplication instance, not from the `context` given to
        // this dispatcher.
        String deviceId = DeviceUtils.getDeviceId(DiskApplication.getInstance());
        requestParams.put("device_id" , deviceId);
        requestParams.put("device", Build.MODEL);//android 设备为 Build.MODEL
        new DynamicPasswordToggleRequest(isToUpload, requestParams, context, callback).execute(HttpMethod.Post);
    }



    /**
     * 提交手机校验 API
     *
     * @param mobile  手机号码
     * @param country 国家代码
     * @param code    验证码
     */
    public void submitMobile(String mobile, String country, String code) {
        RequestParams requestParams = new RequestParams();
        // All three fields are put unconditionally, including empty or null values.
        requestParams.put("mobile", mobile);
        requestParams.put("country", country);
        requestParams.put("code", code);
        new VipTokenRequest(requestParams, context, callback).execute(HttpMethod.Post);
    }

    /**
     * 刷新安全密码
     */
    public void refresh() {
        // Unlike the other methods, this one starts with requestStatus instead of execute, with
        // empty params.
        new SafePasswordStatusRequest(new RequestParams() , context , callback ).requestStatus();
    }

    /**
     * Uses empty params and passes `pwd` and `code` straight to `verifyPassword`. Unlike
     * `verifyPassword` and `setSecurityQuestion` above, this method does not hash the password
     * before passing it on.
     */
    public void updateAuth(String pwd, String code) {
        new SafePasswordVerifyRequest(new RequestParams() , context , callback ).verifyPassword(pwd ,  code );
    }

    /**
     * 手机验证码,变更安全密码
     * @param pwd 密码
     * @param code 手机验证码
     */
    public void sendMobileCode(String pwd , String prepwd , String code) {
        // The request is not given this dispatcher's callback, so its outcome does not arrive
        // through this class's handler.
        new UpdateSuperPasswordRequest(context , pwd ,prepwd , code).execute(HttpMethod.Post);
    }


}
