/*
 * Describes one card on the VIP center screen: the constructor picks a localized title and
 * sometimes an icon from the card type and shows the count as text. The type constants are
 * distinct powers of two, but this class only compares them for equality. equals treats two cards
 * as the same when their types match, whatever their counts.
 */
package com.main.partner.vip.vip.mvp.model;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

/**
 * @description: Vip 中心卡片服务 Model 类
 */
public class VipServiceCardModel extends ApiResult {

    /**
     * 成为会员
     */
    public static final int SERVICE_CARD_VIP = 1;

    /**
     * 空间
     */
    public static final int SERVICE_CARD_SPACE = 2;

    /**
     * 风币(枫叶币)
     */
    public static final int SERVICE_CARD_FENG_ICON = 4;

    /**
     * 永久会员
     */

    public static final int SERVICE_CARD_FOREVER_SUB_COUNT = 8;

    /**
     * 云套餐
     */
    public static final int SERVICE_CARD_YUN = 16;

    /**
     * 圈币
     */
    public static final int SERVICE_COMMUNITY_CODE = 32;

    /**
     * 邀请码
     */
    public static final int SERVICE_INVITATION_CODE = 64;

    /**
     * 优惠券
     */
    public static final int SERVICE_CARD_COUPON = 128;

    /**卡片类型 : 成为VIP, 永久VIP, 风币, 云盘, 空间, 邀请,圈币, 优惠券*/
    private int type;

    /**风币, 成为VIP, 空间卡片 , 云套餐title*/
    private String mCardTitle;

    /**风币数量, 成为VIP, 空间卡片 ,云套餐 简单介绍*/
    private String mCardInfo;

    /**资源图片id*/
    @DrawableRes
    private int drawableRes;

    /**风币, 成为VIP, 空间卡片 数量*/
    private int count;

    /**跳转的url*/
    private String jumpUrl;

    /**
     * True only for the permanent-VIP card type, value 8.
     */
    public boolean isForeverSubType() {
        return SERVICE_CARD_FOREVER_SUB_COUNT == type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.mCardTitle = cardTitle;
    }

    public String getCardInfo() {
        return mCardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.mCardInfo = cardInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Needs a non-null context for the known types, because each title comes from a string
     * resource. Only the VIP, space, coin and cloud-plan cards get an icon, and the cloud card
     * reuses the coin icon. Every other card keeps drawableRes 0, and jumpUrl is stored only for
     * the cloud card, so other cards keep it null.
     */
    public VipServiceCardModel(int type, int count, Context context, String jumpUrl) {
        this.type = type;

        switch (type) {
            case SERVICE_CARD_VIP:
                this.mCardTitle = context.getString(R.string.vip_ticket);
                this.mCardInfo = String.valueOf(count);
                this.drawableRes = R.mipmap.me_vip_vipcard;
                break;
            case SERVICE_CARD_SPACE:
                this.mCardTitle = context.getString(R.string.space_card);
                this.mCardInfo = String.valueOf(count);
                this.drawableRes = R.mipmap.me_vip_tbcard;
                break;
            case SERVICE_CARD_FENG_ICON:
                this.mCardTitle = context.getString(R.string.maple_currency);
                this.mCardInfo = String.valueOf(count);
                this.drawableRes = R.mipmap.me_vip_fengcoin;
                break;
            case SERVICE_CARD_FOREVER_SUB_COUNT:
                this.mCardTitle = context.getString(R.string.vip_has_forever_vip);
                this.mCardInfo = String.valueOf(count);
                break;
            case SERVICE_CARD_YUN:
                this.mCardTitle = context.getString(R.string.me_vip_yun);
                this.mCardInfo = String.valueOf(count);
                setJumpUrl(jumpUrl);
                this.drawableRes = R.mipmap.me_vip_fengcoin;
                break;
            case SERVICE_COMMUNITY_CODE:
                this.mCardTitle = context.getString(R.string.circle_coin);
                this.mCardInfo = String.valueOf(count);
                break;
            case SERVICE_INVITATION_CODE:
                this.mCardTitle = context.getString(R.string.invitation_coin);
                this.mCardInfo = String.valueOf(count);
                break;
            case SERVICE_CARD_COUPON:
                this.mCardTitle = context.getString(R.string.coupon);
                this.mCardInfo = String.valueOf(count);
                break;
            // An unknown type leaves the title and info null and the icon 0, but the type and
            // count are still set.
            default:
                break;
        }

        // Set after the switch so every type, including unknown ones, keeps its raw count; the
        // info text holds the same number as a string, for example 5 becomes "5".
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        VipServiceCardModel model = (VipServiceCardModel) obj;
        return this.getType() == model.getType();

    }
}
