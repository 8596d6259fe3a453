package com.android.sdk.volley;

/**
 * A failed request. errorCode is 0 for network and parse errors; 1 means the server answered with
 * a statu other than "success", and the message is then the server's raw JSON.
 */
public class VolleyError extends Exception {

	/**
	 * Stays 0 unless the two-argument constructor sets it.
	 */
	public int errorCode;

	public VolleyError() {
	}

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
