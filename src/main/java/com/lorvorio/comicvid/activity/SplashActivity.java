/*
 * Shows the splash logo with a delayed spring drop and decides which screen comes next. Routing
 * starts from initListeners through navigateNext. With no network it opens the offline screen and
 * finishes. If both genre and series preferences are saved, it has the DeepLinkPresenter resolve
 * any dynamic link from the launch intent, then opens MainActivity with at most one routing extra.
 * Otherwise it opens genre onboarding. The animation runs on its own 700 ms Handler delay, apart
 * from the routing.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.presenter.DeepLinkPresenter;
import com.lorvorio.comicvid.view.CollectionView;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.utils.NetworkUtils;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class SplashActivity extends BaseActivity<DeepLinkPresenter> implements CollectionView {

    ImageView mIvLogo;

    /**
     * Only the offline branch calls finish here.
     */
    private void navigateNext() {
        if (!NetworkUtils.isNetworkAvailable(this)){
            openActivity(OfflineActivity.class);
            this.finish();
        } else {
            if (isPreferencesSet()) {
                routeFromIntent();
            } else {
                openActivity(OnboardPreferredGenreActivity.class);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected DeepLinkPresenter createPresenter() {
        return new DeepLinkPresenter(this, this);
    }

    @Override
    protected void initViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                // The integer arithmetic happens before the float conversion: a 1920 px tall
                // screen gives 1920 * 4 / 5 = 1536, and a 2001 px screen gives 1600 rather than
                // 1600.8.
                final float height = dm.heightPixels * 4 / 5;
                SpringForce springForce = new SpringForce();
                // A damping ratio of 0.2 is well below 1, so the logo overshoots the target and
                // bounces several times before settling. The high stiffness keeps those bounces
                // quick.
                springForce.setDampingRatio(0.2F);
                springForce.setStiffness(1500.0F);
                springForce.setFinalPosition(height);
                final SpringAnimation spring = new SpringAnimation(mIvLogo, DynamicAnimation.TRANSLATION_Y);
                // The animation starts at a 100 px offset, already moving down at 70 px per
                // second, and springs toward the computed height.
                spring.setStartValue(100.0F);
                spring.setStartVelocity(70.0F);
                spring.setSpring(springForce);
                spring.start();
            }
        }, 700);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        navigateNext();
    }

    /**
     * Both saved objects must be non-null; having only genres or only series counts as not set.
     */
    private boolean isPreferencesSet() {
        Object genre = PrefsUtils.getObject("preferred_genres");
        Object series = PrefsUtils.getObject("preferred_series");
        if (genre != null && series != null) {
            return true;
        }

        return false;
    }

    /**
     * 根据通知、deep link 的 contentId 或 "comicvid://share" 链接中的 seriesId
     * 打开首页
     */
    private void routeFromIntent() {
        // The resolved Uri is used only for its contentId; the other two routing sources are read
        // from the launch intent itself.
        subscribe(presenter.resolveDynamicLink(this, getIntent()), new DefaultObserver<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                String deepLinkId = uri.getQueryParameter("contentId");

                Intent intent = getIntent();
                NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("NotificationBean");
                Uri initIntentData = intent.getData(); //例如 "comicvid://share?target_url=...?seriesId=xxxx"

                Intent mainIntent = new Intent();
                mainIntent.setClass(SplashActivity.this, MainActivity.class);
                // Priority runs notification, then dynamic-link contentId, then share link. The
                // first source present wins and the rest are ignored.
                if (notificationBean != null) {
                    mainIntent.putExtra("notification_key", notificationBean);
                } else if (!TextUtils.isEmpty(deepLinkId)) {
                    mainIntent.putExtra("deep_link_id", deepLinkId);
                } else if (initIntentData != null && initIntentData.toString().startsWith("comicvid://share")) {
                    String targetUrl = initIntentData.getQueryParameter("target_url");
                    // A share link without target_url opens MainActivity with no deep-link extra.
                    if (TextUtils.isEmpty(targetUrl)) {
                        startActivity(mainIntent);
                        return;
                    }
                    // target_url is parsed as a URI in its own right and its seriesId query
                    // parameter is taken, so a target whose query holds seriesId=42 yields
                    // deep_link_id 42. An empty seriesId still opens MainActivity, just without
                    // the extra.
                    Uri seriesUri = Uri.parse(targetUrl);
                    String sharedSeriesId = seriesUri.getQueryParameter("seriesId");
                    if (!TextUtils.isEmpty(sharedSeriesId)) {
                        mainIntent.putExtra("deep_link_id", sharedSeriesId);
                    }
                }

                startActivity(mainIntent);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean shouldAdjustStatusBar() {
        return false;
    }
}
