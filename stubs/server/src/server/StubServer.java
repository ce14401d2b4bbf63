// Part of the stand-in for the app's backend: a small HTTP server that answers every route with the {code, info, data} envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Every request (POST, or GET with no body) carries a JSON object; every reply is HTTP 200 with
 * {"code":int,"info":String,"data":...}. Routes are registered by path in {@link #routes()}.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String SEED = "stubs/server/seed.json";

    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        store = Store.load(Paths.get(SEED));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void routes() {
        HomeRoutes home = new HomeRoutes(store);
        route("/api/v1.home/index", home::index);
        route("/api/v1.home/get_version", home::version);

        UserRoutes user = new UserRoutes(store);
        route("/api/v1.user/info", user::info);
        route("/api/v1.user/jpush", user::jpush);

        BookingRoutes booking = new BookingRoutes(store);
        route("/api/v1.home/getModeDes", booking::modeDes);
        route("/api/v1.home/get_unixtime", booking::unixtime);
        route("/api/v1.home/getCelestialCoordinate", booking::coordinate);
        route("/api/v1.home/getTelescopeFilterBin", booking::filterBin);
        route("/api/v1.order/getAllObservatory", booking::observatories);
        route("/api/v1.order/getObservatoryTelescope", booking::telescopes1);
        route("/api/v1.order/getObservatoryTelescope2", booking::telescopes2);
        route("/api/v1.order/normalTime", booking::normalTime);
        route("/api/v1.order/normalComputePrice", booking::normalPrice);
        route("/api/v1.order/normal", booking::normal);
        route("/api/v1.order/majorTarget", booking::majorTarget);
        route("/api/v1.order/majortelescopeTime", booking::majorTime);
        route("/api/v1.order/majorComputePrice", booking::majorPrice);
        route("/api/v1.order/major", booking::major);

        OrderRoutes order = new OrderRoutes(store);
        route("/api/v1.order/info", order::info);
        route("/api/v1.order/price", order::price);
        route("/api/v1.order/get_disc_code", order::discCode);
        route("/api/v1.order/confirm", order::confirm);
        route("/api/v1.order/cancel", order::cancel);
        route("/api/v1.order/cancelService", order::cancelService);
        route("/api/v1.order/getAll", order::all);
        route("/api/v1.order/get", order::get);
        route("/api/v1.order/del", order::del);
        route("/api/v1.user/getCoupon", order::claim);
        route("/api/v1.user/getAllCoupon", order::coupons);

        WalletRoutes wallet = new WalletRoutes(store);
        route("/api/v1.wallet/info", wallet::info);
        route("/api/v1.wallet/get_setting", wallet::setting);
        route("/api/v1.wallet/recharge_number", wallet::number);
        route("/api/v1.wallet/recharge", wallet::recharge);
        route("/api/v1.wallet/get_list", wallet::list);
    }

    private void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts a server with a fresh store from the seed; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Reply reply;
        synchronized (store) {
            reply = dispatch(path, read(ex.getRequestBody()));
        }
        System.out.println("[stub] " + path + " -> " + reply.code + " " + reply.info);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", reply.code);
        envelope.addProperty("info", reply.info);
        if (reply.data != null) {
            envelope.add("data", gson.toJsonTree(reply.data));
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply dispatch(String path, String text) {
        Handler handler = routes.get(path);
        if (handler == null) {
            return Reply.fail(0, "unknown path");
        }
        try {
            Map<String, Object> body = text.trim().isEmpty() ? null : gson.<Map<String, Object>>fromJson(text, MAP_TYPE);
            return handler.handle(body == null ? new HashMap<String, Object>() : body);
        } catch (ApiError e) {
            return Reply.fail(e.code, e.getMessage());
        } catch (JsonParseException e) {
            return Reply.fail(0, "body is not a JSON object");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.fail(0, e.toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[stub] listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }
}
