/*
 * Builds the main screen's bottom tab bar and the fragments behind it: four tabs when the network
 * is available, or a single library tab when it is not. setup fills the shared tabFragments array,
 * then adds the tabs, then binds the selection listener. That order matters because the listener
 * uses each tab's position in the bar directly as an index into tabFragments. Fragments already
 * held by the activity are looked up and reused rather than created again.
 */
package com.lorvorio.comicvid.adapter;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.home.HomeListFragment;
import com.lorvorio.comicvid.fragment.search.SearchListFragment;
import com.lorvorio.comicvid.fragment.setting.AccountFragment;
import com.lorvorio.comicvid.fragment.tab.AccountTabFragment;
import com.lorvorio.comicvid.fragment.tab.HomeTabFragment;
import com.lorvorio.comicvid.fragment.tab.LibraryTabFragment;
import com.lorvorio.comicvid.fragment.tab.MyLibraryTabFragment;
import com.lorvorio.comicvid.fragment.tab.SearchTabFragment;
import com.lorvorio.comicvid.utils.NetworkUtils;
import com.lorvorio.comicvid.widget.BottomBar;
import com.lorvorio.comicvid.widget.BottomBarTab;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class MainTabHelper {

    /**
     * Both lists are read through the four index fields below, so their order must match those
     * fields and the slots of tabFragments.
     */
    private List<Integer> tabIcons = Arrays.asList(R.drawable.ic_tab_home, R.drawable.ic_tab_library, R.drawable.ic_tab_search, R.drawable.ic_tab_account);
    // every tab uses the same title resource
    private List<Integer> tabTitles = Arrays.asList(R.string.tab_label, R.string.tab_label, R.string.tab_label, R.string.tab_label);
    /**
     * Each index is at once a bar position, a list index and a tabFragments slot; addTabs adds the
     * tabs in this same order, so bar position 0 to 3 equals these values.
     */
    private int homeIndex = 0;
    private int categoryIndex = 1;
    private int searchIndex = 2;
    private int accountIndex = 3;


    /**
     * Sized for four tabs; on the offline path only slot 0 is filled.
     */
    private SupportFragment[] tabFragments = new SupportFragment[4];
    /**
     * Written on every tab selection; no code here reads it.
     */
    private int currentPosition;

    /**
     * Offline path: one fragment in slot 0, matching the single tab that addTabs puts at bar
     * position 0. Looking it up first means a recreated activity reuses it instead of adding a
     * second copy.
     */
    private void initFirstTab(SupportActivity activity) {
        LibraryTabFragment libraryTabFragment = activity.findFragment(LibraryTabFragment.class);
        if (libraryTabFragment == null) {
            tabFragments[0] = new LibraryTabFragment();
            // Loads it as a root fragment in the tab container, with index 0 shown.
            activity.loadMultipleRootFragment(R.id.fl_tab_container, 0, tabFragments[0]);
        } else {
            tabFragments[0] = libraryTabFragment;
        }
    }

    /**
     * Whether the home fragment exists decides the whole path: either all four are created
     * together or all four are fetched by class.
     */
    private void initTabFragments(SupportActivity activity) {
        HomeTabFragment homeFragment = activity.findFragment(HomeTabFragment.class);
        if (homeFragment == null) {
            tabFragments[homeIndex] = new HomeTabFragment();
            tabFragments[categoryIndex] = new MyLibraryTabFragment();
            tabFragments[searchIndex] = new SearchTabFragment();
            tabFragments[accountIndex] = new AccountTabFragment();
            // Adds all four as root fragments in one call, with homeIndex shown first and the
            // others hidden until their tab is selected.
            activity.loadMultipleRootFragment(R.id.fl_tab_container, homeIndex, tabFragments[homeIndex], tabFragments[categoryIndex], tabFragments[searchIndex], tabFragments[accountIndex]);
        } else {
            // fragments already exist (e.g. after recreation): reuse them
            tabFragments[homeIndex] = homeFragment;
            tabFragments[categoryIndex] = activity.findFragment(MyLibraryTabFragment.class);
            tabFragments[searchIndex] = activity.findFragment(SearchTabFragment.class);
            tabFragments[accountIndex] = activity.findFragment(AccountTabFragment.class);
        }
    }


    /**
     * Fragments must be in place before the listener is bound, since a selection reads
     * tabFragments at once.
     */
    public void setup(SupportActivity activity, BottomBar bottomBar) {
        initFragments(activity);
        addTabs(activity, bottomBar);
        bindTabListener(activity, bottomBar);
    }

    private void addTabs(SupportActivity activity, BottomBar bottomBar) {
        // Uses the same network check as initFragments, so the number of tabs matches the number
        // of filled fragment slots.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            bottomBar
                    .addItem(new BottomBarTab(activity, tabIcons.get(homeIndex), tabTitles.get(homeIndex)))
                    .addItem(new BottomBarTab(activity, tabIcons.get(categoryIndex), tabTitles.get(categoryIndex)))
                    .addItem(new BottomBarTab(activity, tabIcons.get(searchIndex), tabTitles.get(searchIndex)))
                    .addItem(new BottomBarTab(activity, tabIcons.get(accountIndex), tabTitles.get(accountIndex)));
        } else {
            // The single offline tab takes the category icon and title but sits at bar position 0,
            // which maps to the LibraryTabFragment in slot 0.
            bottomBar.addItem(new BottomBarTab(activity, tabIcons.get(categoryIndex), tabTitles.get(categoryIndex)));
        }
    }

    private void initFragments(SupportActivity activity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            initTabFragments(activity);
        } else {
            initFirstTab(activity);
        }
    }

    private void bindTabListener(final SupportActivity activity, BottomBar bottomBar) {
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                currentPosition = position;
                // Shows the newly selected tab's fragment and hides the previous one, both picked
                // from tabFragments by bar position.
                activity.showHideFragment(tabFragments[position], tabFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting a tab pops its child stack back to a start page; the false argument
                // keeps that page rather than popping it as well.
                SupportFragment currentFragment = tabFragments[position];
                // Reselecting a tab whose fragment fails isAdded() does nothing.
                if (!currentFragment.isAdded()) {
                    return;
                }

                // Only these four types are matched, so on the offline path, where slot 0 holds a
                // LibraryTabFragment, a reselect pops nothing.
                if (currentFragment instanceof HomeTabFragment) {
                    currentFragment.popToChild(HomeListFragment.class, false);
                }

                if (currentFragment instanceof SearchTabFragment) {
                    currentFragment.popToChild(SearchListFragment.class, false);
                }

                if (currentFragment instanceof MyLibraryTabFragment) {
                    currentFragment.popToChild(MyLibraryTabFragment.class, false);
                }

                if (currentFragment instanceof AccountTabFragment) {
                    currentFragment.popToChild(AccountFragment.class, false);
                }
            }
        });
    }

}
