/*
 * Stand-in for the image selector library's ImgSelConfig (com.yuyh.library.imgsel), written from
 * its caller AddCarActivity, not from the library. It carries the ImageLoader and the title bar's
 * look (title, colours, back icon) for ImgSelActivity. The stand-in picks one image per call, so
 * the selection and crop settings (rememberSelected, cropSize, needCrop, needCamera, maxNum,
 * multiSelect, btnTextColor) are accepted and not used.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.graphics.Color;

public class ImgSelConfig {

    final ImageLoader loader;
    final String title;
    final int titleColor;
    final int titleBgColor;
    final int statusBarColor;
    final int backResId;

    private ImgSelConfig(Builder builder) {
        this.loader = builder.loader;
        this.title = builder.title;
        this.titleColor = builder.titleColor;
        this.titleBgColor = builder.titleBgColor;
        this.statusBarColor = builder.statusBarColor;
        this.backResId = builder.backResId;
    }

    public static class Builder {
        private final ImageLoader loader;
        private String title = "图片";
        private int titleColor = Color.WHITE;
        private int titleBgColor = Color.DKGRAY;
        private int statusBarColor = Color.DKGRAY;
        private int backResId;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder rememberSelected(boolean remember) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
