/*
 * Main screen of the app, which hosts a bottom tab bar driven by MainTabHelper and uses a
 * ContentPresenter. On start it reads an optional "index" extra to preselect a tab and, when a
 * "notification_key" extra carries a NotificationBean, immediately opens
 * NotificationSingleTopActivity on top of itself with that bean.
 */
package com.lorvorio.comicvid.activity;

import android.content.Intent;

import com.lorvorio.comicvid.Common.BaseActivity;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.MainTabHelper;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.presenter.ContentPresenter;
import com.lorvorio.comicvid.view.SettingsView;
import com.lorvorio.comicvid.widget.BottomBar;

public class MainActivity extends BaseActivity<ContentPresenter> implements SettingsView{


   BottomBar mBottomBar;
   private MainTabHelper navigator;
   /**
    * -1 means no tab was requested; it is also the default when the "index" extra is absent.
    */
   private int currentIndex = -1 ;

   @Override
   public boolean shouldAdjustStatusBar() {
      return false;
   }

   @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ContentPresenter createPresenter() {
        return new ContentPresenter(this,this);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

   }

    @Override
    protected void initListeners() {
        currentIndex =  getIntent().getIntExtra("index",-1);
        setupTabs(currentIndex);
        NotificationBean notificationBean=(NotificationBean)getIntent().getSerializableExtra("notification_key");
        if(null != notificationBean){
            // The bean is passed under "NotificationBean", the key NotificationSingleTopActivity
            // reads; without it that screen finishes at once.
            Intent intent=new Intent(this, NotificationSingleTopActivity.class);
            intent.putExtra("NotificationBean",notificationBean);
            startActivity(intent);
        }
    }

    /**
     * A new MainTabHelper is created on every call, and a tab is selected only when the bar is
     * bound and an index other than -1 is given.
     */
    public void setupTabs(int selected) {
        navigator = new MainTabHelper();
        navigator.setup(this, mBottomBar);
        if (mBottomBar != null && selected != -1) {
            mBottomBar.setCurrentItem(selected);
        }

      }

}
