/*
 * Stand-in for the image selector library's ImageLoader (com.yuyh.library.imgsel), written from its
 * callers AddCarActivity and writtenWordsFragment, not from the library. The app supplies it (both
 * callers load with Glide); ImgSelActivity calls it to show each album image.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
