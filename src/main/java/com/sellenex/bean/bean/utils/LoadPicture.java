package com.sellenex.bean.bean.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellenex.control.Futil;

/** Loads pictures from the server into image views through Glide. */
public class LoadPicture {

    /** Loads the picture at url into the view, keeping it in Glide's disk cache. */
    public static void GlideCache(Context context, String url, ImageView imageView) {
        Glide.with(context).load(Futil.serverUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
