/*
 * Looks up the back icon, title text, text list and image list by id under source, and stores them
 * in BaseCollectionFragment's fields. unbind sets them back to null.
 */
package com.lorvorio.comicvid.fragment.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvorio.comicvid.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseCollectionFragment_ViewBinding implements Unbinder {
  private BaseCollectionFragment target;

  public BaseCollectionFragment_ViewBinding(BaseCollectionFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at once, naming the field in the message.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTextRv = Utils.findRequiredViewAsType(source, R.id.rv_text_content, "field 'mTextRv'", RecyclerView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'mImageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseCollectionFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mTextRv = null;
    target.mImageRv = null;
  }
}
