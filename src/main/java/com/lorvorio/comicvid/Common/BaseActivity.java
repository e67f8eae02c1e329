/*
 * Base for the app's activities: onCreate locks portrait, makes the status bar transparent,
 * inflates the getLayoutId layout, pads it when shouldAdjustStatusBar says so, and lays a loading
 * overlay over it. It then obtains the presenter, binds ButterKnife views and calls initViews,
 * initListeners and initData in that order, so each hook sees bound views and a presenter.
 * subscribe hands an Observable and its observer to RequestHelper together with the activity, and
 * showLoading toggles the overlay. onDestroy unbinds the views and detaches the presenter.
 */
package com.lorvorio.comicvid.Common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.http.RequestHelper;
import com.lorvorio.comicvid.utils.LocaleUtils;
import com.lorvorio.comicvid.utils.StatusBarUtils;

import java.io.Serializable;
import java.util.Map;

import io.reactivex.Observable;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseActivity<P extends Presenter> extends SupportActivity implements BaseView {
    protected P presenter;

    private Unbinder unbinder;
    private View loadingView;

    /**
     * The cast throws ClassCastException unless the layout root is a ViewGroup; the overlay is
     * inflated against the root for its layout params and added as its last child, after the
     * content's own views.
     */
    private void addLoadingView(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        this.loadingView = LayoutInflater.from(view.getContext()).inflate(R.layout.widget_loading, viewGroup, false);
        viewGroup.addView(this.loadingView);
    }

    public void openActivity(Class<? extends Activity> cls) {
        openActivityWithExtras(null, cls);
    }

    /**
     * Puts the fragment into the container in place of whatever it showed.
     */
    public void loadFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.applyLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.makeStatusBarTransparent(this);
        // Inflated without a parent so the one View reference can be passed to the status bar
        // padding and overlay helpers after setContentView.
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        StatusBarUtils.applyStatusBarPadding(shouldAdjustStatusBar(), contentView);
        addLoadingView(contentView);
        this.presenter = createPresenter();
        // A null from createPresenter is replaced by a Presenter with no view, whose subscribe
        // does nothing; this keeps presenter non-null for the detachView call in onDestroy.
        if (this.presenter == null) {
            this.presenter = (P) new Presenter<>(this, null);
        }
        // Runs after setContentView so the annotated views exist, and before the init hooks so
        // they can use the bound fields.
        this.unbinder = ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
    }

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Dropping the view stops the presenter's later subscribe calls from reaching a destroyed
        // activity.
        this.presenter.detachView();
    }

    /**
     * Values are copied by runtime type, and the order of checks matters: String and the boxed
     * numbers are all Serializable, so they must be caught before the Serializable fallback.
     * Numbers go through text and back, so 42L becomes "42" and then a long extra again. A Bundle
     * is merged under its own keys and the map key is dropped; null values and values of other
     * types are skipped. A null map gives an intent with no extras.
     */
    public void openActivityWithExtras(Map<String, Object> map, Class<? extends Activity> cls) {
        Intent intent = new Intent();
        if (map != null) {
            for (String key : map.keySet()) {
                if (map.get(key) instanceof String) {
                    intent.putExtra(key, String.valueOf(map.get(key)));
                } else if (map.get(key) instanceof Long) {
                    intent.putExtra(key, Long.valueOf((String.valueOf(map.get(key)))));
                } else if (map.get(key) instanceof Double) {
                    intent.putExtra(key, Double.valueOf((String.valueOf(map.get(key)))));
                } else if (map.get(key) instanceof Integer) {
                    intent.putExtra(key, Integer.valueOf((String.valueOf(map.get(key)))));
                } else if (map.get(key) instanceof Float) {
                    intent.putExtra(key, Float.valueOf((String.valueOf(map.get(key)))));
                } else if (map.get(key) instanceof Boolean) {
                    intent.putExtra(key, Boolean.valueOf(String.valueOf(map.get(key))));
                } else if (map.get(key) instanceof Bundle) {
                    intent.putExtras((Bundle) map.get(key));
                } else if (map.get(key) instanceof Serializable) {
                    intent.putExtra(key, (Serializable) map.get(key));
                }
            }
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public <T> void subscribe(Observable<T> source, DefaultObserver<T> defaultObserver) {
        RequestHelper.subscribeWithLifecycle(this, source, defaultObserver);
    }

    @Override
    public void showLoading(boolean show) {
        // loadingView is set in onCreate, so calling this earlier throws NullPointerException.
        this.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
