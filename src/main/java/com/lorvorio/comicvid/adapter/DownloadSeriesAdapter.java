/*
 * Shows one row per downloaded series, where each item is the list of that series' episode tasks.
 * It uses the same edit-mode selection scheme as the episode list. The first task supplies the
 * thumbnail and title, the list size gives the episode count, and the tasks' file sizes are summed
 * into a megabyte figure. Selection maps a layout position to the whole episode list, so a chosen
 * row carries every episode of that series.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryCountListener;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadSeriesAdapter extends BaseQuickAdapter<List<MyDownloadTask>, BaseViewHolder> {
    private boolean editMode = false;

    /**
     * Keyed by layout position, so an entry names a row slot; getSelectedSeries returns this map
     * itself.
     */
    private Map<Integer, List<MyDownloadTask>> selectedSeries = new HashMap<>();

    public MyLibraryCountListener listener;


    public DownloadSeriesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public Map<Integer, List<MyDownloadTask>> getSelectedSeries() {
        return selectedSeries;
    }

    public void clearSelection(){
        selectedSeries.clear();
    }

    public void setListener(MyLibraryCountListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean isEdit){
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder holder, final List<MyDownloadTask> episodes) {
        final ImageView ivSelect = holder.getView(R.id.iv_select);
        final ImageView moreButton = holder.getView(R.id.iv_more);

        if (editMode) {
            moreButton.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
        }

        final List<MyDownloadTask> selected = selectedSeries.get(holder.getLayoutPosition());
        if (selected != null) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        // The episode list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        MyDownloadTask task = episodes.get(0);
        GlideUtils.loadImage(holder.getView(R.id.iv_thumb), -1, task.getSeriesThumb(), new CenterCrop());
        ((TextView) holder.getView(R.id.tv_title)).setText(task.getSeriesTitle());

        ((TextView) holder.getView(R.id.tv_episode_count)).setText(mContext.getString(R.string.episode_count, episodes.size()));

        // Summed in a long so many large files cannot overflow an int. The later division is
        // integer: three sizes of 1,500,000 total 4,500,000, which divided by 1024 is 4394 and
        // divided again is 4, shown as 4 MB.
        long total = 0;
        for(MyDownloadTask taskTmp : episodes) {
            total += taskTmp.getFileSize();
        }
        holder.getView(R.id.tv_episode_count).setVisibility(View.GONE);
        holder.getView(R.id.tv_size).setVisibility(View.GONE);

        ((TextView) holder.getView(R.id.tv_size)).setText(total / 1024 / 1024 + " MB");

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                if (!ivSelect.isSelected()) {
                    // Adds only when nothing was recorded at bind time and removes when the icon
                    // is selected. listener.updateCount runs next, so setListener must have been
                    // called first.
                    if (selected == null) {
                        selectedSeries.put(holder.getLayoutPosition(), episodes);
                    }
                } else {
                    selectedSeries.remove(holder.getLayoutPosition());
                }
                listener.updateCount();
                notifyDataSetChanged();
            }
        });
    }
}
