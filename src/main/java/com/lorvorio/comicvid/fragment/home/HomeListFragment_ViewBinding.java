/*
 * Looks up the toolbar, swipe-refresh layout, home list, genre and colosseum buttons, notification
 * icon, red dot and count text by id under source. It stores each in a HomeListFragment field, so
 * those fields are set before the fragment's init code uses them. unbind sets every one back to
 * null.
 */
package com.lorvorio.comicvid.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private HomeListFragment target;

  public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another type, naming the field in
    // the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_fl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mBtnGenre = Utils.findRequiredViewAsType(source, R.id.btn_genre, "field 'mBtnGenre'", Button.class);
    target.mBtnColosseum = Utils.findRequiredViewAsType(source, R.id.btn_colosseum, "field 'mBtnColosseum'", Button.class);
    target.mIvNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'mIvNotification'", ImageView.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeListFragment target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRvHome = null;
    target.mBtnGenre = null;
    target.mBtnColosseum = null;
    target.mIvNotification = null;
    target.mIvRedPoint = null;
    target.mTvCount = null;
  }
}
