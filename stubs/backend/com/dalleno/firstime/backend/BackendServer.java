package com.dalleno.firstime.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the servers the app talks to: its API (api.example, app.backend.example), Qiniu's
 * upload host (upload.qiniu.example) and the file hosts (files.example, cdn-primary.example,
 * cdn-secondary.example, cdn-tertiary.example). One JDK HttpServer on 127.0.0.1 answers them all;
 * the app reaches it through the proxy setting (http.proxyHost/http.proxyPort), so every request
 * arrives with its absolute URI and the host the app meant.
 *
 * API: POST /v1/&lt;rtp&gt;? with the form body data={"key":"value",...}; answers {"statu":"success",...} or
 * {"statu":"fail","data":{"msg":...}}. Users, records, issued tokens and uploaded files live in
 * memory; shops and existing suggestions come from backend-data.json beside this file, and the
 * shops' pictures from shops/ beside it.
 */
public class BackendServer {

	static final String DATA = "com/dalleno/firstime/backend/backend-data.json";
	static final int PAGE_SIZE = 10;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer server;
	private int nextUid = 10001;
	private int nextRecordId = 1;
	final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // by phone, with "pwd"
	final List<Map<String, String>> records = new ArrayList<>();
	final List<Map<String, String>> shops;
	final List<Map<String, String>> suggestions;
	final Set<String> tokens = ConcurrentHashMap.newKeySet();
	final Map<String, byte[]> files = new ConcurrentHashMap<>();

	private BackendServer() throws IOException {
		JsonObject data = JsonParser.parseReader(new InputStreamReader(openData(), "UTF-8")).getAsJsonObject();
		TypeToken<List<Map<String, String>>> listType = new TypeToken<List<Map<String, String>>>() {};
		shops = gson.fromJson(data.get("shops"), listType.getType());
		suggestions = gson.fromJson(data.get("suggestions"), listType.getType());
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		for (Map<String, String> shop : shops)
			shop.put("time", dayFormat.format(Long.parseLong(shop.get("updated")) * 1000L));
		// A shop's picture is served where one is shipped beside the data file, under its address's path.
		File dir = new File(System.getProperty("user.dir"), "stubs/backend/" + DATA).getParentFile();
		for (Map<String, String> shop : shops) {
			String key = URI.create(shop.get("img")).getPath().substring(1);
			File image = new File(dir, key);
			if (image.isFile())
				files.put(key, Files.readAllBytes(image.toPath()));
		}
	}

	/** The data file, from the source folder (the project dir is the working dir) or the classpath. */
	private static InputStream openData() throws IOException {
		File file = new File(System.getProperty("user.dir"), "stubs/backend/" + DATA);
		if (file.exists())
			return new FileInputStream(file);
		InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(DATA);
		if (in == null)
			throw new IOException("backend data file not found: " + file);
		return in;
	}

