/*
 * Tests the Subject tab's information and activity lists, their detail screens, and the activity
 * sign-up flow, all against the stub server. MainActivity is built and its tabs clicked to reach
 * child fragments by tag, while detail screens are started directly with their id extras.
 * Server-side effects such as likes, sign-ups and counts are read back from rule.server.store().
 * One test stops the server and starts a new one on the same port to check paging after a failed
 * refresh.
 */
package com.ap.astronomy.ui.subject;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.home.view.InformationFragment;
import com.ap.astronomy.ui.myactivity.MyActivity;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The Subject tab's child list: 0 information, 1 activities. */
    private Fragment subjectChild(MainActivity activity, String tag) {
        // The activities child exists only after rb2 is clicked, so that click must come before
        // the lookup by tag "1".
        click(activity.findViewById(R.id.rb_subject));
        Fragment subject = activity.getSupportFragmentManager().findFragmentByTag("2");
        if (tag.equals("1")) {
            click(subject.getView().findViewById(R.id.rb2));
        }
        return subject.getChildFragmentManager().findFragmentByTag(tag);
    }

    private JsonObject stored(String table, int id) {
        return rule.server.store().byId(table, id);
    }

    @Test
    public void informationListPagesNewestFirstAndOpensTheDetail() throws Exception {
        JsonArray information = rule.server.store().table("information");
        for (int i = 6; i <= 12; i++) {
            // Seven items, ids 6 to 12, get times from 2023-01-16 (10 + 6) to 2023-01-22, all
            // older than the five seeded items. With those five, 12 exist: the first page of 10 is
            // led by the newest seeded item, id 5, and load more adds 2 ending with the oldest,
            // 旧闻6.
            information.add(JsonParser.parseString("{\"id\":" + i + ",\"title\":\"旧闻" + i + "\",\"subtitle\":\"\",\"src\":\"\",\"time\":\"2023-01-" + (10 + i) + " 08:00:00\",\"view_count\":1}"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InformationFragment fragment = (InformationFragment) subjectChild(activity, "0");
        CommRecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> count(list) == 10);
        assertEquals("土星冲日：观测土星环的最佳时机", text(row(list, 0), R.id.tv_title));
        fragment.onLoadMore();
        ServerRule.await(() -> count(list) == 12);
        assertEquals("旧闻6", text(row(list, 11), R.id.tv_title));
        click(row(list, 0));
        assertEquals(5, next(activity, InForDetailActivity.class).getInt("inForId"));
    }

    @Test
    public void aFailedRefreshEndsAndLoadMoreGoesOnAfterTheShownItems() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InformationFragment fragment = (InformationFragment) subjectChild(activity, "0");
        CommRecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The first page shows the five seeded items before the server is stopped.
        ServerRule.await(() -> count(list) == 5);
        int port = rule.server.port();
        rule.server.stop();
        // A pull down with no server: the indicator shows and the first page is asked for in vain.
        list.setRefreshing(true);
        fragment.onRefresh();
        ServerRule.await(() -> "网络异常，请稍后再试".equals(toast()));
        assertFalse(list.isRefreshing());
        // A new server on the same port is reachable at the address the app already uses. The
        // added item must arrive as the sixth row, after the five shown, which shows the failed
        // refresh did not reset the paging.
        rule.server = StubServer.start(port);
        rule.server.store().table("information").add(JsonParser.parseString("{\"id\":6,\"title\":\"旧闻6\",\"subtitle\":\"\",\"src\":\"\",\"time\":\"2023-01-16 08:00:00\",\"view_count\":1}"));
        fragment.onLoadMore();
        ServerRule.await(() -> count(list) > 5);
        assertEquals(6, count(list));
        assertEquals("旧闻6", text(row(list, 5), R.id.tv_title));
    }

    @Test
    public void informationDetailShowsTheItemAndItsLikeHoldsOnTheServer() throws Exception {
        signIn("1");
        InForDetailActivity activity = start(InForDetailActivity.class, extras("inForId", 1));
        ServerRule.await(() -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("英仙座流星雨将于8月中旬迎来极大", text(activity, R.id.tv_title));
        assertEquals("2024-08-02 09:30:00", text(activity, R.id.tv_time));
        assertEquals("1521", text(activity, R.id.tv_view));
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data.contains("英仙座流星雨是北半球"));
        assertEquals("全部评论(1)", text(activity, R.id.tv_comment_total));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_comment_list)).getChildCount());
        // The first like creates the likes array with one entry, hence the null check; a second
        // click empties it.
        click(activity.findViewById(R.id.box_like));
        ServerRule.await(() -> stored("information", 1).getAsJsonArray("likes") != null && stored("information", 1).getAsJsonArray("likes").size() == 1);
        click(activity.findViewById(R.id.box_like));
        ServerRule.await(() -> stored("information", 1).getAsJsonArray("likes").size() == 0);
    }

    @Test
    public void informationShareCarriesItsLinkAndTheImageOpensTheViewer() throws Exception {
        InForDetailActivity activity = start(InForDetailActivity.class, extras("inForId", 2));
        ServerRule.await(() -> text(activity, R.id.tv_title).length() > 0);
        click(activity.findViewById(R.id.iamge_share));
        // The share button starts a chooser whose wrapped send intent carries the link with this
        // item's id.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("information.html?id=2"));
        click(activity.findViewById(R.id.image1));
        // The viewer: a pager of the one image under a "1/1" bar.
        ViewGroup viewer = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("1/1", ((TextView) viewer.getChildAt(1)).getText().toString());
    }

    @Test
    public void recreatedSubjectTabShowsOneListOfEach() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        subjectChild(screen.get(), "1");
        screen.recreate();
        idle();
        Fragment subject = screen.get().getSupportFragmentManager().findFragmentByTag("2");
        // After recreation the subject fragment must hold exactly two children, one per list and
        // no duplicates beside the restored ones, and the activities list chosen before stays the
        // visible one.
        assertEquals(2, subject.getChildFragmentManager().getFragments().size());
        assertFalse(subject.getChildFragmentManager().findFragmentByTag("0").isVisible());
        assertTrue(subject.getChildFragmentManager().findFragmentByTag("1").isVisible());
    }

    @Test
    public void activityListOpensTheDetailWithItsFields() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommRecyclerView list = subjectChild(main, "1").getView().findViewById(R.id.recycler_view);
        // Three seeded activities; row 0 opens the first one with its time, address and sign-up
        // count.
        ServerRule.await(() -> count(list) == 3);
        click(row(list, 0));
        ActivityDetailActivity activity = open(main, ActivityDetailActivity.class);
        ServerRule.await(() -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("丽江星空摄影营", text(activity, R.id.tv_title));
        assertEquals("2024-10-03 18:00", text(activity, R.id.tv_time));
        assertEquals("云南省丽江市玉龙县高美古观测站", text(activity, R.id.tv_address));
        assertEquals("已报名12人", text(activity, R.id.tv_num));
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data.contains("三晚实地拍摄"));
    }

    /**
     * Fills the sign-up pop's name, phone and count fields and confirms, then returns the pop so
     * callers can check whether it stayed open.
     */
    private static PopupWindow applyForm(ActivityDetailActivity activity, String name, String phone, String num) {
        click(activity.findViewById(R.id.tv_apply));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        type(pop.getContentView(), R.id.ed_name, name);
        type(pop.getContentView(), R.id.ed_phone, phone);
        type(pop.getContentView(), R.id.ed_num, num);
        click(pop.getContentView(), R.id.tv_confirm);
        return pop;
    }

    @Test
    public void signUpStoresItAndTheCountGrows() throws Exception {
        signIn("2");
        ActivityDetailActivity activity = start(ActivityDetailActivity.class, extras("activity_id", 1));
        ServerRule.await(() -> text(activity, R.id.tv_num).equals("已报名12人"));
        applyForm(activity, "李观星", "13900000002", "3");
        // Signing up 3 people moves the count from 12 to 15; the stored sign-up gets id 2, after
        // the one seeded row, and records user 2.
        ServerRule.await(() -> text(activity, R.id.tv_num).equals("已报名15人"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        JsonObject signup = rule.server.store().byId("activity_signups", 2);
        assertEquals("李观星", signup.get("realname").getAsString());
        assertEquals(2, signup.get("user_id").getAsInt());
    }

    @Test
    public void signUpIsRefusedWhenHeldOrAFieldIsEmpty() throws Exception {
        signIn("2");
        ActivityDetailActivity held = start(ActivityDetailActivity.class, extras("activity_id", 2));
        ServerRule.await(() -> text(held, R.id.tv_title).length() > 0);
        // A held activity shows apply_over on a disabled button.
        assertEquals(held.getString(R.string.apply_over), text(held, R.id.tv_apply));
        assertFalse(held.findViewById(R.id.tv_apply).isEnabled());

        ActivityDetailActivity activity = start(ActivityDetailActivity.class, extras("activity_id", 1));
        ServerRule.await(() -> text(activity, R.id.tv_title).length() > 0);
        PopupWindow pop = applyForm(activity, "李观星", "", "2");
        // An empty phone field keeps the pop open with a toast and stores nothing.
        assertEquals("请完整填写姓名、手机号和人数", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        // Held while the page was open: the server refuses the sign-up.
        stored("activities", 1).addProperty("is_hold", 1);
        ((EditText) pop.getContentView().findViewById(R.id.ed_phone)).setText("13900000002");
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        // The server's refusal leaves the sign-ups at the one seeded row and user_count at 12.
        ServerRule.await(() -> "报名已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rule.server.store().table("activity_signups").size());
        assertEquals(12, stored("activities", 1).get("user_count").getAsInt());
    }

    @Test
    public void myActivitiesListTheUsersSignUpsEachOpeningItsDetail() throws Exception {
        signIn("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_me));
        // The fragment tagged "3" is the one rb_me shows, and its tv_activity opens MyActivity.
        click(main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.tv_activity));
        MyActivity activity = open(main, MyActivity.class);
        CommRecyclerView list = activity.findViewById(R.id.recycle_activity);
        ServerRule.await(() -> count(list) == 1);
        // User 1's single sign-up is for activity 2, whose id the row passes on as activity_id.
        assertEquals("英仙座流星雨观测夜", text(row(list, 0), R.id.tv_title));
        click(row(list, 0));
        assertEquals(2, next(activity, ActivityDetailActivity.class).getInt("activity_id"));
    }
}
