// Part of the stand-in for the app's backend: posts of the Found tab, their replies and likes, and publishing.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Posts are the "posts" table {id, user_id, content, image [..], video, time, likes [user ids]};
 * replies are "post_replies" {id, post_id, user_id, reply_id (-1 for the post itself), content, time}.
 * Published media are kept as the data URIs the app sends.
 */
public class FoundRoutes {

    private final Store store;

    public FoundRoutes(Store store) {
        this.store = store;
    }

    /** FoundListEntity: a page of posts, newest first, from "offset". */
    public Reply allPublish(Map<String, Object> body) {
        int userId = Params.intOf(body, "user_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject p : SubjectRoutes.page(HomeRoutes.newestFirst(store.table("posts"), "id"), body)) {
            list.add(post(p, userId));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return Reply.ok(out);
    }

    /** PublishDetailEntity: the post and comment_list, its replies oldest first. */
    public Reply publish(Map<String, Object> body) {
        JsonObject p = post(body);
        JsonObject out = post(p, Params.intOf(body, "user_id", 0));
        JsonArray replies = new JsonArray();
        for (JsonElement e : store.table("post_replies")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.num(r, "post_id") == Store.num(p, "id")) {
                JsonObject reply = SubjectRoutes.author(store, r);
                reply.addProperty("id", Store.num(r, "id"));
                reply.addProperty("content", Store.str(r, "content"));
                reply.addProperty("time", Store.str(r, "time"));
                replies.add(reply);
            }
        }
        out.add("comment_list", replies);
        return Reply.ok(out);
    }

    /** A reply to the post (reply_id -1) or to one of its replies. */
    public Reply comment(Map<String, Object> body) {
        JsonObject user = UserRoutes.user(store, body);
        JsonObject p = post(body);
        String content = Params.strOf(body, "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(0, "请输入评论内容");
        }
        int replyId = Params.intOf(body, "reply_id", -1);
        JsonObject target = store.byId("post_replies", replyId);
        if (replyId != -1 && (target == null || Store.num(target, "post_id") != Store.num(p, "id"))) {
            throw new ApiError(0, "回复的评论不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId("post_replies"));
        r.addProperty("post_id", Store.num(p, "id"));
        r.addProperty("user_id", Store.num(user, "id"));
        r.addProperty("reply_id", replyId);
        r.addProperty("content", content);
        r.addProperty("time", SubjectRoutes.now());
        store.table("post_replies").add(r);
        return Reply.ok(null);
    }

    public Reply like(Map<String, Object> body) {
        return SubjectRoutes.like(store, post(body), body, true);
    }

    public Reply unLike(Map<String, Object> body) {
        return SubjectRoutes.like(store, post(body), body, false);
    }

    /** A new post: text and pictures, or text and one video, or either alone; media are data URIs. */
    public Reply add(Map<String, Object> body) {
        JsonObject user = UserRoutes.user(store, body);
        String content = Params.strOf(body, "content").trim();
        JsonArray images = new JsonArray();
        Object given = body.get("image");
        if (given instanceof List) {
            for (Object image : (List<?>) given) {
                images.add(media(image, "data:image/"));
            }
        }
        String video = body.get("video") == null || "".equals(body.get("video")) ? "" : media(body.get("video"), "data:video/");
        if (images.size() > 0 && !video.isEmpty()) {
            throw new ApiError(0, "图片和视频不能同时发布");
        }
        if (content.isEmpty() && images.size() == 0 && video.isEmpty()) {
            throw new ApiError(0, "请输入内容");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId("posts"));
        p.addProperty("user_id", Store.num(user, "id"));
        p.addProperty("content", content);
        p.add("image", images);
        p.addProperty("video", video);
        p.addProperty("time", SubjectRoutes.now());
        p.add("likes", new JsonArray());
        store.table("posts").add(p);
        return Reply.ok(null);
    }

    private static String media(Object value, String prefix) {
        if (!(value instanceof String) || !((String) value).startsWith(prefix) || !((String) value).contains(";base64,")) {
            throw new ApiError(0, "不支持的媒体文件");
        }
        return (String) value;
    }

    private JsonObject post(Map<String, Object> body) {
        JsonObject p = store.byId("posts", Params.intOf(body, "found_id"));
        if (p == null) {
            throw new ApiError(0, "动态不存在");
        }
        return p;
    }

    /** FoundEntity as the user sees it. */
    private JsonObject post(JsonObject p, int userId) {
        JsonObject out = SubjectRoutes.author(store, p);
        int comments = 0;
        for (JsonElement e : store.table("post_replies")) {
            comments += Store.num(e.getAsJsonObject(), "post_id") == Store.num(p, "id") ? 1 : 0;
        }
        out.addProperty("id", Store.num(p, "id"));
        out.addProperty("time", Store.str(p, "time"));
        out.addProperty("content", Store.str(p, "content"));
        out.addProperty("liked", SubjectRoutes.liked(p, userId));
        out.addProperty("comment_total", comments);
        out.addProperty("like_total", SubjectRoutes.likes(p).size());
        out.add("image", p.has("image") ? p.get("image") : new JsonArray());
        out.addProperty("video", Store.str(p, "video"));
        return out;
    }
}
