// Part of the stand-in for the app's backend: orders, their payment, coupons and discount codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Order status: 1 unpaid, 2 booked (paid), 3 completed, 4 cancelled. An unpaid order past its
 * pay_deadline counts as cancelled. Prices are in yuan; photons cost {@code guangzi_rate} per yuan.
 */
public class OrderRoutes {

    static final int PAGE = 10;

    private final Store store;

    public OrderRoutes(Store store) {
        this.store = store;
    }

    /** Cancels the order if it is unpaid past its deadline; true while it holds its telescope time (unpaid or booked). */
    static boolean active(JsonObject o) {
        int status = Store.num(o, "status");
        if (status == 1 && Store.num(o, "pay_deadline") > 0 && BookingRoutes.now() > Store.num(o, "pay_deadline")) {
            o.addProperty("status", status = 4);
        }
        return status == 1 || status == 2;
    }

    /** ConfirmOrderEntity of an unpaid order, with its remaining pay time and the coupons it can take. */
    public Reply info(Map<String, Object> body) {
        JsonObject o = unpaid(body);
        double price = price(o);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "order_no", "order_type", "view_time"}) {
            out.add(key, o.get(key));
        }
        out.addProperty("observatory", Store.str(store.byId("observatories", Store.num(o, "observatory_id")), "name"));
        out.addProperty("telescope", Store.str(store.byId("telescopes", Store.num(o, "telescope_id")), "name"));
        out.addProperty("real_price", Store.str(o, "price"));
        out.addProperty("guangzi_price", String.valueOf(photons(price)));
        out.addProperty("is_guangzi", enough(o, price) ? 1 : 0);
        out.addProperty("pay_remain_time", Math.max(0, Store.num(o, "pay_deadline") - BookingRoutes.now()));
        addTargets(o, out);
        JsonArray coupons = new JsonArray();
        for (JsonElement e : store.table("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject own = owned(Store.num(o, "user_id"), Store.num(c, "id"));
            String end = own != null ? Store.str(own, "end_time") : Store.str(c, "end_time");
            if (end.compareTo(LocalDate.now().toString()) >= 0 && price >= Double.parseDouble(Store.str(c, "target_price"))
                    && (own != null ? Store.num(own, "used") == 0 : claimable(Store.num(o, "user_id"), c))) {
                coupons.add(yh(c, end, own != null));
            }
        }
        out.add("coupon", coupons);
        return Reply.ok(out);
    }

    /** OrderPriceEntity: the price with the coupon (or a discount code, sent here as mDisc_code). */
    public Reply price(Map<String, Object> body) {
        JsonObject o = unpaid(body);
        double price = charge(o, Params.intOf(body, "coupon_id", 0), (String) body.get("mDisc_code"));
        JsonObject out = new JsonObject();
        out.addProperty("price", price);
        out.addProperty("guangzi_price", photons(price));
        out.addProperty("is_guangzi", enough(o, price) ? 1 : 0);
        return Reply.ok(out);
    }

    /** Code 1 when the discount code is good for the order, which it then makes free. */
    public Reply discCode(Map<String, Object> body) {
        unpaid(body);
        code(Params.strOf(body, "disc_code"));
        return new Reply(1, "折扣码可用，本单免费", null);
    }

    /**
     * Pays an order: pay_type 4 takes photons from the balance (refused when short); 1 (Alipay) and
     * 2 (WeChat) answer what their SDKs need and leave the order unpaid. A free order is paid at once
     * (code 2, "already paid", for the SDK types).
     */
    public Reply confirm(Map<String, Object> body) {
        JsonObject o = own(body);
        active(o);
        int status = Store.num(o, "status");
        if (status == 2 || status == 3) {
            throw new ApiError(2, "订单已支付");
        }
        if (status != 1) {
            throw new ApiError(0, "订单已取消");
        }
        String code = (String) body.get("disc_code");
        int couponId = Params.intOf(body, "coupon_id", 0);
        double price = charge(o, couponId, code);
        int payType = Params.intOf(body, "pay_type");
        if (price == 0) {
            paid(o, couponId, code, 0, price);
            return payType == 4 ? Reply.ok(null) : Reply.fail(2, "订单已支付");
        }
        if (payType == 4) {
            if (!enough(o, price)) {
                throw new ApiError(0, "光子余额不足");
            }
            WalletRoutes.add(store, Store.num(o, "user_id"), -photons(price), "预约订单" + Store.str(o, "order_no"));
            paid(o, couponId, code, photons(price), price);
            return Reply.ok(null);
        }
        if (payType == 1) {
            return Reply.ok(alipay(Store.str(o, "order_no"), price, "观测预约"));
        }
        if (payType == 2) {
            return Reply.ok(wechat(Store.str(o, "order_no")));
        }
        throw new ApiError(0, "不支持的支付方式");
    }

    /** Cancels an unpaid order. */
    public Reply cancel(Map<String, Object> body) {
        JsonObject o = own(body);
        if (Store.num(o, "status") != 1) {
            throw new ApiError(0, "只能取消待支付的订单");
        }
        o.addProperty("status", 4);
        return Reply.ok(null);
    }

    /** Cancels a booked order before its time; its photons and coupon come back. */
    public Reply cancelService(Map<String, Object> body) {
        JsonObject o = own(body);
        if (Store.num(o, "status") != 2) {
            throw new ApiError(0, "只能取消待观测的预约");
        }
        if (Store.num(o, "start") <= BookingRoutes.now()) {
            throw new ApiError(0, "观测已开始，无法取消");
        }
        if (Store.num(o, "paid_guangzi") > 0) {
            WalletRoutes.add(store, Store.num(o, "user_id"), Store.num(o, "paid_guangzi"), "取消预约退款" + Store.str(o, "order_no"));
        }
        JsonObject coupon = owned(Store.num(o, "user_id"), Store.num(o, "coupon_id"));
        if (coupon != null) {
            coupon.addProperty("used", 0);
        }
        o.addProperty("status", 4);
        return Reply.ok(null);
    }

    /** OrderListEntity: the user's orders with that status (0: all), newest first, PAGE from offset. */
    public Reply all(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        int status = Params.intOf(body, "status", 0);
        int offset = Params.intOf(body, "offset", 0);
        JsonArray list = new JsonArray();
        int seen = 0;
        for (JsonObject o : HomeRoutes.newestFirst(store.table("orders"), "id")) {
            active(o);
            if (Store.num(o, "user_id") == userId && (status == 0 || Store.num(o, "status") == status)
                    && seen++ >= offset && list.size() < PAGE) {
                list.add(listRow(o));
            }
        }
        return BookingRoutes.list(list);
    }

    /** OrderDetailEntity: the order, its targets and, once completed, its results. */
    public Reply get(Map<String, Object> body) {
        JsonObject o = own(body);
        active(o);
        JsonObject out = summary(o);
        out.addProperty("observatory", Store.str(store.byId("observatories", Store.num(o, "observatory_id")), "name"));
        out.addProperty("telescope", Store.str(store.byId("telescopes", Store.num(o, "telescope_id")), "name"));
        out.addProperty("real_price", o.has("real_price") ? Store.str(o, "real_price") : Store.str(o, "price"));
        addTargets(o, out);
        out.add("result", o.has("result") ? o.get("result") : new JsonArray());
        return Reply.ok(out);
    }

    /** Deletes a completed or cancelled order. */
    public Reply del(Map<String, Object> body) {
        JsonObject o = own(body);
        active(o);
        if (Store.num(o, "status") < 3) {
            throw new ApiError(0, "只能删除已完成或已取消的订单");
        }
        store.table("orders").remove(o);
        return Reply.ok(null);
    }

    /** Claims a coupon that is open to all. */
    public Reply claim(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonObject c = store.byId("coupons", Params.intOf(body, "coupon_id"));
        if (c == null || !claimable(userId, c) || Store.str(c, "end_time").compareTo(LocalDate.now().toString()) < 0) {
            throw new ApiError(0, "该优惠券不可领取");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.add("coupon_id", c.get("id"));
        row.add("end_time", c.get("end_time"));
        row.addProperty("used", 0);
        store.table("user_coupons").add(row);
        return Reply.ok(null);
    }

    /** YhEntity: the user's coupons not yet used nor expired. */
    public Reply coupons(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("user_coupons")) {
            JsonObject own = e.getAsJsonObject();
            if (Store.num(own, "user_id") == userId && Store.num(own, "used") == 0
                    && Store.str(own, "end_time").compareTo(LocalDate.now().toString()) >= 0) {
                list.add(yh(store.byId("coupons", Store.num(own, "coupon_id")), Store.str(own, "end_time"), true));
            }
        }
        return BookingRoutes.list(list);
    }

    /** The price after a coupon the user owns (0: none), or 0 with a good discount code. */
    private double charge(JsonObject o, int couponId, String code) {
        if (code != null && !code.isEmpty()) {
            code(code);
            return 0;
        }
        double price = price(o);
        if (couponId == 0) {
            return price;
        }
        JsonObject c = store.byId("coupons", couponId);
        JsonObject own = owned(Store.num(o, "user_id"), couponId);
        if (c == null || own == null || Store.num(own, "used") == 1 || Store.str(own, "end_time").compareTo(LocalDate.now().toString()) < 0
                || price < Double.parseDouble(Store.str(c, "target_price"))) {
            throw new ApiError(0, "优惠券不可用");
        }
        double off = Double.parseDouble(Store.str(c, "discount_price"));
        return Math.round((Store.num(c, "type") == 1 ? Math.max(0, price - off) : price * off / 100) * 100) / 100.0;
    }

    private void paid(JsonObject o, int couponId, String code, int photons, double price) {
        o.addProperty("status", 2);
        o.addProperty("paid_guangzi", photons);
        o.addProperty("real_price", String.format("%.2f", price));
        JsonObject own = owned(Store.num(o, "user_id"), couponId);
        if (own != null && (code == null || code.isEmpty())) {
            own.addProperty("used", 1);
            o.addProperty("coupon_id", couponId);
        }
        if (code != null && !code.isEmpty()) {
            JsonObject row = code(code);
            row.addProperty("times", Store.num(row, "times") - 1);
        }
    }

    /** The discount code's row, if it has uses left and has not expired. */
    private JsonObject code(String code) {
        for (JsonElement e : store.table("disc_codes")) {
            JsonObject row = e.getAsJsonObject();
            if (Store.str(row, "code").equals(code) && Store.num(row, "times") > 0
                    && Store.str(row, "end_time").compareTo(LocalDate.now().toString()) >= 0) {
                return row;
            }
        }
        throw new ApiError(0, "折扣码无效或已用完");
    }

    private JsonObject owned(int userId, int couponId) {
        for (JsonElement e : store.table("user_coupons")) {
            JsonObject row = e.getAsJsonObject();
            if (Store.num(row, "user_id") == userId && Store.num(row, "coupon_id") == couponId) {
                return row;
            }
        }
        return null;
    }

    private boolean claimable(int userId, JsonObject c) {
        return Store.num(c, "claimable") == 1 && owned(userId, Store.num(c, "id")) == null;
    }

    /** YhEntity.Yh of a coupon. */
    private static JsonObject yh(JsonObject c, String end, boolean own) {
        JsonObject yh = new JsonObject();
        for (String key : new String[]{"id", "name", "src", "type", "discount_price", "target_price", "is_share"}) {
            yh.add(key, c.get(key));
        }
        yh.addProperty("end_time", end);
        yh.addProperty("is_own", own ? 1 : 0);
        return yh;
    }

    /** The order of the body's order_id if it is the body's user's. */
    private JsonObject own(Map<String, Object> body) {
        int userId = Store.num(UserRoutes.user(store, body), "id");
        JsonObject o = store.byId("orders", Params.intOf(body, "order_id"));
        if (o == null || Store.num(o, "user_id") != userId) {
            throw new ApiError(0, "订单不存在");
        }
        return o;
    }

    private JsonObject unpaid(Map<String, Object> body) {
        JsonObject o = own(body);
        active(o);
        if (Store.num(o, "status") != 1) {
            throw new ApiError(0, "订单" + status(o));
        }
        return o;
    }

    private static double price(JsonObject o) {
        return Double.parseDouble(Store.str(o, "price"));
    }

    int photons(double price) {
        return (int) Math.round(price * Store.num(store.root, "guangzi_rate"));
    }

    private boolean enough(JsonObject o, double price) {
        return WalletRoutes.balance(store, Store.num(o, "user_id")) >= photons(price);
    }

    private String status(JsonObject o) {
        return Store.str(store.root.getAsJsonObject("order_status"), Store.str(o, "status"));
    }

    /** The celestial body of a normal order (an empty object for professional ones). */
    private JsonObject body(JsonObject o) {
        JsonObject b = store.byId("celestial_bodies", Store.num(o, "celestial_body_id"));
        return b == null ? new JsonObject() : b;
    }

    /** OrderListEntity.ListBean, and HomeEntity.OrderBean on the Home tab: the summary with the body's image. */
    JsonObject listRow(JsonObject o) {
        JsonObject row = summary(o);
        row.addProperty("target_src", Store.str(body(o), "src"));
        return row;
    }

    /** Fields that OrderListEntity.ListBean and OrderDetailEntity share. */
    private JsonObject summary(JsonObject o) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "order_no", "order_type", "status", "view_time"}) {
            out.add(key, o.get(key));
        }
        out.addProperty("status_name", status(o));
        List<String> names = new ArrayList<>();
        for (JsonElement t : o.has("target") ? o.getAsJsonArray("target") : new JsonArray()) {
            if (!names.contains(Store.str(t.getAsJsonObject(), "name"))) {
                names.add(Store.str(t.getAsJsonObject(), "name"));
            }
        }
        out.addProperty("target_name", names.isEmpty() ? Store.str(body(o), "name") : String.join(",", names));
        return out;
    }

    /** normal.celestial_body for normal orders, major.is_auto and major.target for professional ones. */
    private void addTargets(JsonObject o, JsonObject out) {
        JsonObject part = new JsonObject();
        if (Store.num(o, "order_type") == 1) {
            part.addProperty("celestial_body", Store.str(body(o), "name"));
            out.add("normal", part);
        } else {
            part.add("is_auto", o.get("is_auto"));
            part.add("target", o.get("target"));
            out.add("major", part);
        }
    }

    /** An Alipay order string (unsigned: the stand-in has no merchant key). */
    static String alipay(String tradeNo, double amount, String subject) {
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                + "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + String.format("%.2f", amount) + "\",\"subject\":\"" + subject + "\"}";
    }

    /** WxRechargeEntity for a WeChat app payment of that trade. */
    static JsonObject wechat(String tradeNo) {
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", "WX_APP_ID_PLACEHOLDER");
        wx.addProperty("partnerId", "1900000109");
        wx.addProperty("prepayId", "wx" + tradeNo);
        wx.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timeStamp", String.valueOf(BookingRoutes.now()));
        wx.addProperty("sign", Integer.toHexString((tradeNo + wx.get("nonceStr")).hashCode()).toUpperCase());
        return wx;
    }
}
