/*
 * Lists genres as selectable chips and keeps the selected set in preferences under
 * "preferred_genres". The set is read once in the constructor. convert() marks each row by
 * checking its name against the set. toggleGenre() adds or removes a name, writes the whole set
 * back, and redraws every row so the marks stay in step.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvorio.comicvid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.utils.PrefsUtils;

public class PreferredGenreAdapter extends BaseQuickAdapter<GenreBean, BaseViewHolder> {
    private PreferredGenreResp preferredGenres;

    public PreferredGenreAdapter(int layoutResId) {
        super(layoutResId);

        preferredGenres = PrefsUtils.getObject("preferred_genres");

        //這裡以防萬一初始化
        if (preferredGenres == null) {
            preferredGenres = new PreferredGenreResp();
        }
    }

    /**
     * Background and check icon are set in both branches because rows are reused and must not keep
     * a previous genre's selected look.
     */
    @Override
    protected void convert(BaseViewHolder helper, GenreBean item) {
        ConstraintLayout mainLayout = helper.getView(R.id.main_layout);

        //類型名稱
        TextView title_tv = helper.getView(R.id.text);
        title_tv.setText(item.getName());
        //類型名稱加上onItemChildClickListener
        helper.addOnClickListener(R.id.text);
        //該類型是否已選到此項
        ImageView check_icon = helper.getView(R.id.iv_check);

        if (isGenreSelected(item.getName())) {
            mainLayout.setBackgroundResource(R.drawable.bg_genre_selected);
            check_icon.setVisibility(View.VISIBLE);
            com.google.android.exoplayer2.util.Log.d("PreferredGenre", "convert genreIsFound " + item.getName());
        } else {
            mainLayout.setBackgroundResource(R.drawable.bg_genre_normal);
            check_icon.setVisibility(View.INVISIBLE);
            com.google.android.exoplayer2.util.Log.d("PreferredGenre", "convert not Found " + item.getName());
        }
    }

    //判斷該類型是否已選到此項
    private boolean isGenreSelected(String name) {
        boolean result = false;
        if (preferredGenres != null) {
            for (int i = 0; i < preferredGenres.getResults().size(); i++) {
                if (preferredGenres.getResults().get(i).getName().equals(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //切換該類型是否已選取，並存入偏好
    public void toggleGenre(GenreBean item) {
        if (preferredGenres == null)
            return;

        String genreName = item.getName();

        //該類型是否已在List
        //Found的話就找出此項是哪一項
        boolean found = false;
        int i = 0;
        while (i < preferredGenres.getResults().size()) {
            if (preferredGenres.getResults().get(i).getName().equals(genreName)) {
                found = true;
                break;
            } else i++;
        }

        if (found && i != -1) {
            //Found，移除此項
            preferredGenres.getResults().remove(i);
        } else {
            //沒找到，加入此項
            preferredGenres.getResults().add(new GenreBean(genreName));
        }

        // Persists before redrawing, so the saved set matches what the rows will show.
        PrefsUtils.putObject("preferred_genres", preferredGenres);
        notifyDataSetChanged();
    }
}
