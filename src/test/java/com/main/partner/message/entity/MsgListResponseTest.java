package com.main.partner.message.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.main.world.message.event.NoticeKey;

import org.junit.Test;

public class MsgListResponseTest {

    @Test
    public void eachNoticeTypeCarriesItsUnreadCount() {
        MsgListResponse response = new MsgListResponse().parseJson("{\"state\":true,\"data\":{\"list\":["
                + "{\"type\":3,\"unread\":7,\"body\":\"New follower\",\"send_time\":1700000000,\"contact_id\":\"N3\"},"
                + "{\"type\":5,\"unread\":0}]}}");
        assertTrue(response.isState());
        assertEquals(2, response.getItems().size());
        NoticeKey first = response.getItems().get(0);
        assertEquals(3, first.getId());
        assertEquals(7, first.getPosition());
        assertEquals("N3", first.getContent());
        assertEquals(5, response.getItems().get(1).getId());
        assertEquals(0, response.getItems().get(1).getPosition());
    }

    @Test
    public void aRefusedOrMalformedReplyHasNoNotices() {
        MsgListResponse refused = new MsgListResponse().parseJson("{\"state\":false,\"errno\":911,\"error\":\"signed out\"}");
        assertFalse(refused.isState());
        assertEquals(911, refused.getErrorCode());
        assertEquals("signed out", refused.getMessage());
        assertNull(refused.getItems());

        MsgListResponse broken = new MsgListResponse().parseJson("{\"state\":true,\"data\":{\"list\":[3]}}");
        assertFalse(broken.isState());
    }
}
