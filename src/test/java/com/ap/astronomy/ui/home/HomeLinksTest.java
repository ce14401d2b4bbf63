/*
 * Drives the home screen and the search screen in Robolectric against the local server ServerRule
 * runs, tapping each link and checking which screen it starts and with which extra. Each test
 * first waits for server data to reach the views, since loading is asynchronous. The home test
 * ends by changing a stored row and pulling to refresh, which proves the screen fetches again.
 */
package com.ap.astronomy.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.ui.aster.view.AsterActivity;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.order.view.OrderActivity;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void homeLinksOpenTheirScreensAndPullingReloads() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first hot object's name is filled only once the home data has arrived, so nothing is
        // tapped before then.
        ServerRule.await(() -> !text(home.findViewById(R.id.tv_aster1)).isEmpty());
        // The banner's first child is its pager, and the pager's first child is the page the first
        // banner item is drawn on.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        click(pager.getChildAt(0));
        assertEquals("http://127.0.0.1:8089/page/perseids.html", next(home, ComWebActivity.class).getString("url"));
        click(home.findViewById(R.id.image_aster2));
        assertEquals(2, next(home, AsterDetailActivity.class).getInt("aster_id"));
        // Row index 3 is the fourth observatory, which carries id 4.
        click(row(home.findViewById(R.id.recycle_observatory), 3));
        assertEquals(4, next(home, ObservatoryDetailActivity.class).getInt("id"));
        // Newest first: 5, 1 and 2 on top, then 3 and 4 in the list.
        click(home.findViewById(R.id.image1));
        assertEquals(5, next(home, InForDetailActivity.class).getInt("inForId"));
        click(row(home.findViewById(R.id.recycle_information), 0));
        assertEquals(3, next(home, InForDetailActivity.class).getInt("inForId"));
        click(home.findViewById(R.id.ll_all_observatory));
        next(home, ObservatoryActivity.class);
        click(home.findViewById(R.id.ll_all_hot));
        next(home, AsterActivity.class);
        click(home.findViewById(R.id.ll_order));
        next(home, OrderActivity.class);
        click(home.findViewById(R.id.ll_search));
        next(home, SearchActivity.class);

        // Renaming object 1 in the store only shows up if the refresh asks the server again
        // instead of reusing what it already loaded.
        rule.server.store().byId("celestial_bodies", 1).addProperty("name", "M42");
        ((RefreshLayout) home.findViewById(R.id.flayout_ptr)).autoRefresh();
        ServerRule.await(() -> text(home.findViewById(R.id.tv_aster1)).equals("M42"));
    }

    @Test
    public void searchShowsTheMatchingListsOpensAResultAndHidesAllForNoKeyword() throws Exception {
        SearchActivity search = start(SearchActivity.class, extras());
        View observatories = search.findViewById(R.id.recycle_observatory);
        ((EditText) search.findViewById(R.id.ed)).setText("丽江");
        ServerRule.await(() -> observatories.getVisibility() == View.VISIBLE);
        // No object matches this keyword, so the object heading stays hidden while each subject
        // list shows its match.
        assertEquals(View.GONE, search.findViewById(R.id.tv_aster_title).getVisibility());
        assertEquals(1, count(search.findViewById(R.id.recycle_subject)));
        assertEquals("丽江星空摄影营", text(row(search.findViewById(R.id.recycle_subject2), 0).findViewById(R.id.tv_name)));
        click(row(observatories, 0));
        assertEquals(1, next(search, ObservatoryDetailActivity.class).getInt("id"));
        click(row(search.findViewById(R.id.recycle_subject2), 0));
        assertEquals(1, next(search, ActivityDetailActivity.class).getInt("activity_id"));

        ((EditText) search.findViewById(R.id.ed)).setText("");
        ServerRule.await(() -> observatories.getVisibility() == View.GONE);
        assertEquals(View.GONE, search.findViewById(R.id.tv_subject_title2).getVisibility());
    }
}
