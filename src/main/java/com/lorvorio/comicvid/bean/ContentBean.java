/*
 * Serializable content item that stores the raw fields of a title, season or episode and adds
 * getters that derive display values from them. Text getters pick an entry by language, each with
 * its own fallback. Metadata and season entries are matched against the code from getAppLanguage,
 * localizations against LocaleUtils.getLanguageCode, and overlay localizations against locale
 * strings built from the same saved setting. Image getters walk fixed chains of image fields. The
 * expiry getters read only the first operator and use built-in defaults when there is none.
 * Navigation goes through jumpToOtherFragment, which starts whatever getDetailFragment supplies.
 */
package com.lorvorio.comicvid.bean;

import android.text.TextUtils;

import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ContentBean extends BaseBean {

    private CollectionsBean collections;
    /**
     * Only the first operator is read, by the two expiry getters; further entries have no effect
     * on them.
     */
    private List<OperatorsBean> operators;
    private boolean preview;
    private String packageType;
    private MetadataBean metadata;
    private String _id;
    private String availableFrom;
    /**
     * Per-language season text; getMediaDesc and getSeasonTitleInformation both choose from it by
     * the code from getAppLanguage.
     */
    private List<MetadataBean> seasonTitleInformations;
    private String subType;
    private int seasonNumber;
    private List<MaterialsBean> materials;
    private String batchId;
    private String tvseriesId;
    private String collectionType;
    private int widescreenPosition;
    private String contentId;
    private String tenantName;
    private String content_id;
    private int __v;
    private TvSeasonImageBean tvseasonImage;
    private String tvseasonId;
    private String imagePortraitSmall;
    private String imageLandscape;
    private List<ContentBean> parentData;
    /**
     * imageSmall has no getter of its own; it is read only as a step in the image fallback chains
     * below.
     */
    private String imageSmall;
    private String image;
    private String type;
    private boolean isFourbythreeVideo;
    private String createdAt;
    private double starRating;
    private String contentType;
    private int tvseasonCount;
    /**
     * Likewise, imagePortrait is read only through getImagePortraitBig and getImagePortrait, which
     * may return another field in its place.
     */
    private String imagePortrait;
    private String status;
    private String duration;
    private boolean localized;
    private ListRatingResp ratingData;
    private UserDownload userDownload;
    private String image720;
    private List<LocalizationsBean> localizations;
    private String updatedAt;
    private String lang;
    private String parentId;
    private String productId;
    private LastWatched lastWatched;
    private int episodeNumber;
    private String territory;
    private boolean subtitleLocalized;
    private String tvseasonName;
    private boolean isFree;
    private String batchName;

    /**
     * Overlay data used by the overlay getters; each of them returns null when this is absent.
     */
    private OverlayBean mOverlayBean;

    private AvailabilityBean availability;
    private List<ImageBean> images;

    /**
     * Builds a fresh list on each call, so callers may change it without touching materials. The
     * list is empty, never null, when materials is null, empty or holds no audio entries.
     */
    public ArrayList<MaterialsBean> getAudioMaterials() {
        ArrayList<MaterialsBean> audios = new ArrayList<>();
        if (materials != null) {
            // This early return gives the same empty result the loop would, just without
            // iterating.
            if (materials.size() == 0) {
                return audios;
            }
            for (MaterialsBean mb : materials) {
                // A material is kept when its type equals MaterialsBean.MATERIALS_AUDIO exactly,
                // and the kept entries stay in their original order.
                if (mb.getType().equals(MaterialsBean.MATERIALS_AUDIO)) {
                    audios.add(mb);
                }
            }
        }
        return audios;
    }

    public CollectionsBean getCollections() {
        return collections;
    }

    public void setCollections(CollectionsBean collections) {
        this.collections = collections;
    }

    public List<OperatorsBean> getOperators() {
        return operators;
    }

    public void setOperators(List<OperatorsBean> operators) {
        this.operators = operators;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    /**
     * Returns "" rather than null when metadata is absent; otherwise returns whatever the metadata
     * holds.
     */
    public String getRating() {
        if (getMetadata() != null) {
            return getMetadata().getRating();
        }
        return "";
    }

    /**
     * Takes the text before the first dash of the production date, so "2019-05-01" gives "2019". A
     * missing date, a date without a dash, or no metadata gives "".
     */
    public String getYear() {
        if (getMetadata() != null) {
            String productionTime = getMetadata().getProductionDate();
            if (!TextUtils.isEmpty(productionTime) && productionTime.contains("-")) {
                return productionTime.split("-")[0];
            } else {
                return "";
            }
        }
        return "";
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public List<MetadataBean> getSeasonTitleInformations() {
        return seasonTitleInformations;
    }

    public void setSeasonTitleInformations(List<MetadataBean> seasonTitleInformations) {
        this.seasonTitleInformations = seasonTitleInformations;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getTvseriesId() {
        return tvseriesId;
    }

    public void setTvseriesId(String tvseriesId) {
        this.tvseriesId = tvseriesId;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public int getWidescreenPosition() {
        return widescreenPosition;
    }

    public void setWidescreenPosition(int widescreenPosition) {
        this.widescreenPosition = widescreenPosition;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public TvSeasonImageBean getTvseasonImage() {
        return tvseasonImage;
    }

    public void setTvseasonImage(TvSeasonImageBean tvseasonImage) {
        this.tvseasonImage = tvseasonImage;
    }

    public String getTvseasonId() {
        return tvseasonId;
    }

    public void setTvseasonId(String tvseasonId) {
        this.tvseasonId = tvseasonId;
    }

    public String getImagePortraitSmall() {
        return imagePortraitSmall;
    }

    public void setImagePortraitSmall(String imagePortraitSmall) {
        this.imagePortraitSmall = imagePortraitSmall;
    }

    public void setImageLandscape(String imageLandscape) {
        this.imageLandscape = imageLandscape;
    }

    public List<ContentBean> getParentData() {
        return parentData;
    }

    public void setParentData(List<ContentBean> parentData) {
        this.parentData = parentData;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isFourbythreeVideo() {
        return isFourbythreeVideo;
    }

    public void setFourbythreeVideo(boolean fourbythreeVideo) {
        isFourbythreeVideo = fourbythreeVideo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getStarRating() {
        return starRating;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getTvseasonCount() {
        return tvseasonCount;
    }

    public void setTvseasonCount(int tvseasonCount) {
        this.tvseasonCount = tvseasonCount;
    }

    public void setImagePortrait(String imagePortrait) {
        this.imagePortrait = imagePortrait;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isLocalized() {
        return localized;
    }

    public void setLocalized(boolean localized) {
        this.localized = localized;
    }

    public ListRatingResp getRatingData() {
        return ratingData;
    }

    public void setRatingData(ListRatingResp ratingData) {
        this.ratingData = ratingData;
    }

    public UserDownload getUserDownload() {
        return userDownload;
    }

    public void setUserDownload(UserDownload userDownload) {
        this.userDownload = userDownload;
    }

    public String getImage720() {
        return image720;
    }

    public void setImage720(String image720) {
        this.image720 = image720;
    }

    public List<LocalizationsBean> getLocalizations() {
        return localizations;
    }

    public void setLocalizations(List<LocalizationsBean> localizations) {
        this.localizations = localizations;
    }

    /**
     * Compares LocaleUtils.getLanguageCode with each entry's locale, ignoring case, and returns
     * the first match's name. With no match it returns ""; unlike the title getters, it has no
     * first-entry fallback.
     */
    public String getLocalizationName() {
        String locale = LocaleUtils.getLanguageCode();
        for (LocalizationsBean lb : getLocalizations()) {
            if (locale.equalsIgnoreCase(lb.getLocale())) {
                return lb.getName();
            }
        }
        return "";
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public boolean isSubtitleLocalized() {
        return subtitleLocalized;
    }

    public void setSubtitleLocalized(boolean subtitleLocalized) {
        this.subtitleLocalized = subtitleLocalized;
    }

    public String getTvseasonName() {
        return tvseasonName;
    }

    public void setTvseasonName(String tvseasonName) {
        this.tvseasonName = tvseasonName;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public LastWatched getLastWatched() {
        return lastWatched;
    }

    /**
     * In this class getDetailFragment yields null, so this starts nothing unless a subclass
     * supplies a fragment. getDetailFragment is called twice, and the fragment started is the one
     * from the second call.
     */
    public void jumpToOtherFragment(SupportFragment fromFragment) {
        if (getDetailFragment() != null) {
            fromFragment.start(getDetailFragment());
        }
    }

    /**
     * Returning null here is what turns navigation off for items that do not supply a fragment.
     */
    public SupportFragment getDetailFragment() {
        return null;
    }

    public void setLastWatched(LastWatched lastwatched) {
        this.lastWatched = lastwatched;
    }

    /**
     * Starts from the first title entry and replaces it with every entry whose lang equals the app
     * code, so with several matches the last one wins. With no match it returns the first entry.
     * It returns null only when metadata or the list is missing or empty.
     */
    public TitleInformationsBean getTitleInformation() {
        if (getMetadata() != null) {
            List<TitleInformationsBean> ties = getMetadata().getTitleInformations();
            if (ties != null && ties.size() > 0) {
                TitleInformationsBean result = ties.get(0);
                for (TitleInformationsBean tb : ties) {
                    final String appLanguage = getAppLanguage();
                    if (tb.getLang().equals(appLanguage)) {
                        result = tb;
                    }
                }
                return result;
            }

        }
        return null;
    }
    /**
     * Null when metadata is absent; otherwise delegates to the metadata's own default title entry.
     */
    public TitleInformationsBean getDefaultTitleInfo() {

        return getMetadata() == null ? null : getMetadata().getDefaultTitleInfo();

    }

    /**
     * Unlike getYear, this returns the date exactly as stored, and "" only when metadata is
     * absent.
     */
    public String getProductionDate() {

        return getMetadata() == null ? "" : getMetadata().getProductionDate();

    }

    /**
     * Uses the language-matched title's name and falls back to the default title's name only when
     * that is empty or null. For example, a matched name "" with default "Pilot" gives "Pilot";
     * when both are empty the result is "", not null.
     */
    public String getEpisodeTitle() {
        String title = getTitleInformation() == null ? "" : getTitleInformation().getName();
        String availableTitle = getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getName();
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(availableTitle)) {
                title = availableTitle;
            } else {
                title = "";
            }
        }
        return title;
    }

    /**
     * Applies the same fallback as getEpisodeTitle to descriptions: the matched description wins
     * unless it is empty, then the default one, then "".
     */
    public String getEpisodeDesc() {
        String desc = getTitleInformation() == null ? "" : getTitleInformation().getDescription();
        String availableDesc = getDefaultTitleInfo() == null ? "" : getDefaultTitleInfo().getDescription();
        if (TextUtils.isEmpty(desc)) {
            if (!TextUtils.isEmpty(availableDesc)) {
                desc = availableDesc;
            } else {
                desc = "";
            }
        }
        return desc;
    }
    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public AvailabilityBean getAvailability() {
        return availability;
    }

    public void setAvailability(AvailabilityBean availability) {
        this.availability = availability;
    }
    /**
     * Converts the first operator's download expiry days to milliseconds, so 7 days gives
     * 604,800,000. With no operators the default is 28 days, or 2,419,200,000.
     */
    public long getDownloadExpiryMillisecond() {
        if (operators != null && operators.size() > 0) {
            return operators.get(0).getDownloadExpiryDays() * 24 * 60 * 60 * 1000L;
        }
        return 28 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Uses the first operator's download expiry hours as the watch window, so 24 hours gives
     * 86,400,000 ms. With no operators the default is 48 hours, or 172,800,000 ms.
     */
    public long getWatchExpiryMillisecond() {
        if (operators != null && operators.size() > 0) {
            return operators.get(0).getDownloadExpiryHours() * 60 * 60 * 1000L;
        }
        return 48 * 60 * 60 * 1000L;
    }
    /**
     * 依次取 image、image720、imageSmall 中第一个非空的图片
     */
    public String getImageLandscapBig() {
        // The last step returns imageSmall unchecked, so the result can still be empty or null
        // when all three fields are unset.
        return !TextUtils.isEmpty(image) ? image : (!TextUtils.isEmpty(image720) ? image720 : imageSmall);
    }

    /**
     * 优先展示竖图大图，没有则展示竖图小图，再没有展示小图
     */
    public String getImagePortraitBig() {
        // As above, imageSmall is the unchecked last resort and may itself be empty or null.
        return !TextUtils.isEmpty(imagePortrait) ? imagePortrait : (!TextUtils.isEmpty(imagePortraitSmall)? imagePortraitSmall : imageSmall);
    }

    /**
     * 优先展示竖图小图，没有则展示竖图大图，再没有展示小图
     */
    public String getImagePortrait() {
        // Uses the same fields as getImagePortraitBig with the first two swapped, so the two
        // getters differ only when both portrait images are set.
        return !TextUtils.isEmpty(imagePortraitSmall) ? imagePortraitSmall : (!TextUtils.isEmpty(imagePortrait)?imagePortrait : imageSmall);
    }

    /**
     * 优先展示小图，没有则展示 image720，再没有展示竖图小图
     */
    public String getImageLandscape() {
        // imagePortraitSmall is the unchecked last step here, so a portrait image can be returned
        // from this landscape getter.
        return !TextUtils.isEmpty(imageSmall) ? imageSmall : (!TextUtils.isEmpty(image720) ? image720 : imagePortraitSmall);
    }
    /**
     * 获取当前语言的剧集描述，没有则取第一条描述
     */
    public String getMediaDesc() {
        // Only the first entry whose lang equals the app code is considered, and the loop stops
        // there. If that entry's description is empty, or no entry matches, the result falls back
        // to the first entry's description. A null or empty list gives "".
        String result = "";
        List<MetadataBean> descList = getSeasonTitleInformations();
        if (descList != null && descList.size() > 0) {
            for (MetadataBean bean : descList) {
                String lang = bean.getLang();
                if (getAppLanguage().equals(lang)) {
                    String desc = bean.getDescription();
                    // An empty matched description leaves result at "", which triggers the
                    // fallback below.
                    result = TextUtils.isEmpty(desc) ? result : desc;
                    break;
                }
            }
            if (TextUtils.isEmpty(result)) {
                result = descList.get(0).getDescription();
            }
        }
        return result;
    }
    /**
     * Returns the first entry whose lang equals the app code, else the first entry, or null for a
     * null or empty list; getAppLanguage is recomputed for each comparison.
     */
    public MetadataBean getSeasonTitleInformation() {
        List<MetadataBean> seasonTitleInformationList = getSeasonTitleInformations();
        if (seasonTitleInformationList != null && seasonTitleInformationList.size() > 0) {
            for (MetadataBean item : seasonTitleInformationList) {
                if (item.getLang().equals(getAppLanguage())) {
                    return item;
                }
            }
            return seasonTitleInformationList.get(0);
        }
        return null;
    }

    public OverlayBean getOverlayBean() {
        return mOverlayBean;
    }

    public void setOverlayBean(OverlayBean overlayBean) {
        mOverlayBean = overlayBean;
    }

    /**
     * Builds a locale-style code from the saved setting: 3 gives "zh-Hans", 2 "zh-Hant", 4 "idn",
     * 5 "mys", and 1 or any other value "en". It returns the first localization whose locale
     * equals that code ignoring case, so setting 2 matches "ZH-HANT". It returns null when there
     * is no overlay, no localizations or no match.
     */
    public OverlayLocalizationBean getOverlayLocalization() {
        OverlayBean bean = getOverlayBean();
        if (bean != null) {
            List<OverlayLocalizationBean> localizations = bean.getLocalizations();
            if (localizations != null && localizations.size() > 0) {
                for (OverlayLocalizationBean olb : localizations) {
                    String lang = olb.getLocale();
                    int language = LocaleUtils.loadLanguage(MyApplication.appContext);
                    String languageCode = "en";
                    // Unlike getAppLanguage, which maps 2 and 3 both to "CHI", these two settings
                    // yield distinct codes here.
                    if (language == 3) {
                        languageCode = "zh-Hans";
                    } else if (language == 2) {
                        languageCode = "zh-Hant";
                    } else if (language == 1) {
                        languageCode = "en";
                    } else if (language == 4) {
                        languageCode = "idn";
                    } else if (language == 5) {
                        languageCode = "mys";
                    }
                    if (languageCode.equalsIgnoreCase(lang)) {
                        return olb;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the overlay's badge list as held, or null when there is no overlay, so callers must
     * handle null.
     */
    public List<String> getOverTags() {
        OverlayBean bean = getOverlayBean();
        List<String> tags = null;
        if (bean != null) {
            tags = bean.getBadges();
        }
        return tags;
    }

    /**
     * Returns the name from the overlay media's title entry only when its lang equals the app
     * code. There is no fallback, so any other language, or a missing overlay, media, metadata or
     * title entry, gives null.
     */
    public String getOverlayTitle() {
        OverlayBean bean = getOverlayBean();
        if (bean != null) {
            MediaBean media = bean.getMedia();
            if (media != null) {
                MetadataBean metadata = media.getMetadata();
                if (metadata != null) {
                    TitleInformationsBean titleInfo = metadata.getTitleInformation();
                    if (titleInfo != null) {
                        final String appLanguage = getAppLanguage();
                        if (appLanguage.equals(titleInfo.getLang())) {
                            return titleInfo.getName();
                        }
                    }
                }
            }
        }
        return null;
    }

}
