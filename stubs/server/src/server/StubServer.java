// Part of the stand-in for the app's backend: a small HTTP server that answers every route with the {code, info, data} envelope.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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

import javax.imageio.ImageIO;

/**
 * Every request (POST, or GET with no body) carries a JSON object; every reply is HTTP 200 with
 * {"code":int,"info":String,"data":...}. Routes are registered by path in {@link #routes()};
 * GET /apk/<name> alone serves a plain file (the update's package).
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
        http.createContext("/apk/", new FileRoute(Paths.get("stubs/server/apk")));
        http.start();
    }

    private void routes() {
        HomeRoutes home = new HomeRoutes(store);
        route("/api/v1.home/index", home::index);
        route("/api/v1.home/get_version", home::version);

        UserRoutes user = new UserRoutes(store);
        route("/api/v1.user/info", user::info);
        route("/api/v1.user/jpush", user::jpush);
        route("/api/v1.user/changeMode", user::changeMode);

        MeRoutes me = new MeRoutes(store);
        route("/api/v1.user/myData", me::myData);
        route("/api/v1.user/getAllMessage", me::messages);
        route("/api/v1.home/getCustomerService", me::customerService);
        route("/api/v1.home/getCooperateType", me::cooperateTypes);
        route("/api/v1.user/applyCooperate", me::applyCooperate);

        SubjectRoutes subject = new SubjectRoutes(store);
        route("/api/v1.home/getAllInformation", subject::allInformation);
        route("/api/v1.home/getInformation", subject::information);
        route("/api/v1.user/likeInformation", subject::likeInformation);
        route("/api/v1.user/unLikeInformation", subject::unLikeInformation);
        route("/api/v1.home/getAllActivity", subject::allActivity);
        route("/api/v1.home/getActivity", subject::activity);
        route("/api/v1.user/addActivity", subject::addActivity);
        route("/api/v1.user/myActivity", subject::myActivity);

        FoundRoutes found = new FoundRoutes(store);
        route("/api/v1.home/getAllPublish", found::allPublish);
        route("/api/v1.home/getPublish", found::publish);
        route("/api/v1.user/commentPublish", found::comment);
        route("/api/v1.user/likePublish", found::like);
        route("/api/v1.user/unLikePublish", found::unLike);
        route("/api/v1.user/publish", found::add);

        ObservatoryRoutes observatory = new ObservatoryRoutes(store);
        route("/api/v1.home/getAllObservatory", observatory::all);
        route("/api/v1.home/getObservatory", observatory::detail);
        route("/api/v1.home/getObservatoryWeather", observatory::weather);
        route("/api/v1.home/getObservatoryLive", observatory::live);
        route("/api/v1.home/search", observatory::search);

        AsterRoutes aster = new AsterRoutes(store);
        route("/api/v1.home/getAllCelestialType", aster::types);
        route("/api/v1.home/getAllCelestialBody", aster::all);
        route("/api/v1.home/getCelestialBody", aster::detail);

        CollectRoutes collect = new CollectRoutes(store);
        route("/api/v1.user/collectObservatory", b -> collect.collect(b, 1, true));
        route("/api/v1.user/unCollectObservatory", b -> collect.collect(b, 1, false));
        route("/api/v1.user/getCollectObservatory", b -> collect.list(b, 1, "id", "name", "src", "address", "time_zone"));
        route("/api/v1.user/collectCelestialBody", b -> collect.collect(b, 3, true));
        route("/api/v1.user/unCollectCelestialBody", b -> collect.collect(b, 3, false));
        route("/api/v1.user/getCollectCelestialBody", b -> collect.list(b, 3, "id", "name", "src"));

        CommentRoutes comment = new CommentRoutes(store);
        route("/api/v1.home/getAllObservatoryComment", b -> comment.list(b, 1));
        route("/api/v1.home/getObservatoryComment", b -> comment.detail(b, 1));
        route("/api/v1.user/commentObservatory", b -> comment.comment(b, 1));
        // Observatory comments have no unlike call: this one toggles.
        route("/api/v1.user/likeObservatoryComment", b -> comment.like(b, 1, null));
        route("/api/v1.home/getAllInformationComment", b -> comment.list(b, 2));
        route("/api/v1.home/getInformationComment", b -> comment.detail(b, 2));
        route("/api/v1.user/commentInformation", b -> comment.comment(b, 2));
        route("/api/v1.user/likeInformationComment", b -> comment.like(b, 2, true));
        route("/api/v1.user/unLikeInformationComment", b -> comment.like(b, 2, false));
        route("/api/v1.home/getAllCelestialBodyComment", b -> comment.list(b, 3));
        route("/api/v1.home/getCelestialBodyComment", b -> comment.detail(b, 3));
        route("/api/v1.user/commentCelestialBody", b -> comment.comment(b, 3));
        route("/api/v1.user/likeCelestialBodyComment", b -> comment.like(b, 3, true));
        route("/api/v1.user/unLikeCelestialBodyComment", b -> comment.like(b, 3, false));

        AccountRoutes account = new AccountRoutes(store);
        route("/api/v1.login/sendCode", account::sendCode);
        route("/api/v1.login/sendEmailCode", account::sendEmailCode);
        route("/api/v1.login/checkPhoneCode", account::checkPhoneCode);
        route("/api/v1.login/login", account::login);
        route("/api/v1.login/wxLogin", account::wxLogin);
        route("/api/v1.login/register", account::register);
        route("/api/v1.login/resetPassword", account::resetPassword);
        route("/api/v1.user/bindPhone", account::bindPhone);
        route("/api/v1.user/bindEmail", account::bindEmail);
        route("/api/v1.user/delAccount", account::delAccount);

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
        route("/api/v1.order/majortelescopeTime", booking::telescopeTime);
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
        if (path.startsWith("/img/")) {
            send(ex, "image/png", image(path));
            return;
        }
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
        send(ex, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Stands in for the image host: any /img/ path is a small PNG of one colour, which its name picks. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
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
