/*
 * Applies the user's chosen language to a Context. The choice is stored as an integer index under
 * the "language" preference, with 0 meaning none saved yet; loadLanguage turns 0 into 1 and saves
 * it, and applyLocale maps the index to a Locale, sets it as the process default and writes it
 * into the resources' configuration. getLanguageCode and getLanguageName map the same index to
 * strings.
 */
package com.lorvorio.comicvid.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    public static Context applyLocale(Context context) {
        int lang = loadLanguage(context);
        // From Android N a new configuration context is returned for the caller to use; earlier
        // versions update the existing resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, lang);
        } else {
            updateLocaleResources(context, lang);
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, int lang) {
        Locale locale = getLocaleForIndex(lang);

        // Locale.setDefault changes the JVM-wide default, which also affects date and number
        // formatting that relies on it.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        updateLocaleResources(context, lang);
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleResources(Context context, int lang) {
        Locale locale = getLocaleForIndex(lang);

        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // The locale field is deprecated from API 24; setLocale is the newer equivalent used in
        // createLocaleContext.
        configuration.locale = locale;

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, displayMetrics);

        return context;
    }

    public static void saveLanguage(Context context, int lang) {
        PrefsUtils.putValue(context, "language", lang);
    }

    public static String getLanguageCode() {
        // Unset (0) and 1 both give "en", as does any index outside 0 to 5.
        int lang = (int) PrefsUtils.getValue("language", 0);
        String code = "en";
        switch (lang) {
            case 0:
            case 1:
                code = "en";
                break;
            case 2:
                code = "zh-Hant";
                break;
            case 3:
                code = "zh-Hans";
                break;
            case 4:
                code = "idn";
                break;
            case 5:
                code = "mys";
                break;
        }
        return code;
    }

    private static Locale getLocaleForIndex(int index) {
        Locale locale = null;
        switch (index) {
            // The default label falls through to case 1, so 0 and any unknown index get English.
            default:
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 4:
                locale = new Locale("in", "ID");
                break;
            case 5:
                locale = new Locale("ms", "MY");
                break;
            case 6:
                locale = new Locale("th", "TH");
                break;
        }
        return locale;
    }

    public static int loadLanguage(Context context) {
        int lang = (int) PrefsUtils.getValue(context, "language", 0);
        if (lang == 0) // first launch
        {
            // Saving 1 makes later reads skip this branch.
            lang = 1;
            LocaleUtils.saveLanguage(context, lang);
        }
        return lang;
    }

    public static String getLanguageName(int languageIndex) {
        switch (languageIndex) {
            case 1:
                return "English";
            case 2:
                return "zh-Hant";
            case 3:
                return "中文";
            case 4:
                return "idn";
            case 5:
                return "mys";
            default:
                return "en";
        }
    }
}
