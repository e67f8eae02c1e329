/*
 * Does the same view wiring for ContentHolder rows as the banner binding, minus the like count:
 * five fields, looked up by id in the row inflated from item_result_content.
 */
package com.lorvorio.comicvid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvorio.comicvid.R;

public class OnboardResultRecyclerAdapter$ContentHolder_ViewBinding implements Unbinder {
   private OnboardResultRecyclerAdapter.ContentHolder target;

   /**
    * If any of the five ids is missing from the row, or is a different view type, this constructor
    * throws, and the holder constructor throws with it.
    */
   public OnboardResultRecyclerAdapter$ContentHolder_ViewBinding(OnboardResultRecyclerAdapter.ContentHolder target, View source) {
      this.target = target;
      target.seriesTitleTv = Utils.findRequiredViewAsType(source, R.id.series_title_tv, "field 'seriesTitleTv'", TextView.class);
      target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
      target.seriesGenreTv = Utils.findRequiredViewAsType(source, R.id.series_genre_tv, "field 'seriesGenreTv'", TextView.class);
      target.seriesImageIv = Utils.findRequiredViewAsType(source, R.id.series_image_iv, "field 'seriesImageIv'", ImageView.class);
      target.mainLayoutCl = Utils.findRequiredViewAsType(source, R.id.main_layout_cl, "field 'mainLayoutCl'", ConstraintLayout.class);
   }

   @Override
   public void unbind() {
      OnboardResultRecyclerAdapter.ContentHolder target = this.target;
      if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
      // Clearing target first is what makes a repeated unbind() throw instead of nulling the
      // fields twice.
      this.target = null;

      target.seriesTitleTv = null;
      target.mTvDesc = null;
      target.seriesGenreTv = null;
      target.seriesImageIv = null;
      target.mainLayoutCl = null;
   }
}
