package com.lorvorio.comicvid.bean;

import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.utils.LocaleUtils;

import java.io.Serializable;

/**
 * Base for beans that pick localized text by the app's language code.
 */
public class BaseBean implements Serializable {
    /**
     * 获取当前语言代码
     */
    protected String getAppLanguage() {
        // Codes 2 and 3 both map to "CHI"; 1 and any unlisted value fall back to "ENG", 4 gives
        // "IDN", 5 gives "MAL".
        int language = LocaleUtils.loadLanguage(MyApplication.appContext);
        String language_code = "ENG";
        if (language == 3 || language == 2) {
            language_code = "CHI";
        } else if (language == 1) {
            language_code = "ENG";
        } else if (language == 4) {
            language_code = "IDN";
        } else if (language == 5) {
            language_code = "MAL";
        }
        return language_code;
    }
}
