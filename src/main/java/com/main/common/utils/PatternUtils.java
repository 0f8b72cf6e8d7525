package com.main.common.utils;

import java.util.regex.Pattern;

/**
 * Patterns for text the app reads from the clipboard.
 */
public class PatternUtils {

    /** The receive code of a share: the first run of letters and digits after its label. */
    public static final Pattern RECEIVE_CODE_PATTERN = Pattern.compile("[A-Za-z0-9]+");
}
