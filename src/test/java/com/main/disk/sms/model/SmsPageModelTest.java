package com.main.disk.sms.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmsPageModelTest {

    @Test
    public void aPageOfBackedUpMessagesIsRead() {
        SmsPageModel page = new SmsPageModel().parseJson("{\"state\":true,\"count\":12,\"list\":["
                + "{\"contact_id\":5,\"type\":1,\"send_time\":1700000000,\"content\":\"hi\","
                + "\"contact_addr\":\"+86 138 0013 8000\",\"contact_name\":\"Li\"},null]}");
        assertTrue(page.isState());
        assertEquals(12, page.getCount());
        assertEquals(1, page.getMessages().size());
        NormalSMSModel message = page.getMessages().get(0);
        assertEquals("13800138000", message.getContactAddress());
        assertEquals(1700000000000L, message.getSendTime());
        assertEquals("hi", message.getContent());
    }

    @Test
    public void aFailedOrMalformedReplyKeepsNoMessages() {
        SmsPageModel refused = new SmsPageModel().parseJson("{\"state\":false,\"errNo\":990001,\"error\":\"expired\"}");
        assertFalse(refused.isState());
        assertEquals(990001, refused.getCode());
        assertEquals("expired", refused.getMessage());
        assertTrue(refused.getMessages().isEmpty());

        SmsPageModel noList = new SmsPageModel().parseJson("{\"state\":true,\"count\":3}");
        assertFalse(noList.isState());
        assertTrue(noList.getMessages().isEmpty());
    }
}
