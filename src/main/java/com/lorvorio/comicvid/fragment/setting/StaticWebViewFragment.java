/*
 * Shows one piece of static HTML, such as FAQ or privacy text, chosen by the title passed in the
 * arguments. onActivityCreated sets the title and back button, configures the WebView and starts
 * the fetch; loadStaticContent maps the title to a tag for the repository, and the first result's
 * content is rendered in the WebView. The loading state stays up until the page finishes or fails,
 * and the WebView is hidden while a page loads.
 */
package com.lorvorio.comicvid.fragment.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.StaticListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.StaticListRepository;
import com.lorvorio.comicvid.utils.ToastUtils;
import com.lorvorio.comicvid.utils.WebViewUtils;
import com.lorvorio.comicvid.widget.MyWebView;

import java.util.List;

public class StaticWebViewFragment extends BaseSupportFragment implements View.OnClickListener {
	TextView mTvTitle;
	ImageButton mIbBack;
	MyWebView mWebView;
	private String contentTitle;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_webview;
	}

	@Override
	protected Presenter createPresenter() {
		// No presenter; the content is fetched directly from StaticListRepository.
		return null;
	}

	@Override
	protected void initArgs() {
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			contentTitle = args.getString("content_title");
			if (!TextUtils.isEmpty(contentTitle))
				mTvTitle.setText(contentTitle);
		}
		mIbBack.setOnClickListener(this);
		setupWebView();
		loadStaticContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				handleBackPressed();
				break;
		}
	}

	private void loadStaticContent() {
		showLoading(true);

		String tag = "";
		// The title is matched against string resources, e.g. the faq string yields tag FAQ;
		// privacy policy and push notification settings both yield Privacy, and an unmatched title
		// leaves the tag empty.
		if (contentTitle.equals(getString(R.string.faq))) {
			tag = "FAQ";
		} else if(contentTitle.equals(getString(R.string.privacy_policy)) || contentTitle.equals(getString(R.string.push_notification_settings))) {
			tag = "Privacy";
		} else if(contentTitle.equals(getString(R.string.terms_of_use))) {
			tag = "Terms";
		} else if(contentTitle.equals(getString(R.string.legal))) {
			tag = "Legal";
		}

		subscribe(new StaticListRepository().getStaticList(tag), new DefaultObserver<StaticListResp>() {
			@Override
			public void onError(Throwable t) {
				super.onError(t);
				// Only the error path hides loading here; on success it stays up until the WebView
				// reports that the page finished.
				showLoading(false);
			}

			@Override
			public void onSuccess(StaticListResp result) {
				showContent(result);
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true); //允许缓存
		WebViewUtils.setThirdPartyCookies(mWebView, true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mWebView.setVisibility(View.VISIBLE);
				showLoading(false);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Hidden until onPageFinished or onReceivedError makes it visible again.
				mWebView.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				mWebView.setVisibility(View.VISIBLE);
				showLoading(false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// mWebView is nulled in onDestroy, so later lifecycle calls must check it.
		if (mWebView != null)
			mWebView.onResume();
	}

	@Override
	public void onPause() {
		if (mWebView != null)
			mWebView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// removeAllCookie clears the whole WebView cookie store, not only this page's cookies.
		CookieManager.getInstance().removeAllCookie();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	private void showContent(StaticListResp resp) {
		List<StaticListResp.ResultsBean> list = resp.getResults();
		// An empty result list shows a toast and ends the loading state without loading anything.
		if (list.size() == 0) {
			ToastUtils.showLongToast("No data.");
			showLoading(false);
			return;
		}

		String content = list.get(0).getContent();
		// The HTML is loaded as data with a blank base URL, so relative links in it have no site
		// to resolve against.
		mWebView.loadDataWithBaseURL("about:blank", content, "text/html", "UTF-8", null);
	}
}
