/*
 * Turns the five results gathered by VipDataSourceImpl.fetchServiceCards into an ordered list of
 * service cards. Zip passes the results to call as untyped Objects. call casts them, and
 * buildServiceCards decides which cards appear, taking each card's Context from the provider given
 * at construction.
 */
package com.main.partner.vip.vip.api;

import com.main.partner.settings.model.PurchaseStatus;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.main.partner.vip.vip.mvp.model.InvitationCodeModel;
import com.main.partner.vip.vip.mvp.model.VipCouponListModel;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.partner.vip.vip.mvp.model.YunCardModel;

import java.util.ArrayList;

import rx.functions.Func5;

final class ServiceCardCombiner<T1, T2, T3, T4, T5, R> implements Func5 {

    /**
     * The argument order must match the zip order in fetchServiceCards: coin balance, purchase
     * status, yun card, invitation code, then coupon list. A mismatch fails with
     * ClassCastException.
     */
    @Override
    public Object call(Object fengCoinsModel, Object checkSPWModel, Object yunCardModel, Object invitationCodeModel, Object couponListModel) {
        return buildServiceCards((FengCoinsModel) fengCoinsModel, (PurchaseStatus) checkSPWModel, (YunCardModel) yunCardModel, (InvitationCodeModel) invitationCodeModel, (VipCouponListModel) couponListModel);
    }

    // Builds the service card list from the combined account results.
    public final ArrayList<VipServiceCardModel> buildServiceCards(FengCoinsModel fengCoinsModel, PurchaseStatus checkSPWModel, YunCardModel yunCardModel, InvitationCodeModel invitationCodeModel, VipCouponListModel couponListModel) {
        // Cards are added in a fixed order. The space card and the coin balance card are always
        // present, so the list has at least two entries. Example: with state false, every optional
        // count 0 and both nullable inputs null, the result holds kinds 2 then 4.
        ArrayList<VipServiceCardModel> list = new ArrayList<>();
        // checkSPWModel, yunCardModel and fengCoinsModel are dereferenced without checks, so they
        // must be non-null. Only the invitation and coupon results may be null.
        if (checkSPWModel.isState()) {
            int stateCount = checkSPWModel.getVipCount();
            VipServiceCardModel model = new VipServiceCardModel(1, stateCount, this.provider.getContext(), "");
            list.add(model);
        }

        if (checkSPWModel.getForeverCount() > 0) {
            int extraCount = checkSPWModel.getForeverCount();
            VipServiceCardModel model2 = new VipServiceCardModel(8, extraCount, this.provider.getContext(), "");
            list.add(model2);
        }

        int baseCount = checkSPWModel.getSpaceCount();
        VipServiceCardModel model3 = new VipServiceCardModel(2, baseCount, this.provider.getContext(), "");
        list.add(model3);
        if (yunCardModel.getNum() > 0) {
            int num = yunCardModel.getNum();
            VipServiceCardModel model4 = new VipServiceCardModel(16, num, this.provider.getContext(), yunCardModel.getUrl());
            list.add(model4);
        }

        int balanceCount = fengCoinsModel.getBalance_count();
        VipServiceCardModel model5 = new VipServiceCardModel(4, balanceCount, this.provider.getContext(), "");
        list.add(model5);
        if (invitationCodeModel != null && invitationCodeModel.getCode_num() > 0) {
            int codeNum = invitationCodeModel.getCode_num();
            VipServiceCardModel model6 = new VipServiceCardModel(64, codeNum, this.provider.getContext(), "");
            list.add(model6);
        }

        if (checkSPWModel.getSqcodeCount() > 0) {
            int otherCount = checkSPWModel.getSqcodeCount();
            VipServiceCardModel model7 = new VipServiceCardModel(32, otherCount, this.provider.getContext(), "");
            list.add(model7);
        }

        // A coupon card needs isState true, and its count is used even when it is zero.
        if (couponListModel != null && couponListModel.isState()) {
            int count = couponListModel.getCount();
            VipServiceCardModel model8 = new VipServiceCardModel(128, count, this.provider.getContext(), "");
            list.add(model8);
        }

        return list;
    }

    /**
     * The provider supplies the Context for every card built here.
     */
    ServiceCardCombiner(VipDataSourceImpl provider) {
        this.provider = provider;
    }

    final VipDataSourceImpl provider;
}
