// Stand-in backend (test code, runs alone through main): the server the app reaches at
// http://api.service.example/ (stubs/hosts maps it to 127.0.0.1). It speaks the app's envelope
// (Envelope), keeps its data in a Store seeded from seed.json, and answers each url through
// the Handler registered for it (CoreHandlers and later handler classes).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
	public static final String OK = "99999";
	public static final String UPLOAD_URL = "cm/attachment/upload";
	/** Files are served at http://api.service.example/file/{id}. */
	public static final String FILE_PATH = "/file/";
	private static final String SEED = "stubs/server/backend/seed.json";

	private final Map<String, Handler> handlers = new HashMap<>();
	/** Urls the app calls before it has a token. */
	private final Set<String> openUrls = new HashSet<>();
	/** Urls answered with a page (text/html): the handler's data as is; errors stay envelopes. */
	private final Set<String> pageUrls = new HashSet<>();
	private final Store store;
	private final HttpServer http;

	/** A server on 127.0.0.1:port with the data of seed.json; call start(). */
	public BackendServer(int port) throws IOException {
		InputStream seed = BackendServer.class.getResourceAsStream("seed.json");
		try (InputStream in = seed != null ? seed : new FileInputStream(SEED)) {
			store = new Store(in);
		}
		http = HttpServer.create(new InetSocketAddress(address(), port), 0);
		http.createContext("/", this::api);
		http.createContext(FILE_PATH, this::file);
		CoreHandlers.register(this);
		ApplyHandlers.register(this);
		CrmHandlers.register(this);
		FollowUpHandlers.register(this);
		PlanHandlers.register(this);
		ScheduleHandlers.register(this);
		MyHandlers.register(this);
		InstructHandlers.register(this);
		ContractHandlers.register(this);
		ScheduleCrmHandlers.register(this);
		AttendanceHandlers.register(this);
		EssayHandlers.register(this);
	}

	/** Where the app's host name points (stubs/hosts), else 127.0.0.1. */
	static InetAddress address() {
		try {
			return InetAddress.getByName("api.service.example");
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	/** Registers the handler of a url that needs a known token. */
	public void handle(String url, Handler handler) {
		handlers.put(url, handler);
	}

	/** Registers the handler of a url the app calls without a token (login, register, codes). */
	public void open(String url, Handler handler) {
		handlers.put(url, handler);
		openUrls.add(url);
	}

	/** Registers the handler of a token url that answers an HTML page (its data, a string). */
	public void page(String url, Handler handler) {
		handlers.put(url, handler);
		pageUrls.add(url);
	}

	/** Registers a page the app opens by a plain GET (a WebView): no token, no envelope. */
	public void openPage(String url, Handler handler) {
		open(url, handler);
		pageUrls.add(url);
	}

	public Store store() {
		return store;
	}

	public BackendServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		new BackendServer(port).start();
		System.out.println("backend listening on 127.0.0.1:" + port);
	}

	private void api(HttpExchange ex) throws IOException {
		String url = ex.getRequestURI().getPath().substring(1);
		JsonObject answer;
		try {
			synchronized (store) {
				answer = UPLOAD_URL.equals(url) ? upload(ex) : call(ex, url);
			}
		} catch (ApiException e) {
			answer = envelope(e.code, e.getMessage(), null);
		} catch (RuntimeException e) {
			answer = envelope("10500", "服务器错误: " + e, null);
		}
		boolean page = pageUrls.contains(url) && OK.equals(answer.get("code").getAsString());
		byte[] out = (page ? answer.get("data").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonObject call(HttpExchange ex, String url) throws IOException, ApiException {
		Handler handler = handlers.get(url);
		if (handler == null)
			throw new ApiException(ApiException.NO_SUCH_URL, "接口不存在: " + url);
		boolean plain = openUrls.contains(url) && pageUrls.contains(url);
		JsonObject body = plain ? new JsonObject() : Envelope.open(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String token = ex.getRequestHeaders().getFirst("token");
		JsonObject user = store.userByToken(token);
		if (user == null && !openUrls.contains(url))
			throw new ApiException(ApiException.RELOGIN, "登录已失效，请重新登录");
		Call call = new Call(url, body, user, token, store);
		JsonElement data = handler.handle(call);
		return envelope(OK, call.message, data);
	}

	/** Multipart POST as network/AsycHttpUtils sends it: form fields and the file in "filedata". */
	private JsonObject upload(HttpExchange ex) throws IOException, ApiException {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
		if (!m.find())
			throw new ApiException(ApiException.BAD_REQUEST, "不是文件上传请求");
		Map<String, String[]> parts = new HashMap<>();
		Map<String, byte[]> data = new HashMap<>();
		String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String delim = "--" + m.group(1);
		for (int pos = s.indexOf(delim), next; pos >= 0 && !s.startsWith("--", pos + delim.length()); pos = next) {
			next = s.indexOf(delim, pos + delim.length());
			if (next < 0)
				break;
			String part = s.substring(pos + delim.length() + 2, next - 2);
			int split = part.indexOf("\r\n\r\n");
			String head = part.substring(0, split);
			String name = find(head, "name=\"([^\"]*)\"");
			parts.put(name, new String[] { find(head, "filename=\"([^\"]*)\""), find(head, "(?i)Content-Type: *([^\r\n]+)") });
			data.put(name, part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1));
		}
		byte[] token = data.get("token");
		if (token == null || store.userByToken(new String(token, StandardCharsets.UTF_8)) == null)
			throw new ApiException(ApiException.RELOGIN, "登录已失效，请重新登录");
		if (!data.containsKey("filedata"))
			throw new ApiException(ApiException.BAD_INPUT, "filedata不能为空");
		String[] file = parts.get("filedata");
		String id = store.saveFile(file[0], file[1], data.get("filedata"));
		JsonObject info = new JsonObject();
		info.addProperty("id", id);
		info.addProperty("savePath", id);
		info.addProperty("fileName", file[0]);
		return envelope(OK, "上传成功", info);
	}

	private void file(HttpExchange ex) throws IOException {
		Store.StoredFile f = store.file(ex.getRequestURI().getPath().substring(FILE_PATH.length()));
		if (f == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", f.type != null ? f.type : "application/octet-stream");
		ex.sendResponseHeaders(200, f.data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(f.data);
		}
	}

	private static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1) : null;
	}

	static JsonObject envelope(String code, String message, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		o.add("data", data);
		return o;
	}
}
