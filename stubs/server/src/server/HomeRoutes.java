// Part of the stand-in for the app's backend: the home routes (api/v1.home/*).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeRoutes {

    /** HomeFragment fills at most 5 hot-body slots. */
    static final int HOT_BODIES = 5;

    private final Store store;

    public HomeRoutes(Store store) {
        this.store = store;
    }

    /** HomeEntity: banner, celestial_body (hot), observatory, order (the user's open ones), information (newest first). */
    public Reply index(Map<String, Object> body) {
        int userId = Params.intOf(body, "user_id", 0);
        JsonObject home = new JsonObject();

        JsonArray banner = new JsonArray();
        for (JsonElement e : store.table("banners")) {
            JsonObject b = new JsonObject();
            b.addProperty("src", Store.str(e.getAsJsonObject(), "src"));
            b.addProperty("url", Store.str(e.getAsJsonObject(), "url"));
            banner.add(b);
        }
        home.add("banner", banner);

        JsonArray hot = new JsonArray();
        for (JsonElement e : store.table("celestial_bodies")) {
            if (Store.num(e.getAsJsonObject(), "hot") == 1 && hot.size() < HOT_BODIES) {
                hot.add(e);
            }
        }
        home.add("celestial_body", hot);

        home.add("observatory", store.table("observatories"));

        JsonArray order = new JsonArray();
        for (JsonObject o : newestFirst(store.table("orders"), "id")) {
            if (Store.num(o, "user_id") == userId && OrderRoutes.active(o)) {
                order.add(new OrderRoutes(store).listRow(o));
            }
        }
        home.add("order", order);

        JsonArray information = new JsonArray();
        for (JsonObject i : newestFirst(store.table("information"), "time")) {
            information.add(i);
        }
        home.add("information", information);
        return Reply.ok(home);
    }

    /** VersionEntity: the version row with the highest code. */
    public Reply version(Map<String, Object> body) {
        JsonObject latest = null;
        for (JsonElement e : store.table("versions")) {
            if (latest == null || Store.num(e.getAsJsonObject(), "code") > Store.num(latest, "code")) {
                latest = e.getAsJsonObject();
            }
        }
        if (latest == null) {
            throw new ApiError(0, "暂无版本信息");
        }
        return Reply.ok(latest);
    }

    /** The rows sorted by a field, largest first (ints compare as numbers, other values as text). */
    static List<JsonObject> newestFirst(JsonArray table, final String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> {
            JsonElement x = a.get(key);
            JsonElement y = b.get(key);
            if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                return Integer.compare(y.getAsInt(), x.getAsInt());
            }
            return y.getAsString().compareTo(x.getAsString());
        });
        return rows;
    }
}
