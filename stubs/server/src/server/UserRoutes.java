// Part of the stand-in for the app's backend: the user routes (api/v1.user/*).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

public class UserRoutes {

    private final Store store;

    public UserRoutes(Store store) {
        this.store = store;
    }

    /** The user row named by the body's user_id; a failure when there is none. */
    static JsonObject user(Store store, Map<String, Object> body) {
        JsonObject u = store.byId("users", Params.intOf(body, "user_id"));
        if (u == null) {
            throw new ApiError(0, "用户不存在");
        }
        return u;
    }

    /** UserEntity: id as a string, nickname, headimg, phone and email ("" when unset, never null). */
    public Reply info(Map<String, Object> body) {
        JsonObject u = user(store, body);
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(Store.num(u, "id")));
        for (String key : new String[]{"nickname", "headimg", "phone", "email"}) {
            out.addProperty(key, Store.str(u, key));
        }
        return Reply.ok(out);
    }

    public Reply jpush(Map<String, Object> body) {
        JsonObject u = user(store, body);
        u.addProperty("jpush_id", Params.strOf(body, "jpush_id"));
        return Reply.ok(null);
    }

    /** Stores the user's observing mode. */
    public Reply changeMode(Map<String, Object> body) {
        user(store, body).addProperty("mode", Params.intOf(body, "mode"));
        return Reply.ok(null);
    }
}
