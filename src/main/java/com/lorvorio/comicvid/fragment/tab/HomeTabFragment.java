/*
 * Tab host that places a single HomeListFragment in its content container once its enter animation
 * ends. It has no presenter and no setup of its own.
 */
package com.lorvorio.comicvid.fragment.tab;

import android.os.Bundle;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.home.HomeListFragment;

public class HomeTabFragment extends BaseSupportFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Checking for an existing child keeps a second HomeListFragment from being loaded on a
        // later animation end.
        if (findChildFragment(HomeListFragment.class) == null) {
            loadRootFragment(R.id.rl_tabs_content, HomeListFragment.newInstance());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter; this tab only hosts its child fragment.
        return null;
    }

    @Override
    protected void initArgs() {
    }
}
