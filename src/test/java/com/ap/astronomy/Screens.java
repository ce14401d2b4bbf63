package com.ap.astronomy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.utils.UserHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.BookingRoutes;
import server.Store;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps through the app's screens as a user would: sign in, start, tap, read, hand a picker's result back, read or seed the server. */
public final class Screens {

    private Screens() {
    }

    public static void signIn(String id, String phone, String email) {
        UserEntity user = new UserEntity();
        user.id = id;
        user.phone = phone;
        user.email = email;
        UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    public static void signIn(String id) {
        signIn(id, null, null);
    }

    public static Bundle extras(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Integer) {
                b.putInt((String) pairs[i], (Integer) pairs[i + 1]);
            } else if (pairs[i + 1] instanceof Boolean) {
                b.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else {
                b.putSerializable((String) pairs[i], (Serializable) pairs[i + 1]);
            }
        }
        return b;
    }

    public static Map<String, Object> body(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(screen, intent);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Body 1's AsterDetailActivity once both of its start's answers are in. It asks for the detail
     * in initViews and again in onResume, and each answer fills the comments anew; a tap before the
     * second answer would be undone by it. Only the second filling removes rows.
     */
    public static AsterDetailActivity asterDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AsterDetailActivity.class).putExtras(extras("aster_id", 1));
        ActivityController<AsterDetailActivity> screen = Robolectric.buildActivity(AsterDetailActivity.class, intent).create();
        boolean[] refilled = {false};
        ((ViewGroup) screen.get().findViewById(R.id.ll_comment_list)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                refilled[0] = true;
            }
        });
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        ServerRule.await(() -> refilled[0]);
        return screen.get();
    }

    /** The screen of that class, once from has started it, started with its intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        ServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null
                && screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    /** The extras of the next screen the activity started, checked to be of this class. */
    public static Bundle next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
        }
        return intent.getExtras() == null ? new Bundle() : intent.getExtras();
    }

    /** Hands picker's result back to from, as Android does when picker finishes. */
    public static void back(Activity from, Activity picker) {
        reply(from, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Answers the screen that from started last for a result, as that screen would. */
    public static void reply(Activity from, int code, Intent result) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, code, result);
        idle();
    }

    /** The view with that id in a screen or below a view. */
    public static View view(Object screenOrView, int id) {
        View root = screenOrView instanceof Activity ? ((Activity) screenOrView).getWindow().getDecorView() : (View) screenOrView;
        return root.findViewById(id);
    }

    /** A tap, then the main looper runs what it queued (ButterKnife re-enables clicks that way). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Object screenOrView, int id) {
        click(view(screenOrView, id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Object screenOrView, int id) {
        return text(view(screenOrView, id));
    }

    /** The texts of those views, joined by spaces. */
    public static String texts(Object screenOrView, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : " ").append(text(screenOrView, id));
        }
        return out.toString();
    }

    public static void type(Object screenOrView, int id, String text) {
        ((TextView) view(screenOrView, id)).setText(text);
    }

    /** The row at that position once the list holds it, laid out. */
    public static View row(View list, int position) throws Exception {
        ServerRule.await(() -> ((CommRecyclerView) list).getRecyclerView().getAdapter() != null && count(list) > position);
        RecyclerView recycler = ((CommRecyclerView) list).getRecyclerView();
        recycler.scrollToPosition(position);
        layOut(recycler, 20000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(View list) {
        return ((CommRecyclerView) list).getRecyclerView().getAdapter().getItemCount();
    }

    /** Scrolls a list of 600 pixels down past its last row, as a user does to load more. */
    public static void scrollToEnd(View list) {
        RecyclerView recycler = ((CommRecyclerView) list).getRecyclerView();
        layOut(recycler, 600);
        recycler.scrollBy(0, 100000);
        idle();
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** A pull down from the top row: the spinner turns and the list's refresh listener is called. */
    public static void pull(CommRecyclerView list) {
        list.getRecyclerView().scrollToPosition(0);
        list.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
    }

    /** The content of the popup window that shows, or null. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog, or null. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    /**
     * From now on each request runs on the thread that sends it; its answer still waits on the main
     * looper, so requests sent with no idle between them are all pending at once. ServerRule undoes it.
     */
    public static void inLine() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of the server's table with these fields (key, value pairs), or null. */
    public static JsonObject find(Store store, String table, Object... fields) {
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                boolean all = true;
                for (int i = 0; i < fields.length; i += 2) {
                    JsonElement v = e.getAsJsonObject().get((String) fields[i]);
                    all &= v != null && v.getAsString().equals(String.valueOf(fields[i + 1]));
                }
                if (all) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }

    /** Adds a row with these fields (key, value pairs) to the server's table. */
    public static void add(Store store, String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        synchronized (store) {
            store.table(table).add(row);
        }
    }

    /** The id of an order that the server makes for the user: 15 minutes of telescope 2 from hour tomorrow, ￥30.00, unpaid. */
    public static int unpaidOrder(StubServer server, int userId, int hour) {
        LocalDate day = LocalDate.now(ZoneOffset.ofHours(8)).plusDays(1);
        Map<String, Object> order = new Gson().fromJson("{observatory_id:1,telescope_id:2,target:[{name:M42,ra_h:'5',ra_m:'35',ra_s:'17',"
                + "dec1:'-5',dec2:'23',dec3:'28',filter:L,bin:'1x1',exposure_time:'300',number:3}]}", Map.class);
        order.put("user_id", userId);
        order.put("view_time", String.format("%d年%02d月%02d日%02d时00分", day.getYear(), day.getMonthValue(), day.getDayOfMonth(), hour));
        return ((JsonObject) new BookingRoutes(server.store()).major(order).data).get("order_id").getAsInt();
    }

    /** Puts in user 1's orders that only a payment makes, as only a test may: 1 paid (待观测), 2 completed (已完成) with its results. */
    public static void paidOrders(StubServer server) {
        JsonObject rows = JsonParser.parseString("{orders:[{id:1,order_no:AP2024120100001,user_id:1,order_type:1,observatory_id:1,telescope_id:1,"
                + "celestial_body_id:1,view_time:'2024-12-20 22:00:00~23:00:00',price:'30.00',status:2},{id:2,order_no:AP2024100100002,user_id:1,"
                + "order_type:1,observatory_id:2,telescope_id:3,celestial_body_id:2,view_time:'2024-10-08 21:00:00~22:00:00',price:'20.00',status:3,"
                + "result:['http://127.0.0.1:8089/img/result_m31_1.png','http://127.0.0.1:8089/img/result_m31_2.png']}],observation_results:["
                + "{id:1,order_id:2,order_type:1,result:['http://127.0.0.1:8089/img/result_m31_1.png','http://127.0.0.1:8089/img/result_m31_2.png']},"
                + "{id:2,order_id:2,order_type:2,result:['https://pan.example/s/m31-raw-fits']}]}").getAsJsonObject();
        for (String table : rows.keySet()) {
            server.store().table(table).addAll(rows.getAsJsonArray(table));
        }
    }

    /** Gives the user a balance, as only a test may (the server's recharges stay unpaid). */
    public static void setBalance(StubServer server, int userId, int photons) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("user_id", userId);
        wallet.addProperty("balance", photons);
        server.store().table("wallets").add(wallet);
    }
}
