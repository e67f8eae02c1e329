/*
 * Shows the user's saved series in a three-column grid, read from Firebase Realtime Database, and
 * lets the parent library screen put it into selection mode to delete entries. initViews reads the
 * stored session token and, if there is one, attaches a persistent listener on my_list/<token>.
 * listListener turns each snapshot into MyListBean items for the adapter. Deletion removes the
 * selected children by series id and then requests a single fresh read, and showing the fragment
 * again also triggers a single read. onDestroyView detaches the persistent listener.
 */
package com.lorvorio.comicvid.fragment.mylibrary;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.adapter.MyListAdapter;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.presenter.StatusPresenter;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.view.ProfileView;
import com.lorvorio.comicvid.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MyListFragment extends BaseSupportFragment<StatusPresenter> implements ProfileView, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, MyLibraryCountListener {

    RecyclerView mRecentRv;
    /**
     * Read in initViews; when it is empty, listRef stays null and nothing is loaded.
     */
    private String sessionToken;

    public MyListAdapter adapter;
    /**
     * Null until initViews finds a session token; onHiddenChanged and onDestroyView check for null
     * before using it.
     */
    private DatabaseReference listRef;

    /**
     * Shared by the persistent listener and every single read, so each load rebuilds the full list
     * from the snapshot's children in order and replaces the adapter data.
     */
    private ValueEventListener listListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
            List<MyListBean> list = new ArrayList<>();
            for (DataSnapshot snapshot : children) {
                list.add(snapshot.getValue(MyListBean.class));
            }

            // Both onDataChange and onCancelled end the loading state, so either outcome hides the
            // spinner.
            showLoading(false);
            if (adapter != null) {
                adapter.setNewData(list);
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            showLoading(false);
        }
    };

    /**
     * Removes each entry at my_list/<token>/<seriesId>, so listRef must have been set by initViews
     * from a stored token. Loading stays visible until listListener answers the follow-up read.
     * Edit mode ends only when something was selected, but the selection is cleared in either
     * case.
     */
    private void deleteSelected(MyListAdapter adapter) {
        Map<Integer, MyListBean> items = adapter.getSelectedItems();
        if (items.size() > 0) {
            showLoading(true);

            Collection<MyListBean> entries = items.values();
            for (MyListBean entry : entries) {
                listRef.child(sessionToken).child(entry.getSeriesId()).removeValue();
            }
            adapter.setEditMode(false);
            // reload the list after the removals
            listRef.child(sessionToken).addListenerForSingleValueEvent(listListener);
        }

        adapter.clearSelection();
    }

    @Override
    protected StatusPresenter createPresenter() {
        return new StatusPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_list;
    }

    @Override
    protected void initViews() {
        // Falls back to an empty string when no token is stored; then neither the loading state
        // nor the listener starts, and the grid stays empty.
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        if (!TextUtils.isEmpty(sessionToken)) {
            showLoading(true);
            FirebaseDatabase database = FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com/");
            // Every list lives under the my_list node, one child per session token, with series
            // ids as that child's keys.
            listRef = database.getReference("my_list");
            // load the user's list
            listRef.child(sessionToken).addValueEventListener(listListener);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initArgs() {
        mRecentRv.setLayoutManager(new GridLayoutManager(context, 3));
        mRecentRv.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        // The adapter gets both item and child click listeners; a whole-item tap and a thumbnail
        // tap lead to the same detail screen.
        adapter = new MyListAdapter(R.layout.item_my_list);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        mRecentRv.setAdapter(adapter);
        // Registers this fragment as the MyLibraryCountListener, whose updateCount reports the
        // selection to the parent.
        adapter.setListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Uses listRef and sessionToken set in initViews, so it reloads only with a stored token.
        if (!hidden && listRef != null) {
            // reload the list when shown again
            listRef.child(sessionToken).addListenerForSingleValueEvent(listListener);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void updateCount() {
        if (adapter != null) {
            // Counts selected entries, for example 3 ticked tiles give 3; the parent must be a
            // MyLibraryFragment or the cast throws ClassCastException.
            int selectedCount = adapter.getSelectedItems().size();
            if (selectedCount == 0) {
                ((MyLibraryFragment) getParentFragment()).showDefaultHelp();
            } else {
                ((MyLibraryFragment) getParentFragment()).showSelectedCount(selectedCount);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These view ids must match the parent's buttons that forward clicks
        // here.
        switch (v.getId()) {
            case R.id.close_delete_iv:
                // Leaving edit mode also clears the selection and resets the parent's help text,
                // so no stale count remains.
                adapter.setEditMode(false);
                adapter.clearSelection();
                ((MyLibraryFragment) getParentFragment()).showDefaultHelp();
                break;
            case R.id.iv_back:
                handleBackPressed();
                break;
            case R.id.select_iv:
                adapter.setEditMode(true);
                break;
            case R.id.delete_iv:
                deleteSelected(adapter);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the thumbnail child view is handled; clicks on any other child id do nothing.
        MyListBean bean = (MyListBean) adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.iv_thumb:
                bean.jumpToSeriesDetailFragment((MyLibraryFragment) getParentFragment());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyListBean bean = (MyListBean) adapter.getData().get(position);

        // Detail navigation goes through the parent MyLibraryFragment, so the cast throws
        // ClassCastException under any other parent.
        bean.jumpToSeriesDetailFragment((MyLibraryFragment) getParentFragment());
    }

    @Override
    public void onDestroyView() {
        if (listRef != null) {
            // Removed from the same my_list/<token> path it was added on; without this,
            // onDataChange would keep replacing adapter data after the view is gone.
            listRef.child(sessionToken).removeEventListener(listListener);
        }

        super.onDestroyView();
    }
}
