/*
 * Robolectric tests of the wallet balance, recharge and record screens, run against the stub
 * server held by the ServerRule as rule.server. Each test signs a user in, seeds, stops or swaps
 * the server, drives an activity through the Screens helpers, then polls with ServerRule.await
 * until views, toasts or the server's JSON store tables reach the expected state.
 */
package com.ap.astronomy.ui.wallet;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.wallet.view.RechargeActivity;
import com.ap.astronomy.ui.wallet.view.RecordActivity;
import com.ap.astronomy.ui.wallet.view.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import server.OrderRoutes;
import server.StubServer;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Not final: the load-more failure test stops this server and stores a new one started on the
     * same port.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void theWalletShowsTheBalanceAndReloadsItOnReturn() throws Exception {
        signIn("2", "", "xiaoli@example.com");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = controller.get();
        // The balance starts at 0, so the later 500 can only come from a fresh request.
        ServerRule.await(() -> "0".equals(text(wallet, R.id.wallet_money)));
        click(wallet, R.id.wallet_recharge);
        next(wallet, RechargeActivity.class);
        setBalance(rule.server, 2, 500);
        // Cycling pause through resume stands for coming back from the recharge screen, and the
        // balance must be fetched again on that return.
        controller.pause().stop().restart().start().resume();
        ServerRule.await(() -> "500".equals(text(wallet, R.id.wallet_money)));
    }

    @Test
    public void aBalanceThatCannotLoadEndsItsLoadingWithAMessage() throws Exception {
        signIn("2", "", "xiaoli@example.com");
        // With the server down before setup, the balance request fails; the test then needs both
        // the network error toast and the loading dialog no longer showing.
        rule.server.stop();
        Robolectric.buildActivity(WalletActivity.class).setup();
        ServerRule.await(() -> "网络异常，请稍后再试".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rechargeShowsTiersAndPhotonsAndItsPaymentsStayUnpaid() throws Exception {
        signIn("2", "", "xiaoli@example.com");
        RechargeActivity recharge = start(RechargeActivity.class, extras());
        ViewGroup tiers = recharge.findViewById(R.id.recharge_disccount);
        ServerRule.await(() -> tiers.getChildCount() == 3);
        assertEquals("充值1~99元：10光子/元", ((TextView) tiers.getChildAt(0)).getText().toString());
        assertEquals("充值500元以上：12光子/元", ((TextView) tiers.getChildAt(2)).getText().toString());
        type(recharge, R.id.editText, "150");
        // Advances the main looper one second so work the recharge screen delays after typing can
        // run before the preview is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 1650 is 150 × 11, a rate between the 10 and 12 photons per yuan of the first and last
        // tiers.
        ServerRule.await(() -> text(recharge, R.id.recharge_gz).equals("可获得1650光子"));

        click(recharge, R.id.tv_commit);
        // The first commit, before any payment option is clicked, ends in this toast yet still
        // leaves a recharge row, as the count of two below shows.
        ServerRule.await(() -> "重复请求".equals(toast()));
        click(recharge, R.id.rb_vx);
        click(recharge, R.id.tv_commit);
        // One row per commit, each for 150 with status 0: nothing is paid, no wallet row appears
        // and the screen stays open.
        ServerRule.await(() -> rule.server.store().table("recharges").size() == 2);
        for (int i = 0; i < 2; i++) {
            JsonObject r = rule.server.store().table("recharges").get(i).getAsJsonObject();
            assertEquals("150 0", r.get("amount") + " " + r.get("status"));
        }
        assertTrue(!recharge.isFinishing());
        assertEquals(0, rule.server.store().table("wallets").size());
    }

    @Test
    public void anAmountBeyondAnIntPreviewsNoPhotonsAndItsOrdersEndWithTheServersMessage() throws Exception {
        signIn("2", "", "xiaoli@example.com");
        RechargeActivity recharge = start(RechargeActivity.class, extras());
        type(recharge, R.id.editText, "150");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerRule.await(() -> text(recharge, R.id.recharge_gz).equals("可获得1650光子"));
        // 99999999999 is above Integer.MAX_VALUE (2147483647), and the preview drops to 0 photons
        // instead of keeping 1650.
        type(recharge, R.id.editText, "99999999999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("可获得0光子", text(recharge, R.id.recharge_gz));

        click(recharge, R.id.tv_commit);
        // The toast count tells this reply from the next one; the dialog check makes sure loading
        // ended too.
        ServerRule.await(() -> ShadowToast.shownToastCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("参数错误: number", toast());
        click(recharge, R.id.rb_vx);
        click(recharge, R.id.tv_commit);
        ServerRule.await(() -> ShadowToast.shownToastCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("参数错误: number", toast());
    }

    @Test
    public void leavingRechargeWithinASecondOfTypingAnAmountDoesNotCrash() throws Exception {
        signIn("2", "", "xiaoli@example.com");
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        type(controller.get(), R.id.editText, "150");
        // The activity is destroyed before the one-second delay after typing passes; idling then
        // runs any pending work, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void recordsListRechargesAndPurchasesPageByPage() throws Exception {
        signIn("1", "13800000001", "");
        paidRecharges(rule.server);
        RecordActivity recharges = start(RecordActivity.class, extras("type", "recharge"));
        CommRecyclerView list = recharges.findViewById(R.id.recycler_view);
        // Twelve recharges are seeded and the first page shows ten.
        ServerRule.await(() -> count(list) == 10);
        assertEquals("充值记录", text(recharges, R.id.tv_bar_title));
        View first = row(list, 0);
        // Newest first: row 0 is the 12-yuan recharge, worth 12 × 10 = 120 photons.
        assertEquals("充值12元 +120 2026-01-12 10:00:00", texts(first, R.id.record_desc, R.id.record_num, R.id.record_time));
        scrollToEnd(list);
        // Scrolling to the end loads the second page with the remaining two.
        ServerRule.await(() -> count(list) == 12);

        setBalance(rule.server, 1, 1000);
        int id = unpaidOrder(rule.server, 1, 21);
        // The order is confirmed straight through OrderRoutes on the store, not through the app,
        // so only the consumption record is under test.
        new OrderRoutes(rule.server.store()).confirm(body("user_id", 1, "order_id", id, "pay_type", 4));
        RecordActivity log = start(RecordActivity.class, extras("type", "log"));
        CommRecyclerView bought = log.findViewById(R.id.recycler_view);
        ServerRule.await(() -> count(bought) == 1);
        assertEquals("消费记录", text(log, R.id.tv_bar_title));
        assertEquals("预约订单" + rule.server.store().byId("orders", id).get("order_no").getAsString() + " -300",
                texts(row(bought, 0), R.id.record_desc, R.id.record_num));
    }

    @Test
    public void aLoadMoreThatFailsSaysSoAndTheNextAsksForThatPageAgain() throws Exception {
        signIn("1", "13800000001", "");
        paidRecharges(rule.server);
        RecordActivity recharges = start(RecordActivity.class, extras("type", "recharge"));
        CommRecyclerView list = recharges.findViewById(R.id.recycler_view);
        ServerRule.await(() -> count(list) == 10);
        // The port is kept so the replacement server answers at the address the app already uses.
        int port = rule.server.port();
        rule.server.stop();
        scrollToEnd(list);
        ServerRule.await(() -> "网络异常，请稍后再试".equals(toast()));
        rule.server = StubServer.start(port);
        paidRecharges(rule.server);
        list.getRecyclerView().scrollToPosition(0);
        scrollToEnd(list);
        // Reaching 12 means the retry asked for page two again; had the failed page been skipped,
        // page three would add nothing and the count would stay at 10.
        ServerRule.await(() -> count(list) == 12);
    }

    /** User 1's twelve paid recharges, one a day from 2026-01-01, of 1 to 12 yuan. */
    private static void paidRecharges(StubServer server) {
        for (int i = 1; i <= 12; i++) {
            JsonObject paid = new JsonObject();
            paid.addProperty("user_id", 1);
            paid.addProperty("amount", i);
            paid.addProperty("photons", i * 10);
            paid.addProperty("status", 1);
            paid.addProperty("add_time", String.format("2026-01-%02d 10:00:00", i));
            server.store().table("recharges").add(paid);
        }
    }
}
