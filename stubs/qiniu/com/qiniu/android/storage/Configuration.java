/* Stand-in for the Qiniu Android SDK's Configuration: timeouts, scheme, resume records and region of an UploadManager. */
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.persistent.FileRecorder;

public final class Configuration {
    final int connectTimeout;
    final int responseTimeout;
    final boolean useHttps;
    final FileRecorder recorder;
    final KeyGenerator keyGen;
    final FixedZone zone;

    private Configuration(Builder b) {
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
        recorder = b.recorder;
        keyGen = b.keyGen;
        zone = b.zone;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = true;
        private FileRecorder recorder;
        private KeyGenerator keyGen;
        private FixedZone zone = FixedZone.zone2;

        /** Seconds. */
        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean https) {
            useHttps = https;
            return this;
        }

        /** Seconds. */
        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder recorder(FileRecorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
