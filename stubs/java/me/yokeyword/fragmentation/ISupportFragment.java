// Stand-in for Fragmentation's ISupportFragment: what the stack operations and back dispatch need from a fragment.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    boolean onBackPressedSupport();
}
