package com.oblefen.androidclient.uidisk;

import android.os.Message;

import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.model.CouponList;
import com.oblefen.androidclient.Base.BaseHandler;

/**
 * Delivers the card list pages (3001 a page, 3002 a failure) to the card list screen.
 */
class CardLoadHandler extends BaseHandler<VipCardListActivity> {

    CardLoadHandler(VipCardListActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessageProcess(Message msg, VipCardListActivity owner) {
        if (owner == null) {
            return;
        }
        owner.dismissLoading();
        switch (msg.what) {
            case 3001:
                owner.onCardListLoaded((CouponList) msg.obj);
                break;
            case 3002:
                if (owner.listView.isRefreshing()) {
                    owner.listView.onRefreshComplete();
                }
                if (msg.obj instanceof CouponList) {
                    ToastUtils.show(owner, ((CouponList) msg.obj).getMessage());
                }
                break;
            default:
                break;
        }
    }
}
