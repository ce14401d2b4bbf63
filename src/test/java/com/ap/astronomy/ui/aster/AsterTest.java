/*
 * Robolectric tests drive the celestial-body list and detail screens against the stub server held
 * by ServerRule, seeding rows into its store and checking both what the screens show and what the
 * store then holds. The private helpers read a row's name, tap a row of the popup the list screen
 * opens, and look for a collection row of user 1. After an action that reaches the server, most
 * checks wait on a condition through ServerRule.await instead of asserting at once. The second
 * test instead idles explicitly after calling inLine().
 */
package com.ap.astronomy.ui.aster;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.ui.account.view.ChooseIdentityActivity;
import com.ap.astronomy.ui.aster.view.AsterActivity;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsterTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Reads the tv_name text of the given adapter row, so callers need that row to be loaded
     * already.
     */
    private static String name(View list, int row) throws Exception {
        return text(row(list, row), R.id.tv_name);
    }

    /** Taps a row of the popup that AsterActivity shows. */
    private static void choose(int row) throws Exception {
        // The popup's recycler is looked up at call time, so a filter header (ll_all or
        // ll_default) must have been clicked just before.
        click(row(popup().findViewById(R.id.recycle_pop_aster), row));
    }

    /**
     * Matches on user 1, object_type 3 and the body id, so the detail test must sign in as user 1
     * for the like box to create this row.
     */
    private boolean collected(int body) {
        return find(rule.server.store(), "collections", "user_id", 1, "object_type", 3, "object_id", body) != null;
    }

    @Test
    public void listPagesFiltersByTypeSortsAndSearches() throws Exception {
        // The four extra bodies bring the list to 12 rows. That is more than the first page of 10,
        // so scrolling to the end must fetch the remaining 2.
        for (int id = 9; id <= 12; id++) {
            add(rule.server.store(), "celestial_bodies", "id", id, "name", "暗星云" + id, "type", "星云", "size", 1, "ra", 1, "dec", 0);
        }
        AsterActivity activity = start(AsterActivity.class, extras());
        View list = activity.findViewById(R.id.recycle_aster);
        ServerRule.await(() -> count(list) == 10);
        scrollToEnd(list);
        ServerRule.await(() -> count(list) == 12);

        // Row 1 of the ll_all popup narrows the 12 rows to 8. Row 1 of the ll_default popup then
        // reorders the rows but keeps all 8, so the type filter survives a sort change.
        click(activity.findViewById(R.id.ll_all));
        choose(1);
        ServerRule.await(() -> count(list) == 8);
        assertEquals("猎户座大星云", name(list, 0));
        click(activity.findViewById(R.id.ll_default));
        choose(1);
        ServerRule.await(() -> name(list, 0).equals("北美洲星云"));
        assertEquals(8, count(list));

        ((EditText) activity.findViewById(R.id.ed_search)).setText("M4");
        ServerRule.await(() -> count(list) == 2);
        assertEquals("昴星团", name(list, 1));
        click(row(list, 1));
        assertEquals(3, next(activity, AsterDetailActivity.class).getInt("aster_id"));
    }

    @Test
    public void loadMoreGoesOnWithTheShownSearchAfterFastTypingAndAPull() throws Exception {
        // Twelve matching bodies, ids 9 to 20, fill one page of 10 plus a second page of 2 for the
        // typed search.
        for (int id = 9; id <= 20; id++) {
            add(rule.server.store(), "celestial_bodies", "id", id, "name", "暗星云" + id, "type", "星云", "size", 1, "ra", 1, "dec", 0);
        }
        inLine();
        AsterActivity activity = start(AsterActivity.class, extras());
        CommRecyclerView list = activity.findViewById(R.id.recycle_aster);
        idle();
        // Two quick edits are made before idling. Later pages must follow the last search shown,
        // "暗星", so load-more yields 12 rows ending with 暗星云20.
        type(activity, R.id.ed_search, "暗");
        type(activity, R.id.ed_search, "暗星");
        idle();
        scrollToEnd(list);
        assertEquals(12, count(list));
        assertEquals("暗星云20", name(list, 11));

        // A pull reloads page one of the same search, starting at 暗星云9. The following load-more
        // must again stop at 12 rows, with no repeated or unfiltered rows.
        pull(list);
        idle();
        assertEquals("暗星云9", name(list, 0));
        scrollToEnd(list);
        assertEquals(12, count(list));
        assertEquals("暗星云20", name(list, 11));
    }

    @Test
    public void pickModeListsWhatRisesHighEnoughAndReturnsTheTappedBody() throws Exception {
        // Pick mode (activityType 1) for observatory 3 lists only 7 bodies. Tapping row 2 must set
        // result code 104, put the tapped body in the "aster" extra, and finish the screen.
        AsterActivity activity = start(AsterActivity.class, extras("activityType", 1, "observatory_id", 3, "check", 1));
        View list = activity.findViewById(R.id.recycle_aster);
        // 礁湖星云 culminates at about 22° over 南山 (43.5°N).
        ServerRule.await(() -> count(list) == 7);
        click(row(list, 2));
        assertEquals(104, shadowOf(activity).getResultCode());
        assertEquals("昴星团", ((AsterEntity) shadowOf(activity).getResultIntent().getSerializableExtra("aster")).name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsTheBodyCollectsSharesAndBooks() throws Exception {
        signIn("1");
        String html = "<p style=\"color:#9cf\">距地球约1344光年的发射星云，100%肉眼可见。</p>";
        // The HTML is put on body 1 before the screen opens and must reach the WebView exactly as
        // stored, style and percent sign included.
        rule.server.store().byId("celestial_bodies", 1).addProperty("describe", html);
        AsterDetailActivity activity = asterDetail();
        assertEquals("全部评论(1) 猎户座大星云", texts(activity, R.id.tv_comment_total, R.id.include_tv));
        WebView describe = activity.findViewById(R.id.tv_content);
        assertEquals(html, shadowOf(describe).getLastLoadDataWithBaseURL().data);
        View comment = ((ViewGroup) activity.findViewById(R.id.ll_comment_list)).getChildAt(0);
        assertEquals("入门第一张就拍的它，细节很丰富。", text(comment.findViewById(R.id.tv_content)));
        // image_more opens a dialog whose ViewPager must have 2 pages.
        click(activity.findViewById(R.id.image_more));
        ViewGroup viewer = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(2, ((ViewPager) ((ViewGroup) viewer.getChildAt(0)).getChildAt(0)).getAdapter().getCount());

        // Two taps on the like box first add and then remove user 1's collection row for body 1.
        click(activity.findViewById(R.id.like_box));
        ServerRule.await(() -> collected(1));
        click(activity.findViewById(R.id.like_box));
        ServerRule.await(() -> !collected(1));

        // The share goes through a chooser, so the text is read from the wrapped EXTRA_INTENT, and
        // it must hold the body's celestial.html?id=1 link. tv_sub then opens identity choice with
        // celestial_bodyId 1.
        click(activity.findViewById(R.id.tv_right));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("celestial.html?id=1"));
        click(activity.findViewById(R.id.tv_sub));
        assertEquals(1, next(activity, ChooseIdentityActivity.class).getInt("celestial_bodyId"));
    }
}
