package com.melverel.ohdroid.timepickerlibrary.newlib.util;

import android.content.Context;

import java.util.Locale;

/**
 * Locale test of the picker dialogs: Chinese locales show the date with year/month/day
 * suffixes, others with month names.
 */
public class LocaleUtil {

    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equalsIgnoreCase(locale.getLanguage());
    }
}
