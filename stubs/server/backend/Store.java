// Stand-in backend (test code): the in-memory data of the backend, seeded from seed.json.
// Rows are JSON objects named like the app's beans; keys starting with "_" are the server's own
// (password hash, times, flags) and never leave it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, JsonObject> config = new HashMap<>();
	private final Map<String, JsonObject> tokens = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, StoredFile> files = new HashMap<>();
	private final Random random = new Random();
	private long nextId = 10000;

	public static final class StoredFile {
		public final String name;
		public final String type;
		public final byte[] data;

		StoredFile(String name, String type, byte[] data) {
			this.name = name;
			this.type = type;
			this.data = data;
		}
	}

	/** Loads the seed: each top-level array is a table, each object a config entry. */
	public Store(InputStream seed) {
		JsonObject root = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		String now = now();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			if (e.getValue().isJsonObject()) {
				config.put(e.getKey(), e.getValue().getAsJsonObject());
				continue;
			}
			List<JsonObject> rows = table(e.getKey());
			for (JsonElement r : e.getValue().getAsJsonArray()) {
				JsonObject row = r.getAsJsonObject();
				if (row.has("id"))
					nextId = Math.max(nextId, row.get("id").getAsLong() + 1);
				if (row.has("password"))
					row.addProperty("_pwd", Envelope.md5(row.remove("password").getAsString()));
				row.addProperty("_createTime", now);
				row.addProperty("_modifyTime", now);
				rows.add(row);
			}
		}
	}

	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A seed object (e.g. "defaults"), or an empty one. */
	public synchronized JsonObject config(String name) {
		return config.getOrDefault(name, new JsonObject());
	}

	/** Live rows (not deleted) whose key has the given value. */
	public synchronized List<JsonObject> where(String table, String key, Object value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table))
			if (live(row) && row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(String.valueOf(value)))
				out.add(row);
		return out;
	}

	public synchronized JsonObject byId(String table, long id) {
		List<JsonObject> rows = where(table, "id", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row with a new id and the current times. */
	public synchronized JsonObject insert(String table, JsonObject row) {
		row.addProperty("id", nextId++);
		row.addProperty("_createTime", now());
		row.addProperty("_modifyTime", now());
		table(table).add(row);
		return row;
	}

	/** Marks a row changed now (contact sync reads the time). */
	public synchronized void touch(JsonObject row) {
		row.addProperty("_modifyTime", now());
	}

	public static boolean live(JsonObject row) {
		return !row.has("_deleted") || !row.get("_deleted").getAsBoolean();
	}

	/** A copy without the server's own keys, as answered to the app. */
	public static JsonObject pub(JsonObject row) {
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonElement> e : row.entrySet())
			if (!e.getKey().startsWith("_"))
				out.add(e.getKey(), e.getValue().deepCopy());
		return out;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public synchronized String issueToken(JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, user);
		return token;
	}

	public synchronized JsonObject userByToken(String token) {
		JsonObject user = token == null ? null : tokens.get(token);
		return user != null && live(user) ? user : null;
	}

	/** Makes a new random 4-digit code for the mobile, replacing any earlier one. */
	public synchronized String newSmsCode(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		return code;
	}

	/** The code last sent to the mobile and not yet used, or null (for tests). */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** True when the code is the one sent to the mobile; a matching code is used up. */
	public synchronized boolean takeSmsCode(String mobile, String code) {
		if (code == null || !code.equals(smsCodes.get(mobile)))
			return false;
		smsCodes.remove(mobile);
		return true;
	}

	public synchronized String saveFile(String name, String type, byte[] data) {
		String id = String.valueOf(nextId++);
		files.put(id, new StoredFile(name, type, data));
		return id;
	}

	public synchronized StoredFile file(String id) {
		return files.get(id);
	}
}
