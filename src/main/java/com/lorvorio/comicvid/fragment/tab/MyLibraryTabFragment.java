/*
 * Tab host that places a single MyLibraryFragment in its content container once its enter
 * animation ends. It also stores the attaching activity as context before the base onAttach runs.
 * It has no presenter and no other setup.
 */
package com.lorvorio.comicvid.fragment.tab;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryFragment;

public class MyLibraryTabFragment extends BaseSupportFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onAttach(Activity activity) {
        // Assigning context before super.onAttach makes it available to any base code that runs
        // during attach.
        context = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Only defers to the base lazy-init handling.
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Checking for an existing child keeps a second MyLibraryFragment from being loaded on a
        // later animation end.
        if (findChildFragment(MyLibraryFragment.class) == null) {
            loadRootFragment(R.id.rl_tabs_content, MyLibraryFragment.newInstance());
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
