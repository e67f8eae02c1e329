/*
 * Robolectric tests that drive the account tab of MainActivity and the screens it opens through
 * their views. They then check stored preferences, shown texts and started intents. Helpers open
 * tab 3, read and tap menu rows by label after forcing layout, and open a static page to read the
 * HTML it loaded. Expected values such as six genres, Horror at position 4 and the FAQ text must
 * match the data the test environment serves.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.activity.LanguageActivity;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.MainActivity;
import com.lorvorio.comicvid.activity.NotificationSettingActivity;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.fragment.setting.AccountFragment;
import com.lorvorio.comicvid.fragment.setting.PreferredGenresFragment;
import com.lorvorio.comicvid.fragment.setting.SettingListFragment;
import com.lorvorio.comicvid.fragment.setting.StaticWebViewFragment;
import com.lorvorio.comicvid.utils.DownloadSettings;
import com.lorvorio.comicvid.utils.LocaleUtils;
import com.lorvorio.comicvid.utils.PlaySettings;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.widget.MyWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** Account tab: menu, settings switches, preferred genres, static pages, language, notification settings. */
public class AccountSettingsTest extends AppTestBase {

    /**
     * Opens the fourth tab (index 3) and fails at once if no AccountFragment is shown, so later
     * view lookups don't run on a missing fragment.
     */
    private static AccountFragment accountTab(MainActivity main) {
        SearchTest.tab(main, 3);
        AccountFragment account = findShown(main, AccountFragment.class);
        assertNotNull(account);
        return account;
    }

