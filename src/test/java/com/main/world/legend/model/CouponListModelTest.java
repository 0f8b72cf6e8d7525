package com.main.world.legend.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CouponListModelTest {

    @Test
    public void couponsAndTheirCountsAreRead() {
        CouponListModel model = new CouponListModel().parse("{\"state\":1,\"data\":{\"count\":2,\"unused_count\":1,\"list\":["
                + "{\"code\":\"A1\",\"status\":\"0\",\"end_time\":\"2027-01-01\"},{\"code\":\"B2\",\"status\":\"1\"}]}}");
        assertTrue(model.getState());
        assertEquals(2, model.getCount());
        assertEquals(1, model.getUnusedCount());
        assertEquals(2, model.getCoupons().size());
        assertEquals("A1", model.getCoupons().get(0).getCode());
        assertEquals("2027-01-01", model.getCoupons().get(0).getEndTime());
    }

    @Test
    public void withoutAListNothingIsCounted() {
        CouponListModel model = new CouponListModel().parse("{\"state\":true,\"data\":{\"count\":5}}");
        assertEquals(0, model.getCount());
        assertNull(model.getCoupons());
    }
}
