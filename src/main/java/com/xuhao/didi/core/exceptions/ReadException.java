/*
 * Defines an exception for read failures whose constructors pass message, cause and stack-trace
 * settings unchanged to RuntimeException.
 */
package com.xuhao.didi.core.exceptions;

/**
 * Unchecked, so read paths can throw it without declaring it.
 */
public class ReadException extends RuntimeException {
    public ReadException() {
    }

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReadException(Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses can turn off suppression or a writable stack trace.
     */
    protected ReadException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
