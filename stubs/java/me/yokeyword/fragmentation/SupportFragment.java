// Stand-in for Fragmentation's SupportFragment: an androidx Fragment with the library's stack calls, lazy init, visibility callbacks and fragment results.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected FragmentActivity _mActivity;

    private Bundle savedState;
    private boolean supportVisible;
    private boolean lazyInitDone;

    // set on a fragment opened with startForResult; delivered to resultTarget when it is popped
    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No enter animations are played, so the enter animation "ends" right after creation.
        MAIN.post(() -> {
            if (isAdded()) {
                onEnterAnimationEnd(savedState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTarget != null && isRemoving()) {
            final SupportFragment target = resultTarget;
            resultTarget = null;
            MAIN.post(() -> target.onFragmentResult(requestCode, resultCode, resultData));
        }
    }

    private void updateVisibility() {
        if (!isResumed()) {
            return;
        }
        boolean shown = isShownToUser();
        if (shown != supportVisible) {
            dispatchSupportVisible(shown);
        }
    }

    private boolean isShownToUser() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).supportVisible;
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisibility();
                }
            }
        }
        if (!visible) {
            onSupportInvisible();
        }
    }

    /** Called once, the first time the fragment is shown to the user. */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Returns true when the back press was handled here. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void hideSoftInput() {
        View view = getView();
        Activity activity = getActivity();
        if (view != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(getChildFragmentManager(), containerId, toFragment);
    }

    /** Opens the fragment in this fragment's container, on top of this one. */
    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(requireFragmentManager(), this, toFragment);
    }

    /** Like start; when the new fragment is popped, this one gets onFragmentResult. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // This stub takes only a SupportFragment here and throws ClassCastException for any other
        // ISupportFragment, which the library accepts.
        SupportFragment to = (SupportFragment) toFragment;
        to.resultTarget = this;
        to.requestCode = requestCode;
        start(toFragment);
    }

    public void pop() {
        TransactionDelegate.pop(requireFragmentManager());
    }

    /** Pops the top fragment of this fragment's own (child) stack. */
    public void popChild() {
        TransactionDelegate.pop(getChildFragmentManager());
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(getChildFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return TransactionDelegate.findFragment(getChildFragmentManager(), fragmentClass);
    }
}
