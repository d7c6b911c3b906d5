package com.sellenex.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellenex.control.Futil;

/** Loads pictures from the server into image views. */
public class ImageLoader {

    private static ImageLoader imageLoader;

    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) imageLoader = new ImageLoader();
        return imageLoader;
    }

    /** Loads url into the view unless the url is empty or the view's tag now names another url. */
    public void showImageView(ImageView view, String url, Context context) {
        if (TextUtils.isEmpty(url) || !url.equals(view.getTag())) return;
        Glide.with(context).load(Futil.serverUrl(url)).into(view);
    }
}
