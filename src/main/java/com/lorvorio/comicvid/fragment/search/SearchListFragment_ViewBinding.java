package com.lorvorio.comicvid.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the search box, icons, lists and groups; unbind nulls every one.
 */
public class SearchListFragment_ViewBinding implements Unbinder {
  private SearchListFragment target;

  public SearchListFragment_ViewBinding(SearchListFragment target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findRequiredViewAsType(source, 2131296495, "field 'mSearchEt'", EditText.class);
    target.mSearchIv = Utils.findRequiredViewAsType(source, 2131296619, "field 'mSearchIv'", ImageView.class);
    // The delete icon's id is the same one the click handler checks to clear the search.
    target.mDeleteIv = Utils.findRequiredViewAsType(source, 2131296586, "field 'mDeleteIv'", ImageView.class);
    // The pick area's id is the one that opens the random search screen.
    target.mPickCl = Utils.findRequiredViewAsType(source, 2131296408, "field 'mPickCl'", ConstraintLayout.class);
    target.mGenreTitleTv = Utils.findRequiredViewAsType(source, 2131296904, "field 'mGenreTitleTv'", TextView.class);
    target.mGenreRv = Utils.findRequiredViewAsType(source, 2131296736, "field 'mGenreRv'", RecyclerView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, 2131296903, "field 'mCountTv'", TextView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, 2131296731, "field 'mImageRv'", RecyclerView.class);
    // The text and image groups toggle as a pair between the genre view and the results view.
    target.mTextGp = Utils.findRequiredViewAsType(source, 2131296541, "field 'mTextGp'", Group.class);
    target.mImageGp = Utils.findRequiredViewAsType(source, 2131296540, "field 'mImageGp'", Group.class);
  }

  @Override
  public void unbind() {
    SearchListFragment target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
