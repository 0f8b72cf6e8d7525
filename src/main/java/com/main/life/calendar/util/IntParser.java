/*
 * Parses decimal text to int, returning 0 for null, non-numeric or out-of-range input, so a result
 * of 0 cannot be told apart from a parse failure.
 */
package com.main.life.calendar.util;

/**
 * 字符串转换int工具
 */
public class IntParser {

    public static int parseIntSafely(String value) {
        int result;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
}
