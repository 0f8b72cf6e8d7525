/*
 * Receives WeChat SDK callbacks: each launch or new intent goes to IWXAPI.handleIntent, which
 * calls back onReq or onResp on this activity. onReq opens the main screen when an account is
 * loaded and the login screen otherwise. onResp turns login authorization results into a
 * WeChatAuthEvent and shows a toast for other results. Every path through both callbacks finishes
 * the activity.
 */
package com.oblefen.androidclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.LogActivity;
import com.main.partner.user.event.WeChatAuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    public static final String CODE = "wechat_authorize_code";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so getIntent returns the newest intent, and then the callback is
        // handled as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 如果已经登录，直接打开主页面
        if (DiskApplication.getInstance() != null && DiskApplication.getInstance().getAccount() != null) {
            startActivity(new Intent(this, MainBossActivity.class));
        } else {
            // 未登录，打开登录页面
            startActivity(new Intent(this, LogActivity.class));
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log(TAG, "onResp, resp=" + resp.openId);
        Logger.log(TAG, "onResp, resp.errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {// 登录返回
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            switch (auth.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = auth.code;
                    Logger.log(TAG, "onResp, 授权成功");
                    // A success code that arrives with an empty authorization code is still
                    // reported as failure, with the same toast and message as a denial.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showResource(this, R.string.authorize_fail, 2);
                        WeChatAuthEvent.post(false, getString(R.string.authorize_fail));
                    } else {
                        WeChatAuthEvent.post(true, code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showResource(this, R.string.authorize_fail, 2);
                    WeChatAuthEvent.post(false, getString(R.string.authorize_fail));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A user cancel and any unlisted code post a failure with a null message and show
                // no toast.
                default:
                    WeChatAuthEvent.post(false, null);
            }
            finish();
            return;
        }

        // Responses that are not login results only produce a toast, and a user cancel shows
        // nothing at all.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showResource(this, R.string.authorize_fail, 2);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showResource(this, R.string.wx_errcode_success, 1);
                break;
            default:
                ToastUtils.showResource(this, R.string.wx_errcode_fail, 2);
                break;
        }
        finish();
    }
}
