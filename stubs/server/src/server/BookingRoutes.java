// Part of the stand-in for the app's backend: booking routes, from the modes and free slots to a new order.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Map;

public class BookingRoutes {

    /** Days open for booking, from today in the observatory's time zone. */
    static final int DAYS = 30;
    /** A body can be shot in a slot when it stands this high (degrees) in the slot's middle. */
    static final double MIN_ALTITUDE = 30;
    /** A booking starts at least this many seconds from now (TimeSelectorActivity's 10 minutes). */
    static final long LEAD = 600;
    /** Seconds an order waits for its payment. */
    static final long PAY_SECONDS = 900;

    private static final DateTimeFormatter MAJOR_TIME = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH时mm分");

    private final Store store;

    public BookingRoutes(Store store) {
        this.store = store;
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    /** ModeDesEntity: the texts, normal enabled when a telescope of type 1 (at the observatory) can shoot the body within DAYS; id 0 is none. */
    public Reply modeDes(Map<String, Object> body) {
        int observatory = Params.intOf(body, "observatory_id", 0);
        int bodyId = Params.intOf(body, "celestial_body_id", 0);
        JsonObject target = bodyId == 0 ? null : coordinates(bodyId);
        boolean normal = false;
        boolean major = false;
        for (JsonElement e : store.table("telescopes")) {
            JsonObject t = e.getAsJsonObject();
            if (observatory != 0 && Store.num(t, "observatory_id") != observatory) {
                continue;
            }
            if (Store.num(t, "type") == 2) {
                major = true;
            } else if (!normal) {
                normal = target == null || days(t, target).size() > 0;
            }
        }
        JsonObject modes = store.root.getAsJsonObject("modes");
        JsonObject out = new JsonObject();
        out.addProperty("normal", Store.str(modes, "normal"));
        out.addProperty("major", Store.str(modes, "major"));
        out.addProperty("normal_enable", normal ? 1 : 0);
        out.addProperty("major_enable", major ? 1 : 0);
        return Reply.ok(out);
    }

    public Reply unixtime(Map<String, Object> body) {
        return Reply.ok(now());
    }

    /** InputBean of a body named by its name or its catalogue name (e.g. "M42"). */
    public Reply coordinate(Map<String, Object> body) {
        String name = Params.strOf(body, "name").trim().toLowerCase();
        for (JsonElement e : store.table("celestial_bodies")) {
            JsonObject b = e.getAsJsonObject();
            String english = Store.str(b, "english_name").toLowerCase();
            if (!name.isEmpty() && (Store.str(b, "name").equals(name) || english.equals(name) || english.contains("(" + name + ")"))) {
                JsonObject c = coordinates(Store.num(b, "id")).deepCopy();
                c.remove("celestial_body_id");
                return Reply.ok(c);
            }
        }
        throw new ApiError(0, "未找到该天体");
    }

    /** BinEntity: the telescope's filters, bins and exposure times; empty lists without a telescope (an order's targets, only looked at). */
    public Reply filterBin(Map<String, Object> body) {
        int id = Params.intOf(body, "telescope_id", 0);
        JsonObject t = id == 0 ? new JsonObject() : telescope(id, 0);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"filter", "bin", "time"}) {
            out.add(key, t.has(key) ? t.get(key) : new JsonArray());
        }
        return Reply.ok(out);
    }

    /** Observatories with telescopes (of that type, when given); with a body, those whose telescopes of type 1 can shoot it. */
    public Reply observatories(Map<String, Object> body) {
        JsonObject target = body.get("celestial_body_id") == null ? null : coordinates(Params.intOf(body, "celestial_body_id"));
        int type = Params.intOf(body, "type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement o : store.table("observatories")) {
            for (JsonElement e : store.table("telescopes")) {
                JsonObject t = e.getAsJsonObject();
                if (Store.num(t, "observatory_id") == Store.num(o.getAsJsonObject(), "id") && (type == 0 || Store.num(t, "type") == type)
                        && (target == null || Store.num(t, "type") == 1 && days(t, target).size() > 0)) {
                    list.add(o);
                    break;
                }
            }
        }
        return list(list);
    }

    public Reply telescopes1(Map<String, Object> body) {
        return telescopes(body, 1);
    }

    public Reply telescopes2(Map<String, Object> body) {
        return telescopes(body, 2);
    }

    private Reply telescopes(Map<String, Object> body, int type) {
        int observatory = Params.intOf(body, "observatory_id", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("telescopes")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.num(t, "type") == type && (observatory == 0 || Store.num(t, "observatory_id") == observatory)) {
                JsonObject bean = new JsonObject();
                bean.add("id", t.get("id"));
                bean.add("name", t.get("name"));
                list.add(bean);
            }
        }
        return list(list);
    }

    /** NormalTimeEntity: the days the body stands high, each with its slots that are still free. */
    public Reply normalTime(Map<String, Object> body) {
        UserRoutes.user(store, body);
        JsonObject t = telescope(Params.intOf(body, "telescope_id"), 1);
        return list(days(t, coordinates(Params.intOf(body, "celestial_body_id"))));
    }

    public Reply normalPrice(Map<String, Object> body) {
        UserRoutes.user(store, body);
        return price(Double.parseDouble(Store.str(telescope(Params.intOf(body, "telescope_id"), 1), "price")));
    }

    /** Books a free slot (view_id = day number * 10 + slot id) of a telescope of type 1 for a body. */
    public Reply normal(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonObject t = telescope(Params.intOf(body, "telescope_id"), 1);
        if (Store.num(t, "observatory_id") != Params.intOf(body, "observatory_id")) {
            throw new ApiError(0, "望远镜不属于该天文台");
        }
        int bodyId = Params.intOf(body, "celestial_body_id");
        int viewId = Params.intOf(body, "view_id");
        boolean free = false;
        for (JsonElement d : days(t, coordinates(bodyId))) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("ctime")) {
                free |= Store.num(s.getAsJsonObject(), "id") == viewId;
            }
        }
        if (!free) {
            throw new ApiError(0, "该时段不可预约或已被其他用户预约");
        }
        LocalDate date = LocalDate.ofEpochDay(viewId / 10);
        String slot = Store.str(store.byId("slots", viewId % 10), "name");
        JsonObject o = newOrder(userId, 1, t, date + " " + slot, Double.parseDouble(Store.str(t, "price")));
        o.addProperty("start", LocalDateTime.of(date, LocalTime.parse(slot.split("~")[0])).toEpochSecond(zone(t)));
        o.addProperty("celestial_body_id", bodyId);
        o.addProperty("view_id", viewId);
        return created(o);
    }

    /** TargetResult: the body with the seed's default plan, to start a professional booking from. */
    public Reply majorTarget(Map<String, Object> body) {
        UserRoutes.user(store, body);
        int id = Params.intOf(body, "celestial_body_id");
        JsonObject c = coordinates(id);
        JsonObject row = store.root.getAsJsonObject("default_plan").deepCopy();
        row.addProperty("name", Store.str(store.byId("celestial_bodies", id), "name"));
        String[][] keys = {{"ra_h", "rah"}, {"ra_m", "ram"}, {"ra_s", "ras"}, {"dec1", "decd"}, {"dec2", "decm"}, {"dec3", "decs"}};
        for (String[] k : keys) {
            row.addProperty(k[0], Store.str(c, k[1]));
        }
        JsonArray list = new JsonArray();
        list.add(row);
        return list(list);
    }

    /** TelescopeDataEntity: the hour and minute of the latest start a professional plan can book (the picker's end). */
    public Reply telescopeTime(Map<String, Object> body) {
        UserRoutes.user(store, body);
        JsonObject t = telescope(Params.intOf(body, "telescope_id"), 2);
        JsonObject out = new JsonObject();
        out.addProperty("hour", Store.num(t, "hour"));
        out.addProperty("minute", Store.num(t, "minute"));
        return Reply.ok(out);
    }

    public Reply majorPrice(Map<String, Object> body) {
        UserRoutes.user(store, body);
        JsonObject t = telescope(Params.intOf(body, "telescope_id"), 2);
        return price(majorCost(t, seconds(t, body.get("target"))));
    }

    /** Books a telescope of type 2 from view_time ("yyyy年MM月dd日HH时mm分", observatory time) for as long as the plans take. */
    public Reply major(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonObject t = telescope(Params.intOf(body, "telescope_id"), 2);
        if (Store.num(t, "observatory_id") != Params.intOf(body, "observatory_id")) {
            throw new ApiError(0, "望远镜不属于该天文台");
        }
        long seconds = seconds(t, body.get("target"));
        ZoneOffset zone = zone(t);
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(Params.strOf(body, "view_time"), MAJOR_TIME);
        } catch (DateTimeParseException e) {
            throw new ApiError(0, "观测时间格式错误");
        }
        long start = at.toEpochSecond(zone);
        if (start < now() + LEAD || at.toLocalDate().isAfter(LocalDate.now(zone).plusDays(DAYS))) {
            throw new ApiError(0, "只可以预约10分钟后、30天内的时间");
        }
        for (JsonElement e : store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, "telescope_id") == Store.num(t, "id") && OrderRoutes.active(o)
                    && start < Store.num(o, "end") && Store.num(o, "start") < start + seconds) {
                throw new ApiError(0, "该时段望远镜已被其他用户预约");
            }
        }
        JsonObject o = newOrder(userId, 2, t, at.toLocalDate() + " " + at.toLocalTime(), majorCost(t, seconds));
        o.addProperty("start", start);
        o.addProperty("end", start + seconds);
        o.addProperty("is_auto", Params.intOf(body, "is_auto", 0));
        o.add("target", new Gson().toJsonTree(body.get("target")));
        return created(o);
    }

    /** The days from today with a slot where the body stands high; ctime lists those slots no active order holds. */
    JsonArray days(JsonObject telescope, JsonObject target) {
        JsonObject observatory = store.byId("observatories", Store.num(telescope, "observatory_id"));
        ZoneOffset zone = zone(telescope);
        LocalDate today = LocalDate.now(zone);
        JsonArray list = new JsonArray();
        for (int d = 0; d < DAYS; d++) {
            LocalDate date = today.plusDays(d);
            JsonArray ctime = new JsonArray();
            boolean high = false;
            for (JsonElement e : store.table("slots")) {
                JsonObject slot = e.getAsJsonObject();
                long start = LocalDateTime.of(date, LocalTime.parse(Store.str(slot, "name").split("~")[0])).toEpochSecond(zone);
                if (start < now() + LEAD || altitude(target, observatory, start + 1800) < MIN_ALTITUDE) {
                    continue;
                }
                high = true;
                long viewId = date.toEpochDay() * 10 + Store.num(slot, "id");
                if (!taken(Store.num(telescope, "id"), viewId)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("id", viewId);
                    bean.add("name", slot.get("name"));
                    ctime.add(bean);
                }
            }
            if (high) {
                JsonObject day = new JsonObject();
                day.addProperty("cdate", date.toString());
                day.add("ctime", ctime);
                list.add(day);
            }
        }
        return list;
    }

    private boolean taken(int telescopeId, long viewId) {
        for (JsonElement e : store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, "telescope_id") == telescopeId && Store.num(o, "view_id") == viewId && OrderRoutes.active(o)) {
                return true;
            }
        }
        return false;
    }

    /** Altitude in degrees of the body at epochSecond, seen from the observatory (local sidereal time from the GMST formula). */
    static double altitude(JsonObject c, JsonObject observatory, long epochSecond) {
        double ra = Store.num(c, "rah") + Store.num(c, "ram") / 60.0 + Store.num(c, "ras") / 3600.0;
        int decd = Store.num(c, "decd");
        double dec = Math.toRadians(Math.signum(decd == 0 ? 1 : decd) * (Math.abs(decd) + Store.num(c, "decm") / 60.0 + Store.num(c, "decs") / 3600.0));
        double lst = 18.697374558 + 24.06570982441908 * (epochSecond / 86400.0 - 10957.5) + observatory.get("longitude").getAsDouble() / 15;
        double hourAngle = Math.toRadians((lst - ra) * 15);
        double lat = Math.toRadians(observatory.get("latitude").getAsDouble());
        return Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(hourAngle)));
    }

    private JsonObject coordinates(int bodyId) {
        for (JsonElement e : store.table("body_coordinates")) {
            if (Store.num(e.getAsJsonObject(), "celestial_body_id") == bodyId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(0, "天体不存在");
    }

    /** The telescope of that id (and type, unless 0). */
    private JsonObject telescope(int id, int type) {
        JsonObject t = store.byId("telescopes", id);
        if (t == null || type != 0 && Store.num(t, "type") != type) {
            throw new ApiError(0, "望远镜不存在");
        }
        return t;
    }

    private ZoneOffset zone(JsonObject telescope) {
        return ZoneOffset.ofHours(Store.num(store.byId("observatories", Store.num(telescope, "observatory_id")), "time_zone"));
    }

    /** Seconds the plans take (exposure times number); each row must use the telescope's own filters, bins and times. */
    private static long seconds(JsonObject t, Object target) {
        if (!(target instanceof List) || ((List<?>) target).isEmpty()) {
            throw new ApiError(0, "请添加拍摄目标");
        }
        long total = 0;
        for (Object r : (List<?>) target) {
            Map<?, ?> row = (Map<?, ?>) r;
            Object number = row.get("number");
            boolean filters = t.getAsJsonArray("filter").size() > 0;
            if (row.get("name") == null || row.get("ra_h") == null || row.get("dec1") == null
                    || !(number instanceof Number) || ((Number) number).intValue() < 1
                    || !has(t, "time", row.get("exposure_time")) || !has(t, "bin", row.get("bin"))
                    || filters && !has(t, "filter", row.get("filter"))) {
                throw new ApiError(0, "拍摄计划与望远镜参数不符");
            }
            total += Long.parseLong(String.valueOf(row.get("exposure_time"))) * ((Number) number).intValue();
        }
        return total;
    }

    private static boolean has(JsonObject t, String key, Object value) {
        for (JsonElement e : t.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The telescope's price per started minute of the plans. */
    private static double majorCost(JsonObject t, long seconds) {
        return (seconds + 59) / 60 * Double.parseDouble(Store.str(t, "price"));
    }

    private JsonObject newOrder(int userId, int type, JsonObject t, String viewTime, double price) {
        int id = store.nextId("orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_no", String.format("AP%s%05d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), id));
        o.addProperty("user_id", userId);
        o.addProperty("order_type", type);
        o.addProperty("status", 1);
        o.add("observatory_id", t.get("observatory_id"));
        o.add("telescope_id", t.get("id"));
        o.addProperty("view_time", viewTime);
        o.addProperty("price", String.format("%.2f", price));
        o.addProperty("pay_deadline", now() + PAY_SECONDS);
        store.table("orders").add(o);
        return o;
    }

    private static Reply created(JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("order_id", String.valueOf(Store.num(o, "id")));
        return Reply.ok(out);
    }

    private static Reply price(double price) {
        JsonObject out = new JsonObject();
        out.addProperty("total_price", String.format("%.2f", price));
        return Reply.ok(out);
    }

    static Reply list(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }
}
