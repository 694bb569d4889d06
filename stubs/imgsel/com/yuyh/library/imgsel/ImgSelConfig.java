// Stand-in for ImageSelector's com.yuyh.library.imgsel.ImgSelConfig: the picker's settings, made by
// its Builder. This stand-in neither crops nor takes photos; needCrop and needCamera are kept for
// the caller's sake.
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    public final Context context;
    public final ImageLoader loader;
    public final boolean multiSelect;
    public final int maxNum;
    public final boolean needCrop;
    public final boolean needCamera;
    public final int btnTextColor;
    public final int statusBarColor;
    public final int titleColor;
    public final int titleBgColor;

    private ImgSelConfig(Builder b) {
        context = b.context;
        loader = b.loader;
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
        needCrop = b.needCrop;
        needCamera = b.needCamera;
        btnTextColor = b.btnTextColor;
        statusBarColor = b.statusBarColor;
        titleColor = b.titleColor;
        titleBgColor = b.titleBgColor;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCrop;
        private boolean needCamera;
        private int btnTextColor;
        private int statusBarColor;
        private int titleColor;
        private int titleBgColor;

        public Builder(Context context, ImageLoader loader) {
            this.context = context;
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder btnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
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

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
