package com.android.sdk.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.sdk.volley.toolbox.BaseHttpStack;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends and parses requests on worker threads, and hands each result to the request on the main
 * thread.
 */
public class RequestQueue {

	private final BaseHttpStack stack;

	/**
	 * At most four requests are sent at once. Any more wait in the pool's queue.
	 */
	private final ExecutorService workers = Executors.newFixedThreadPool(4);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RequestQueue(BaseHttpStack stack) {
		this.stack = stack;
	}

	public <T> Request<T> add(Request<T> request) {
		workers.execute(new NetworkTask<T>(request));
		return request;
	}

	/**
	 * Sends the request, sending it again after a timeout while its retry policy allows.
	 */
	NetworkResponse perform(Request<?> request) throws IOException, VolleyError {
		while (true) {
			try {
				return stack.performRequest(request);
			} catch (SocketTimeoutException e) {
				// Throws when no retry is left, which ends the loop.
				request.getRetryPolicy().retry(new VolleyError(e));
			}
		}
	}

	/**
	 * Runs on a worker thread: no view is touched here.
	 */
	class NetworkTask<T> implements Runnable {

		final Request<T> request;

		NetworkTask(Request<T> request) {
			this.request = request;
		}

		@Override
		public void run() {
			if (request.isCanceled()) {
				return;
			}
			Response<T> response;
			try {
				response = request.parseNetworkResponse(perform(request));
			} catch (VolleyError e) {
				response = Response.error(e);
			} catch (Exception e) {
				// Also catches exceptions thrown inside parseNetworkResponse, so they are
				// delivered as errors too.
				response = Response.error(new VolleyError(e));
			}
			mainHandler.post(new Delivery<T>(request, response));
		}
	}

	/**
	 * Runs on the main thread.
	 */
	static class Delivery<T> implements Runnable {

		final Request<T> request;

		final Response<T> response;

		Delivery(Request<T> request, Response<T> response) {
			this.request = request;
			this.response = response;
		}

		@Override
		public void run() {
			// Checked again here, so a cancel made while the request was in flight still
			// suppresses delivery.
			if (request.isCanceled()) {
				return;
			}
			if (response.isSuccess()) {
				request.deliverModel(response.result);
			} else {
				request.deliverError(response.error);
			}
		}
	}
}
