package com.tc.qrscanlib.zbar;

import java.io.Serializable;

/**
 * How a scan screen looks and behaves; built with QrConfig.Builder in QRActivity.initConfig().
 */
public class QrConfig implements Serializable {
    public boolean showTitle = true;
    public String titleText = "扫一扫";
    public int titleTextColor = 0xFFFFFFFF;
    public int titleBackgroudColor = 0;
    public boolean showDes = true;
    public String desText = "将二维码放入框内，即可自动扫描";
    public String desSubText = "";
    public boolean show_top_text = false;
    public String top_text = "";
    public boolean show_input_serial = false;
    public String input_serial = "";
    public boolean showLight = true;
    public boolean showAlbum = true;
    public boolean needCrop = false;
    public int lineSpeed = 3000;
    public int scanType = 1;
    public int scanViewType = 1;
    public int custombarcodeformat = -1;
    public boolean playSound = true;
    public int dingPath;
    public boolean isOnlyCenter = true;
    public boolean showZoom = false;
    public boolean doubleClickZoom = false;
    public boolean autoZoom = false;
    public boolean fingerZoom = false;
    public boolean doubleEngine = false;
    public int screenOrientation = 1;
    /**
     * Keeps scanning after a result; the next one comes after looperWaitTime milliseconds.
     */
    public boolean looperScan = false;
    public int looperWaitTime = 1000;
    public int scanLineStyle = 0;
    public boolean autoLight = false;
    public boolean showVibrator = false;

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setShowTitle(boolean showTitle) {
            config.showTitle = showTitle;
            return this;
        }

        public Builder setTitleText(String titleText) {
            config.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            config.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleBackgroudColor(int titleBackgroudColor) {
            config.titleBackgroudColor = titleBackgroudColor;
            return this;
        }

        public Builder setShowDes(boolean showDes) {
            config.showDes = showDes;
            return this;
        }

        public Builder setDesText(String desText) {
            config.desText = desText;
            return this;
        }

        public Builder setDesSubText(String desSubText) {
            config.desSubText = desSubText;
            return this;
        }

        public Builder setShow_top_text(boolean show_top_text) {
            config.show_top_text = show_top_text;
            return this;
        }

        public Builder setTop_text(String top_text) {
            config.top_text = top_text;
            return this;
        }

        public Builder setShow_input_serial(boolean show_input_serial) {
            config.show_input_serial = show_input_serial;
            return this;
        }

        public Builder setInput_serial(String input_serial) {
            config.input_serial = input_serial;
            return this;
        }

        public Builder setShowLight(boolean showLight) {
            config.showLight = showLight;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            config.showAlbum = showAlbum;
            return this;
        }

        public Builder setNeedCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder setLineSpeed(int lineSpeed) {
            config.lineSpeed = lineSpeed;
            return this;
        }

        public Builder setScanType(int scanType) {
            config.scanType = scanType;
            return this;
        }

        public Builder setScanViewType(int scanViewType) {
            config.scanViewType = scanViewType;
            return this;
        }

        public Builder setCustombarcodeformat(int custombarcodeformat) {
            config.custombarcodeformat = custombarcodeformat;
            return this;
        }

        public Builder setPlaySound(boolean playSound) {
            config.playSound = playSound;
            return this;
        }

        public Builder setDingPath(int dingPath) {
            config.dingPath = dingPath;
            return this;
        }

        public Builder setIsOnlyCenter(boolean isOnlyCenter) {
            config.isOnlyCenter = isOnlyCenter;
            return this;
        }

        public Builder setShowZoom(boolean showZoom) {
            config.showZoom = showZoom;
            return this;
        }

        public Builder setDoubleClickZoom(boolean doubleClickZoom) {
            config.doubleClickZoom = doubleClickZoom;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            config.autoZoom = autoZoom;
            return this;
        }

        public Builder setFingerZoom(boolean fingerZoom) {
            config.fingerZoom = fingerZoom;
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            config.doubleEngine = doubleEngine;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            config.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setLooperScan(boolean looperScan) {
            config.looperScan = looperScan;
            return this;
        }

        public Builder setLooperWaitTime(int looperWaitTime) {
            config.looperWaitTime = looperWaitTime;
            return this;
        }

        public Builder setScanLineStyle(int scanLineStyle) {
            config.scanLineStyle = scanLineStyle;
            return this;
        }

        public Builder setAutoLight(boolean autoLight) {
            config.autoLight = autoLight;
            return this;
        }

        public Builder setShowVibrator(boolean showVibrator) {
            config.showVibrator = showVibrator;
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
