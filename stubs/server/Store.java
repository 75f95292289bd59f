// Part of the stand-in backend (see StubServer): its data, collections of JSON objects loaded
// from seed.json at start and changed by the calls; nothing is written back to disk.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    private final JsonObject data;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json can't be read", e);
        }
    }

    /** A single stored object, such as "version". */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The items of a collection, in stored order. */
    public List<JsonObject> all(String collection) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array(collection)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    public List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : all(collection)) {
            if (test.test(item)) {
                items.add(item);
            }
        }
        return items;
    }

    /** The first item whose field has the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonObject item : all(collection)) {
            if (value != null && value.equals(text(item, field))) {
                return item;
            }
        }
        return null;
    }

    public JsonObject need(String collection, String id, String message) throws StubServer.Refusal {
        JsonObject item = find(collection, "id", id);
        if (item == null) {
            throw new StubServer.Refusal(message);
        }
        return item;
    }

    /** Adds the item, giving it the next free numeric id when it has none. */
    public JsonObject add(String collection, JsonObject item) {
        if (!item.has("id")) {
            long max = 0;
            for (JsonObject other : all(collection)) {
                try {
                    max = Math.max(max, Long.parseLong(text(other, "id")));
                } catch (NumberFormatException ignored) {
                }
            }
            item.addProperty("id", String.valueOf(max + 1));
        }
        array(collection).add(item);
        return item;
    }

    public boolean remove(String collection, String id) {
        JsonArray items = array(collection);
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(text(items.get(i).getAsJsonObject(), "id"))) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Page current (from 1) of size items. */
    public static <T> List<T> page(List<T> items, int current, int size) {
        int from = Math.max(0, (current - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    public static String text(JsonObject item, String field) {
        JsonElement e = item.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonArray array(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }
}
