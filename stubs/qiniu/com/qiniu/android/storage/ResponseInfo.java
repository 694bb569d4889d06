/* Stand-in for the Qiniu Android SDK's ResponseInfo: the storage server's answer to an upload. */
package com.qiniu.android.storage;

public final class ResponseInfo {
    /** The upload was cancelled through its UpCancellationSignal. */
    public static final int Cancelled = -2;
    /** No answer from the host (connection refused, timed out). */
    public static final int NetworkError = -1;

    /** HTTP status, or one of the negative codes above. */
    public final int statusCode;
    /** The server's error text, or the local reason; null when the upload succeeded. */
    public final String error;

    ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
