/*
 * Lets Volley's BaseHttpStack open connections through OkHttp: each URL is opened by an
 * OkUrlFactory wrapping the client, giving an HttpURLConnection. A null client fails at
 * construction, not at the first request.
 */
package com.android.sdk.volley.api;

import com.android.sdk.volley.toolbox.BaseHttpStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpStack extends BaseHttpStack {

	private final OkUrlFactory urlFactory;

	public OkHttpStack() {
		this(new OkHttpClient());
	}

	public OkHttpStack(OkHttpClient client) {
		if (client == null) {
			throw new NullPointerException("Client must not be null.");
		}
		this.urlFactory = new OkUrlFactory(client);
	}

	@Override
	protected HttpURLConnection openConnection(URL url) {
		return urlFactory.open(url);
	}
}
