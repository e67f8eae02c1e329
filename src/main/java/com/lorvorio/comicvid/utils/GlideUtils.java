/*
 * Loads images into ImageViews with Glide. loadResource and loadImage both first cancel a Glide
 * target stored in the view's tag, so an earlier request cannot overwrite the new image. loadImage
 * defers its work with post so it runs after the view has been laid out, which lets the
 * placeholder be chosen from the view's measured shape.
 */
package com.lorvorio.comicvid.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lorvorio.comicvid.R;

public class GlideUtils {
    public static void loadResource(ImageView imageView, int resId) {
        if (imageView.getTag() != null && imageView.getTag() instanceof com.bumptech.glide.request.target.Target) {
            Glide.with(imageView.getContext()).clear((com.bumptech.glide.request.target.Target) imageView.getTag());
            imageView.setTag(null);
        }
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    private static int getPlaceholderResId(ImageView imageView) {
        final int res;
        // Wider than tall picks the landscape placeholder; square or unmeasured views (0 by 0) get
        // the portrait one.
        if (imageView.getWidth() > imageView.getHeight()) {
            res = R.drawable.default_320_230;
        } else {
            res = R.drawable.default_230_320;
        }

        return res;
    }


    public static void loadImage(final ImageView imageView, int placeholderResId, String url, com.bumptech.glide.load.resource.bitmap.BitmapTransformation... transformations) {
        Logger.logDebugTagged("GlideUtils", "GlideUtils loadImage 1:  " + url + "  resId " + placeholderResId);
        // Posting runs the load on the UI thread after pending layout, so getWidth and getHeight
        // reflect measured sizes.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView.getTag() != null && imageView.getTag() instanceof com.bumptech.glide.request.target.Target) {
                        Glide.with(imageView.getContext()).clear((com.bumptech.glide.request.target.Target) imageView.getTag());
                        imageView.setTag(null);
                    }
                    if (imageView.getContext() == null) {
                        return;
                    }

                    RequestOptions requestOptions = new RequestOptions();
                    // Transformations apply only when at least one is passed.
                    if (transformations.length != 0)
                        requestOptions.transform(transformations);
                    // 0 and -1 both mean no placeholder was given, so one is picked from the
                    // view's shape instead.
                    if (placeholderResId != 0 && placeholderResId != -1) {
                        requestOptions.placeholder(placeholderResId);
                    } else {
                        requestOptions.placeholder(getPlaceholderResId(imageView));
                    }

                    RequestBuilder<Drawable> request;
                    // Without a URL the placeholder resource itself is loaded as the image.
                    if (!TextUtils.isEmpty(url)) {
                        request = Glide.with(imageView.getContext())
                                .load(url);
                    } else {
                        request = Glide.with(imageView.getContext())
                                .load(placeholderResId);
                    }

                    request
                            .apply(requestOptions)
                            .into(imageView);
                } catch (Exception e) {
                    // Any failure while building the request is only printed, so the caller is not
                    // told.
                    e.printStackTrace();
                }
            }
        });

    }
}
