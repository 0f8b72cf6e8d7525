/*
 * Receives VipOrderPresenter callbacks for the transfer screen and acts through the activity's
 * fields and methods. showFengCoins stores the balance and, once onAttornClick has set
 * checkPending, passes the typed account and count to the presenter's showDialog. showCouponCheck
 * applies local limits before handing a successful check to onCouponCheck, and showCouponSubmit
 * finishes the screen on success. Failed check and submit results share one rule: expire above -1
 * offers the pay screen, balance above -1 offers the recharge page, and otherwise the message is
 * toasted.
 */
package com.main.partner.vip.vip.activity;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.event.ExitEvent;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.CouponCheckModel;
import com.main.partner.vip.vip.mvp.model.CouponSubmitV2Model;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.oblefen.androidclient.R;

class TransferVipTicketDelegate extends VipViewDelegate {
    final TransferVipTicketActivity activity;

    TransferVipTicketDelegate(TransferVipTicketActivity transferVipTicketActivity) {
        this.activity = transferVipTicketActivity;
    }

    @Override
    public void showFengCoins(FengCoinsModel model) {
        super.showFengCoins(model);
        if(model.isState()){
            // Stored even when no transfer is pending, so the later balance check in
            // showCouponCheck can use it.
            activity.balanceCount = model.getBalance_count();
            if(activity.checkPending){
                String name = activity.et_input_account.getText().toString();
                String count = activity.et_attorn_number.getText().toString();
                activity.ticketPresenter.showDialog(name, count);
            }
        }else{
            Logger.log("transfervip", "get feng num error");
        }
    }

    @Override
    public void showCouponSubmit(CouponSubmitV2Model model) {
        super.showCouponSubmit(model);
        if (model.isState()) {
            ToastUtils.showResource(activity, R.string.transfer_success, 1);
            ExitEvent.post();
            activity.finish();
        } else if (model.getExpire() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(activity.getString(R.string.vip_expire));
            }
            activity.showConfirmDialog(0, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else if (model.getBalance() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(activity.getString(R.string.feng_coin_not_enough));
            }
            activity.showConfirmDialog(2, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else {
            ToastUtils.show(activity,model.getMessage());
        }
        // Closes the loading dialog whatever the outcome.
        activity.closeLoadingDialog();
    }

    @Override
    public void showCouponCheck(CouponCheckModel model) {
        super.showCouponCheck(model);
        if(model.isState()){
            long count = Integer.valueOf(model.getToCount());
            long money = activity.pricePerTicket * count;
            // Example: with pricePerTicket 30, vipLevel 2 and count 3, the count exceeds vipLevel
            // and the VIP-less toast shows; a price still at 0 is refused the same way.
            if (activity.pricePerTicket == 0 || count > activity.vipLevel) {
                ToastUtils.showResource(activity, R.string.transfer_btn_VIP_less, 3);
                return;
            }
            // An empty count field stops here even though the server check succeeded.
            if (TextUtils.isEmpty(activity.et_attorn_number.getText().toString())) {
                ToastUtils.showResource(activity, R.string.transfer_btn_input_acount, 3);
                return;
            }
            // Skipped while balanceCount is -1. Otherwise, with money 90 and balanceCount 80 the
            // balance toast shows and onCouponCheck is never reached.
            if (activity.balanceCount != -1 && money > activity.balanceCount) {
                ToastUtils.showResource(activity, R.string.balance_not_enough, 3);
                return;
            }
            activity.onCouponCheck(model);
        }else if (model.getExpire() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(activity.getString(R.string.vip_expire));
            }
            activity.showConfirmDialog(0, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else if (model.getBalance() > -1) {
            if(TextUtils.isEmpty(model.getMessage())){
                model.setMessage(activity.getString(R.string.feng_coin_not_enough));
            }
            activity.showConfirmDialog(2, R.string.prompt_info, model.getMessage(), R.string.now_recharge);
        } else {
            ToastUtils.show(activity,model.getMessage());
        }
    }
}
