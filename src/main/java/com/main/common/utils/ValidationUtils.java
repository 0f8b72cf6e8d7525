package com.main.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class ValidationUtils {

    public static final boolean isDigitsOnly(String username) {
        return matchesPattern("^[0-9]*$", username);
    }

    public static boolean isLettersOnly(String username) {
        return matchesPattern("^[a-zA-Z]*$", username);
    }

    private static final boolean matchesPattern(String pattern, String input) {
        return Pattern.compile(pattern).matcher(input).matches();
    }

    public static boolean isWeakPassword(String password) {
        return TextUtils.isEmpty(password) || password.length() < 8 || isDigitsOnly(password) || isLettersOnly(password);
    }

    public static boolean isSupplementaryChar(String text) {
        boolean has = false;
        try {
            has = Pattern.compile("[^\\u0000-\\uFFFF]").matcher(text).matches();
        } catch (Exception e) {
            //no-op
        }
        return has;
    }

    /** Whether every character of the text is a CJK ideograph. */
    public static boolean isChinese(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }
}
