/*
 * Receives VIP presenter results and writes them into VipMainActivity: service cards, renewal
 * state, product status and the ad banner. The data lands in package-private activity fields.
 * refreshVipView, onContinueClick and the banner click read those fields later.
 */
package com.main.partner.vip.vip.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.main.common.utils.CommonUtils;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.VipActivityModel;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

class VipDataCallback extends VipViewDelegate {
    final VipMainActivity activity;

    VipDataCallback(VipMainActivity outer) {
        activity = outer;
    }

    /**
     * Forever-subtype cards are kept out of the list, and their count goes to foreverCount for the
     * forever layout. An empty list leaves the adapter's earlier cards in place. The card is
     * redrawn either way, so a new foreverCount shows.
     */
    @Override
    public void showServiceCards(List<VipServiceCardModel> models) {
        super.showServiceCards(models);
        if (!models.isEmpty()) {
            List<VipServiceCardModel> data = new ArrayList<>();
            for (VipServiceCardModel vipServiceCardModel : models) {
                if (vipServiceCardModel.isForeverSubType()) {
                    activity.foreverCount = vipServiceCardModel.getCount();
                } else {
                    data.add(vipServiceCardModel);
                }
            }
            activity.serviceCardAdapter.setCards(data);
        }
        activity.refreshVipView();
    }

    @Override
    public void showMonthlyRenew(MonthlyRenewModel data) {
        activity.renewModel = data;
        if (activity.paymentContinue != null) {
            activity.paymentContinue.setVisibility(data.getRenewMember() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showProducts(ProductListModel data) {
        super.showProducts(data);
        activity.hideLoading();
        if (!data.isState()) {
            String message = TextUtils.isEmpty(data.getMessage()) ? activity.getString(R.string.get_data_fail) : data.getMessage();
            activity.showToast(message);
        }
    }

    @Override
    public void showActivity(VipActivityModel data) {
        super.showActivity(data);
        if (data.isState()) {
            activity.ivAd.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
            int screenWidth = CommonUtils.getScreenWidth(activity);
            int imageHeight = screenWidth * data.getHeight() / data.getWidth();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activity.ivAd.getLayoutParams();
            lp.height = imageHeight;
            ImageLoader.loadUrlCroppedDefault(activity, data.getImgUrl(), activity.ivAd, data.getWidth(), data.getHeight());
            activity.adUrl = data.getAndroid();
        }
    }
}
