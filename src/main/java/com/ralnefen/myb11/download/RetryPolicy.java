package com.ralnefen.myb11.download;

/**
 * Retry policy for a request.
 */
public interface RetryPolicy {

    /**
     * Returns the current timeout.
     */
    public int getCurrentTimeout();

    /**
     * Returns the current retry count.
     */
    public int getCurrentRetryCount();

    /**
     * Returns the backoff multiplier for the policy.
     */
    public float getBackOffMultiplier();

    /**
     * Prepares for the next retry.
     *
     * @throws RetryError
     *     If no further retry should be attempted
     */
    public void retry() throws RetryError;
}
