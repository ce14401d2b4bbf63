// Part of the stand-in for the app's backend: comments on observatories (object_type 1), information (2) and celestial bodies (3), with replies and per-user likes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A row of "comments": {id, object_type, object_id, user_id, reply_id (0 or absent for a comment,
 * else the comment answered), content, time, likes (user ids)}.
 */
public class CommentRoutes {

    static final int PAGE = 10;
    static final String[] TABLES = {null, "observatories", "information", "celestial_bodies"};
    static final String[] ID_KEYS = {null, "observatory_id", "information_id", "celestial_body_id"};
    static final String[] MISSING = {null, "观测站不存在", "资讯不存在", "天体不存在"};

    private final Store store;

    public CommentRoutes(Store store) {
        this.store = store;
    }

    /** ComCommentEntity: a page of the object's comments from "offset", newest first. */
    public Reply list(Map<String, Object> body, int type) {
        int objectId = Store.num(object(store, body, type), "id");
        return Reply.ok(page(store, type, objectId, Params.intOf(body, "user_id", 0), Params.intOf(body, "offset", 0), PAGE));
    }

    /** CommentDetailEntity: the comment (item) and its replies (list), oldest first. */
    public Reply detail(Map<String, Object> body, int type) {
        JsonObject c = comment(Params.intOf(body, "comment_id"), type);
        JsonArray replies = new JsonArray();
        for (JsonElement e : store.table("comments")) {
            if (Store.num(e.getAsJsonObject(), "reply_id") == Store.num(c, "id")) {
                replies.add(view(store, e.getAsJsonObject(), -1));
            }
        }
        JsonObject out = new JsonObject();
        out.add("item", view(store, c, Params.intOf(body, "user_id", 0)));
        out.add("list", replies);
        return Reply.ok(out);
    }

    /** Stores a comment on the object; a reply_id above 0 makes it a reply to that comment of the same object. */
    public Reply comment(Map<String, Object> body, int type) {
        JsonObject user = signedIn(store, body);
        int objectId = Store.num(object(store, body, type), "id");
        int replyId = Math.max(0, Params.intOf(body, "reply_id", 0));
        if (replyId > 0 && Store.num(comment(replyId, type), "object_id") != objectId) {
            throw new ApiError(0, "评论不存在");
        }
        String content = Params.strOf(body, "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(0, "请输入评论内容");
        }
        JsonArray table = store.table("comments");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId("comments"));
        c.addProperty("object_type", type);
        c.addProperty("object_id", objectId);
        c.addProperty("user_id", Store.num(user, "id"));
        c.addProperty("reply_id", replyId);
        c.addProperty("content", content);
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.add("likes", new JsonArray());
        table.add(c);
        return Reply.ok(null);
    }

    /** CommentLikeEntity: the user's like after the call in both like and liked; on null toggles it. */
    public Reply like(Map<String, Object> body, int type, Boolean on) {
        JsonObject user = signedIn(store, body);
        JsonObject c = comment(Params.intOf(body, "comment_id"), type);
        if (!c.has("likes")) {
            c.add("likes", new JsonArray());
        }
        JsonPrimitive id = new JsonPrimitive(Store.num(user, "id"));
        boolean now = on != null ? on : !c.getAsJsonArray("likes").contains(id);
        c.getAsJsonArray("likes").remove(id);
        if (now) {
            c.getAsJsonArray("likes").add(id);
        }
        JsonObject out = new JsonObject();
        out.addProperty("like", now ? 1 : 0);
        out.addProperty("liked", now ? 1 : 0);
        return Reply.ok(out);
    }

    /** {total, list}: the count of the object's comments (replies aside) and up to n of them from offset, newest first. */
    static JsonObject page(Store store, int type, int objectId, int userId, int offset, int n) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : HomeRoutes.newestFirst(store.table("comments"), "id")) {
            if (Store.num(c, "object_type") == type && Store.num(c, "object_id") == objectId && Store.num(c, "reply_id") <= 0) {
                top.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < top.size() && list.size() < n; i++) {
            list.add(view(store, top.get(i), userId));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", top.size());
        out.add("list", list);
        return out;
    }

    /** CommentViewEntity (ReplayEntity when userId is -1): id, nickname, headimg, content, time and the user's liked. */
    static JsonObject view(Store store, JsonObject c, int userId) {
        JsonObject out = SubjectRoutes.author(store, c);
        out.addProperty("id", Store.num(c, "id"));
        out.addProperty("content", Store.str(c, "content"));
        out.addProperty("time", Store.str(c, "time"));
        if (userId >= 0) {
            out.addProperty("liked", SubjectRoutes.liked(c, userId));
        }
        return out;
    }

    /** The row of the object the body names by its type's id key. */
    static JsonObject object(Store store, Map<String, Object> body, int type) {
        JsonObject row = store.byId(TABLES[type], Params.intOf(body, ID_KEYS[type]));
        if (row == null) {
            throw new ApiError(0, MISSING[type]);
        }
        return row;
    }

    /** The body's user; a guest (id 0) is refused. */
    static JsonObject signedIn(Store store, Map<String, Object> body) {
        if (Params.intOf(body, "user_id", 0) == 0) {
            throw new ApiError(0, "请先登录");
        }
        return UserRoutes.user(store, body);
    }

    private JsonObject comment(int id, int type) {
        JsonObject c = store.byId("comments", id);
        if (c == null || Store.num(c, "object_type") != type) {
            throw new ApiError(0, "评论不存在");
        }
        return c;
    }
}
