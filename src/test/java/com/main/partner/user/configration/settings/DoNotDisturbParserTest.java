package com.main.partner.user.configration.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class DoNotDisturbParserTest {

    @Test
    public void settingsAreReadFromTheSettingObject() throws Exception {
        DoNotDisturbSettings settings = new DoNotDisturbParser().parseResult(new JSONObject(
                "{\"state\":true,\"setting\":{\"dnd_start\":\"22:00\",\"dnd_stop\":\"07:30\",\"sys_message_flag\":\"1\","
                        + "\"send_both_flag\":1,\"msg_notify\":1,\"msg_voice\":0,\"donotdisturb\":1}}"));
        assertTrue(settings.getSuccess());
        assertEquals("22:00", settings.getDndStart());
        assertEquals("07:30", settings.getDndStop());
        assertTrue(settings.getSysMessageFlag());
        assertTrue(settings.getSendBothFlag());
        assertTrue(settings.getMsgNotify());
        assertFalse(settings.getMsgVoice());
        assertFalse(settings.getMsgShake());
        assertTrue(settings.getDoNotDisturb());
    }

    @Test
    public void aRefusalKeepsTheServerMessage() throws Exception {
        DoNotDisturbSettings settings = new DoNotDisturbParser().parseResult(
                new JSONObject("{\"state\":false,\"message\":\"login required\"}"));
        assertFalse(settings.getSuccess());
        assertEquals("login required", settings.getMessage());
    }
}
