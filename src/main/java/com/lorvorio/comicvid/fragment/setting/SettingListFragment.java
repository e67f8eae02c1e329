/*
 * Settings screen of switches for playback, downloads, parental control and notifications. The
 * playback and download switches read their state from PlaySettings and DownloadSettings and write
 * straight back through onCheckedChanged. The parental control switch starts from the cached
 * profile; toggling it opens a PIN dialog whose result is written to Firebase Realtime Database
 * and, on success, to the cached profile, while a cancelled dialog or a failed write puts the
 * switch back. The notification switch has its own listener that subscribes or unsubscribes the
 * topic and stores the choice.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageButton;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.dialog.PinEnterDialogFragment;
import com.lorvorio.comicvid.dialog.VerifyPinDialogFragment;
import com.lorvorio.comicvid.presenter.PlayerPresenter;
import com.lorvorio.comicvid.utils.DownloadSettings;
import com.lorvorio.comicvid.utils.PlaySettings;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.utils.UatTopicUtils;
import com.lorvorio.comicvid.view.HistoryView;

import java.util.HashMap;
import java.util.Map;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingListFragment extends BaseSupportFragment<PlayerPresenter> implements HistoryView, SwitchView.OnCheckedChangeListener {
	ImageButton mIbBack;
	SwitchView mSwitchWifiOnly;
	SwitchView mSwitchFlowWarning;
	SwitchView mSwitchAutoContinuePlay;
	SwitchView mSwitchParentalControl;
	SwitchView mSwitchDownloadOnWifiOnly;
	SwitchView mSwitchNotification;

	/**
	 * Cached profile read in initViews; the PIN dialogs update it in memory before the database
	 * write, and saveToDatabase caches it again only when the write succeeds.
	 */
	private AllUserBean user;
	private FirebaseDatabase database;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_settings_list;
	}

	@Override
	protected void initViews() {
		database = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/");

		user = (AllUserBean) PrefsUtils.getObject("profile");
		if (user != null) {
			// With no cached profile the parental control switch is left untouched.
			mSwitchParentalControl.setChecked(user.isParentalControl());
		}

		mSwitchWifiOnly.setChecked(PlaySettings.isWifiOnly());
		mSwitchFlowWarning.setChecked(PlaySettings.isCellularWarning());
		mSwitchAutoContinuePlay.setChecked(PlaySettings.isAutoContinuePlay());
		mSwitchWifiOnly.setOnCheckedChangeListener(this);
		mSwitchFlowWarning.setOnCheckedChangeListener(this);
		mSwitchAutoContinuePlay.setOnCheckedChangeListener(this);
		mSwitchParentalControl.setOnCheckedChangeListener(this);

		mSwitchDownloadOnWifiOnly.setChecked(DownloadSettings.isWifiOnly());
		mSwitchDownloadOnWifiOnly.setOnCheckedChangeListener(this);

		mSwitchNotification.setOnCheckedChangeListener((view, isChecked) -> {
			if (isChecked) {
				UatTopicUtils.subscribeUatTopic();
				// Subscribing happens either way; if the system has notifications disabled for the
				// app, the user is also sent to the system notification settings.
				if (!isNotificationEnabled()) {
					openNotificationSettings();
				}
			} else {
				UatTopicUtils.unsubscribeUatTopic();
			}
			// Stored under the same key that initArgs reads back.
			PrefsUtils.putValue("allow notifications", isChecked);
		});
		mIbBack.setOnClickListener(v -> handleBackPressed());
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initArgs() {
		boolean notificationOn = (boolean) PrefsUtils.getValue("allow notifications", true);
		// The switch shows on only when the system allows notifications and the stored choice,
		// which defaults to true, is also on.
		mSwitchNotification.setChecked(isNotificationEnabled() && notificationOn);
	}

	@Override
	protected PlayerPresenter createPresenter() {
		return new PlayerPresenter(context, this);
	}

	@Override
	public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
		switch (switchView.getId()) {
			case R.id.switch_wifi_cellular:
				PlaySettings.setWifiOnly(isChecked);
				break;
			case R.id.switch_warning:
				PlaySettings.setCellularWarning(isChecked);
				break;
			case R.id.switch_auto_continue_play:
				PlaySettings.setAutoContinuePlay(isChecked);
				break;
			case R.id.switch_parental_control:
				// Parental control is not written here: turning it on asks for a new PIN and
				// turning it off asks to verify one, and the dialogs decide what is saved.
				if (isChecked) {
					showPinEnterDialog();
				} else {
					showVerifyPinDialog();
				}
				break;
			case R.id.switch_download_on_wifi:
				DownloadSettings.setWifiOnly(isChecked);
				break;
		}
	}

	private void saveToDatabase(Map<String, Object> map, boolean toOpen) {
		showLoading(true);
		// updateChildren applies every path in the map as one update, so pinCode and
		// parentalControl change together.
		database.getReference().updateChildren(map, new DatabaseReference.CompletionListener() {
			@Override
			public void onComplete(DatabaseError error, DatabaseReference ref) {
				// The bindings null this field when the view is torn down; a callback arriving
				// after that returns without touching the view.
				if (mSwitchParentalControl == null) return;
				if (error == null) {
					PrefsUtils.putObject("profile", user);
					showLoading(false);
				} else {
					// Revert the switch when the update failed
					mSwitchParentalControl.setChecked(!toOpen);
					showLoading(false);
					ToastUtils.showShortToast(error.getMessage());
				}
			}
		});
	}

	private void showPinEnterDialog() {
		PinEnterDialogFragment dialog = PinEnterDialogFragment.newInstance();
		dialog.setPinEnterListener(new PinEnterDialogFragment.PinEnterListener() {
			@Override
			public void onConfirm(String pinCode) {
				// With no cached profile there is no user node to write to, so the switch goes back off.
				if (user == null) {
					mSwitchParentalControl.setChecked(false);
					return;
				}
				Map<String, Object> map = new HashMap<>();
				// Paths are absolute from the database root, e.g. uid u1 gives
				// /all_user/u1/pinCode and /all_user/u1/parentalControl.
				map.put("/all_user/" + user.getUid() + "/pinCode", pinCode);
				map.put("/all_user/" + user.getUid() + "/parentalControl", true);
				user.setPinCode(pinCode);
				user.setParentalControl(true);
				saveToDatabase(map, true);
			}

			@Override
			public void onCancel() {
				mSwitchParentalControl.setChecked(false);
			}
		});
		dialog.show(getFragmentManager(), "above_21");
	}

	private void showVerifyPinDialog() {
		VerifyPinDialogFragment dialog = VerifyPinDialogFragment.newInstance();
		dialog.setVerifyPinListener(new VerifyPinDialogFragment.VerifyPinListener() {
			@Override
			public void onVerified(String pinCode) {
				Map<String, Object> map = new HashMap<>();
				// Turning parental control off clears the stored PIN to an empty string in both
				// the database and the cached user.
				map.put("/all_user/" + user.getUid() + "/pinCode", "");
				map.put("/all_user/" + user.getUid() + "/parentalControl", false);
				user.setPinCode("");
				user.setParentalControl(false);
				saveToDatabase(map, false);
			}

			@Override
			public void onCancel() {
				mSwitchParentalControl.setChecked(true);
			}
		});
		dialog.show(getFragmentManager(), "verify_pin");
	}

	private boolean isNotificationEnabled() {
		return NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
	}

	private void openNotificationSettings() {
		// Android 8 and above can open the app's notification settings screen directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android 8 or greater
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
			intent.putExtra(Settings.EXTRA_CHANNEL_ID, getActivity().getApplicationInfo().uid);
			startActivity(intent);
		} else {
			// Below Android 8
			openAppSettings();
		}
	}

	public void openAppDetailsSettings() {
		final Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
		startActivity(intent);
	}

	public void openAppSettings() {
		// API 22 and below go straight to the system settings screen.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) { // Lollipop or older
			openSystemSettings();
		} else {
			try {
				openAppDetailsSettings();
			} catch (Exception e) {
				e.printStackTrace();
				openSystemSettings();
			}
		}
	}

	public void openSystemSettings() {
		// Failures here are only logged, so no settings screen opens at all.
		try {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
