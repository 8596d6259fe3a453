/*
 * Turns a Request into a NetworkResponse over the HttpURLConnection that a subclass opens.
 * performRequest takes its timeout from the request's retry policy and sets the method and
 * headers. For POST and PUT it writes the body, then reads the status, the headers and the body
 * bytes. readBytes copies the stream through a buffer borrowed from the shared static pool. The
 * connection is disconnected on every exit, including thrown errors.
 */
package com.android.sdk.volley.toolbox;

import com.android.sdk.volley.NetworkResponse;
import com.android.sdk.volley.Request;
import com.android.sdk.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request through the HttpURLConnection that openConnection gives, and reads the answer.
 * Called on the queue's worker threads.
 */
public abstract class BaseHttpStack {

	/**
	 * Indexed by request.getMethod(): 0 is GET, 1 POST, 2 PUT and 3 DELETE; any other value throws
	 * ArrayIndexOutOfBoundsException below.
	 */
	private static final String[] METHODS = { "GET", "POST", "PUT", "DELETE" };

	/**
	 * One pool for all instances and worker threads; each readBytes call borrows one buffer and
	 * gives it back in its finally block.
	 */
	private static final ByteArrayPool pool = new ByteArrayPool(4096);

	protected abstract HttpURLConnection openConnection(URL url) throws IOException;

	/**
	 * An answer whose status is not 2xx becomes a VolleyError (errorCode 0).
	 */
	public NetworkResponse performRequest(Request<?> request) throws IOException, VolleyError {
		HttpURLConnection connection = openConnection(new URL(request.getUrl()));
		try {
			// The same value is used for both the connect timeout and the read timeout.
			int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setRequestMethod(METHODS[request.getMethod()]);
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			// only POST and PUT carry a body
			byte[] body = request.getBody();
			if (body != null && (request.getMethod() == 1 || request.getMethod() == 2)) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}

			// -1 means the reply could not be read as HTTP, so it is raised as an I/O failure
			// rather than treated as a status.
			int statusCode = connection.getResponseCode();
			if (statusCode == -1) {
				throw new IOException("No response code from " + request.getUrl());
			}
			// Case-insensitive, so HttpHeaderParser's lookups of "Cache-Control" and "ETag" match
			// whatever casing the server sends.
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// the status line comes under a null key
				if (header.getKey() != null) {
					// Only the first value of a repeated header is kept.
					headers.put(header.getKey(), header.getValue().get(0));
				}
			}
			// For 4xx and 5xx the body comes from the error stream, which may be null; in that
			// case the body becomes an empty array.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] data = in == null ? new byte[0] : readBytes(in);
			// The body has already been read by this point; for example, 304 is below 400, so the
			// input stream is read and then rejected here as outside 200 to 299.
			if (statusCode < 200 || statusCode > 299) {
				throw new VolleyError("HTTP " + statusCode);
			}
			return new NetworkResponse(statusCode, data, headers);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Reads until end of stream; the buffer goes back to the pool and the stream is closed even if
	 * a read throws.
	 */
	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = pool.getBuffer(1024);
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			pool.returnBuffer(buffer);
			in.close();
		}
		return out.toByteArray();
	}
}
