/*
 * Resolves the app's UI locale from a stored language index and applies it to a context's
 * resources. A lazily created singleton holds the LanguagePreferences. applyLanguage first
 * migrates a legacy setting, then updates the shared resource configuration, while wrapContext
 * returns a context carrying the locale without that global update. Index 0 follows the
 * application's locale and indexes 1 to 3 pick fixed locales. The index also converts to and from
 * short language codes.
 */
package com.main.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collection;
import java.util.Locale;

import net.grandcentrix.tray.a.d_2;
import net.grandcentrix.tray.a.i;

/**
 * 语言设置管理类
 */
public class LocaleManager {
    /**
     * Passed to settings.a in applyLanguage; its callback body is empty.
     */
    private final d_2 trayListener = new d_2() {
        @Override
        public void a(Collection<i> events) {
        }
    };

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile LocaleManager instance = null;
    private LanguagePreferences settings = null;
    /**
     * Last locale chosen by updateLocale; getLanguageCode prefers this value over recomputing the
     * selection.
     */
    private Locale currentLocale;

    /**
     * The context plays no part in the instance's state, because the constructor does not keep it.
     */
    public static LocaleManager getInstance(Context context) {
        LocaleManager localInst = instance;
        if (localInst == null) {
            synchronized (LocaleManager.class) {
                localInst = instance;
                if (localInst == null)
                    instance = localInst = new LocaleManager(context);
            }
        }
        return instance;
    }

    private LocaleManager(@NonNull Context context) {
        settings = LanguagePreferences.getInstance();
    }

    @SuppressLint("ApplySharedPref")
    public void applyLanguage(Context context) {
        if (settings != null) {
            settings.a(trayListener);
        }
        // Migration runs before updateLocale, so a language stored only in the legacy setting is
        // already in settings when the locale is chosen.
        migrateLegacyLanguage();
        updateLocale(context, true);
    }

    public Context wrapContext(Context context) {
        return updateLocale(context, false);
    }

    private Context updateLocale(Context context, boolean updateConfiguration) {
        final Resources res = context.getResources();
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = res.getConfiguration().getLocales().get(0);
        } else {
            locale = res.getConfiguration().locale;
        }

        // Both branches overwrite the locale read from the configuration above, so the device
        // configuration never decides the result directly.
        if (settings.getLanguage() == 0) {
            locale = DiskApplication.getInstance().getLocale();
            currentLocale = locale;
        } else {
            locale = getSelectedLocale();
            currentLocale = locale;
        }

        // The configuration object is changed in place; it is pushed to the shared Resources here
        // only when updateConfiguration is true.
        Configuration configuration = res.getConfiguration();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
                if (updateConfiguration) {
                    res.updateConfiguration(configuration, res.getDisplayMetrics());
                }
                // If anything in this block throws, the fallback below sets the legacy locale
                // field and updates resources regardless of updateConfiguration.
                return context.createConfigurationContext(configuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        configuration.locale = locale;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return context;
    }



    /**
     * A nonzero legacy value is copied into settings and its key is then removed, so migration
     * happens only once; commit() writes synchronously before the locale is applied.
     */
    private void migrateLegacyLanguage() {
        int language = SettingUtil.getInstance2().getLocalLanguage();
        if (language != 0) {
            settings.setLanguage(language);
            // Migrate successful and remove it.
            SettingUtil.getInstance2().getSettingEditor().remove("local_languange").commit();
        }
    }

    /**
     * Any unknown index falls back to the default locale, the same as index 0.
     */
    public Locale getSelectedLocale() {
        switch (settings.getLanguage()) {
            case 0:
                return Locale.getDefault();
            case 1:
                return Locale.SIMPLIFIED_CHINESE; // zh_CN
            case 2:
                return Locale.TAIWAN; // zh_TW
            case 3:
                return Locale.ENGLISH; // en
            default:
                return Locale.getDefault();
        }
    }

    /**
     * Reference comparison works for the Locale constants that getSelectedLocale returns; for
     * example, index 3 yields Locale.ENGLISH, so the result is true.
     */
    public boolean isEnglish() {
        Locale locale = getSelectedLocale();
        return locale == Locale.ENGLISH || locale == Locale.US || locale == Locale.UK ||
                new Locale("en_US").toString().equalsIgnoreCase(locale.toString());
    }

    /**
     * For example, zh_HK or zh_TW gives "big5", zh_CN gives "zh", and any non-Chinese locale such
     * as fr_FR gives "en".
     */
    public String getLanguageCode() {
        Locale locale;
        if (currentLocale == null) {
            locale = getSelectedLocale();
        } else {
            locale = currentLocale;
        }

        String language = "en";
        if ("zh".equalsIgnoreCase(locale.getLanguage())) {
            String country = locale.getCountry();
            language = ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country))
                    ? "big5" : "zh";
        }
        return language;
    }

    /**
     * Inverse of indexToLanguageCode; unknown codes map to 0, and a null code throws
     * NullPointerException from the string switch.
     */
    public int languageCodeToIndex(String languageCode) {
        int idx;
        switch (languageCode) {
            case "system":
                idx = 0;
                break;
            case "zh":
                idx = 1;
                break;
            case "big5":
                idx = 2;
                break;
            case "en":
                idx = 3;
                break;
            default:
                idx = 0;
                break;
        }
        return idx;
    }

    public String indexToLanguageCode(int languageIndex) {
        String code;
        switch (languageIndex) {
            case 0:
                code = "system";
                break;
            case 1:
                code = "zh";
                break;
            case 2:
                code = "big5";
                break;
            case 3:
                code = "en";
                break;
            default:
                code = "system";
                break;
        }
        return code;
    }
}
