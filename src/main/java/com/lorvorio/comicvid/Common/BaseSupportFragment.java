/*
 * Base for fragments built on the Fragmentation library's SupportFragment, with setup split over
 * two callbacks. onCreateView inflates and pads the layout, adds the loading overlay, obtains the
 * presenter and binds the views. onActivityCreated later runs initArgs, initViews and initData.
 * The host context is kept from onAttach to onDetach, back presses pop child fragments first, and
 * leaving the view hides any open keyboard.
 */
package com.lorvorio.comicvid.Common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.http.RequestHelper;
import com.lorvorio.comicvid.utils.KeyboardUtils;
import com.lorvorio.comicvid.utils.StatusBarUtils;

import io.reactivex.Observable;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSupportFragment<P extends Presenter> extends SupportFragment implements BaseView {
    protected P presenter;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected Context context;

    private Unbinder unbinder;
    private View loadingView;

    private void addLoadingView(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        this.loadingView = LayoutInflater.from(view.getContext()).inflate(R.layout.widget_loading, viewGroup, false);
        viewGroup.addView(this.loadingView);
    }

    protected void handleBackPressed() {
        // Leaves back handling to the host activity through _mActivity.
        _mActivity.onBackPressed();
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        StatusBarUtils.applyStatusBarPadding(shouldAdjustStatusBar(), contentView);
        addLoadingView(contentView);
        presenter = createPresenter();
        if (presenter == null) {
            presenter = (P) new Presenter<>(getContext(), null);
        }
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Override
    public boolean onBackPressedSupport() {
        // With two or more child entries the top one is popped and the press is consumed, so a
        // count of 2 becomes 1; with one entry or none it falls through to the default handling.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            return true;
        }
        return super.onBackPressedSupport();
    }

    protected abstract void initArgs();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Caught so that a failing unbind still lets detachView below run.
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        FragmentActivity fragmentActivity = getActivity();
        // getActivity is null once the fragment has left its host, and then the keyboard check is
        // skipped.
        if (fragmentActivity != null) {
            if (KeyboardUtils.isKeyboardVisible(fragmentActivity)) {
                KeyboardUtils.hideKeyboardForActivity(fragmentActivity);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        context = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the hooks see bound views and a presenter.
        initArgs();
        initViews();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public <T> void subscribe(Observable<T> source, DefaultObserver<T> defaultObserver) {
        RequestHelper.subscribeWithLifecycle(this, source, defaultObserver);
    }

    @Override
    public void showLoading(boolean show) {
        this.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean shouldAdjustStatusBar() {
        return false;
    }
}
