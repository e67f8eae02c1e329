/*
 * Wires the banner row's views into an OnboardResultRecyclerAdapter.BannerHolder and clears them
 * again. ButterKnife.bind(holder, view) finds this class by the holder's class name plus
 * "_ViewBinding", so this constructor runs inside the holder's constructor and fills six fields.
 * unbind() may run once; a second call throws.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class OnboardResultRecyclerAdapter$BannerHolder_ViewBinding implements Unbinder {
   private OnboardResultRecyclerAdapter.BannerHolder target;

   /**
    * Each lookup searches source for the id and casts the view to the given type. A missing view
    * fails with an exception whose message uses the quoted field description, so the row inflated
    * from item_result_banner must hold all six ids.
    */
   public OnboardResultRecyclerAdapter$BannerHolder_ViewBinding(OnboardResultRecyclerAdapter.BannerHolder target, View source) {
      this.target = target;
      target.seriesTitleTv = Utils.findRequiredViewAsType(source, R.id.series_title_tv, "field 'seriesTitleTv'", TextView.class);
      target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
      target.seriesGenreTv = Utils.findRequiredViewAsType(source, R.id.series_genre_tv, "field 'seriesGenreTv'", TextView.class);
      target.seriesImageIv = Utils.findRequiredViewAsType(source, R.id.series_image_iv, "field 'seriesImageIv'", ImageView.class);
      target.seriesLikeCountTv = Utils.findRequiredViewAsType(source, R.id.series_like_count_tv, "field 'seriesLikeCountTv'", TextView.class);
      target.mainLayoutCl = Utils.findRequiredViewAsType(source, R.id.main_layout_cl, "field 'mainLayoutCl'", ConstraintLayout.class);
   }

   @Override
   public void unbind() {
      OnboardResultRecyclerAdapter.BannerHolder target = this.target;
      if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
      // Nulling target before the fields is what makes any later unbind() hit the check above.
      this.target = null;

      target.seriesTitleTv = null;
      target.mTvDesc = null;
      target.seriesGenreTv = null;
      target.seriesImageIv = null;
      target.seriesLikeCountTv = null;
      target.mainLayoutCl = null;
   }
}
