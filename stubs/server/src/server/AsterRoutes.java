// Part of the stand-in for the app's backend: celestial bodies (types, the filtered and sorted list, detail).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A body row carries size (arc minutes), ra (hours), dec (degrees) and album (image URLs).
 */
public class AsterRoutes {

    static final int PAGE = 10;
    /** Without an observatory the transit height is reckoned at this latitude. */
    static final double DEFAULT_LATITUDE = 35;
    /** With check 1, a body must culminate at least this high over the chosen observatory. */
    static final double MIN_HEIGHT = 30;

    private final Store store;

    public AsterRoutes(Store store) {
        this.store = store;
    }

    /** AsterTypeEntity: every type as {id, name}. */
    public Reply types(Map<String, Object> body) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("celestial_types")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Store.num(t, "id")));
            item.addProperty("name", Store.str(t, "name"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /**
     * AsterListEntity: a page from "offset" of the bodies of "type" (a type id, "" for all) whose name holds
     * the keyword, sorted by "sort" ("" as stored, size largest first, transit_height highest first,
     * transit_time earliest tonight first); with check 1 and an observatory, only those rising high enough there.
     */
    public Reply all(Map<String, Object> body) {
        String keyword = body.get("keyword") == null ? "" : Params.strOf(body, "keyword").trim().toLowerCase();
        String type = body.get("type") == null ? "" : Params.strOf(body, "type");
        JsonObject typeRow = type.isEmpty() ? null : store.byId("celestial_types", Integer.parseInt(type));
        JsonObject observatory = store.byId("observatories", Params.intOf(body, "observatory_id", -1));
        double latitude = observatory == null ? DEFAULT_LATITUDE : observatory.get("latitude").getAsDouble();
        boolean check = Params.intOf(body, "check", 0) == 1 && observatory != null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("celestial_bodies")) {
            JsonObject b = e.getAsJsonObject();
            if ((type.isEmpty() || typeRow != null && Store.str(b, "type").equals(Store.str(typeRow, "name")))
                    && (Store.str(b, "name") + Store.str(b, "english_name")).toLowerCase().contains(keyword)
                    && (!check || height(b, latitude) >= MIN_HEIGHT)) {
                rows.add(b);
            }
        }
        String sort = body.get("sort") == null ? "" : Params.strOf(body, "sort");
        if (sort.equals("size")) {
            rows.sort(Comparator.comparingDouble((JsonObject b) -> -b.get("size").getAsDouble()));
        } else if (sort.equals("transit_height")) {
            rows.sort(Comparator.comparingDouble((JsonObject b) -> -height(b, latitude)));
        } else if (sort.equals("transit_time")) {
            rows.sort(Comparator.comparingDouble(AsterRoutes::transitHour));
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, Params.intOf(body, "offset", 0)); i < rows.size() && list.size() < PAGE; i++) {
            list.add(ObservatoryRoutes.pick(rows.get(i), "id", "name", "src"));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** AsterDetailEntity with the user's collected. */
    public Reply detail(Map<String, Object> body) {
        JsonObject b = CommentRoutes.object(store, body, 3);
        JsonObject out = ObservatoryRoutes.pick(b, "name", "describe", "src");
        out.addProperty("collected", CollectRoutes.collected(store, 3, Store.num(b, "id"), Params.intOf(body, "user_id", 0)));
        out.add("album", b.has("album") ? b.get("album") : new JsonArray());
        return Reply.ok(out);
    }

    /** Degrees above the horizon at which the body culminates at this latitude. */
    static double height(JsonObject b, double latitude) {
        return 90 - Math.abs(latitude - b.get("dec").getAsDouble());
    }

    /** Hours from local midnight tonight to the body's transit, in [-12, 12); local sidereal time at midnight is about 0h on 21 September. */
    static double transitHour(JsonObject b) {
        double siderealAtMidnight = (LocalDate.now().getDayOfYear() - 264) * 24 / 365.25;
        return ((b.get("ra").getAsDouble() - siderealAtMidnight) % 24 + 36) % 24 - 12;
    }
}
