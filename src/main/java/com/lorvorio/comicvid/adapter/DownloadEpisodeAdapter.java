/*
 * Shows downloaded episodes grouped under section headers, with an edit mode that swaps each row's
 * download icon for a selection toggle. Selected rows are kept in a map from layout position to
 * task. The host reads that map through getSelectedTasks and resets it with clearSelection. Every
 * toggle notifies the MyLibraryCountListener and redraws the list, so the icons always match the
 * map.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.MySection;
import com.lorvorio.comicvid.download.DownloadManager;
import com.lorvorio.comicvid.fragment.mylibrary.MyLibraryCountListener;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadEpisodeAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    private boolean editMode = false;
    private DownloadManager downloadHandler;

    /**
     * Keys are layout positions, which in a section adapter count header rows too. A key therefore
     * names a row slot rather than a task. getSelectedTasks hands out this map itself, not a copy.
     */
    private Map<Integer, MyDownloadTask> selectedTasks = new HashMap<>();

    public MyLibraryCountListener listener;


    public DownloadEpisodeAdapter(int layoutResId, int sectionHeadResId, List<MySection> data, DownloadManager manager) {
        super(layoutResId, sectionHeadResId, data);

        this.downloadHandler = manager;
    }

    public Map<Integer, MyDownloadTask> getSelectedTasks() {
        return selectedTasks;
    }

    public void clearSelection(){
        selectedTasks.clear();
    }


    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_header, item.header);
    }

    /**
     * Redraws every row so all of them switch icon sets at once.
     */
    public void setEditMode(boolean isEdit){
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    public void setListener(MyLibraryCountListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MySection section) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ImageView moreButton = holder.getView(R.id.iv_download);
        if (editMode) {
            moreButton.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
        }

        // Looked up at bind time and captured by the click listener below, so a click decides from
        // this snapshot plus the view's selected state.
        final MyDownloadTask existing = selectedTasks.get(holder.getLayoutPosition());
        if (existing != null) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }

        final MyDownloadTask task = section.t;
        GlideUtils.loadImage(holder.getView(R.id.iv_thumb), -1, task.getEpisodeThumb(), new CenterCrop());
        ((TextView) holder.getView(R.id.tv_title)).setText(task.getEpisodeTitle());

        // The DownloadManager chooses the icon for this task on the download button.
        downloadHandler.setDownloadIcon(moreButton, task);

        ((TextView) holder.getView(R.id.tv_date)).setText(task.getDate());
        ((TextView) holder.getView(R.id.tv_watched)).setText(task.isWatched() ? R.string.watched : R.string.unwatched);

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // An unselected row is added only if no entry existed at bind time; a selected row
                // is removed. listener is called without a null check, so setListener must come
                // before any click.
                if (!ivSelect.isSelected()) {
                    if (existing == null) {
                        selectedTasks.put(holder.getLayoutPosition(), task);
                    }
                } else {
                    selectedTasks.remove(holder.getLayoutPosition());
                }
                listener.updateCount();
                notifyDataSetChanged();
            }
        });
    }
}
