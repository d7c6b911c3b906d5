package com.sellenex.bean.bean;

import java.io.Serializable;

/**
 * An image chosen in ImageBucketChooseActivity; it travels in the "image_list" result.
 */
public class ImageItem implements Serializable {

    public String sourcePath;
}
