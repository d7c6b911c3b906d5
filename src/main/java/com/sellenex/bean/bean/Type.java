package com.sellenex.bean.bean;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One image of the post composer's grid: the bitmap it shows and the file it came from.
 */
public class Type {

    private Bitmap bm;
    private File file;

    public Bitmap getBm() {
        return bm;
    }

    public void setBm(Bitmap bm) {
        this.bm = bm;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
