// Part of the stand-in for the app's backend: the in-memory state, a fresh copy of seed.json per server start.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * The seed's top-level keys are tables (JSON arrays of objects with an int "id") or plain objects.
 * Tests may read and change any of it through {@link #table}, {@link #byId} and {@link #root}.
 */
public class Store {

    public final JsonObject root;
    private final Map<String, Integer> lastIds = new HashMap<>();

    public Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    public JsonArray table(String name) {
        JsonArray t = root.getAsJsonArray(name);
        if (t == null) {
            t = new JsonArray();
            root.add(name, t);
        }
        return t;
    }

    /** The row of the table with this id, or null. */
    public JsonObject byId(String table, int id) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (num(row, "id") == id) {
                return row;
            }
        }
        return null;
    }

    /** A string field, "" when absent or null. */
    public static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** An id the table has not given yet: one above the highest of its rows and of the ids given before. */
    public int nextId(String table) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonElement e : table(table)) {
            max = Math.max(max, num(e.getAsJsonObject(), "id"));
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** An int field (number or numeric string), 0 when absent or null. */
    public static int num(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }
}
