/*
 * Tests the order list, the home tab and the order detail against the stub server, with user 1
 * signed in and the paid orders seeded before each test. Further orders come from unpaidOrder.
 * OrderRoutes is called directly on the store to pay or delete an order without going through the
 * screens, so the list counts below mix seeded orders with orders made in the test.
 */
package com.ap.astronomy.ui.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.order.view.OrderActivity;
import com.ap.astronomy.ui.subscribe.view.ConfirmSubActivity;
import com.ap.astronomy.ui.orderdetail.view.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OrderRoutes;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void user() {
        signIn("1", "13800000001", "");
        paidOrders(rule.server);
    }

    private JsonObject order(int id) {
        return rule.server.store().byId("orders", id);
    }

    /**
     * Waits for the refresh to end as well as for the count, since the previous tab's rows could
     * match the expected count before the new tab's rows arrive.
     */
    private void tab(OrderActivity orders, int tab, int rows) throws Exception {
        click(orders, tab);
        CommRecyclerView list = orders.findViewById(R.id.recycle_order);
        ServerRule.await(() -> !list.isRefreshing() && count(list) == rows);
    }

    /** Confirms the pop that the row's button opened. */
    private void act(OrderActivity orders, int position, int button) throws Exception {
        row(orders.findViewById(R.id.recycle_order), position).findViewById(button).performClick();
        // The first idle lets the row's pop open before its confirm is clicked; the second lets
        // the request that confirm sends complete.
        idle();
        popup().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void ordersAreListedByStatusAndTheirActionsActOnTheServer() throws Exception {
        int unpaid = unpaidOrder(rule.server, 1, 21);
        int booked = unpaidOrder(rule.server, 1, 22);
        setBalance(rule.server, 1, 1000);
        // pay_type 4 pays the second order from the wallet, turning it into a booked order; the
        // balance was set to 1000 just before.
        new OrderRoutes(rule.server.store()).confirm(body("user_id", 1, "order_id", booked, "pay_type", 4));

        OrderActivity orders = start(OrderActivity.class, extras());
        CommRecyclerView list = orders.findViewById(R.id.recycle_order);
        // The all tab shows four orders: the two made here plus two seeded paid ones.
        ServerRule.await(() -> count(list) == 4);
        assertEquals("待观测", text(row(list, 0), R.id.tv_status));
        tab(orders, R.id.rb_unpaid, 1);
        View row = row(list, 0);
        assertEquals("待支付 M42", texts(row, R.id.tv_status, R.id.tv_name));
        row.findViewById(R.id.tv_pay).performClick();
        // The pay button passes the unpaid order's id as orderId.
        assertEquals(unpaid, shadowOf(orders).getNextStartedActivity().getIntExtra("orderId", 0));
        act(orders, 0, R.id.tv_cancel);
        ServerRule.await(() -> count(list) == 0);
        // Cancelling sets status 4 and empties the unpaid tab.
        assertEquals(4, order(unpaid).get("status").getAsInt());

        // The booked tab holds the order paid above plus a seeded one; cancelling the first leaves
        // 1.
        tab(orders, R.id.rb_sub, 2);
        act(orders, 0, R.id.tv_cancel);
        ServerRule.await(() -> count(list) == 1);
        assertEquals(4, order(booked).get("status").getAsInt());
        // Reading the 1000 that was set before paying shows the cancel returned the payment to the
        // wallet.
        assertEquals(1000, rule.server.store().table("wallets").get(0).getAsJsonObject().get("balance").getAsInt());

        tab(orders, R.id.rb_complete, 1);
        act(orders, 0, R.id.tv_delete);
        ServerRule.await(() -> count(list) == 0);
        // Deleting the completed order, id 2, removes its row from the store.
        assertNull(order(2));
        new OrderRoutes(rule.server.store()).del(body("user_id", 1, "order_id", booked));
        // booked was the highest id; if it were 5, the order made after deleting it must get 6,
        // not 5 again.
        assertEquals("the newest order's id is not given again", booked + 1, unpaidOrder(rule.server, 1, 23));
    }

    @Test
    public void theHomeTabShowsTheOpenOrdersWithTheirTargets() throws Exception {
        unpaidOrder(rule.server, 1, 21);
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.page);
        ServerRule.await(() -> pager.getChildCount() == 2);
        // The home pager's first child shows the unpaid order's target name, then its status.
        assertEquals("M42 待支付", texts(pager.getChildAt(0), R.id.tv_name, R.id.tv_type));
    }

    @Test
    public void theDetailShowsTheOrderItsTargetsAndItsActions() throws Exception {
        int unpaid = unpaidOrder(rule.server, 1, 21);
        OrderDetailActivity detail = start(OrderDetailActivity.class, extras("order_id", unpaid));
        ServerRule.await(() -> text(detail, R.id.tv_status).length() > 0);
        assertEquals("待支付 M42 0.5米 RC 反射望远镜 30.00元", texts(detail, R.id.tv_status, R.id.tv_obj, R.id.tv_telescope, R.id.tv_money));
        View target = row(detail.findViewById(R.id.recycle_target), 0);
        assertEquals("L 1x1 300 3", texts(target, R.id.tv_filter, R.id.tv_bin, R.id.tv_exposure_time, R.id.tv_num));
        // The data list stays hidden for an unpaid order; for completed order 2 it shows, while
        // pay and cancel are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.recycle_data).getVisibility());
        click(detail, R.id.tv_pay);
        next(detail, ConfirmSubActivity.class);

        OrderDetailActivity done = start(OrderDetailActivity.class, extras("order_id", 2));
        ServerRule.await(() -> text(done, R.id.tv_status).length() > 0);
        assertEquals("已完成 仙女座星系", texts(done, R.id.tv_status, R.id.tv_obj));
        assertEquals(View.VISIBLE, done.findViewById(R.id.recycle_data).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel).getVisibility());
    }
}
