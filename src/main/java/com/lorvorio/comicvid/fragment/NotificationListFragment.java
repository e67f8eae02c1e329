/*
 * Lists the signed-in user's notifications from the Firebase Realtime Database and opens the
 * related series for a tapped item. initViews reads the session token, points at the notification
 * node and attaches a live listener under that token, ordered by insertAt. Every later change
 * rebuilds the list in valueListener and hands it to the adapter. The same list backs item clicks,
 * and the listener is detached in onDestroyView. Opening the screen also clears all of the app's
 * system notifications.
 */
package com.lorvorio.comicvid.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.NotificationListAdapter;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.presenter.GenrePresenter;
import com.lorvorio.comicvid.utils.DensityUtils;
import com.lorvorio.comicvid.utils.Logger;
import com.lorvorio.comicvid.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationListFragment extends BaseSupportFragment implements BaseQuickAdapter.OnItemChildClickListener {

    ImageView mIvClose;
    RecyclerView mRvNotification;

    private DatabaseReference databaseRef;
    /**
     * Empty when no token is stored; loading and listener removal then both do nothing.
     */
    private String sessionToken;
    private NotificationListAdapter notificationAdapter;
    private List<NotificationBean> notifications;

    /**
     * Stays attached until it is removed, so onDataChange runs for the initial data and again on
     * each change under the user's node.
     */
    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A null context means the fragment is no longer attached, and the update is ignored.
            if (context != null) {
                showLoading(false);
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                // A fresh list is built for each snapshot, so entries flagged as deleted or read
                // back as null never carry over between updates.
                notifications = new ArrayList<>();
                for (DataSnapshot child : children) {
                    NotificationBean notificationBean = child.getValue(NotificationBean.class);
                    if (notificationBean != null && !notificationBean.isHaveDelete()) {
                        notifications.add(notificationBean);
                    }
                }
                // Newest notifications first
                Collections.reverse(notifications);
                notificationAdapter.setNewData(notifications);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showLoading(false);
            Logger.logDebug(databaseError.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_list;
    }

    /**
     * No presenter is used; the data comes straight from the database listener.
     */
    @Override
    protected GenrePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        databaseRef = FirebaseDatabase.getInstance("https://sample-database.example/").getReference("notification");
        setupRecyclerView();
        loadNotifications();
    }

    @Override
    protected void initData() {
        mIvClose.setOnClickListener(v -> handleBackPressed());
    }

    @Override
    protected void initArgs() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private void loadNotifications() {
        // Without a token there is no user node to read, and the loading indicator is never shown.
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        showLoading(true);
        databaseRef.child(sessionToken).orderByChild("insertAt")
                .addValueEventListener(valueListener);
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row, including the first, gets a 15 dp top gap converted to pixels for the
                // screen density.
                outRect.top = DensityUtils.dpToPx(context, 15.0F);
            }
        };
    }

    private void setupRecyclerView() {
        mRvNotification.setLayoutManager(new LinearLayoutManager(context));
        mRvNotification.addItemDecoration(createItemDecoration());
        notificationAdapter = new NotificationListAdapter(R.layout.item_notification);
        notificationAdapter.setOnItemChildClickListener(this);
        mRvNotification.setAdapter(notificationAdapter);
    }

    public void removeNotificationListener() {
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        databaseRef.child(sessionToken).removeEventListener(valueListener);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes notifications, the same list given to the adapter, so the tapped
        // row's bean opens in V3SeriesFragment with request code 10001.
        startForResult(V3SeriesFragment.newInstanceFromNotification(notifications.get(position)), 10001);
    }

    @Override
    public void onDestroyView() {
        // Removed before the base teardown, so no later snapshot reaches the adapter after the
        // views are gone.
        removeNotificationListener();
        super.onDestroyView();
    }
}
