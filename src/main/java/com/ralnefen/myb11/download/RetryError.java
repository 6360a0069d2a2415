package com.ralnefen.myb11.download;

/**
 * Thrown by {@link RetryPolicy#retry()} when no further retry should be attempted.
 */
public class RetryError extends Exception {

    public RetryError(String message) {
        super(message);
    }
}
