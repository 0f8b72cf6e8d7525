package com.main.partner.vip.vip.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class VipCouponListModelTest {

    @Test
    public void couponsAreSplitIntoUsableAndUnusable() {
        VipCouponListModel coupons = new VipCouponListModel().parseJson("{\"state\":true,\"data\":{\"count\":4,\"list\":["
                + "{\"coupon_id\":\"c1\",\"name\":\"10 off\",\"cash_cny\":\"10\",\"end_time\":\"1767196800\",\"status\":\"1\"},"
                + "{\"coupon_id\":\"c2\",\"status\":\"2\"},{\"coupon_id\":\"c3\",\"status\":\"3\"},"
                + "{\"coupon_id\":\"c4\",\"status\":\"0\"}]}}");
        assertTrue(coupons.isState());
        assertEquals(4, coupons.getCount());
        List<VipCouponDetailModel> usable = coupons.getAvailableList();
        assertEquals(1, usable.size());
        assertEquals("c1", usable.get(0).getCoupon_id());
        assertEquals("10 off", usable.get(0).getName());
        assertEquals("10", usable.get(0).getCash_cny());
        List<VipCouponDetailModel> unusable = coupons.getUnavailableList();
        assertEquals(2, unusable.size());
        assertEquals("c2", unusable.get(0).getCoupon_id());
        assertEquals("c3", unusable.get(1).getCoupon_id());
    }

    @Test
    public void aRefusedReplyOffersNoCoupons() {
        VipCouponListModel refused = new VipCouponListModel().parseJson("{\"state\":false,\"errno\":50001,\"message\":\"not a member\"}");
        assertFalse(refused.isState());
        assertEquals(50001, refused.getErrorCode());
        assertEquals("not a member", refused.getMessage());
        assertTrue(refused.getAvailableList().isEmpty());
        assertTrue(refused.getUnavailableList().isEmpty());
    }
}
