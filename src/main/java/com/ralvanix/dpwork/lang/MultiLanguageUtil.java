package com.ralvanix.dpwork.lang;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The application's language: 0 follows the system, 1 simplified Chinese, 2 English. The choice is
 * kept in preferences and applied to the resources and to each activity's base context.
 */
public class MultiLanguageUtil {

    private static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    private static final int LANGUAGE_CHINESE_SIMPLIFIED = 1;
    private static final int LANGUAGE_ENGLISH = 2;
    private static final String KEY = "dpLanguageType";

    /** Default language, from @DpLang on the application. */
    public static int LanguageTypeValue = LANGUAGE_FOLLOW_SYSTEM;

    private static MultiLanguageUtil instance;
    private final SharedPreferences preferences;

    private MultiLanguageUtil(Context context) {
        preferences = context.getSharedPreferences("dpwork_lang", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new MultiLanguageUtil(context.getApplicationContext());
        changeAppLanguage(context);
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    public int getLanguageType() {
        return preferences.getInt(KEY, LanguageTypeValue);
    }

    public void updateLanguage(int languageType) {
        preferences.edit().putInt(KEY, languageType).commit();
    }

    private static Locale locale() {
        switch (instance == null ? LanguageTypeValue : instance.getLanguageType()) {
            case LANGUAGE_CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            case LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            default:
                return null;
        }
    }

    /**
     * Applies the chosen language to the context's resources (no change when following the system).
     */
    public static void changeAppLanguage(Context context) {
        Locale locale = locale();
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The base context for an activity, configured with the chosen language.
     */
    public static Context attachBaseContext(Context context) {
        Locale locale = locale();
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
