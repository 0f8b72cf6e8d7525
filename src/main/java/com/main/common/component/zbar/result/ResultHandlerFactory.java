/*
 * Turns scanned text into a handler. parseType maps the text to a type code, and create picks the
 * matching ResultHandler subclass.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.text.TextUtils;

import com.common.log.Logger;

/**
 *
 *      结果处理工具类
 *
 * 二维码扫描
 */
public final class ResultHandlerFactory {

    /**
     * 将内容进行解析
     */
    public static ResultHandler create(Activity activity, String result) {
        // Codes come from parseType; -1 and any code not listed fall through to TextResultHandler.
        int type = parseType(result);
        switch (type) {
            case 0: // 开放网址
            case 2: // 登陆
            case 3: // 主题
            case 5: // 名片
                // The type is passed on because UriResultHandler switches on it to pick its
                // action.
                return new UriResultHandler(activity, result, type);
            case 6: // 跳转到联系人
                return new ContactResultHandler(activity, result);
            case 7:
                return new VCardResultHandler(activity, result); // VCARD
            case 8:
                return new FriendResultHandler(activity, result); // 名片交换
            case 9:
                return new FeedbackResultHandler(activity, result);
            case 10:
                return new SafeResultHandler(activity, result);
            case 15:
                return new PersonalResultHandler(activity, result);
            case 16:
                return new FileResultHandler(activity, result);
            case 17:
                return new VipResultHandler(activity, result);
            default:
                return new TextResultHandler(activity, result);
        }
    }

    public static int parseType(String result) {
        Logger.b("VCard getType rawResult=" + result);
        if (!TextUtils.isEmpty(result)) {
            // Lower-casing applies only to this local copy; create still passes the original text
            // to the handler.
            result = result.toLowerCase();
            if (result.startsWith("http") || result.startsWith("https")) { // mobile web page
                if (result.startsWith("http://q.storage.example/")) {  // 主题
                    return 3;
                } else if (result.contains("storage.example/scan")) { //登陆
                    return 2;
                } else if (result.contains("http://c.storage.example/?ct=card&ac=show")) { // 名片交换
                    return 8;
                } else if (result.contains("http://m.storage.example/?openapp=security")) { //安全隐私
                    return 10;
                } else if (result.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)?home?.?storage(rc)?\\.example/topic/userhome\\?uid=(\\d+)")) { //个人主页
                    return 15;
                } else if (result.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)share\\.storage(rc)?\\.example/(.*)")) { // 文件分享，文件夹分享
                    return 16;
                } else if (result.matches("([Hh]+[Tt]+[Pp]+[Ss]?://)vip\\.storage(rc)?\\.example/\\?ct=order&ac=renewal_apply_qrcode&renewal_type=add(.*)")) { // vip续费
                    return 17;
                } else {
                    // Any other http(s) link is opened as a web page.
                    return 0;  //开放网址
                }
            } else if (result.startsWith("userid:")) {      // 用户id
                return 6;
            } else if (result.startsWith("begin:vcard") && result.endsWith("end:vcard")) { //VCARD
                return 7;
            } else if (result.startsWith("off.disk://feedback")) {       //意见反馈
                return 9;
            }
        }
        // Empty or null text, and anything unmatched, is plain text.
        return -1; //文本
    }

}