    /** Each menu row's label ("" for the spacer row), after laying the menu out. */
    private static List<String> rows(RecyclerView rv) {
        // Layout comes first because findViewHolderForAdapterPosition returns null for positions
        // that have no bound holder. The loop assumes every row is bound at once.
        layOut(rv);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows carry one of two label ids. A row with neither, the spacer, yields null here
            // and is recorded as "".
            TextView label = row.findViewById(row.findViewById(R.id.tv_name) != null ? R.id.tv_name : R.id.tv_menu_title);
            labels.add(label == null ? "" : label.getText().toString());
        }
        return labels;
    }

    private static void tapRow(RecyclerView rv, String label) {
        // Rows are re-read on every tap, so a menu rebuilt since the last read, as after sign out,
        // is looked up fresh. The clickable view is container or actionLayout depending on the row
        // type.
        View row = rv.findViewHolderForAdapterPosition(rows(rv).indexOf(label)).itemView;
        (row.findViewById(R.id.container) != null ? row.findViewById(R.id.container) : row.findViewById(R.id.actionLayout)).performClick();
        settle();
    }

    /** Opens a static page from the account tab, as the menu's fragments are opened. */
    private static String staticPage(MainActivity main, String title) {
        // The page is built by hand with the content_title argument and pushed through the tab's
        // start, which runs it in the account fragment's stack.
        StaticWebViewFragment page = new StaticWebViewFragment();
        Bundle args = new Bundle();
        args.putString("content_title", title);
        page.setArguments(args);
        accountTab(main).start(page);
        settle();
        assertEquals(title, ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        MyWebView web = page.getView().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, and its data is
        // the HTML the page rendered.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void menuOpensSettingsWhoseSwitchesSaveAndPreferredGenresEdit() {
        MainActivity main = SearchTest.openMain();
        RecyclerView menu = accountTab(main).getView().findViewById(R.id.rv_content);
        // Signed-out menu: header, spacer, then two entries. Without a session token there is no
        // admin or Sign Out row.
        assertEquals(List.of("Tap to sign in", "", "Settings", "Preferred Genres"), rows(menu));

        tapRow(menu, "Settings");
        SettingListFragment settings = findShown(main, SettingListFragment.class);
        // Each switch is checked as a flip of its stored value, so the test holds whatever the
        // defaults are.
        boolean wifiOnly = PlaySettings.isWifiOnly();
        settings.getView().findViewById(R.id.switch_wifi_cellular).performClick();
        assertEquals(!wifiOnly, PlaySettings.isWifiOnly());
        boolean downloadWifiOnly = DownloadSettings.isWifiOnly();
        settings.getView().findViewById(R.id.switch_download_on_wifi).performClick();
        assertEquals(!downloadWifiOnly, DownloadSettings.isWifiOnly());
        settings.getView().findViewById(R.id.switch_notification).performClick();
        // The read defaults to true, so false proves the tap wrote a value.
        assertEquals(false, PrefsUtils.getValue("allow notifications", true));
        // signed out, so no profile: a new PIN turns parental control back off
        SwitchView parental = settings.getView().findViewById(R.id.switch_parental_control);
        parental.performClick();
        settle();
        // The PIN dialog is found through its fragment tag "above_21".
        Dialog pin = ((DialogFragment) settings.getFragmentManager().findFragmentByTag("above_21")).getDialog();
        ((EditText) pin.findViewById(R.id.et_pin)).setText("2468");
        pin.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertFalse(parental.isChecked());
        // Back returns to the account menu, so the same menu RecyclerView is used for the next
        // tap.
        settings.getView().findViewById(R.id.ib_back).performClick();
        settle();

        tapRow(menu, "Preferred Genres");
        PreferredGenresFragment genres = findShown(main, PreferredGenresFragment.class);
        RecyclerView grid = genres.getView().findViewById(R.id.rv_preferred_genres);
        assertEquals(6, grid.getAdapter().getItemCount());
        layOut(grid);
        TextView horror = grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text);
        assertEquals("Horror", horror.getText().toString());
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.text).performClick();
        settle();
        List<String> names = new ArrayList<>();
        // The stored list holds exactly Horror, so one tap both started from an empty selection
        // and saved under "preferred_genres".
        for (GenreBean g : PrefsUtils.<PreferredGenreResp>getObject("preferred_genres").getResults()) names.add(g.getName());
        assertEquals(List.of("Horror"), names);
        // The check mark shows the selection on the grid cell itself.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void headerSignsInAndSignOutClearsTheSession() {
        MainActivity main = SearchTest.openMain();
        RecyclerView menu = accountTab(main).getView().findViewById(R.id.rv_content);
        tapRow(menu, "Tap to sign in");
        // While signed out, the header tap starts LoginActivity rather than any in-tab screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The token is stored directly and MainActivity is reopened so the menu is built for a
        // session. No tester profile is stored, so no admin row is expected.
        PrefsUtils.putValue("session_token", "user-9");
        main = SearchTest.openMain();
        menu = accountTab(main).getView().findViewById(R.id.rv_content);
        assertTrue(rows(menu).contains("Sign Out"));
        tapRow(menu, "Sign Out");
        // Sign out empties the token and rebuilds the menu in place, so the same RecyclerView
        // shows the signed-out rows again.
        assertEquals("", PrefsUtils.getValue("session_token", ""));
        assertEquals(List.of("Tap to sign in", "", "Settings", "Preferred Genres"), rows(menu));
    }

    @Test
    public void staticPageComesFromTheServerAndLanguageSwitchRestartsIntoIt() {
        MainActivity main = SearchTest.openMain();
        assertTrue(staticPage(main, "FAQ").contains("How do I download?"));

        Activity language = start(new Intent(main, LanguageActivity.class));
        assertEquals("English", ((TextView) language.findViewById(R.id.tv_selected)).getText().toString());
        language.findViewById(R.id.iv_switch).performClick();
        assertEquals("中文", ((TextView) language.findViewById(R.id.tv_selected)).getText().toString());
        language.findViewById(R.id.iv_close).performClick();
        // Switching language restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, dropping the old
        // task, and finishes the language screen.
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(language.isFinishing());

        MainActivity restarted = (MainActivity) start(restart);
        // The same FAQ page now holds Chinese text, so the content follows the chosen language.
        assertTrue(staticPage(restarted, "FAQ").contains("常见问题"));

        // switching there and back again only closes the screen
        language = start(new Intent(main, LanguageActivity.class));
        language.findViewById(R.id.iv_switch).performClick();
        language.findViewById(R.id.iv_switch).performClick();
        language.findViewById(R.id.iv_close).performClick();
        // Two switches return to the current language, so closing starts nothing.
        assertNull(shadowOf(language).getNextStartedActivity());
        assertTrue(language.isFinishing());
        // The language switched earlier in this test stays saved.
        assertEquals("zh-Hans", LocaleUtils.getLanguageCode());
    }

    @Test
    public void notificationSettingSavesTheChoiceAndOpensSystemSettingsWhenBlocked() {
        Activity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertTrue(visibleTexts(screen).contains("Notifications"));
        View toggle = screen.findViewById(R.id.switch_notification);
        // The switch starts checked with no stored choice.
        assertTrue(((vn.luongvo.widget.iosswitchview.SwitchView) toggle).isChecked());
        toggle.performClick();
        assertEquals(false, PrefsUtils.getValue("allow notifications", true));

        // Notifications are blocked at system level. Turning the switch on still saves true and
        // also opens the app's system notification settings.
        shadowOf((android.app.NotificationManager) screen.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        toggle.performClick();
        // The read defaults to false, so true proves the tap wrote the choice.
        assertEquals(true, PrefsUtils.getValue("allow notifications", false));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
