/*
 * Holds descriptive metadata for one media item and chooses among its per-language title entries.
 * getTitleInformation reads the current language setting through LocaleUtils and
 * MyApplication.appContext and maps it to a language code. It then returns the matching
 * TitleInformationsBean, or the first entry if none matches. getDefaultTitleInfo and
 * getEnTitleInformation both search for the "ENG" entry and return null when there is none. All
 * three read titleInformations through its getter, so the list must be set before any of them is
 * called.
 */
package com.lorvorio.comicvid.bean;

import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.utils.LocaleUtils;

import java.io.Serializable;
import java.util.List;

public class MetadataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized version stable. Otherwise Java serialization
     * derives one from the class shape, and adding or removing a field would change it and reject
     * instances serialized earlier.
     */
    private static final long serialVersionUID = 726352454242L;

    private String description;
    private String jpgName;
    private String rating;
    private String productionDate;
    private String duration;
    private String genre;
    private String genreSecondary;
    private String _id;
    private String name;
    private String lang;

    private String summary;

    private String releaseDate;

    private List<TitleInformationsBean> titleInformations;
    /**
     * audioAvail is typed as List<Object>, so its elements carry no type here and readers must
     * cast them.
     */
    private List<Object> audioAvail;
    private List<String> categories;

    private int advisoryTheme;

    public int getAdvisoryTheme() {
        return advisoryTheme;
    }

    public List<Object> getAudioAvail() {
        return audioAvail;
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * @return 英文语言包, 没有则返回 null
     */
    public TitleInformationsBean getDefaultTitleInfo() {
        // A null list throws NullPointerException at the loop, as does an entry whose getLang
        // returns null; the comparison is case-sensitive.
        List<TitleInformationsBean> infos = getTitleInformations();
        for (TitleInformationsBean bean : infos) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }


    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }


    public TitleInformationsBean getEnTitleInformation() {
        List<TitleInformationsBean> infos = getTitleInformations();
        // Same case-sensitive search for "ENG" as getDefaultTitleInfo, with the same null result
        // when nothing matches.
        for (TitleInformationsBean bean : infos) {
            if (bean.getLang().equals("ENG")) {
                return bean;
            }
        }
        return null;
    }

    public String getGenre() {
        return genre;
    }

    public String getGenreSecondary() {
        return genreSecondary;
    }

    public String getJpgName() {
        return jpgName;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }


    public TitleInformationsBean getTitleInformation() {
        // Maps the loaded setting to a code: 1 gives "ENG", 2 or 3 give "CHI", 4 gives "idn", 5
        // gives "mal", and any other value keeps the "ENG" default. Example: a setting of 3
        // searches for "CHI".
        int currLang = LocaleUtils.loadLanguage(MyApplication.appContext);
        String lang = "ENG";
        if (currLang == 1) {
            lang = "ENG";
        } else if (currLang == 2 || currLang == 3) {
            lang = "CHI";
        } else if (currLang == 4) {
            lang = "idn";
        } else if (currLang == 5) {
            lang = "mal";
        }
        List<TitleInformationsBean> infos = getTitleInformations();
        for (TitleInformationsBean bean : infos) {
            if (bean.getLang().equals(lang)) {
                return bean;
            }
        }
        // With no exact, case-sensitive match, the first entry is returned instead of null. For
        // example, a setting of 4 with only "ENG" and "CHI" entries returns whichever comes first.
        // An empty list throws IndexOutOfBoundsException here.
        return infos.get(0);
    }

    public List<TitleInformationsBean> getTitleInformations() {
        return titleInformations;
    }

    public String get_id() {
        return _id;
    }

    public void setAdvisoryTheme(int advisoryTheme) {
        this.advisoryTheme = advisoryTheme;
    }

    public void setAudioAvail(List<Object> audioAvail) {
        this.audioAvail = audioAvail;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setGenreSecondary(String genreSecondary) {
        this.genreSecondary = genreSecondary;
    }

    public void setJpgName(String jpgName) {
        this.jpgName = jpgName;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setTitleInformations(List<TitleInformationsBean> titleInformations) {
        this.titleInformations = titleInformations;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
