/*
 * Binds NotificationListFragment's close icon and list to views found by id and type in the
 * inflated layout, and clears them in unbind. The close icon uses the same id as the genre
 * screen's close icon.
 */
package com.lorvorio.comicvid.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationListFragment_ViewBinding implements Unbinder {
    private NotificationListFragment target;

    public NotificationListFragment_ViewBinding(NotificationListFragment target, View source) {
        this.target = target;

        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'mIvClose'", ImageView.class);
        target.mRvNotification = Utils.findRequiredViewAsType(source, R.id.fragment_notification_list_rv, "field 'mRvNotification'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already null and throws instead of clearing twice.
        NotificationListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mRvNotification = null;
    }
}