	/** Starts a server on 127.0.0.1 and a free port. */
	public static BackendServer start() throws IOException {
		BackendServer backend = new BackendServer();
		backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		backend.server.createContext("/", backend::handle);
		backend.server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "backend");
			thread.setDaemon(true);
			return thread;
		}));
		backend.server.start();
		return backend;
	}

	/** Starts a server and points HTTP clients at it as their proxy. */
	public static BackendServer startAsProxy() throws IOException {
		BackendServer backend = start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		System.clearProperty("http.nonProxyHosts");
		return backend;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The bytes uploaded under key, or null. */
	public byte[] file(String key) {
		return files.get(key);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestURI().getHost();
			if (host == null)
				host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			byte[] body = readAll(exchange.getRequestBody());
			if (host.equals("api.example") || host.equals("app.backend.example")) {
				String path = exchange.getRequestURI().getPath();
				Map<String, Object> answer;
				synchronized (this) {
					answer = api(path.startsWith("/v1/") ? path.substring(4) : path, params(new String(body, "UTF-8")));
				}
				send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
			} else if (host.startsWith("upload.")) {
				upload(exchange, body);
			} else if (host.equals("files.example") || host.matches("cdn-(primary|secondary|tertiary)\\.example")) {
				download(exchange);
			} else {
				send(exchange, 502, "text/plain", ("unknown host " + host).getBytes("UTF-8"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	/** The form body data=<JSON object>, read as a form-decoding server reads it. */
	Map<String, String> params(String body) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		for (String field : body.split("&"))
			if (field.startsWith("data="))
				for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(URLDecoder.decode(field.substring(5), "UTF-8")).getAsJsonObject().entrySet())
					params.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
		return params;
	}

	Map<String, Object> api(String rtp, Map<String, String> params) {
		Map<String, String> user = params.containsKey("uid") ? userById(params.get("uid")) : null;
		switch (rtp) {
			case "User/user_reg.php": {
				if (users.containsKey(params.get("phone")))
					return fail("该手机号已注册");
				Map<String, String> newUser = new LinkedHashMap<>();
				newUser.put("uid", String.valueOf(nextUid++));
				newUser.put("phone", params.get("phone"));
				newUser.put("nickname", params.get("phone"));
				newUser.put("sex", "1");
				newUser.put("avatar", "");
				newUser.put("email", "");
				newUser.put("area", "");
				newUser.put("chan_id", params.get("chan_id"));
				newUser.put("pwd", params.get("pwd"));
				users.put(params.get("phone"), newUser);
				return success(new LinkedHashMap<String, Object>());
			}
			case "User/user_login.php": {
				Map<String, String> account = users.get(params.get("phone"));
				if (account == null || !account.get("pwd").equals(params.get("pwd")))
					return fail("手机号或密码错误");
				return success(profile(account));
			}
			case "User/user_editInfo.php":
				if (user == null)
					return fail("用户不存在");
				for (String key : new String[]{"nickname", "avatar", "sex", "email", "area"})
					if (params.containsKey(key))
						user.put(key, params.get(key));
				return success(profile(user));
			case "Other/pwd_edit.php":
				if (user == null)
					return fail("用户不存在");
				if (!user.get("pwd").equals(params.get("oldPwd")))
					return fail("原密码错误");
				user.put("pwd", params.get("newPwd"));
				return success(new LinkedHashMap<String, Object>());
			case "User/user_addRecord.php": {
				if (user == null)
					return fail("请先登录");
				Map<String, String> record = new LinkedHashMap<>();
				record.put("re_id", String.valueOf(nextRecordId++));
				record.put("uid", user.get("uid"));
				for (String key : new String[]{"record", "img", "voice", "voiceLen", "videos"})
					record.put(key, params.get(key) == null ? "" : params.get(key));
				record.put("is_public", "1");
				record.put("like_num", "0");
				record.put("comment_num", "0");
				record.put("record_time", String.valueOf(System.currentTimeMillis() / 1000));
				records.add(0, record);
				Map<String, Object> data = new LinkedHashMap<>();
				data.put("re_id", record.get("re_id"));
				return success(data);
			}
			case "User/user_recordList.php": {
				List<Map<String, String>> mine = new ArrayList<>();
				for (Map<String, String> record : records)
					if (record.get("uid").equals(params.get("uid")))
						mine.add(record);
				return success(page(mine, params.get("start_num")));
			}
			case "Shop/shopList.php":
				return success(page(shops, params.get("start_num")));
			case "Other/sugList.php": {
				List<Map<String, String>> theirs = new ArrayList<>();
				for (Map<String, String> suggestion : suggestions)
					if (suggestion.get("uid").equals(params.get("uid")))
						theirs.add(suggestion);
				return success(theirs);
			}
			case "User/qiniu_token.php":
			case "User/voice_token.php": {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.add(token);
				Map<String, Object> answer = success(null);
				answer.put("code", "1001");
				answer.put("token", token);
				return answer;
			}
			default:
				return fail("接口不存在");
		}
	}

	private Map<String, String> userById(String uid) {
		for (Map<String, String> candidate : users.values())
			if (candidate.get("uid").equals(uid))
				return candidate;
		return null;
	}

	private static Map<String, String> profile(Map<String, String> user) {
		Map<String, String> data = new LinkedHashMap<>(user);
		data.remove("pwd");
		data.remove("chan_id");
		return data;
	}

	private static List<Map<String, String>> page(List<Map<String, String>> all, String startNum) {
		int from = startNum == null || startNum.isEmpty() ? 0 : Math.max(0, Integer.parseInt(startNum));
		return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
	}

	private static Map<String, Object> success(Object data) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("statu", "success");
		if (data != null)
			answer.put("data", data);
		return answer;
	}

	private static Map<String, Object> fail(String msg) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("statu", "fail");
		Map<String, String> data = new LinkedHashMap<>();
		data.put("msg", msg);
		answer.put("data", data);
		return answer;
	}

	/** Qiniu's form upload: multipart fields token, key and file; the token must be one issued here. */
	private void upload(HttpExchange exchange, byte[] body) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> parts = type != null && type.contains("boundary=")
				? multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
				: new LinkedHashMap<String, byte[]>();
		String token = parts.containsKey("token") ? new String(parts.get("token"), "UTF-8") : null;
		String key = parts.containsKey("key") ? new String(parts.get("key"), "UTF-8") : null;
		byte[] file = parts.get("file");
		Map<String, String> answer = new LinkedHashMap<>();
		int code = 200;
		if (token == null || !tokens.contains(token)) {
			code = 401;
			answer.put("error", "bad token");
		} else if (file == null) {
			code = 400;
			answer.put("error", "file is empty");
		} else {
			if (key == null)
				key = md5(file);
			files.put(key, file);
			answer.put("hash", md5(file));
			answer.put("key", key);
		}
		send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
	}

	/** GET /&lt;key&gt; answers the stored bytes; "Range: bytes=N-" (or N-M) answers 206 with the rest. */
	private void download(HttpExchange exchange) throws IOException {
		String key = exchange.getRequestURI().getPath().substring(1);
		byte[] file = files.get(key);
		if (file == null) {
			send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		int to = file.length - 1;
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] ends = range.substring(6).split("-", -1);
			from = Integer.parseInt(ends[0]);
			if (!ends[1].isEmpty())
				to = Math.min(to, Integer.parseInt(ends[1]));
			if (from > to) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
				send(exchange, 416, "text/plain", new byte[0]);
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		byte[] part = new byte[to - from + 1];
		System.arraycopy(file, from, part, 0, part.length);
		send(exchange, range != null ? 206 : 200, "application/octet-stream", part);
	}

	private static Map<String, byte[]> multipart(byte[] body, String boundary) throws IOException {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		String text = new String(body, "ISO-8859-1"); // one char per byte, so indexes are byte offsets
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int start = at + delimiter.length();
			if (text.startsWith("--", start))
				break;
			int headersEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delimiter, headersEnd);
			if (headersEnd < 0 || next < 0)
				break;
			String headers = text.substring(start, headersEnd);
			int nameAt = headers.indexOf("name=\"");
			if (nameAt >= 0) {
				byte[] value = new byte[next - headersEnd - 4];
				System.arraycopy(body, headersEnd + 4, value, 0, value.length);
				parts.put(headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6)), value);
			}
			at = next + 2;
		}
		return parts;
	}

	private static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1)
			out.write(buffer, 0, count);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			exchange.getResponseBody().write(body);
	}
}
