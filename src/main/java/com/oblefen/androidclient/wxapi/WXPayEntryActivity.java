/*
 * Shows the outcome of a WeChat payment: the SDK delivers the response through handleIntent to
 * onResp, which acts only on responses of type 5. A cancel posts the VIP event and closes at once.
 * A success posts PayRefreshEvent and a SwitchEvent on EventBus, then closes. Any other code shows
 * a dialog offering back or retry, and the dialog's dismiss listener finishes the activity after
 * either choice.
 */
package com.oblefen.androidclient.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.partner.user.event.SwitchEvent;
import com.main.partner.vip.pay.event.PayRefreshEvent;
import com.main.partner.vip.vip.helper.VipInstanceHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same empty animation is applied here and in onPause, so this activity has no
        // transition animation when it opens or closes.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onPause() {
        //去掉动画
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.log("weixin_pay", "微信支付完成, 支付结果errCode = " + resp.errCode);
        if (resp.getType() == 5) { //判断是否是支付
            int messageRes;
            switch (resp.errCode) {
                case -2: //用户取消
                    VipInstanceHolder.companion.postEvent();
                    finish();
                    return;
                case 0: //支付成功
                    messageRes = R.string.ex_cap_pay_success;
                    PayRefreshEvent.postEvent();
                    SwitchEvent swEvent = new SwitchEvent();
                    EventBus.getDefault().post(swEvent);
                    break;
                default:
                    messageRes = R.string.wx_pay_fail;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(messageRes);
            // Only the failure message gets back and retry buttons; any other message gets a
            // single OK button.
            if (messageRes == R.string.wx_pay_fail) {
                builder.setNegativeButton(R.string.back, (dialog, which) -> onCancelClick(dialog, which));
                builder.setPositiveButton(R.string.wx_pay_fail_retry, (dialog, which) -> onRetryClick(dialog, which));
            } else {
                builder.setPositiveButton(R.string.ok, (dialog, which) -> onOkClick(dialog, which));
            }

            Dialog dialog = builder.create();
            dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
            // On success the dialog is built but finish is called instead of showing it, so only a
            // failure ever shows the dialog.
            if (resp.errCode != 0) {
                dialog.show();
            } else {
                finish();
            }
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onRetryClick(DialogInterface dialog, int which) {
        // Retry is signalled by a broadcast with this fixed action. Dismissing the dialog
        // afterwards also finishes this activity.
        sendBroadcast(new Intent("com.main.partner.payment.vip.activity.VipPayActivity.WxPayRetryReceiver"));
        dialog.dismiss();
    }

    private static void onOkClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Every button reaches this through dismiss, as does any other way the dialog is dismissed.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        finish();
    }
}
