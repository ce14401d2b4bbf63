/*
 * Drives the order confirmation and payment screens under Robolectric against the fake server that
 * ServerRule holds, with user 1 signed in before each test. Each test seeds the server store
 * (unpaid orders, discount codes, wallet balance, coupon end dates), opens a screen and clicks
 * through it. It then checks both the visible texts and the order rows the server changed. Steps
 * that depend on time either advance the main looper or poll with ServerRule.await, because the
 * screens fill in only after the server replies.
 */
package com.ap.astronomy.ui.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.subscribe.view.*;
import com.ap.astronomy.ui.wallet.view.RechargeActivity;
import com.ap.astronomy.ui.yh.ChooseYhActivity;
import com.ap.astronomy.ui.yh.YhActivity;
import com.google.gson.JsonObject;

import server.OrderRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void user() {
        signIn("1", "13800000001", "");
    }

    /**
     * The tests change an order by calling addProperty on the object this returns, and expect the
     * server and screens to see that change.
     */
    private JsonObject order(int id) {
        return rule.server.store().byId("orders", id);
    }

    /**
     * Waiting for the telescope name means the order has been loaded from the server before the
     * caller clicks or asserts anything. Without this wait, reads of the price or coupon text
     * could see an empty screen.
     */
    private ConfirmSubActivity confirm(int orderId, Bundle extras) throws Exception {
        extras.putInt("orderId", orderId);
        ConfirmSubActivity confirm = start(ConfirmSubActivity.class, extras);
        ServerRule.await(() -> text(confirm, R.id.tv_telescope).length() > 0);
        return confirm;
    }

    @Test
    public void theCountdownCancelsTheOrderOnTheServerAtZero() throws Exception {
        int id = unpaidOrder(rule.server, 1, 21);
        // The deadline is 50 seconds away, so the countdown starts below one minute.
        order(id).addProperty("pay_deadline", Instant.now().getEpochSecond() + 50);
        ConfirmSubActivity confirm = confirm(id, extras());
        assertEquals("0.5米 RC 反射望远镜", text(confirm, R.id.tv_telescope));
        idle();
        // With under a minute left, the countdown text shows 0 minutes.
        assertTrue(text(confirm, R.id.tv_pay_time).startsWith("请在0分"));
        // Advancing the looper by 51 seconds moves past the 50-second deadline, so the countdown
        // reaches zero and cancels the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        ServerRule.await(() -> "已经取消预约".equals(dialog()));
        // The order on the server ends with status 4, the same status the expired order gets in
        // the last test.
        assertEquals(4, order(id).get("status").getAsInt());
    }

    @Test
    public void aCouponOrADiscountCodeChangesTheServersPrice() throws Exception {
        // A code with 5 uses left and an end date far in the future, so the second pass of the
        // loop below is accepted.
        add(rule.server.store(), "disc_codes", "code", "STARRY2026", "times", 5, "end_time", "2099-12-31");
        ConfirmSubActivity confirm = confirm(unpaidOrder(rule.server, 1, 21), extras());
        assertEquals("300 光子", text(confirm, R.id.tv_money));
        assertEquals("2张优惠券可用", text(confirm, R.id.tv_yh_num));
        click(confirm, R.id.tv_yh_num);
        ChooseYhActivity choose = open(confirm, ChooseYhActivity.class);
        CommRecyclerView coupons = choose.findViewById(R.id.recycler_view);
        assertEquals("新人星空券", text(row(coupons, 0), R.id.tv_item_title));
        // The first click shows a dialog that the test waits out. Afterwards the store still holds
        // two user coupons and the chooser stays open, so the coupon is chosen only by the second
        // click.
        row(coupons, 0).findViewById(R.id.ly_yh).performClick();
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rule.server.store().table("user_coupons").size());
        assertTrue(!choose.isFinishing());
        row(coupons, 0).findViewById(R.id.ly_yh).performClick();
        back(confirm, choose);
        // Choosing the new-user coupon lowers the server's price from 300 to 200.0.
        ServerRule.await(() -> text(confirm, R.id.tv_money).equals("200.0 光子"));
        assertEquals("新人星空券", text(confirm, R.id.tv_yh_num));

        click(confirm, R.id.tv_yhm);
        View pop = popup();
        // The unknown code goes first, then the valid one. Each pass confirms the entry popup and
        // then the popup that follows it, so the same steps serve both codes.
        for (String code : new String[]{"NOSUCHCODE", "STARRY2026"}) {
            ((TextView) pop.findViewById(R.id.ed_code)).setText(code);
            pop.findViewById(R.id.tv_confirm).performClick();
            idle();
            popup().findViewById(R.id.tv_confirm).performClick();
            idle();
        }
        // The valid discount code brings the price to ￥0.
        ServerRule.await(() -> text(confirm, R.id.tv_money).equals("￥0"));
        // The toast still carries the message for the unknown code, so the valid code raised no
        // later toast.
        assertEquals("折扣码无效或已用完", toast());
        assertEquals("已抵扣", text(confirm, R.id.tv_yhm));
    }

    @Test
    public void photonsPayWhenTheyCoverThePriceAndAlipayOrWechatLeaveTheOrderUnpaid() throws Exception {
        int id = unpaidOrder(rule.server, 1, 21);
        ConfirmSubActivity confirm = confirm(id, extras());
        click(confirm, R.id.tv_commit);
        // The signed-in user's photon balance does not cover 300, so the commit shows the shortage
        // popup, and its confirm leads to the recharge screen.
        assertEquals(confirm.getString(R.string.lack_gz_tips), text(popup(), R.id.tv_tips));
        popup().findViewById(R.id.tv_confirm).performClick();
        next(confirm, RechargeActivity.class);

        click(confirm, R.id.rb_zfb);
        click(confirm, R.id.tv_commit);
        // Paying with Alipay ends with the toast from the server's reply, not with a payment.
        ServerRule.await(() -> "重复请求".equals(toast()));
        click(confirm, R.id.rb_vx);
        click(confirm, R.id.tv_commit);
        // The sleep gives the WeChat request time to come back before the test checks that no
        // screen was started and the order is still status 1.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(1, order(id).get("status").getAsInt());

        // With 1000 photons the balance now covers the price, so a fresh confirm screen pays with
        // photons.
        setBalance(rule.server, 1, 1000);
        ConfirmSubActivity again = confirm(id, extras());
        click(again, R.id.tv_commit);
        ServerRule.await(again::isFinishing);
        next(again, PaySuccessActivity.class);
        assertEquals(2, order(id).get("status").getAsInt());
        // The wallet keeps 1000 − 300 = 700 after paying.
        assertEquals(700, rule.server.store().table("wallets").get(0).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void afterPayingTheOrderListOrTheHomeScreenOpens() {
        PaySuccessActivity success = start(PaySuccessActivity.class, extras());
        click(success, R.id.tv_check);
        Intent orders = shadowOf(success).getNextStartedActivity();
        // The order list opens at tab position 2, and the success screen closes itself.
        assertEquals(".ui.order.view.OrderActivity 2", orders.getComponent().getShortClassName() + " " + orders.getIntExtra("position", 0));
        assertTrue(success.isFinishing());
        PaySuccessActivity other = start(PaySuccessActivity.class, extras());
        click(other, R.id.tv_home);
        next(other, MainActivity.class);
    }

    @Test
    public void myCouponsShowTheirTermsShareAndStartABookingWithTheCoupon() throws Exception {
        // The first user coupon now ends today, which the list shows as due today.
        rule.server.store().table("user_coupons").get(0).getAsJsonObject().addProperty("end_time", LocalDate.now().toString());
        // Claims coupon 2 for user 1 through the server's route, adding the second row checked
        // below.
        new OrderRoutes(rule.server.store()).claim(body("user_id", 1, "coupon_id", 2));
        YhActivity mine = start(YhActivity.class, extras());
        CommRecyclerView list = mine.findViewById(R.id.recycler_view);
        View first = row(list, 0);
        assertEquals("15 满30元可用 今日到期", texts(first, R.id.tv_item_money, R.id.tv_item_mj, R.id.tv_item_time));
        View second = row(list, 1);
        assertEquals("90% 满50元可用 2099-12-31到期", texts(second, R.id.tv_item_money, R.id.tv_item_mj, R.id.tv_item_time));
        // The share button is hidden on the claimed coupon's row.
        assertEquals(View.GONE, second.findViewById(R.id.tv_item_share).getVisibility());

        first.findViewById(R.id.tv_item_share).performClick();
        Intent share = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps a text intent whose text names coupon 3.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("coupon_id=3"));

        first.findViewById(R.id.tv_item_use).performClick();
        ChooseIdentityActivity choose = open(mine, ChooseIdentityActivity.class);
        ServerRule.await(() -> text(choose, R.id.tv1).length() > 0);
        click(choose, R.id.ll_normal);
        click(choose, R.id.btn_confirm);
        Intent form = shadowOf(choose).getNextStartedActivity();
        assertEquals(PersonalSubActivity.class.getName(), form.getComponent().getClassName());
        // The extras carried from the normal-mode form hold the coupon, so the confirm screen
        // opens with it already applied.
        ConfirmSubActivity confirm = confirm(unpaidOrder(rule.server, 1, 21), form.getExtras());
        // With that coupon the price shown on the confirm screen is 150.0 photons.
        ServerRule.await(() -> text(confirm, R.id.tv_money).equals("150.0 光子"));
        assertEquals("深空满减券", text(confirm, R.id.tv_yh_num));
    }

    @Test
    public void anExpiredOrderCannotBePaidAndOneAlreadyPaidCountsAsPaid() throws Exception {
        int expired = unpaidOrder(rule.server, 1, 21);
        // The deadline is one second in the past when the confirm screen opens.
        order(expired).addProperty("pay_deadline", Instant.now().getEpochSecond() - 1);
        start(ConfirmSubActivity.class, extras("orderId", expired));
        ServerRule.await(() -> "订单已取消".equals(toast()));
        assertEquals(4, order(expired).get("status").getAsInt());

        int paid = unpaidOrder(rule.server, 1, 22);
        ConfirmSubActivity confirm = confirm(paid, extras());
        // The order turns paid on the server only after the confirm screen has loaded it.
        order(paid).addProperty("status", 2);
        click(confirm, R.id.rb_zfb);
        click(confirm, R.id.tv_commit);
        // Because the server already counts the order as paid, paying with Alipay opens the
        // success screen instead of asking for payment.
        open(confirm, PaySuccessActivity.class);
    }
}
