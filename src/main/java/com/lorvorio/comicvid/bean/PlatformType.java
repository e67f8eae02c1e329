package com.lorvorio.comicvid.bean;

/**
 * Sign-in platform stored in the user profile.
 */
public enum PlatformType {
    NORMAL("normal"),
    GOOGLE("google"),
    FACEBOOK("facebook");

    /**
     * getPlatform returns the lowercase form, which differs from name(): GOOGLE gives "google".
     */
    private final String platform;

    PlatformType(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
