/*
 * Hosts the library's two tabbed pages, a list page and a downloads page, in a ViewPager, and owns
 * the shared toolbar for choosing and deleting items. onLazyInitView builds the pager, the tabs
 * and the click wiring. onClick first hands each toolbar click to the fragment of the current page
 * and then updates the toolbar's own visibility. Switching tabs restyles the tab labels and takes
 * both pages out of edit mode with their selections cleared, so a selection made on one page is
 * dropped on switching.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.MyLibraryPagerAdapter;
import com.lorvorio.comicvid.presenter.StatusPresenter;
import com.lorvorio.comicvid.view.ProfileView;

public class MyLibraryFragment extends BaseSupportFragment<StatusPresenter> implements ProfileView, View.OnClickListener {

    ImageView mBackIv;
    TextView mCloseDeleteIv;
    ConstraintLayout mTipsCl;
    TextView mSelectHelp;
    ImageView mDeleteIv;
    ImageView mEditIv;
    private MyLibraryPagerAdapter pagerAdapter;


    public static MyLibraryFragment newInstance() {
        return new MyLibraryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_library;
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArgs() {

    }

    /**
     * Default hint shared by both pages, with the normal colour on the text and on the delete
     * icon's tint.
     */
    public void showDefaultHelp() {
        mSelectHelp.setText(getString(R.string.select_items_to_delete));
        mSelectHelp.setTextColor(getResources().getColor(R.color.select_help_normal));
        mDeleteIv.setColorFilter(getResources().getColor(R.color.select_help_normal), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Views here are found through getView rather than bound fields, so the fragment's view
        // must already exist.
        ViewPager viewPager = getView().findViewById(R.id.main_vp);
        // The pager adapter is given 2 pages, matching the two tabs styled below.
        pagerAdapter = new MyLibraryPagerAdapter(context, getChildFragmentManager(), 2);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = getView().findViewById(R.id.main_tab);
        tabLayout.setupWithViewPager(viewPager);
        // Both tabs exist only after setupWithViewPager. The first starts at size 16 and bold as
        // the selected tab, and the second starts at 14 and normal weight.
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        tab1.setCustomView(createTabView(getString(R.string.my_list), 16, android.R.color.white, true));
        tab2.setCustomView(createTabView(getString(R.string.my_downloads), 14, android.R.color.white, false));
        // 监听 viewpager 页面切换
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, 14, android.R.color.white, false);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                styleTab(tab, 16, android.R.color.white, true);

                // 切换时隐藏多选弹窗
                showDefaultHelp();
                mCloseDeleteIv.setVisibility(View.GONE);
                mTipsCl.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
                mEditIv.setVisibility(View.VISIBLE);
                // This reaches into both pages' adapters, so both page fragments and their
                // adapters must already exist when a tab is selected.
                pagerAdapter.myListFragment.adapter.clearSelection();
                pagerAdapter.myListFragment.adapter.setEditMode(false);
                pagerAdapter.downloadSeriesPage.seriesAdapter.clearSelection();
                pagerAdapter.downloadSeriesPage.seriesAdapter.setEditMode(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mBackIv.setOnClickListener(this);
        mEditIv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mCloseDeleteIv.setOnClickListener(this);
        // Back starts hidden.
        mBackIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        // context is set before super.onAttach, so it is already in place for anything the base
        // class does during attach.
        context = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    protected StatusPresenter createPresenter() {
        return new StatusPresenter(context, this);
    }

    private View createTabView(String text, int textSize, int textColor, boolean isBold) {
        // Inflated with no parent; the tab becomes its parent once it is set as the custom view.
        View view = getLayoutInflater().inflate(R.layout.layout_tab_text, null);
        TextView tv = view.findViewById(R.id.tab_text);
        tv.setText(text);
        tv.setTextSize(textSize);
        tv.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        if (isBold) {
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    private void styleTab(TabLayout.Tab tab, int textSize, int textColor, boolean isBold) {
        // Relies on the tab having a custom view from createTabView; a tab without one has no
        // tab_text view.
        View view = tab.getCustomView();
        TextView tv = view.findViewById(R.id.tab_text);
        tv.setTextSize(textSize);
        if (isBold) {
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
        }
        tv.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
    }

    public void showSelectedCount(int count) {
        // Unlike the episode screen, every count, including 1, uses the same formatted string.
        mSelectHelp.setText(getString(R.string.items_selected, count));
        mSelectHelp.setTextColor(getResources().getColor(R.color.select_help_active));
        mDeleteIv.setColorFilter(getResources().getColor(R.color.select_help_active), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onClick(View v) {
        // Reads the pager's current page and forwards the click to that page's fragment before
        // updating this toolbar: page 0 goes to myListFragment and page 1 to downloadSeriesPage.
        int position = ((ViewPager) getView().findViewById(R.id.main_vp)).getCurrentItem();
        if (position == 0) {
            pagerAdapter.myListFragment.onClick(v);
        }
        if (position == 1) {
            pagerAdapter.downloadSeriesPage.onClick(v);
        }
        switch (v.getId()) {
            case R.id.back_iv:
                // Back is hidden again after the current page has handled the click.
                mBackIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.select_iv:
                mCloseDeleteIv.setVisibility(View.VISIBLE);
                mEditIv.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.VISIBLE);
                mTipsCl.setVisibility(View.VISIBLE);
                mSelectHelp.setText(getString(R.string.select_items_to_delete));
                break;
            case R.id.delete_iv:
            // Delete and close both return the toolbar to its idle look.
            case R.id.close_delete_iv:
                mCloseDeleteIv.setVisibility(View.GONE);
                mTipsCl.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
                mEditIv.setVisibility(View.VISIBLE);
                break;
        }
    }
}
