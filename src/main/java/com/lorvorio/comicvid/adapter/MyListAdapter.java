/*
 * Shows saved list entries with thumbnail, title, episode count and size, plus an edit mode that
 * swaps the more button for a selection toggle. Selected rows go into a map from layout position
 * to MyListBean, which the host reads with getSelectedItems and empties with clearSelection. Each
 * toggle calls the count listener and redraws all rows. Thumbnail taps go to the adapter's
 * item-child click listener.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.MyListBean;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryCountListener;
import com.lorvorio.comicvid.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class MyListAdapter extends BaseQuickAdapter<MyListBean, BaseViewHolder> {

    private boolean editMode = false;
    public MyLibraryCountListener listener;

    /**
     * Keyed by layout position, so entries refer to row slots; getSelectedItems hands out this map
     * itself.
     */
    private Map<Integer, MyListBean> selectedItems = new HashMap<>();

    public MyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public Map<Integer, MyListBean> getSelectedItems() {
        return selectedItems;
    }


    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    public void setListener(MyLibraryCountListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListBean item) {
        final ImageView ivSelect = helper.getView(R.id.iv_select);
        ImageView moreButton = helper.getView(R.id.iv_more);
        // Both views are set in each branch so a recycled row never shows both controls.
        if (editMode) {
            moreButton.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }

        final MyListBean existing = selectedItems.get(helper.getLayoutPosition());
        if (existing != null) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        GlideUtils.loadImage(helper.getView(R.id.iv_thumb), -1, item.getImageUrl(), new CenterCrop());
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_episode_count)).setText(mContext.getString(R.string.episode_count, item.getEpisodeCount()));
        ((TextView) helper.getView(R.id.tv_size)).setText(item.getFileSize() / 1024 / 1024 + " MB");
        // Only the thumbnail is registered as a child-click target.
        helper.addOnClickListener(R.id.iv_thumb);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Toggles against the bind-time snapshot: the item is added when unselected and
                // not yet recorded, and removed when selected. listener must be set before the
                // first click, since it is called unchecked.
                if (!ivSelect.isSelected()) {
                    if (existing == null) {
                        selectedItems.put(helper.getLayoutPosition(), item);
                    }
                } else {
                    selectedItems.remove(helper.getLayoutPosition());
                }
                listener.updateCount();
                notifyDataSetChanged();
            }
        });
    }
}
