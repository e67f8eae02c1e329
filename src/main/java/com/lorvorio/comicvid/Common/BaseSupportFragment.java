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

import io.reactivex.n;
import me.yokeyword.fragmentation.e;

/**
 * Fragmentation-based fragment base. The presenter is made in view creation, while the init hooks
 * wait until the activity has been created.
 */
public abstract class BaseSupportFragment<P extends Presenter> extends e implements BaseView {
    protected P presenter;
    protected Context context;

    private Unbinder unbinder;
    private View loadingView;

    private void addLoadingView(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        this.loadingView = LayoutInflater.from(view.getContext()).inflate(R.layout.widget_loading, viewGroup, false);
        viewGroup.addView(this.loadingView);
    }

    protected void handleBackPressed() {
        l0.onBackPressed();
    }

    protected abstract int getLayoutId();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onSetContentView = inflater.inflate(getLayoutId(), container, false);
        StatusBarUtils.applyStatusBarPadding(shouldAdjustStatusBar(), onSetContentView);
        addLoadingView(onSetContentView);
        presenter = createPresenter();
        if (presenter == null) {
            presenter = (P) new Presenter<>(w(), null);
        }
        unbinder = ButterKnife.a(this, onSetContentView);
        return onSetContentView;
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Override
    public boolean h() {
        // With more than one back stack entry this pops the fragment and consumes the back press;
        // otherwise the superclass handles it.
        if (v().getBackStackEntryCount() > 1) {
            N0();
            return true;
        }
        return super.h();
    }

    protected abstract void initArgs();

    @Override
    public void p0() {
        super.p0();
        if (unbinder != null) {
            // Unbind errors are caught so that the presenter is still detached.
            try {
                unbinder.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.detachView();
    }

    @Override
    public void r0() {
        FragmentActivity fragmentActivity = p();
        if (fragmentActivity != null) {
            // Hides the soft keyboard before the view goes away, so it is not left open over the
            // next screen.
            if (KeyboardUtils.isSoftInputVisible(fragmentActivity)) {
                KeyboardUtils.hideSoftInput(fragmentActivity);
            }
        }
        super.r0();
    }

    @Override
    public void s0() {
        // Clears the context stored at attach so the fragment keeps no host reference after
        // detaching.
        context = null;
        super.s0();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Runs after onCreateView, so the bound views and the presenter already exist.
        initArgs();
        initViews();
        initData();
    }

    @Override
    public void a(Context context) {
        this.context = context;
        super.a(context);
    }

    @Override
    public <T> void subscribe(n<T> source, DefaultObserver<T> defaultObserver) {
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
