package com.android.sdk.volley;

/**
 * Timeout and retries of one request. A timed-out request is sent again up to maxRetries times,
 * each time with the timeout multiplied by backoffMultiplier (1.0 keeps it the same).
 */
public class DefaultRetryPolicy {

	private int currentTimeoutMs;

	private int currentRetryCount;

	private final int maxRetries;

	private final float backoffMultiplier;

	public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
		this.currentTimeoutMs = timeoutMs;
		this.maxRetries = maxRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	/**
	 * Prepares the next attempt, or throws the error when no retry is left.
	 */
	public void retry(VolleyError error) throws VolleyError {
		// The timeout grows even on the call that throws. With 2500 ms, 1 retry and 1.0, the first
		// timeout retries at 2500 ms and the second throws, so there are two attempts in all.
		currentRetryCount++;
		currentTimeoutMs = (int) (currentTimeoutMs * backoffMultiplier);
		if (currentRetryCount > maxRetries) {
			throw error;
		}
	}
}
