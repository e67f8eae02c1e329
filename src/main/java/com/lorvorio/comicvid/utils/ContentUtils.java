package com.lorvorio.comicvid.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvorio.comicvid.bean.AllUserBean;

public class ContentUtils {

    /**
     * if the content has 18+ or 21+ or 16+ need verify pin
     *
     * @param ratingsLevel
     * @return "need verify pin" or "no need verify pin"
     */
    public static String checkPinRequirement(String ratingsLevel) {
        String result = "no need verify pin";
        if (!TextUtils.isEmpty(ratingsLevel)) {
            //21+,18+,16+
            if (ratingsLevel.contains("21") || ratingsLevel.contains("18") || ratingsLevel.contains("16")) {
                // The profile is read from PrefsUtils.putObject storage. A missing or unreadable
                // profile means no PIN is asked.
                AllUserBean currentProfile = (AllUserBean) PrefsUtils.getObject("profile");
                //no profile or parental control off
                if (currentProfile == null || !currentProfile.isParentalControl()) {
                    result = "no need verify pin";
                } else {
                    result = "need verify pin";
                }
            }
        }
        return result;
    }

    /**
     * Shows a chooser so the user picks the app that opens the URL.
     */
    public static void openInBrowser(String url, Context context) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(Intent.createChooser(intent, "Please select one browser."));
    }
}
