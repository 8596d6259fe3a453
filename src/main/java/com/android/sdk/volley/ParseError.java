package com.android.sdk.volley;

/**
 * The answer arrived but could not be turned into a model.
 */
public class ParseError extends VolleyError {

	/**
	 * Being a VolleyError, it is caught as one by RequestQueue rather than wrapped.
	 */
	public ParseError(Throwable cause) {
		super(cause);
	}
}
