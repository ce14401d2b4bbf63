// Part of the stand-in for the app's backend: accounts (api/v1.login/*), verification codes, phone and e-mail binding, deletion.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Users sign in by phone or e-mail with their password, or by a WeChat code that names one account.
 * A code is made per phone or e-mail on request (table "codes": account, code), printed on the console
 * in place of the SMS or mail, and used up by the call that needs it (checkPhoneCode only checks it).
 */
public class AccountRoutes {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** The highest id handed out, so that a deleted account's id is not given again. */
    private int lastId;

    public AccountRoutes(Store store) {
        this.store = store;
    }

    public Reply sendCode(Map<String, Object> body) {
        return makeCode(Params.strOf(body, "phone").trim(), PHONE, "手机号格式不正确");
    }

    public Reply sendEmailCode(Map<String, Object> body) {
        return makeCode(Params.strOf(body, "email").trim(), EMAIL, "邮箱格式不正确");
    }

    public Reply checkPhoneCode(Map<String, Object> body) {
        code(Params.strOf(body, "phone"), Params.strOf(body, "phone_code"));
        return Reply.ok(null);
    }

    public Reply login(Map<String, Object> body) {
        JsonObject u = byAccount(Params.strOf(body, "account"));
        if (u == null) {
            throw new ApiError(0, "账号不存在");
        }
        if (!Store.str(u, "password").equals(Params.strOf(body, "password"))) {
            throw new ApiError(0, "密码错误");
        }
        return loggedIn(u);
    }

    /** The same WeChat code signs in the same user; an unknown code makes a new account. */
    public Reply wxLogin(Map<String, Object> body) {
        String code = Params.strOf(body, "code");
        for (JsonElement e : store.table("users")) {
            if (Store.str(e.getAsJsonObject(), "wx_code").equals(code)) {
                return loggedIn(e.getAsJsonObject());
            }
        }
        JsonObject u = newUser("微信用户", "", "", "");
        u.addProperty("wx_code", code);
        return loggedIn(u);
    }

    /** The "phone" key carries an e-mail address too (RegisterPresenter.registerEmail). */
    public Reply register(Map<String, Object> body) {
        String account = Params.strOf(body, "phone").trim();
        String password = Params.strOf(body, "password");
        JsonObject row = code(account, Params.strOf(body, "code"));
        if (byAccount(account) != null) {
            throw new ApiError(0, "该账号已注册");
        }
        if (password.isEmpty()) {
            throw new ApiError(0, "请设置密码");
        }
        boolean email = account.contains("@");
        JsonObject u = newUser("用户" + account.substring(Math.max(0, account.length() - 4)),
                email ? "" : account, email ? account : "", password);
        store.table("codes").remove(row);
        return loggedIn(u);
    }

    public Reply resetPassword(Map<String, Object> body) {
        String phone = Params.strOf(body, "phone");
        String password = Params.strOf(body, "password");
        JsonObject row = code(phone, Params.strOf(body, "code"));
        JsonObject u = byAccount(phone);
        if (u == null) {
            throw new ApiError(0, "账号不存在");
        }
        if (password.isEmpty()) {
            throw new ApiError(0, "请设置密码");
        }
        u.addProperty("password", password);
        store.table("codes").remove(row);
        return Reply.ok(null);
    }

    public Reply bindPhone(Map<String, Object> body) {
        JsonObject u = UserRoutes.user(store, body);
        String phone = Params.strOf(body, "phone");
        JsonObject row = code(phone, Params.strOf(body, "phone_code"));
        JsonObject other = byAccount(phone);
        if (other != null && other != u) {
            throw new ApiError(0, "该手机号已被绑定");
        }
        u.addProperty("phone", phone);
        store.table("codes").remove(row);
        return Reply.ok(null);
    }

    public Reply bindEmail(Map<String, Object> body) {
        JsonObject u = UserRoutes.user(store, body);
        String email = Params.strOf(body, "email").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(0, "邮箱格式不正确");
        }
        JsonObject other = byAccount(email);
        if (other != null && other != u) {
            throw new ApiError(0, "该邮箱已被绑定");
        }
        u.addProperty("email", email);
        return Reply.ok(null);
    }

    public Reply delAccount(Map<String, Object> body) {
        store.table("users").remove(UserRoutes.user(store, body));
        return Reply.ok(null);
    }

    private Reply makeCode(String account, Pattern format, String wrongFormat) {
        if (!format.matcher(account).matches()) {
            throw new ApiError(0, wrongFormat);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject row = codeRow(account);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("account", account);
            store.table("codes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("[stub] verification code for " + account + ": " + code);
        return Reply.ok(null);
    }

    /** The code row of the account when the code matches it; a failure otherwise. */
    private JsonObject code(String account, String code) {
        JsonObject row = codeRow(account.trim());
        if (row == null || !Store.str(row, "code").equals(code.trim())) {
            throw new ApiError(0, "验证码错误");
        }
        return row;
    }

    private JsonObject codeRow(String account) {
        for (JsonElement e : store.table("codes")) {
            if (Store.str(e.getAsJsonObject(), "account").equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose phone or e-mail is this account, or null. */
    private JsonObject byAccount(String account) {
        String a = account.trim();
        for (JsonElement e : store.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!a.isEmpty() && (a.equals(Store.str(u, "phone")) || a.equals(Store.str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(String nickname, String phone, String email, String password) {
        for (JsonElement e : store.table("users")) {
            lastId = Math.max(lastId, Store.num(e.getAsJsonObject(), "id"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", ++lastId);
        u.addProperty("nickname", nickname);
        u.addProperty("headimg", "");
        u.addProperty("phone", phone);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("jpush_id", "");
        store.table("users").add(u);
        return u;
    }

    /** LoginEntity: the user's id. */
    private static Reply loggedIn(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("user_id", String.valueOf(Store.num(u, "id")));
        return Reply.ok(out);
    }
}
