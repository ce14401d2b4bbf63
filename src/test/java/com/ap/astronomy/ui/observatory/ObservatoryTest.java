/*
 * Drives the observatory list, detail, weather and player screens under Robolectric against the
 * stub server that ServerRule holds. Each test seeds rows into the server's JSON store, then
 * awaits what the screens show or what the store holds after a click. Checks on the server side
 * read rule.server.store() directly, which is the store the app's requests wrote to. The store
 * starts with four observatories, and the tests open ids 1 to 3 by id; user "1" signs in wherever
 * a test needs an account.
 */
package com.ap.astronomy.ui.observatory;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.observatory.view.SuperPlayerActivity;
import com.ap.astronomy.ui.observatory.view.TqActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObservatoryTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Returns only once the name view is filled, so callers can read the loaded fields without
     * waiting themselves.
     */
    private ObservatoryDetailActivity detail(int id) throws Exception {
        ObservatoryDetailActivity activity = start(ObservatoryDetailActivity.class, extras("id", id));
        ServerRule.await(() -> !text(activity.findViewById(R.id.tv_name)).isEmpty());
        return activity;
    }

    /**
     * True when a collections row links this user to this observatory; object_type 1 is the value
     * these tests use for observatories.
     */
    private boolean collected(int user, int observatory) {
        return find(rule.server.store(), "collections", "user_id", user, "object_type", 1, "object_id", observatory) != null;
    }

    @Test
    public void listPagesFiltersAndOpensADetail() throws Exception {
        // Eight rows join the four seeded ones, making 12: the first page shows 10 and scrolling
        // to the end brings in the last 2.
        for (int id = 5; id <= 12; id++) {
            add(rule.server.store(), "observatories", "id", id, "name", "观测站" + id, "address", "青海省");
        }
        ObservatoryActivity activity = start(ObservatoryActivity.class, extras());
        View list = activity.findViewById(R.id.recycle_observatory);
        ServerRule.await(() -> count(list) == 10);
        scrollToEnd(list);
        ServerRule.await(() -> count(list) == 12);
        ((EditText) activity.findViewById(R.id.ed_search)).setText("无此站");
        // A keyword that matches no row hides the inner recycler view instead of leaving the old
        // rows on show.
        ServerRule.await(() -> !((CommRecyclerView) list).getRecyclerView().isShown());
        ((EditText) activity.findViewById(R.id.ed_search)).setText("阿里");
        // "阿里" matches one seeded observatory, and clicking it passes that row's id 2 on to the
        // detail screen.
        ServerRule.await(() -> count(list) == 1 && ((CommRecyclerView) list).getRecyclerView().isShown());
        click(row(list, 0));
        assertEquals(2, next(activity, ObservatoryDetailActivity.class).getInt("id"));
    }

    @Test
    public void pullingReloadsTheFirstPageWithTheKeywordAndScrollingThenLoadsMore() throws Exception {
        // Twelve added rows plus the four seeded make 16: one page of 10, then 6 more on scroll.
        for (int id = 5; id <= 16; id++) {
            add(rule.server.store(), "observatories", "id", id, "name", "观测站" + id, "address", "青海省");
        }
        ObservatoryActivity activity = start(ObservatoryActivity.class, extras());
        CommRecyclerView list = activity.findViewById(R.id.recycle_observatory);
        ServerRule.await(() -> count(list) == 10);
        pull(list);
        // Pulling reloads only the first page, so the count falls back from whatever was loaded to
        // 10.
        ServerRule.await(() -> !list.isRefreshing() && count(list) == 10);
        scrollToEnd(list);
        ServerRule.await(() -> count(list) == 16);

        ((EditText) activity.findViewById(R.id.ed_search)).setText("青海");
        // "青海" matches the twelve added addresses plus one seeded observatory, 13 rows in all, so
        // the first page is full at 10.
        ServerRule.await(() -> count(list) == 10);
        pull(list);
        ServerRule.await(() -> !list.isRefreshing() && count(list) == 10);
        // The seeded match still leads after the pull, and the next scroll adds the 3 left (10 + 3
        // = 13), which shows the pull kept the keyword.
        assertEquals("冷湖赛什腾山观测站", text(row(list, 0), R.id.tv_name));
        scrollToEnd(list);
        ServerRule.await(() -> count(list) == 13);
    }

    @Test
    public void typingFastLeavesTheLastSearchsPagesToLoadMore() throws Exception {
        for (int id = 5; id <= 16; id++) {
            add(rule.server.store(), "observatories", "id", id, "name", "观测站" + id, "address", "青海省");
        }
        inLine();
        ObservatoryActivity activity = start(ObservatoryActivity.class, extras());
        CommRecyclerView list = activity.findViewById(R.id.recycle_observatory);
        idle();
        // Two keywords typed back to back: the pages loaded afterwards must belong to the last
        // one, so scrolling gives the same 13 rows as a single "青海" search, ending with the last
        // added row.
        type(activity, R.id.ed_search, "青");
        type(activity, R.id.ed_search, "青海");
        idle();
        assertEquals("冷湖赛什腾山观测站", text(row(list, 0), R.id.tv_name));
        scrollToEnd(list);
        assertEquals(13, count(list));
        assertEquals("观测站16", text(row(list, 12), R.id.tv_name));
    }

    @Test
    public void detailShowsTheObservatoryCollectsSharesAndEnlarges() throws Exception {
        signIn("1");
        // The description carries inline style markup and a percent sign, and the web view must
        // receive it unchanged as its loaded data.
        String describe = "<p style=\"color:#9cf\">海拔3200米，年均晴夜超过200个，100%值得一去。</p>";
        rule.server.store().byId("observatories", 1).addProperty("describe", describe);
        ObservatoryDetailActivity activity = detail(1);
        assertEquals("丽江高美古观测站", text(activity.findViewById(R.id.tv_name)));
        assertEquals("云南省丽江市玉龙县高美古", text(activity.findViewById(R.id.tv_address)));
        assertEquals(describe, shadowOf((WebView) activity.findViewById(R.id.tv_introduce)).getLastLoadDataWithBaseURL().data);
        assertEquals("全部评论(1)", text(activity.findViewById(R.id.tv_comment_total)));
        assertEquals("上个月去过，银河非常震撼！", text(activity.findViewById(R.id.tv_content)));
        // Clicking the box writes a collection for user 1; a fresh detail screen then shows the
        // box already checked, and clicking it there removes the row.
        click(activity.findViewById(R.id.sc_box));
        ServerRule.await(() -> collected(1, 1));

        ObservatoryDetailActivity again = detail(1);
        CheckBox box = again.findViewById(R.id.sc_box);
        ServerRule.await(box::isChecked);
        click(box);
        ServerRule.await(() -> !collected(1, 1));

        // The share button starts a chooser whose wrapped intent carries the page link with this
        // observatory's id.
        click(again.findViewById(R.id.tv_right));
        Intent sheet = shadowOf(again).getNextStartedActivity();
        Intent share = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("observatory.html?id=1"));
        click(again.findViewById(R.id.image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weatherLoadsTheObservatorysPage() throws Exception {
        // The weather page URL is built from the third observatory's stored latitude, longitude
        // and time zone, on the stub server's address.
        ObservatoryDetailActivity activity = detail(3);
        click(activity.findViewById(R.id.image_tq));
        TqActivity tq = open(activity, TqActivity.class);
        WebView web = tq.findViewById(R.id.web_js);
        ServerRule.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8089/page/weather.html?lat=43.471&lng=87.177&tz=6", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bookOpensTheBookingAndLiveThePlayer() throws Exception {
        signIn("1");
        // Observatory 2 books straight away, passing its name; observatory 1 first shows a choice
        // dialog whose two options lead either to booking, passing observatoryId, or to the live
        // player.
        ObservatoryDetailActivity plain = detail(2);
        click(plain.findViewById(R.id.tv_sub));
        assertEquals("阿里天文观测站", next(plain, ChooseIdentityActivity.class).getString("name"));

        ObservatoryDetailActivity live = detail(1);
        click(live.findViewById(R.id.tv_sub));
        Dialog choice = ShadowDialog.getLatestDialog();
        click(choice.findViewById(R.id.tv_take_photo));
        assertEquals(1, next(live, ChooseIdentityActivity.class).getInt("observatoryId"));
        click(live.findViewById(R.id.tv_sub));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_pic));
        SuperPlayerActivity player = open(live, SuperPlayerActivity.class);
        ServerRule.await(() -> text(player.findViewById(R.id.superplayer_tv_name)).equals("高美古实时星空"));
        // The player must show the app's own back icon, and its stream URL is set on the VideoView
        // that is the player view's first child.
        assertEquals(R.drawable.ic_back, shadowOf(((ImageView) player.findViewById(R.id.superplayer_iv_back)).getDrawable()).getCreatedFromResId());
        WebView content = player.findViewById(R.id.tv_introduce);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("全天相机"));
        ViewGroup view = player.findViewById(R.id.superVodPlayerView);
        assertEquals("http://127.0.0.1:8089/live/gaomeigu.flv", shadowOf((VideoView) view.getChildAt(0)).getVideoURIString());
    }

    @Test
    public void aGuestCanNeitherCollectBookCommentNorLike() throws Exception {
        ObservatoryDetailActivity activity = detail(1);
        // With no one signed in, collecting only shows the login toast and writes no row for user
        // 0.
        click(activity.findViewById(R.id.sc_box));
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(0, 1));
        // Booking starts no screen, and sending a comment opens no pop.
        click(activity.findViewById(R.id.tv_sub));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.tv_comment_send));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The like click leaves the comment's likes list at its seeded single entry.
        click(activity.findViewById(R.id.tv_like));
        idle();
        assertEquals("[1]", find(rule.server.store(), "comments", "id", 1).get("likes").toString());
    }
}
