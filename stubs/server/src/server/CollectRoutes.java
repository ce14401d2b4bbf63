// Part of the stand-in for the app's backend: a user's collected observatories (object_type 1) and celestial bodies (3).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A row of "collections": {id, user_id, object_type, object_id}.
 */
public class CollectRoutes {

    private final Store store;

    public CollectRoutes(Store store) {
        this.store = store;
    }

    /** Collects (on) or uncollects the object; repeating either is harmless. */
    public Reply collect(Map<String, Object> body, int type, boolean on) {
        int userId = Store.num(CommentRoutes.signedIn(store, body), "id");
        int objectId = Store.num(CommentRoutes.object(store, body, type), "id");
        JsonArray table = store.table("collections");
        boolean had = false;
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            if (matches(it.next().getAsJsonObject(), type, objectId, userId)) {
                had = true;
                if (!on) {
                    it.remove();
                }
            }
        }
        if (on && !had) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.nextId("collections"));
            row.addProperty("user_id", userId);
            row.addProperty("object_type", type);
            row.addProperty("object_id", objectId);
            table.add(row);
        }
        return Reply.ok(null);
    }

    /** {list}: the objects the user collected, latest first, each with the given fields. */
    public Reply list(Map<String, Object> body, int type, String... keys) {
        int userId = Store.num(CommentRoutes.signedIn(store, body), "id");
        JsonArray list = new JsonArray();
        for (JsonObject c : HomeRoutes.newestFirst(store.table("collections"), "id")) {
            JsonObject o = store.byId(CommentRoutes.TABLES[type], Store.num(c, "object_id"));
            if (o != null && matches(c, type, Store.num(o, "id"), userId)) {
                JsonObject item = new JsonObject();
                for (String key : keys) {
                    item.add(key, o.get(key));
                }
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** 1 when the user collected the object, else 0. */
    static int collected(Store store, int type, int objectId, int userId) {
        for (JsonElement e : store.table("collections")) {
            if (matches(e.getAsJsonObject(), type, objectId, userId)) {
                return 1;
            }
        }
        return 0;
    }

    private static boolean matches(JsonObject c, int type, int objectId, int userId) {
        return Store.num(c, "object_type") == type && Store.num(c, "object_id") == objectId && Store.num(c, "user_id") == userId;
    }
}
