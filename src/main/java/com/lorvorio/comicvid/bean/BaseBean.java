/*
 * Base class for serializable beans that gives subclasses one helper, which turns the saved
 * language setting into the code used to match language-tagged text.
 */
package com.lorvorio.comicvid.bean;

import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.utils.LocaleUtils;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * 获取当前语言代码
     */
    protected String getAppLanguage() {
        int language = LocaleUtils.loadLanguage(MyApplication.appContext);
        String languageCode = "ENG";
        // Settings 2 and 3 both give "CHI"; any value not tested below keeps the default "ENG".
        if (language == 3 || language == 2) {
            languageCode = "CHI";
        } else if (language == 1) {
            languageCode = "ENG";
        } else if (language == 4) {
            languageCode = "IDN";
        } else if (language == 5) {
            languageCode = "MAL";
        }
        return languageCode;
    }
}
