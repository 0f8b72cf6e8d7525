package com.main.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The password rule that the set-password and forgot-password screens apply. */
public class ValidationUtilsTest {

    @Test
    public void weakPasswordsAreShortEmptyOrOfOneKind() {
        assertTrue(ValidationUtils.isWeakPassword(null));
        assertTrue(ValidationUtils.isWeakPassword(""));
        assertTrue(ValidationUtils.isWeakPassword("ab12cd3"));
        assertTrue(ValidationUtils.isWeakPassword("12345678"));
        assertTrue(ValidationUtils.isWeakPassword("abcdEFGH"));
        assertFalse(ValidationUtils.isWeakPassword("abcd1234"));
        assertFalse(ValidationUtils.isWeakPassword("pass word!"));
    }
}
