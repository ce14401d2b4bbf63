// Part of the stand-in for the app's backend: the photon wallet (api/v1.wallet/*).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * A user's balance (photons) is the "wallets" row of that user_id, 0 without one. Recharges are
 * orders in "recharges" that stay unpaid (status 0) until their payment is confirmed (status 1);
 * "wallet_logs" holds what photons bought or got back.
 */
public class WalletRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    public WalletRoutes(Store store) {
        this.store = store;
    }

    static int balance(Store store, int userId) {
        JsonObject w = wallet(store, userId);
        return w == null ? 0 : Store.num(w, "balance");
    }

    /** Changes the balance by photons and logs it. */
    static void add(Store store, int userId, int photons, String msg) {
        JsonObject w = wallet(store, userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("user_id", userId);
            store.table("wallets").add(w);
        }
        w.addProperty("balance", balance(store, userId) + photons);
        JsonObject log = new JsonObject();
        log.addProperty("user_id", userId);
        log.addProperty("msg", msg);
        log.addProperty("number", (photons > 0 ? "+" : "") + photons);
        log.addProperty("add_time", LocalDateTime.now().format(TIME));
        store.table("wallet_logs").add(log);
    }

    private static JsonObject wallet(Store store, int userId) {
        for (JsonElement e : store.table("wallets")) {
            if (Store.num(e.getAsJsonObject(), "user_id") == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public Reply info(Map<String, Object> body) {
        return Reply.ok(String.valueOf(balance(store, Store.num(UserRoutes.user(store, body), "id"))));
    }

    /** RechargeDisccountEntity list: the tiers, fei_lv as photons per yuan. */
    public Reply setting(Map<String, Object> body) {
        UserRoutes.user(store, body);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("recharge_tiers")) {
            JsonObject tier = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("start", tier.get("start"));
            out.add("end", tier.get("end"));
            out.addProperty("fei_lv", Store.num(tier, "rate") + "光子/元");
            list.add(out);
        }
        return Reply.ok(list);
    }

    public Reply number(Map<String, Object> body) {
        UserRoutes.user(store, body);
        return Reply.ok(photons(Params.intOf(body, "number")));
    }

    /** Opens an unpaid recharge; type "1" answers an Alipay order string, else WeChat's pay request. */
    public Reply recharge(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        int amount = Params.intOf(body, "number");
        JsonArray recharges = store.table("recharges");
        int id = store.nextId("recharges");
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("trade_no", "RC" + BookingRoutes.now() + id);
        r.addProperty("user_id", userId);
        r.addProperty("amount", amount);
        r.addProperty("photons", photons(amount));
        r.addProperty("status", 0);
        r.addProperty("add_time", LocalDateTime.now().format(TIME));
        recharges.add(r);
        if ("1".equals(Params.strOf(body, "type"))) {
            return Reply.ok(OrderRoutes.alipay(Store.str(r, "trade_no"), amount, "光子充值"));
        }
        return Reply.ok(OrderRoutes.wechat(Store.str(r, "trade_no")));
    }

    /** RecordListEntity, 10 a page from page 1, newest first: paid recharges ("recharge") or photon use ("log"). */
    public Reply list(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        boolean recharge = "recharge".equals(Params.strOf(body, "type"));
        int skip = (Params.intOf(body, "page", 1) - 1) * OrderRoutes.PAGE;
        JsonArray list = new JsonArray();
        for (JsonObject row : HomeRoutes.newestFirst(store.table(recharge ? "recharges" : "wallet_logs"), "add_time")) {
            if (Store.num(row, "user_id") != userId || recharge && Store.num(row, "status") != 1 || skip-- > 0 || list.size() == OrderRoutes.PAGE) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("msg", recharge ? "充值" + Store.num(row, "amount") + "元" : Store.str(row, "msg"));
            out.addProperty("number", recharge ? "+" + Store.num(row, "photons") : Store.str(row, "number"));
            out.add("add_time", row.get("add_time"));
            list.add(out);
        }
        return BookingRoutes.list(list);
    }

    /** Photons for an amount of yuan at the rate of its tier. */
    private int photons(int amount) {
        if (amount <= 0) {
            throw new ApiError(0, "请输入正确的金额");
        }
        int rate = 0;
        for (JsonElement e : store.table("recharge_tiers")) {
            JsonObject tier = e.getAsJsonObject();
            if (amount >= Store.num(tier, "start") && (Store.num(tier, "end") == 0 || amount <= Store.num(tier, "end"))) {
                rate = Store.num(tier, "rate");
            }
        }
        return amount * rate;
    }
}
