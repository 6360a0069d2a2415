/*
 * Tracks one download's timeout and retry count; each retry() raises both, and the first call
 * returns while the second throws RetryError, so a caller gets one retry at most.
 */
package com.ralnefen.myb11.download;

/**
 * DownloadActivity's policy for one file: 5000 ms timeout, one retry with twice the timeout.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    private static final int MAX_RETRIES = 1;
    private static final float BACKOFF_MULTIPLIER = 1f;

    private int mCurrentTimeoutMs = 5000;
    private int mCurrentRetryCount = 0;

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    @Override
    public float getBackOffMultiplier() {
        return BACKOFF_MULTIPLIER;
    }

    @Override
    public void retry() throws RetryError {
        mCurrentRetryCount++;
        // A multiplier of 1 adds the timeout to itself, so 5000 ms becomes 10000 ms.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * BACKOFF_MULTIPLIER);
        if (mCurrentRetryCount > MAX_RETRIES) {
            throw new RetryError("No retries left");
        }
    }
}
