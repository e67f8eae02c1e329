/*
 * Binds the library toolbar's views by id onto MyLibraryFragment and clears them again on unbind.
 * Every id must be present in the layout with the given type, or the lookup fails. The pager and
 * tabs are not bound here; they are looked up in onLazyInitView.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class MyLibraryFragment_ViewBinding implements Unbinder {

    private MyLibraryFragment target;

    public MyLibraryFragment_ViewBinding(MyLibraryFragment target, View source) {

        this.target = target;

        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        target.mCloseDeleteIv = Utils.findRequiredViewAsType(source, R.id.close_delete_iv, "field 'mCloseDeleteIv'", TextView.class);
        target.mTipsCl = Utils.findRequiredViewAsType(source, R.id.tips_cl, "field 'mTipsCl'", ConstraintLayout.class);
        target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
        target.mEditIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'mEditIv'", ImageView.class);
        target.mSelectHelp = Utils.findRequiredViewAsType(source, R.id.select_help_tv, "field 'mSelectHelp'", TextView.class);
    }

    @Override
    public void unbind() {
        MyLibraryFragment target = this.target;
        // A second unbind throws because the target reference was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBackIv = null;
        target.mCloseDeleteIv = null;
        target.mTipsCl = null;
        target.mDeleteIv = null;
        target.mEditIv = null;
        target.mSelectHelp = null;
    }
}
