package com.main.partner.user.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class PrivacySettingsParserTest {

    @Test
    public void whoMayAddMeIsReadFromThePrivacyCodes() throws Exception {
        PrivacySettings settings = new PrivacySettingsParser().parseJson(new JSONObject(
                "{\"state\":true,\"data\":{\"is_friend\":true,\"privacy\":{\"pub_friend\":3,\"question\":\"Pet?\"}}}"));
        assertTrue(settings.isFriend());
        assertEquals(VerifyType.ANSWER, settings.getVerifyType());
        assertEquals("Pet?", settings.getQuestion());

        PrivacySettings defaults = new PrivacySettingsParser().parseJson(new JSONObject(
                "{\"state\":true,\"data\":{\"privacy\":{}}}"));
        assertEquals(VerifyType.VALIDATE, defaults.getVerifyType());
    }

    @Test
    public void aRefusalKeepsOnlyTheMessage() throws Exception {
        PrivacySettings settings = new PrivacySettingsParser().parseJson(new JSONObject(
                "{\"state\":false,\"message\":\"please sign in\"}"));
        assertEquals("please sign in", settings.getMessage());
        assertNull(settings.getVerifyType());
    }
}
