/*
 * Passes the context and url to LoadPicture.GlideCache with this view as the target; the view
 * keeps no state of its own.
 */
package com.sellenex.xutlstools.httptools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellenex.bean.bean.utils.LoadPicture;

/**
 * An ImageView that shows a picture from the server.
 */
public class LoadNetImageView extends ImageView {

    public LoadNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(Context context, String url) {
        LoadPicture.GlideCache(context, url, this);
    }
}
