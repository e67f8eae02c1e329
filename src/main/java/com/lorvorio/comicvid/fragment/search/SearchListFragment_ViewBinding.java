/*
 * Binds the ten view fields SearchListFragment uses: the search box, its two icons, the pick area,
 * the genre title and list, the result count and grid, and the two visibility groups. All of them
 * are set back to null on unbind. delete_iv and cl_pick are the ids that
 * SearchListFragment.onClick switches on, so renaming them here or in the layout breaks those
 * cases.
 */
package com.lorvorio.comicvid.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchListFragment_ViewBinding implements Unbinder {
  private SearchListFragment target;

  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    // Each lookup searches source and throws, naming the field, if its id is missing or the view
    // has another type; all ten ids must be present or construction fails.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearchIv'", ImageView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mPickCl = Utils.findRequiredViewAsType(source, R.id.cl_pick, "field 'mPickCl'", ConstraintLayout.class);
    target.mGenreTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_genre_title, "field 'mGenreTitleTv'", TextView.class);
    target.mGenreRv = Utils.findRequiredViewAsType(source, R.id.rv_genre, "field 'mGenreRv'", RecyclerView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mImageRv'", RecyclerView.class);
    target.mTextGp = Utils.findRequiredViewAsType(source, R.id.gp_text, "field 'mTextGp'", Group.class);
    target.mImageGp = Utils.findRequiredViewAsType(source, R.id.gp_image, "field 'mImageGp'", Group.class);
  }

  @Override
  public void unbind() {
    SearchListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind sees null and throws
    // IllegalStateException.
    this.target = null;

    target.mSearchEt = null;
    target.mSearchIv = null;
    target.mDeleteIv = null;
    target.mPickCl = null;
    target.mGenreTitleTv = null;
    target.mGenreRv = null;
    target.mCountTv = null;
    target.mImageRv = null;
    target.mTextGp = null;
    target.mImageGp = null;
  }
}
