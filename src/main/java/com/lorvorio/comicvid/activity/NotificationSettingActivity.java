package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.UatTopicUtils;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Shows the notification switch. The choice is stored under "allow notifications" and the topic
 * subscription follows it.
 */
public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {

    /**
     * Views are read in initData and initListeners, so they must be bound before those run.
     */
    ImageButton mIbBack;
    TextView mTvTitle;
    SwitchView mSwitchNotification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected Presenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Only the back button is given this listener, so onClick sees no other view.
        mIbBack.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        mTvTitle.setText(R.string.notification_setting_title);
        // On only when the user's choice (true when never set) and the system both allow
        // notifications. Set before the listener is attached, so nothing is written on open.
        boolean notificationOn = (boolean) PrefsUtils.getValue("allow notifications", true);
        // The switch shows on only when both the stored choice and the system setting allow it;
        // either one off shows it off.
        mSwitchNotification.setChecked(isNotificationEnabled() && notificationOn);
        mSwitchNotification.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        if (isChecked) {
            // The topic is subscribed at once, even while the system still blocks notifications.
            UatTopicUtils.subscribeUatTopic();
            // The system settings page is opened so the user can allow notifications there.
            if (!isNotificationEnabled()) {
                openNotificationSettings();
            }
        } else {
            UatTopicUtils.unsubscribeUatTopic();
        }
        // The choice is saved on every change, even while the system blocks notifications, so the
        // switch reads off on reopening until the system allows them.
        PrefsUtils.putValue("allow notifications", isChecked);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Reflects the system setting for the whole app, not the stored choice.
     */
    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * Called only when the switch is turned on while the system blocks notifications.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Android 8 and later have a page for the app's notifications; earlier versions get the
        // app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }
}
