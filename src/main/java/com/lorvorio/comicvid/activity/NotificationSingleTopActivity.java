/*
 * Shows a single series fragment for a notification: it expects a NotificationBean under the
 * "NotificationBean" extra, as MainActivity sends it, and loads a V3SeriesFragment built from that
 * bean into its container.
 */
package com.lorvorio.comicvid.activity;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.fragment.V3SeriesFragment;

public class NotificationSingleTopActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_single_top;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }

    @Override
    protected void initListeners() {
        NotificationBean notificationBean=(NotificationBean)getIntent().getSerializableExtra("NotificationBean");
        // Without a bean there is nothing to display, so the screen closes itself before any
        // fragment is loaded.
        if(null == notificationBean){
            finish();
            return;
        }
        loadFragment(R.id.fl_notification_activity, V3SeriesFragment.newInstanceFromNotification(notificationBean));
    }
}
