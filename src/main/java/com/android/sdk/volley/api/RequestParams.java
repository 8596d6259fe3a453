/*
 * Ordered string parameters for ApiManager, kept in a LinkedHashMap so the query string and the
 * JSON body follow insertion order. ApiManager reads an optional "rtp" entry to extend the URL
 * path and removes it before sending. encodeParams builds the UTF-8 query string, which toString
 * also returns.
 */
package com.android.sdk.volley.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TODO <请求参数las>
 * 
 */
public class RequestParams {

	protected LinkedHashMap<String, String> params;

	protected String paramsEncoding = "";

	public RequestParams() {
		params = new LinkedHashMap<String, String>();
	}

	public RequestParams(String rtp) {
		params = new LinkedHashMap<String, String>();
		params.put("rtp", rtp);
	}

	public String getParam(String key) {
		return params.get(key);
	}

	/**
	 * Returns the live map, so removing from it changes these parameters.
	 */
	public LinkedHashMap<String, String> getParams() {
		return params;
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * Joins the URL-encoded parameters as key=value pairs separated by '&'.
	 */
	public String encodeParams() {
		// For example {a=1, b=x y} gives "a=1&b=x+y". An empty map gives "".
		StringBuilder sb = new StringBuilder();
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					// A null value is sent as the text "null".
					sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&");
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
			// Drops the '&' left after the last pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return encodeParams();
	}

}
