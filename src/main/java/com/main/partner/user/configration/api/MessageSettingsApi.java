/*
 * Sends the user's message-notification settings to the server and reads them back. Each method
 * builds a RequestParams with the `method` and `from` fields, hands it to a request object
 * together with the context and callback inherited from ResultDispatcher, and executes it as a
 * GET. Results return through that callback, not as return values.
 */
package com.main.partner.user.configration.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.partner.user.configration.securekey.SecuritySettingsRequest;
import com.main.partner.user.configration.securekey.UserSettingsRequest;
import com.main.partner.user.configration.settings.DoNotDisturbSettings;
import com.melverel.net.model.RequestParams;

/**
 * 消息设置接口
 *
 */
public class MessageSettingsApi extends ResultDispatcher {


    /**
     * The context and handler go to ResultDispatcher, which supplies the `context` and `callback`
     * fields that every request below uses.
     */
    public MessageSettingsApi(Context context ,Handler handler  ) {
        super(context, handler);
    }

    /**
     *    圈子设置接口（获取设置 API）
     *
     */
    public void getMessageSettings(){
        // The read call sends only `method=get_mobile_setting` and `from=3`, with no user-specific
        // fields.
        RequestParams requestParams = new RequestParams();
        requestParams.put("method", "get_mobile_setting");
        requestParams.put("from", "3");
        new SecuritySettingsRequest(requestParams , context , callback ).execute(HttpMethod.Get);

    }

    /**
     * 圈子设置接口（设置 API）
     *
     *
     */
    public void saveMessageSettings(DoNotDisturbSettings oldSettings,
                                        boolean isSystemMessages, boolean isAllowOpen, String
                                                beginTime, String endTime, String denyQid, String
                                                denyUid, String showName,
                                        boolean isGroupAllowed, boolean isGroupNotHide, boolean status, boolean voice
            ,boolean vibrate , boolean doNotDisturb
                                       ) {

        // Each boolean is sent as the string "1" or "0". For example, `status=true` gives
        // `msg_notify=1`.
        RequestParams requestParams = new RequestParams();
        requestParams.put("sys_message_flag", isSystemMessages ? "1" : "0");  //是否接收系统消息
        requestParams.put("send_both_flag", "1"); //恒等于1
        requestParams.put("msg_notify", status ? "1" : "0"); //消息通知
        requestParams.put("msg_voice", voice ? "1" : "0");  //新消息声音
        requestParams.put("msg_shake" , vibrate ? "1" : "0"); //新消息震动
        requestParams.put("donotdisturb" , doNotDisturb ? "1" : "0");
        // The optional text fields are added only when they are non-empty. A null or ""
        // `beginTime` leaves the `dnd_start` key out of the request entirely, rather than sending
        // an empty value.
        if (!TextUtils.isEmpty(beginTime)) {
            requestParams.put("dnd_start", beginTime);//接受消息的开始时间
        }
        if (!TextUtils.isEmpty(endTime)) {
            requestParams.put("dnd_stop", endTime); //接受消息的结束时间
        }
        if (!TextUtils.isEmpty(denyQid)) {
            requestParams.put("deny_qid", denyQid); //组里那些消息不用接受
        }
        if (!TextUtils.isEmpty(denyUid)) {
            requestParams.put("deny_uid", denyUid); //不接受那些成员发来的消息
        }
        // Unlike the other optional fields, `deny_tid` is always present. It falls back to "0"
        // when `showName` is null or empty.
        if (!TextUtils.isEmpty(showName)) {
            requestParams.put("deny_tid", showName); //不接受那些群组发来的消息
        } else {
            requestParams.put("deny_tid", "0");
        }
        requestParams.put("hide_message", isGroupNotHide ? "1" : "0");
        // `from=3` matches the value the read call sends.
        requestParams.put("method", "mobile_setting");
        requestParams.put("from", "3");



        // `oldSettings` is attached to the request before `execute`, so it is in place when the
        // request runs.
        UserSettingsRequest request = new UserSettingsRequest(requestParams , context  , callback );

            request.setSettings(oldSettings);
            request.execute(HttpMethod.Get);

    }

}
