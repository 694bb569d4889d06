// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.BarcodeType (not served by Maven Central):
// which codes a scanner view decodes.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** Every format the decoder knows. */
    ALL,
    ONLY_QR_CODE
}
