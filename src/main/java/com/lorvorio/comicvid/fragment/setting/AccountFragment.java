/*
 * Settings menu screen: the presenter builds the menu entries and hands them back through
 * showItems, and taps on an entry open an activity, push a nested fragment, open a browser page or
 * sign the user out. The stored session token is read in initArgs and decides which menu initViews
 * builds. Signing out clears local session state when a token was loaded, always signs out of
 * Firebase, then rebuilds the menu with an empty token. The screen also shows tappable Terms of
 * Use and Privacy Policy text and a version label.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.activity.LoginActivity;
import com.lorvorio.comicvid.activity.ProfileActivity;
import com.lorvorio.comicvid.adapter.ProfileMenuAdapter;
import com.lorvorio.comicvid.bean.MenuItem;
import com.lorvorio.comicvid.presenter.SettingsMenuPresenter;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.UatTopicUtils;
import com.lorvorio.comicvid.view.ContentListView;

import java.util.List;

/**
 * As the presenter's ContentListView, it receives the built menu entries through showItems.
 */
public class AccountFragment extends BaseSupportFragment<SettingsMenuPresenter> implements ContentListView, View.OnClickListener {
	TextView mTvAccept;
	TextView mAppVersion;
	RecyclerView mRvContent;

	private ProfileMenuAdapter adapter;
	/**
	 * Stored session token, empty when signed out; it decides which menu initViews builds and
	 * whether sign-out clears local session state.
	 */
	private String sessionToken;

	public static AccountFragment newInstance() {
		return new AccountFragment();
	}

	private void setupRecyclerView() {
		mRvContent.setLayoutManager(new LinearLayoutManager(context));

		adapter = new ProfileMenuAdapter(context);
		mRvContent.setAdapter(adapter);

		adapter.setOnMenuClickListener(new ProfileMenuAdapter.MenuClickListener() {
			@Override
			public void onMenuClick(View v, int resId) {
				Intent intent = new Intent();
				// Menu entries are identified by their string resource id, so each new entry needs
				// its own case here; unknown ids fall to default and do nothing.
				switch (resId) {
					case R.string.login:
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
						break;

					case R.string.profile:
						intent.setClass(context, ProfileActivity.class);
						startActivity(intent);
						break;

					case R.string.settings:
						start(new SettingListFragment());
						break;

					case R.string.preferred_genres:
						start(new PreferredGenresFragment());
						break;

					case R.string.admin:
						ContentUtils.openInBrowser("https://admin.streamapp.example/", context);
						break;

					case R.string.sign_out:
						// Local session cleanup runs only when a token was loaded; the Firebase
						// sign-out below runs either way.
						if (!TextUtils.isEmpty(sessionToken)) {
							UatTopicUtils.unsubscribeUatTopic();
							PrefsUtils.remove("session_token");
							NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							if (notificationMgr != null)
								notificationMgr.cancelAll();
						}
						((MyApplication) getActivity().getApplication()).firebaseAuth.signOut();
						// An empty token rebuilds the menu in its signed-out form.
						presenter.buildMenu("");
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
				}
			}
		});
	}

	@Override
	protected void initViews() {
		setupRecyclerView();
		// Relies on initArgs having filled sessionToken, and on the adapter already existing
		// because showItems writes into it.
		presenter.buildMenu(sessionToken);
		setupTermsText(mTvAccept);
		mAppVersion.setText("App Version 2.0.1(202204037)");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initArgs() {
		sessionToken = (String) PrefsUtils.getValue("session_token", "");
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	private void setupTermsText(TextView tv) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		builder.append("Terms of Use");
		ClickableSpan spanTerms = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				ContentUtils.openInBrowser("https://www.streamapp.example/terms", context);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.red));
				ds.setUnderlineText(true);
			}
		};
		// The builder holds only "Terms of Use" here, 12 characters, so the span covers 0 to 12.
		builder.setSpan(spanTerms, builder.length() - 12, builder.length(), 0);
		builder.append(" and ");
		builder.append("Privacy Policy");
		ClickableSpan spanPrivacy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				ContentUtils.openInBrowser("https://www.streamapp.example/privacy-policy", context);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.red));
				ds.setUnderlineText(true);
			}
		};
		// After " and " (5 characters) and "Privacy Policy" (14) the length is 31, so this span
		// covers 17 to 31.
		builder.setSpan(spanPrivacy, builder.length() - 14, builder.length(), 0);
		// A transparent highlight stops a tinted box from flashing over a tapped link.
		tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
		tv.setText(builder);
		// Without LinkMovementMethod the ClickableSpans receive no taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_settings_menu;
	}

	@Override
	protected SettingsMenuPresenter createPresenter() {
		return new SettingsMenuPresenter(context, this);
	}

	@Override
	public void showItems(List<MenuItem> list) {
		adapter.setItems(list);
	}
}
