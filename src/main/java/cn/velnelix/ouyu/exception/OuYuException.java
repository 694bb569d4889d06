/*
 * Unchecked exception carrying a status code, an error code and a message; the shorter
 * constructors chain to the three-argument one with zeros, and fromThrowale maps any throwable
 * onto this type.
 */
package cn.velnelix.ouyu.exception;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class OuYuException extends RuntimeException {
    private int mStatusCode;
    private int mErrorCode;
    private String mMsg;


    public OuYuException(String message) {
        this(0, message);
    }

    public OuYuException(int statusCode, String message) {
        this(statusCode, 0, message);
    }

    /**
     * mMsg keeps the message that getMessage returns.
     */
    public OuYuException(int statusCode, int errorCode, String message) {
        super(message);
        mStatusCode = statusCode;
        mErrorCode = errorCode;
        mMsg = message;
    }

    @Override
    public String getMessage() {
        return mMsg;
    }

    public String getErrorMsg() {
        return "";
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Returns an OuYuException unchanged, turns socket or concurrent timeouts into an
     * OuYuTimeoutException, and wraps anything else using only its message.
     */
    public static OuYuException fromThrowale(Throwable e) {
        OuYuException ouYuException;
        if (e instanceof OuYuException)
            ouYuException = ((OuYuException) e);
        else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            ouYuException = new OuYuTimeoutException("http timeout");
        } else {
            ouYuException = new OuYuException(e.getMessage());
        }
        return ouYuException;
    }

    public int getErrorCode() {

        return 0;
    }
}
