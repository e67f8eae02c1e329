/*
 * Binds the two radio buttons of the tab row into V3SeriesAdapter.TabHolder and clears them on
 * unbind; the holder's constructor styles them and wires their clicks right after this lookup.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class V3SeriesAdapter$TabHolder_ViewBinding implements Unbinder {
    private V3SeriesAdapter.TabHolder target;

    public V3SeriesAdapter$TabHolder_ViewBinding(V3SeriesAdapter.TabHolder target, View source) {
        this.target = target;

        target.mEpisodeRb = Utils.findRequiredViewAsType(source, R.id.rb_epiosde, "field 'mEpisodeRb'", RadioButton.class);
        // onTabSwitched tells the tabs apart by comparing a button's id with rb_more, so only
        // mMoreRb switches the list to mode 1.
        target.mMoreRb = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'mMoreRb'", RadioButton.class);
    }

    @Override
    public void unbind() {
        V3SeriesAdapter.TabHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEpisodeRb = null;
        target.mMoreRb = null;
    }
}
