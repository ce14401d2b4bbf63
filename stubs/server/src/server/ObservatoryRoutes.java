// Part of the stand-in for the app's backend: observatories (list, detail, weather, live) and the home search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObservatoryRoutes {

    static final int PAGE = 10;
    /** ObservatoryDetailActivity shows the newest few comments; the rest are behind "all comments". */
    static final int LATEST_COMMENTS = 3;

    private final Store store;

    public ObservatoryRoutes(Store store) {
        this.store = store;
    }

    /** ObservatoryListEntity: a page from "offset" of the observatories whose name or address holds the keyword. */
    public Reply all(Map<String, Object> body) {
        String keyword = body.get("keyword") == null ? "" : Params.strOf(body, "keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("observatories")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.str(o, "name").contains(keyword) || Store.str(o, "address").contains(keyword)) {
                rows.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, Params.intOf(body, "offset", 0)); i < rows.size() && list.size() < PAGE; i++) {
            list.add(pick(rows.get(i), "id", "name", "src", "address", "time_zone"));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** ObservatoryDetailEntity: item with the user's collected, the live_id of its live (0 for none) and the latest comments. */
    public Reply detail(Map<String, Object> body) {
        JsonObject o = CommentRoutes.object(store, body, 1);
        int id = Store.num(o, "id");
        JsonObject item = pick(o, "id", "name", "address", "describe", "src");
        item.addProperty("collected", CollectRoutes.collected(store, 1, id, Params.intOf(body, "user_id", 0)));
        item.addProperty("live_id", 0);
        for (JsonElement e : store.table("lives")) {
            if (Store.num(e.getAsJsonObject(), "observatory_id") == id) {
                item.addProperty("live_id", Store.num(e.getAsJsonObject(), "id"));
            }
        }
        item.add("comment", CommentRoutes.page(store, 1, id, Params.intOf(body, "user_id", 0), 0, LATEST_COMMENTS));
        JsonObject out = new JsonObject();
        out.add("item", item);
        return Reply.ok(out);
    }

    /** TqEntity: the weather page for the observatory's place. */
    public Reply weather(Map<String, Object> body) {
        JsonObject o = CommentRoutes.object(store, body, 1);
        JsonObject out = new JsonObject();
        out.addProperty("url", Store.str(store.root, "weather_page") + "?lat=" + Store.str(o, "latitude")
                + "&lng=" + Store.str(o, "longitude") + "&tz=" + Store.str(o, "time_zone"));
        return Reply.ok(out);
    }

    /** ObservatoryLiveEntity of live_id. */
    public Reply live(Map<String, Object> body) {
        JsonObject live = store.byId("lives", Params.intOf(body, "live_id"));
        if (live == null) {
            throw new ApiError(0, "暂无直播");
        }
        return Reply.ok(pick(live, "id", "name", "content", "app_pull"));
    }

    /** SearchResult: {id, name} of the bodies, observatories, information and activities whose name or title holds the keyword; none for a blank one. */
    public Reply search(Map<String, Object> body) {
        String keyword = body.get("keyword") == null ? "" : Params.strOf(body, "keyword").trim().toLowerCase();
        JsonObject out = new JsonObject();
        out.add("celestial_body", matching("celestial_bodies", keyword, "name", "english_name"));
        out.add("observatory", matching("observatories", keyword, "name"));
        out.add("information", matching("information", keyword, "title"));
        out.add("activity", matching("activities", keyword, "title"));
        return Reply.ok(out);
    }

    private JsonArray matching(String table, String keyword, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonElement e : keyword.isEmpty() ? new JsonArray() : store.table(table)) {
            JsonObject row = e.getAsJsonObject();
            for (String f : fields) {
                if (Store.str(row, f).toLowerCase().contains(keyword)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Store.num(row, "id"));
                    item.addProperty("name", Store.str(row, fields[0]));
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /** A copy of the row's given fields. */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, row.get(key));
        }
        return out;
    }
}
