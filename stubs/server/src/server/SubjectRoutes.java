// Part of the stand-in for the app's backend: information (views, likes) and activities (sign-ups).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubjectRoutes {

    /** Rows per page of a paged list (information, posts). */
    static final int PAGE = 10;
    /** InForDetailActivity shows the newest few comments; the rest are behind "all comments". */
    static final int COMMENT_PREVIEW = 3;
    /** comments.object_type of information. */
    static final int INFORMATION = 2;

    private final Store store;

    public SubjectRoutes(Store store) {
        this.store = store;
    }

    /** InformationListEntity: a page of information, newest first, from "offset". */
    public Reply allInformation(Map<String, Object> body) {
        JsonArray list = new JsonArray();
        for (JsonObject i : page(HomeRoutes.newestFirst(store.table("information"), "time"), body)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "subtitle", "src", "time", "view_count"}) {
                item.add(key, i.get(key));
            }
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** InformationDetailEntity: each call is a view; liked is the asking user's; comment holds the total and the newest top-level ones. */
    public Reply information(Map<String, Object> body) {
        JsonObject info = row("information", Params.intOf(body, "information_id"), "资讯不存在");
        info.addProperty("view_count", Store.num(info, "view_count") + 1);
        int userId = Params.intOf(body, "user_id", 0);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"title", "time", "view_count", "subtitle", "describe", "src"}) {
            item.add(key, info.get(key));
        }
        item.addProperty("liked", liked(info, userId));
        item.add("comment", CommentRoutes.page(store, INFORMATION, Store.num(info, "id"), userId, 0, COMMENT_PREVIEW));
        JsonObject out = new JsonObject();
        out.add("item", item);
        return Reply.ok(out);
    }

    public Reply likeInformation(Map<String, Object> body) {
        return like(store, row("information", Params.intOf(body, "information_id"), "资讯不存在"), body, true);
    }

    public Reply unLikeInformation(Map<String, Object> body) {
        return like(store, row("information", Params.intOf(body, "information_id"), "资讯不存在"), body, false);
    }

    /** ActivityListEntity: every activity. */
    public Reply allActivity(Map<String, Object> body) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("activities")) {
            list.add(activityItem(e.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** ActivityDetailEntity. */
    public Reply activity(Map<String, Object> body) {
        JsonObject a = row("activities", Params.intOf(body, "activity_id"), "活动不存在");
        JsonObject out = new JsonObject();
        for (String key : new String[]{"is_hold", "title", "hold_time", "address", "user_count", "describe", "src"}) {
            out.add(key, a.get(key));
        }
        return Reply.ok(out);
    }

    /** A sign-up: refused for a held activity, an empty name or phone, a count below 1, or a second sign-up; the count grows by just_num. */
    public Reply addActivity(Map<String, Object> body) {
        JsonObject user = UserRoutes.user(store, body);
        JsonObject a = row("activities", Params.intOf(body, "activity_id"), "活动不存在");
        if (Store.num(a, "is_hold") == 1) {
            throw new ApiError(0, "报名已结束");
        }
        String realname = Params.strOf(body, "realname").trim();
        String phone = Params.strOf(body, "phone").trim();
        int num = Params.intOf(body, "just_num");
        if (realname.isEmpty() || phone.isEmpty() || num < 1) {
            throw new ApiError(0, "请完整填写姓名、手机号和人数");
        }
        for (JsonElement e : store.table("activity_signups")) {
            JsonObject s = e.getAsJsonObject();
            if (Store.num(s, "activity_id") == Store.num(a, "id") && Store.num(s, "user_id") == Store.num(user, "id")) {
                throw new ApiError(0, "您已报名该活动");
            }
        }
        JsonObject signup = new JsonObject();
        signup.addProperty("id", store.nextId("activity_signups"));
        signup.addProperty("activity_id", Store.num(a, "id"));
        signup.addProperty("user_id", Store.num(user, "id"));
        signup.addProperty("realname", realname);
        signup.addProperty("phone", phone);
        signup.addProperty("just_num", num);
        store.table("activity_signups").add(signup);
        a.addProperty("user_count", Store.num(a, "user_count") + num);
        return Reply.ok(null);
    }

    /** ActivityListEntity: the activities the user signed up for, latest sign-up first. */
    public Reply myActivity(Map<String, Object> body) {
        JsonObject user = UserRoutes.user(store, body);
        JsonArray list = new JsonArray();
        for (JsonObject s : HomeRoutes.newestFirst(store.table("activity_signups"), "id")) {
            JsonObject a = store.byId("activities", Store.num(s, "activity_id"));
            if (Store.num(s, "user_id") == Store.num(user, "id") && a != null) {
                list.add(activityItem(a));
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    private static JsonObject activityItem(JsonObject a) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "src", "hold_time"}) {
            item.add(key, a.get(key));
        }
        return item;
    }

    private JsonObject row(String table, int id, String missing) {
        JsonObject row = store.byId(table, id);
        if (row == null) {
            throw new ApiError(0, missing);
        }
        return row;
    }

    /** Adds or removes the signed-in user in the row's "likes" (user ids); CommentLikeEntity {liked}. */
    static Reply like(Store store, JsonObject row, Map<String, Object> body, boolean on) {
        JsonObject user = UserRoutes.user(store, body);
        JsonPrimitive id = new JsonPrimitive(Store.num(user, "id"));
        likes(row).remove(id);
        if (on) {
            likes(row).add(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("liked", on ? 1 : 0);
        return Reply.ok(out);
    }

    /** The row's "likes" array of user ids, made empty when absent. */
    static JsonArray likes(JsonObject row) {
        if (!row.has("likes")) {
            row.add("likes", new JsonArray());
        }
        return row.getAsJsonArray("likes");
    }

    /** 1 when the user is in the row's "likes", else 0. */
    static int liked(JsonObject row, int userId) {
        JsonArray likes = row.getAsJsonArray("likes");
        return likes != null && likes.contains(new JsonPrimitive(userId)) ? 1 : 0;
    }

    /** nickname and headimg of the row's user_id. */
    static JsonObject author(Store store, JsonObject row) {
        JsonObject u = store.byId("users", Store.num(row, "user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("nickname", u == null ? "" : Store.str(u, "nickname"));
        out.addProperty("headimg", u == null ? "" : Store.str(u, "headimg"));
        return out;
    }

    /** The PAGE rows from the body's "offset". */
    static List<JsonObject> page(List<JsonObject> rows, Map<String, Object> body) {
        int from = Math.max(0, Math.min(rows.size(), Params.intOf(body, "offset", 0)));
        return rows.subList(from, Math.min(rows.size(), from + PAGE));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
