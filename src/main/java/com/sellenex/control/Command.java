package com.sellenex.control;

import android.os.Environment;

import java.io.File;

/**
 * Paths shared by the screens.
 */
public class Command {

    /**
     * Where photos, recordings and their thumbnails are written. It ends with a separator, because
     * writtenWordsFragment appends file names to it directly, and it is one level under the
     * external storage root, because cQuality creates only its last level (mkdir).
     */
    public static String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "estate_images" + File.separator;
}
