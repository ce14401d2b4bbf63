/*
 * Runs each account flow end to end through the real screens against a fresh stub server: password
 * and WeChat login, registration, password reset, phone and e-mail binding, logout, deletion and
 * privacy pages. Tests act only through taps and typed text, then check both the screens and the
 * server's stored rows. Waits go through ServerRule.await, which idles the main looper while
 * requests run, so each check follows a visible change rather than a delay. Verification codes are
 * read from the server's codes table instead of being predicted.
 */
package com.ap.astronomy.ui.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.widget.web.ComWebView;
import com.ap.astronomy.ui.account.view.BindPhoneActivity;
import com.ap.astronomy.ui.account.view.ForgetActivity;
import com.ap.astronomy.ui.account.view.LoginActivity;
import com.ap.astronomy.ui.account.view.RegisterActivity;
import com.ap.astronomy.ui.account.view.SetNewPsd;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.userinfo.view.SettingActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from its start on the app's screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The Me tab's views. */
    private static View me(MainActivity main) {
        // The Me tab is the fragment tagged "3". Its views are searched from the fragment's root.
        return main.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    private static void awaitToast(String text) throws Exception {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With no one signed in the stored id reads "0", which the tests use as "signed out".
     */
    private String user() {
        return UserHelper.getUserInfo(app).id;
    }

    /** The code the server printed for this phone or e-mail. */
    private String code(String account) {
        // The first matching row is returned; any later row for the same account is not seen.
        for (JsonElement e : rule.server.store().table("codes")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        throw new AssertionError("no code for " + account);
    }

    /** Asks for a code on a screen with ed_phone and tv_code; the button counts down once it is sent. */
    private String askCode(Activity screen, String account) throws Exception {
        type(screen, R.id.ed_phone, account);
        click(screen, R.id.tv_code);
        // The button reading 59 shows that the send succeeded and the countdown began, so the code
        // row exists before code() reads it.
        ServerRule.await(() -> text(screen, R.id.tv_code).equals(screen.getString(R.string.code_time, "59")));
        return code(account);
    }

    private MainActivity meTab() throws Exception {
        // extras() with no pairs yields an empty bundle.
        MainActivity main = start(MainActivity.class, extras());
        click(main, R.id.rb_me);
        return main;
    }

    private LoginActivity loginScreen() throws Exception {
        MainActivity main = meTab();
        click(me(main), R.id.tv_type);
        return open(main, LoginActivity.class);
    }

    /** Logs in through the screen; answers the id stored afterwards ("0" when refused). */
    private String logIn(String account, String password) throws Exception {
        // Clearing both lets the await below see only this attempt's toast. It also keeps the Me
        // tab's tv_type as the login button.
        UserHelper.clearUserInfo(app);
        ShadowToast.reset();
        LoginActivity login = loginScreen();
        type(login, R.id.ed_account, account);
        type(login, R.id.ed_password, password);
        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        click(login, R.id.btn_login);
        // Success and refusal both end in a toast, so this wait covers either outcome.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return user();
    }

    private JsonObject row(String id) {
        // Returns null once the row has been deleted, as the deletion test relies on.
        return rule.server.store().byId("users", Integer.parseInt(id));
    }

    @Test
    public void logInNeedsTheBoxAndTheRightPasswordAndShowsTheUserOnTheMeTab() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.ed_account, "13800000001");
        type(login, R.id.ed_password, "123456");
        click(login, R.id.btn_login);
        // With the box unchecked, the refusal toast is there right after the tap. No server wait
        // is needed.
        assertEquals(login.getString(R.string.privacy_tips), ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        type(login, R.id.ed_password, "12345");
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        // A wrong password stores no user.
        assertEquals("0", user());

        type(login, R.id.ed_password, "123456");
        click(login, R.id.btn_login);
        ServerRule.await(() -> user().equals("1"));
        // A successful login closes the login screen and starts MainActivity, which the test then
        // opens.
        assertTrue(login.isFinishing());
        MainActivity main = open(login, MainActivity.class);
        click(main, R.id.rb_me);
        ServerRule.await(() -> text(me(main), R.id.tv_name).equals("星空漫步者"));
        assertEquals("手机号:13800000001", text(me(main), R.id.tv_phone));
    }

    /** Plays WeChat's part: its answer to the auth request, sent the way the SDK sends between apps. */
    private Intent weChatAnswer(String code) {
        // Builds the answer the way the SDK passes it between apps, so handleIntent decodes it as
        // a genuine reply.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(app, args));
        // send starts WXEntryActivity from the application context, so the intent is taken from
        // the application's record of started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    private String weChatLogIn(String code) throws Exception {
        UserHelper.clearUserInfo(app);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.tv_other_login);
        assertEquals(login.getString(R.string.privacy_tips), ShadowToast.getTextOfLatestToast());
        // Without the box, WeChat is never asked.
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.box)).setChecked(true);
        click(login, R.id.tv_other_login);
        Intent request = shadowOf(login).getNextStartedActivity();
        // The request goes to WeChat's package and carries the scope wxLogin set.
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        start(WXEntryActivity.class, weChatAnswer(code));
        // Waits for WXEntryActivity's event to reach LoginActivity and for the login it triggers
        // to store a user.
        ServerRule.await(() -> !user().equals("0"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Destroying this login screen means a later call in the same test drives only its own new
        // screen.
        controller.destroy();
        return user();
    }

    @Test
    public void weChatSignInGivesTheSameUserForTheSameCode() throws Exception {
        // The same code twice must yield one new user in total, hence before + 1. A new code must
        // yield a different id.
        int before = rule.server.store().table("users").size();
        String first = weChatLogIn("wx-code-a");
        assertEquals(first, weChatLogIn("wx-code-a"));
        assertEquals(before + 1, rule.server.store().table("users").size());
        assertFalse(first.equals(weChatLogIn("wx-code-b")));
    }

    private RegisterActivity registerScreen() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_register);
        return open(login, RegisterActivity.class);
    }

    private void fillRegister(RegisterActivity register, String code) {
        type(register, R.id.ed_code, code);
        type(register, R.id.ed_set_password, "pass01");
        type(register, R.id.ed_confirm_password, "pass01");
        click(register, R.id.btn_register);
    }

    @Test
    public void registerByPhoneAndByEmailSignsTheNewAccountIn() throws Exception {
        RegisterActivity register = registerScreen();
        // One field, ed_phone, takes both phone numbers and e-mail addresses.
        fillRegister(register, askCode(register, "13900000009"));
        ServerRule.await(() -> !user().equals("0"));
        assertEquals("13900000009", row(user()).get("phone").getAsString());
        open(register, MainActivity.class);
        // The new password works through the login screen and gives the same id.
        assertEquals(user(), logIn("13900000009", "pass01"));

        // Signed out, the Me tab shows the login button again, which registerScreen needs.
        UserHelper.clearUserInfo(app);
        register = registerScreen();
        fillRegister(register, askCode(register, "star@example.com"));
        ServerRule.await(() -> !user().equals("0"));
        assertEquals("star@example.com", row(user()).get("email").getAsString());
    }

    @Test
    public void registerRefusesABadEmailAndAWrongCode() throws Exception {
        RegisterActivity register = registerScreen();
        type(register, R.id.ed_phone, "star@example");
        click(register, R.id.tv_code);
        awaitToast("手机号格式不正确");
        // The button keeps its get-code text, so no countdown began.
        assertEquals(register.getString(R.string.get_code), text(register, R.id.tv_code));

        String code = askCode(register, "star@example.com");
        // Any six digits other than the real code will do: "000000", or "111111" if the real code
        // happens to be 000000.
        fillRegister(register, code.equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertEquals("0", user());

        type(register, R.id.ed_confirm_password, "pass02");
        type(register, R.id.ed_code, code);
        click(register, R.id.btn_register);
        // The mismatch check runs before any request, so the toast is there right after the tap.
        assertEquals(register.getString(R.string.psd_nor_equals), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSetsTheNewOneAndTheOldOneFails() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget);
        ForgetActivity forget = open(login, ForgetActivity.class);
        String code = askCode(forget, "13800000001");
        type(forget, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(forget.findViewById(R.id.btn_confirm).isEnabled());
        click(forget, R.id.btn_confirm);
        awaitToast("验证码错误");

        type(forget, R.id.ed_code, code);
        click(forget, R.id.btn_confirm);
        // The right code closes the forget screen and opens SetNewPsd.
        ServerRule.await(forget::isFinishing);
        SetNewPsd setNew = open(forget, SetNewPsd.class);
        type(setNew, R.id.ed_new_psd, "newpass");
        type(setNew, R.id.ed_confirm_psd, "newpass");
        click(setNew, R.id.btn_confirm);
        // Success is shown in an AlertDialog; its positive button closes the screen.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(setNew.isFinishing());

        // After the reset the old password is refused with "0", and the new one signs in user 1.
        assertEquals("0", logIn("13800000001", "123456"));
        assertEquals("1", logIn("13800000001", "newpass"));
    }

    /** A second tap on get-code 10.5 s into the countdown leaves one countdown, the new one; a countdown ends with its screen. */
    @Test
    public void askingForASecondCodeRestartsTheOneCountdown() throws Exception {
        // The forget and register screens each run their own countdown side by side.
        Activity[] screens = {start(ForgetActivity.class, extras()), start(RegisterActivity.class, extras())};
        String[] accounts = {"13800000001", "13900000009"};
        for (int i = 0; i < 2; i++) askCode(screens[i], accounts[i]);
        // The second tap comes 10.5 s into the first countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        for (int i = 0; i < 2; i++) askCode(screens[i], accounts[i]);
        // A first countdown left running would end at 60 s and say get-code while the second runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49700));
        for (Activity screen : screens) {
            // The second countdown has run 49.7 s: 49 ticks from 59 leave 10. At 60.2 s in total,
            // a leftover first countdown would already have ended.
            assertEquals(screen.getString(R.string.code_time, "10"), text(screen, R.id.tv_code));
        }

        // Leaving while the code is on its way: the countdown starts after the pause, then the
        // screen's views are unbound.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity left = register.get();
        type(left, R.id.ed_phone, "13900000009");
        // The tap is not followed by idle, so the code request is still in flight when the screen
        // pauses.
        view(left, R.id.tv_code).performClick();
        register.pause();
        ServerRule.await(() -> text(left, R.id.tv_code).equals(left.getString(R.string.code_time, "59")));
        register.stop().destroy();
        // Two more seconds of ticks run after destroy; the test fails only if one of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void bindPhoneFromTheMeTabShowsTheNewPhone() throws Exception {
        // User 2 has no phone, so tv_phone shows the bind title and leads to binding.
        signIn("2");
        MainActivity main = meTab();
        ServerRule.await(() -> text(me(main), R.id.tv_phone).equals(main.getString(R.string.bind_title)));
        click(me(main), R.id.tv_phone);
        BindPhoneActivity bind = open(main, BindPhoneActivity.class);
        type(bind, R.id.ed_code, askCode(bind, "13700000002"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bind.findViewById(R.id.btn_confirm).isEnabled());
        click(bind, R.id.btn_confirm);
        // The Me tab shows the new phone without being reopened.
        ServerRule.await(() -> text(me(main), R.id.tv_phone).equals("手机号:13700000002"));
        assertTrue(bind.isFinishing());
        assertEquals("13700000002", row("2").get("phone").getAsString());
    }

    @Test
    public void meTabShowsTheGuestThenTheProfileFromTheServerAndBindsAnEmail() throws Exception {
        MainActivity guest = meTab();
        // As a guest, the phone is blank, tv_type is the login button and image_change is hidden.
        assertEquals("", text(me(guest), R.id.tv_phone));
        assertEquals(guest.getString(R.string.login), text(me(guest), R.id.tv_type));
        assertEquals(View.GONE, me(guest).findViewById(R.id.image_change).getVisibility());

        String avatar = "http://127.0.0.1:" + rule.server.port() + "/img/avatar1.png";
        // The avatar is set on the server row before signing in, so the profile the Me tab fetches
        // carries it.
        row("1").addProperty("headimg", avatar);
        signIn("1");
        MainActivity main = meTab();
        ServerRule.await(() -> text(me(main), R.id.tv_phone).equals("手机号:13800000001"));
        assertEquals("邮箱:未设置", text(me(main), R.id.tv_type));
        ImageView image = me(main).findViewById(R.id.image_avatar);
        int served;
        try (InputStream in = new URL(avatar).openStream()) {
            served = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        // Matching the first pixel against the served file shows that the downloaded avatar, not
        // some other drawable, is displayed.
        ServerRule.await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == served);

        click(me(main), R.id.image_change);
        // image_change opens the e-mail dialog, the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_email)).setText("walker@example.com");
        dialog.findViewById(R.id.tv_confirm).performClick();
        ServerRule.await(() -> text(me(main), R.id.tv_type).equals("邮箱:walker@example.com"));
        assertEquals("walker@example.com", row("1").get("email").getAsString());
        // The new e-mail reaches the tab, the server row and the locally stored user.
        assertEquals("walker@example.com", UserHelper.getUserInfo(app).email);
    }

    @Test
    public void settingsLogOutAndDeleteTheAccount() throws Exception {
        signIn("2");
        MainActivity main = meTab();
        ServerRule.await(() -> text(me(main), R.id.tv_type).equals("邮箱:xiaoli@example.com"));
        click(me(main), R.id.image_set);
        SettingActivity settings = open(main, SettingActivity.class);
        click(settings, R.id.tv_logout);
        // Logging out clears the stored user at once, with no server wait.
        assertEquals("0", user());
        assertTrue(settings.isFinishing());
        assertEquals(main.getString(R.string.login), text(me(main), R.id.tv_type));

        assertEquals("2", logIn("xiaoli@example.com", "654321"));
        MainActivity again = meTab();
        click(me(again), R.id.image_set);
        settings = open(again, SettingActivity.class);
        click(settings, R.id.tv_del_account);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> user().equals("0"));
        // Confirming deletion removes the server row and signs the user out.
        assertNull(row("2"));
        assertEquals(again.getString(R.string.login), text(me(again), R.id.tv_type));
        assertEquals("0", logIn("xiaoli@example.com", "654321"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    private static void assertPage(ComWebActivity web, String url) {
        WebView page = ((ComWebView) web.findViewById(R.id.web_view)).getWebView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page title is delivered by hand, as a loaded page would, to check that the header
        // shows it.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "隐私政策");
        assertEquals("隐私政策", text(web, R.id.include_tv));
    }

    @Test
    public void privacyLinksOpenTheirPageAndShowItsTitle() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_clause);
        // The login screen's clause link and the Me tab's privacy link load different URLs.
        assertPage(open(login, ComWebActivity.class), "https://www.policy-host.example/api/page/policy");
        MainActivity main = meTab();
        click(me(main), R.id.tv_ys);
        assertPage(open(main, ComWebActivity.class), "https://app.example/api/page/policy");
    }

    @Test
    public void unknownAccountsAndTakenOrBadPhonesAndEmailsAreRefused() throws Exception {
        assertEquals("0", logIn("13999999999", "123456"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = registerScreen();
        fillRegister(register, askCode(register, "xiaoli@example.com"));
        // An e-mail already used by user 2 cannot register again.
        awaitToast("该账号已注册");

        signIn("2");
        MainActivity main = meTab();
        ServerRule.await(() -> text(me(main), R.id.tv_phone).equals(main.getString(R.string.bind_title)));
        click(me(main), R.id.tv_phone);
        BindPhoneActivity bind = open(main, BindPhoneActivity.class);
        type(bind, R.id.ed_code, askCode(bind, "13800000001"));
        click(bind, R.id.btn_confirm);
        // The phone already belongs to user 1, so binding it to user 2 is refused.
        awaitToast("该手机号已被绑定");

        click(me(main), R.id.image_change);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_email)).setText("walker@example");
        dialog.findViewById(R.id.tv_confirm).performClick();
        awaitToast("邮箱格式不正确");
        // A malformed e-mail leaves the server row unchanged.
        assertEquals("xiaoli@example.com", row("2").get("email").getAsString());
    }
}
