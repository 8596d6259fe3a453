/*
 * A Volley request that decodes the response body with the given charset and maps it with Gson to
 * clazz. A model whose statu is "success" is first handed to the model listener during parsing,
 * then becomes the success result that deliverModel passes to the listener. A null model gives a
 * "Net error" failure, any other statu an error carrying the raw JSON, and any exception a
 * ParseError. For non-GET methods the parameters are sent as one form field, data, holding them as
 * a JSON object.
 */
package com.android.sdk.volley.api;

import com.android.sdk.mvp.BaseRespModel;
import com.android.sdk.volley.DefaultRetryPolicy;
import com.android.sdk.volley.ErrorListener;
import com.android.sdk.volley.Listener;
import com.android.sdk.volley.NetworkResponse;
import com.android.sdk.volley.ParseError;
import com.android.sdk.volley.Request;
import com.android.sdk.volley.Response;
import com.android.sdk.volley.VolleyError;
import com.android.sdk.volley.toolbox.HttpHeaderParser;
import com.android.sdk.util.DebugConfig;
import com.android.sdk.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * TODO <自定义一个Request,数据json转换成实体类>
 * 
 */
public class GsonRequest<T extends BaseRespModel> extends Request<T> {

	/**
	 * One Gson instance serves both the body encoding and the response mapping.
	 */
	private final Gson gson = new Gson();

	private final Class<T> clazz;

	private final Map<String, String> headers;

	private final Listener<T> listener;

	private final ModelListener<T> modelListener;

	private final Map<String, String> params;

	private final boolean cacheBody;

	/**
	 * Charset used both to decode the response and to form-encode the body; ApiManager.request
	 * passes "UTF-8".
	 */
	private final String encoding;

	public GsonRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Listener<T> listener, ErrorListener errorListener,
			ModelListener<T> modelListener, int requestTimeOut,
			boolean shouldCache, String contentEncoding) {

		super(method, url, errorListener);
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.modelListener = modelListener;
		this.cacheBody = shouldCache;
		this.encoding = contentEncoding;

		// Only a positive timeout replaces the policy; in Volley's argument order this is the
		// timeout in milliseconds, one retry and a backoff multiplier of 1.0, while 0 keeps
		// Request's default.
		if (requestTimeOut > 0)
			setRetryPolicy(new DefaultRetryPolicy(requestTimeOut,
					1,
					1.0F));

	}

	private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {

		StringBuilder encodedParams = new StringBuilder();
		try {

			// Builds the body data={"a":"1","b":"2"} from {a=1, b=2}: keys and values are written as
			// JSON strings, and the JSON is form-encoded after "data=".
			encodedParams.append("{");
			int place = 0;
			// Entries follow the map's iteration order, which is insertion order for the
			// LinkedHashMap from RequestParams.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				place++;
				encodedParams.append(gson.toJson(entry.getKey()));
				encodedParams.append(":");
				// String.valueOf turns a null value into the JSON string "null", not JSON null.
				encodedParams.append(gson.toJson(String.valueOf(entry.getValue())));
				// The running count stops the comma after the last entry.
				if (place != params.entrySet().size()) {
					encodedParams.append(",");
				}
			}
			encodedParams.append("}");
			LogUtils.debug("jdoe++++", this.getUrl()
					+ encodedParams.toString());
			// For example {"a":"1"} is sent as data=%7B%22a%22%3A%221%22%7D; an unknown charset
			// name becomes a RuntimeException.
			return ("data=" + URLEncoder.encode(encodedParams.toString(), paramsEncoding)).getBytes(paramsEncoding);
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("Encoding not supported: "
					+ paramsEncoding, uee);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {

		try {
			// Decoding uses the request's encoding, not a charset from the response headers.
			String json = new String(response.data, encoding);

			LogUtils.info("parseNetworkResponse >> :" + json);

			T model = gson.fromJson(json, clazz);

			// Gson returns null for an empty body, which ends up as the "Net error" failure.
			if (model == null) {
				return Response.error(new VolleyError("Net error"));
			} else if ("success".equals(model.statu)) {

				// An IllegalArgumentException from the model listener is swallowed so the success
				// result is still returned; any other exception reaches the outer catch and turns
				// the response into a ParseError.
				try {
					if (modelListener != null) {
						modelListener.onResult(model);
					}

				} catch (IllegalArgumentException e) {
					if (DebugConfig.enabled) {
						e.printStackTrace();
					}
				}
				
				return Response.success(model,
						HttpHeaderParser.parseCacheHeaders(response));

			} else {
				// The raw JSON body and the code 1 go into the error passed on to onError.
				VolleyError error = new VolleyError(json, 1);
				return Response.error(error);
			}

		} catch (UnsupportedEncodingException e) {
			if (DebugConfig.enabled) {
				e.printStackTrace();
			}
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			if (DebugConfig.enabled) {
				e.printStackTrace();
			}
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			if (DebugConfig.enabled) {
				e.printStackTrace();
			}
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * Passes the parsed success model to the listener, which ApiManager always supplies.
	 */
	@Override
	protected void deliverModel(T response) {
		listener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Null headers fall back to Request's defaults.
		return headers != null ? headers : super.getHeaders();
	}

	/**
	 * getBody reads parameters through here, so GET always sends an empty body.
	 */
	@Override
	protected Map<String, String> getParams() {
		// method 0 is GET, which sends no body parameters
		return this.getMethod() == 0 ? null : params;
	}

	@Override
	public String getBodyContentType() {
		return super.getBodyContentType();
	}

	@Override
	public byte[] getBody() {

		Map<String, String> params = getParams();

		byte[] body = null;

		// A null or empty parameter map gives a zero-length body rather than null.
		if (null != params && params.size() > 0) {
			body = encodeParams(params, encoding);
		} else {
			body = new byte[0];
		}
		// the body is not cached here
		if (cacheBody) {
		}
		return body;
	}

}
