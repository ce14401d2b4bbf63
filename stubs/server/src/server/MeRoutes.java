// Part of the stand-in for the app's backend: the Me tab's routes (observation data, messages, customer service, cooperation).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Pattern;

public class MeRoutes {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final Store store;

    public MeRoutes(Store store) {
        this.store = store;
    }

    /** MyDataResult: the results of the user's orders, newest viewing first, each named by its body and observatory. */
    public Reply myData(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonArray list = new JsonArray();
        for (JsonObject r : HomeRoutes.newestFirst(store.table("observation_results"), "id")) {
            JsonObject order = store.byId("orders", Store.num(r, "order_id"));
            if (order == null || Store.num(order, "user_id") != userId) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.num(r, "id"));
            item.addProperty("target_name", name("celestial_bodies", Store.num(order, "celestial_body_id")));
            item.addProperty("observatory_name", name("observatories", Store.num(order, "observatory_id")));
            item.add("result", r.get("result"));
            item.addProperty("order_type", Store.num(r, "order_type"));
            item.addProperty("view_time", Store.str(order, "view_time"));
            list.add(item);
        }
        return Reply.ok(listOf(list));
    }

    /** MessageEntity: messages to this user and to everyone (user_id 0), newest first. */
    public Reply messages(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonArray list = new JsonArray();
        for (JsonObject m : HomeRoutes.newestFirst(store.table("messages"), "time")) {
            int to = Store.num(m, "user_id");
            if (to == 0 || to == userId) {
                list.add(m);
            }
        }
        return Reply.ok(listOf(list));
    }

    /** KfEntity: phone, email and wechat. */
    public Reply customerService(Map<String, Object> body) {
        return Reply.ok(store.root.getAsJsonObject("customer_service"));
    }

    /** CooperateEntity: the cooperation types. */
    public Reply cooperateTypes(Map<String, Object> body) {
        return Reply.ok(listOf(store.table("cooperate_types")));
    }

    /** Stores an application after checking the e-mail, the phone and the type. */
    public Reply applyCooperate(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        String email = Params.strOf(body, "email");
        String phone = Params.strOf(body, "phone");
        int type = Params.intOf(body, "type");
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(0, "邮箱格式不正确");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(0, "手机号格式不正确");
        }
        if (store.byId("cooperate_types", type) == null) {
            throw new ApiError(0, "合作类型不存在");
        }
        JsonArray apps = store.table("cooperate_applications");
        JsonObject row = new JsonObject();
        row.addProperty("id", store.nextId("cooperate_applications"));
        row.addProperty("user_id", userId);
        row.addProperty("email", email);
        row.addProperty("phone", phone);
        row.addProperty("type", type);
        apps.add(row);
        return Reply.ok(null);
    }

    private String name(String table, int id) {
        JsonObject row = store.byId(table, id);
        return row == null ? "" : Store.str(row, "name");
    }

    private static JsonObject listOf(JsonElement list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
