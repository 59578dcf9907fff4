/*
 * Stand-in for the app's backend (the door server): its in-memory store. Each stubs/data/<table>.json
 * seeds one table (an array of rows, all values strings) or one settings object; the calls change
 * the rows, and tests read or change them through rows() and find().
 */
package com.torritix.host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
	private final Map<String, JsonElement> tables = new HashMap<String, JsonElement>();

	Store(File dir) throws IOException {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.getName().endsWith(".json")) {
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				tables.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseString(text));
			}
		}
	}

	/** The rows of a table, made empty when the seed has none. */
	public synchronized JsonArray rows(String table) {
		JsonElement e = tables.get(table);
		if (e == null) {
			e = new JsonArray();
			tables.put(table, e);
		}
		return e.getAsJsonArray();
	}

	public synchronized JsonObject settings(String name) {
		return tables.get(name).getAsJsonObject();
	}

	public synchronized List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : rows(table)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	public synchronized JsonObject find(String table, String key, String value) {
		List<JsonObject> list = where(table, key, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Adds a row under the next number of its id column and answers that id. */
	synchronized String insert(String table, String idKey, JsonObject row) {
		long max = 0;
		for (JsonElement e : rows(table)) {
			max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), idKey)));
		}
		row.addProperty(idKey, String.valueOf(max + 1));
		rows(table).add(row);
		return String.valueOf(max + 1);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
