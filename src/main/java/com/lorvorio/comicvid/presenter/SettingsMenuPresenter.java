package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.MenuItem;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.view.ContentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户菜单presenter: the profile header, then the entries for the current session.
 */
public class SettingsMenuPresenter extends Presenter<ContentListView> {

    public SettingsMenuPresenter(Context context, ContentListView view) {
        super(context, view);
    }

    /**
     * Signed out: header, settings and preferred genres. Signed in adds sign out, and a tester
     * account also gets the admin entry.
     */
    public void buildMenu(String sessionToken) {
        List<MenuItem> items = new ArrayList<>();
        // The header row comes first, then the spacer row. The second argument is the label
        // resource, 0 for rows without one.
        items.add(new MenuItem(0, 0));
        items.add(new MenuItem(2, 0));
        items.add(new MenuItem(1, R.string.settings));
        items.add(new MenuItem(1, R.string.preferred_genres));
        if (!TextUtils.isEmpty(sessionToken)) {
            // Without a saved profile there is no admin entry, even when signed in.
            AllUserBean user = PrefsUtils.getObject("profile");
            if (user != null && user.isTester()) {
                items.add(new MenuItem(1, R.string.admin));
            }
            // Added last, so sign out stays at the bottom, after admin when present.
            items.add(new MenuItem(1, R.string.sign_out));
        }
        view.showItems(items);
    }
}
