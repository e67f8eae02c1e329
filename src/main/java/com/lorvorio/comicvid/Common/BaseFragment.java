/*
 * Base for dialog fragments shown full screen. onCreateView inflates the layout, lays the loading
 * overlay over it, binds ButterKnife views and then runs initMvp, which obtains the presenter and
 * calls initArgs, initListeners and initViews in that order. onStart stretches the window when the
 * fragment is shown as a dialog, and onDestroy detaches the presenter and unbinds the views.
 */
package com.lorvorio.comicvid.Common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.http.RequestHelper;

import io.reactivex.Observable;

public abstract class BaseFragment<P extends Presenter> extends DialogFragment implements BaseView {
    /**
     * Starts at -1; onResume adds one only while it is not above zero, so it goes from -1 to 0 to
     * 1 over the first two resumes and then stays at 1.
     */
    private int resumeCount = -1;
    protected P presenter;

    private Unbinder unbinder;
    private View rootView;
    private View loadingView;

    private void addLoadingView(View view) {
        ViewGroup viewGroup = (ViewGroup) view;
        this.loadingView = LayoutInflater.from(view.getContext()).inflate(R.layout.widget_loading, viewGroup, false);
        viewGroup.addView(this.loadingView);
    }

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NORMAL with DialogFullscreen makes the dialog fill the screen.
        setStyle(STYLE_NORMAL, R.style.DialogFullscreen);
    }

    protected void initArgs() {
    }

    protected void initMvp() {
        presenter = createPresenter();
        if (presenter == null) {
            // With no presenter given, a placeholder bound to the host context is used; later
            // calls to subscribe on it do nothing.
            presenter = (P) new Presenter<>(getContext(), null);
        }

        // initListeners runs before initViews, so a subclass's listener setup can't rely on
        // anything initViews prepares.
        initArgs();
        initListeners();
        initViews();
    }

    protected void initListeners() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        addLoadingView(rootView);
        // Bound before initMvp so the presenter and the init hooks see the views.
        unbinder = ButterKnife.bind(this, rootView);
        initMvp();
        return rootView;
    }


    protected abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }

        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    protected abstract P createPresenter();

    @Override
    public <T> void subscribe(Observable<T> source, DefaultObserver<T> defaultObserver) {
        RequestHelper.subscribeWithLifecycle(this, source, defaultObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is shown by now, so its window can be sized; the subclasses add their own
        // window settings in adjustWindow.
        if (getDialog() != null) {
            // getDialog is null when the fragment is embedded as a plain fragment rather than
            // shown as a dialog, and then no window is sized.
            adjustWindow();
        }
    }

    /**
     * Stretches the dialog window over the whole screen.
     */
    public void adjustWindow() {
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showLoading(boolean show) {
        this.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onResume() {
        super.onResume();
        if (resumeCount > 0) return;
        resumeCount++;
    }

}
