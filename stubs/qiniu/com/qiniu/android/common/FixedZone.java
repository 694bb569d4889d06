/* Stand-in for the Qiniu Android SDK's FixedZone: the upload hosts of one storage region. */
package com.qiniu.android.common;

/**
 * The hosts files of a region are uploaded to, tried in order. A host given with its scheme
 * ("http://127.0.0.1:port") is used as it is; a bare host name gets the scheme the configuration
 * asks for.
 */
public class FixedZone {
    /** 华南 (South China). */
    public static FixedZone zone2 = new FixedZone(new String[]{"upload-z2.qiniup.com", "up-z2.qiniup.com"});

    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains.clone();
    }

    public String[] upDomains() {
        return upDomains.clone();
    }
}
