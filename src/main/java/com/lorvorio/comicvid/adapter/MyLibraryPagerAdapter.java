/*
 * Supplies the two pages of the library screen: a list page at position 0 and a downloads page at
 * position 1 whose fragment can be swapped. currentFragment holds what page 1 shows, and both
 * getItemId and getItemPosition read it. When it is replaced and notifyDataSetChanged is called,
 * the pager drops the old page 1 fragment and calls getItem(1) again. That call now returns the
 * new one.
 */
package com.lorvorio.comicvid.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.mylibrary.DownloadEpisodeFragment;
import com.lorvorio.comicvid.fragment.mylibrary.DownloadSeriesFragment;
import com.lorvorio.comicvid.fragment.mylibrary.MyListFragment;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryHost;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryPage;

public class MyLibraryPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Comes from the caller; getItem and getPageTitle cover positions 0 and 1 only.
     */
    int pageCount;

    /**
     * Stays null until the first getItem(1), which sets it to downloadSeriesPage; after that,
     * getItem(1) returns whatever is assigned here.
     */
    public Fragment currentFragment;
    public MyListFragment myListFragment;
    public DownloadSeriesFragment downloadSeriesPage;
    public PlaceholderHost downloadPlaceholder;


    public MyLibraryPagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.context = context;
        this.pageCount = pageCount;

        DownloadEpisodeFragment downloadEpisodeFragment = new DownloadEpisodeFragment();
        // The placeholder host is handed to the series page so that it always has a MyLibraryHost.
        downloadPlaceholder = new PlaceholderHost();
        new PlaceholderPage();
        downloadSeriesPage = new DownloadSeriesFragment(downloadPlaceholder);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A new MyListFragment is built each time the pager asks for page 0, and the field
                // keeps the latest one.
                myListFragment = new MyListFragment();
                return myListFragment;
            case 1:
                if (currentFragment == null) {
                    currentFragment = downloadSeriesPage;
                }
                return currentFragment;
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Page 1's ID depends on the kind of fragment it shows, not on position. This lets the
        // FragmentPagerAdapter treat a swap between episode and series views as a different item.
        // Page 0 keeps its position as its ID.
        if (position == 1 && currentFragment instanceof DownloadEpisodeFragment) {
            return 99;
        } else if (position == 1 && currentFragment instanceof DownloadSeriesFragment) {
            return 198;
        } else {
            return position;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return context.getResources().getString(R.string.my_list);
            case 1:
                return context.getResources().getString(R.string.my_downloads);
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if ((object instanceof DownloadSeriesFragment) && (currentFragment instanceof DownloadEpisodeFragment)) {
            return POSITION_NONE;
        } else if ((object instanceof DownloadEpisodeFragment) && (currentFragment instanceof DownloadSeriesFragment)) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    private final class PlaceholderPage implements MyLibraryPage {

    }

    /**
     * Empty implementations of the two interfaces; the host is the one passed to
     * DownloadSeriesFragment.
     */
    private final class PlaceholderHost implements MyLibraryHost{

    }
}
