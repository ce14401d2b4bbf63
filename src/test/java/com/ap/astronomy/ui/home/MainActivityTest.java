/*
 * Checks MainActivity's own behaviour: filling the home tab from the server, ending the refresh
 * with a toast when the server is down, switching the bottom tabs, and keeping one fragment per
 * tab after recreation. It also covers the double back press that exits and the version check,
 * which either posts an event or shows an update popup. home() starts the screen and blocks until
 * the first hot object's name is shown, so tests that call it begin from loaded data.
 */
package com.ap.astronomy.ui.home;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.ui.update_version.VersionUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private MainActivity home() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView aster1 = activity.findViewById(R.id.tv_aster1);
        ServerRule.await(() -> aster1.getText().length() > 0);
        return activity;
    }

    @Test
    public void startFillsTheHomeTabFromTheServer() throws Exception {
        MainActivity activity = home();
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.top_bar));
        assertEquals("猎户座大星云", text(activity, R.id.tv_aster1));
        assertEquals("涡状星系", text(activity, R.id.tv_aster5));
        CommRecyclerView observatories = activity.findViewById(R.id.recycle_observatory);
        assertEquals(4, count(observatories));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_info_top).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.banner);
        // The banner's first child is its pager, and an adapter count of 3 means three banner
        // entries reached it.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aFailedHomeLoadEndsItsRefresh() throws Exception {
        // Stopping the server before the activity starts makes the home request fail; the test
        // then waits until the refresh indicator stops and reads the failure toast.
        rule.server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.flayout_ptr);
        ServerRule.await(() -> !refresh.isRefreshing());
        assertEquals("网络异常，请稍后再试", toast());
    }

    @Test
    public void tabsShowTheirOwnViewsAndHomeComesBack() throws Exception {
        MainActivity activity = home();
        click(activity, R.id.rb_found);
        assertTrue(activity.findViewById(R.id.recycle_found).isShown());
        assertFalse(activity.findViewById(R.id.tv_aster1).isShown());
        click(activity, R.id.rb_subject);
        assertTrue(activity.findViewById(R.id.rg_subject).isShown());
        click(activity, R.id.rb_me);
        // The Me tab's fragment is found by tag "3"; no user is signed in, so its name field is
        // empty.
        View me = activity.getSupportFragmentManager().findFragmentByTag("3").getView();
        assertTrue(me.isShown());
        assertEquals("", text(me, R.id.tv_name));
        click(activity, R.id.rb_home);
        assertTrue(activity.findViewById(R.id.tv_aster1).isShown());
        assertEquals("猎户座大星云", text(activity, R.id.tv_aster1));
    }

    @Test
    public void recreatedHomeShowsOneFragmentPerTab() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.rb_found);
        // Recreating after switching to found checks that the restored fragments are not added a
        // second time and that the chosen tab stays shown.
        screen.recreate();
        idle();
        // The tabs are the fragments in fl_main: home and found, one of each, found alone shown.
        String tabs = "";
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            // Fragments in other containers add nothing. With home hidden and found shown, the
            // string builds as "0-" then "1+", giving "0-1+"; a duplicate fragment would lengthen
            // it.
            tabs += tab.getId() == R.id.fl_main ? tab.getTag() + (tab.isVisible() ? "+" : "-") : "";
        }
        assertEquals("0-1+", tabs);
        assertTrue(screen.get().findViewById(R.id.recycle_found).isShown());
    }

    @Test
    public void oneBackWarnsAndASecondFinishes() throws Exception {
        MainActivity activity = home();
        // The first back press only shows the exit tip and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.exit_app_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // If the second press calls System.exit, this manager turns the exit into a
        // SecurityException carrying the status, so the test JVM survives; checkPermission allows
        // everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back whatever happens, so later tests run with normal
            // exit handling.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionAtOrBelowTheInstalledShowsNothing() throws Exception {
        VersionReply reply = new VersionReply();
        // The subscriber is registered before the screen starts, so an event posted during the
        // first version check is not missed.
        EventBus.getDefault().register(reply);
        home();
        ServerRule.await(() -> reply.came);
        // When the served version is not newer, the event arrives and no popup is shown.
        assertNull(popup());
    }

    /** Hears the event MainActivity posts when the server's version is not newer than the installed one. */
    public static class VersionReply {
        boolean came;

        @Subscribe
        public void on(VersionUpdateEvent event) {
            came = true;
        }
    }

    @Test
    public void newerForcedVersionShowsAPopupThatCannotBeClosed() throws Exception {
        // Code 22 makes the served version newer and must 1 marks it forced; both are set before
        // the activity starts its check.
        rule.server.store().table("versions").get(0).getAsJsonObject().addProperty("code", 22);
        rule.server.store().table("versions").get(0).getAsJsonObject().addProperty("must", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        ServerRule.await(() -> popup() != null);
        View content = popup();
        String shown = text(content, R.id.text_content);
        assertTrue(shown, shown.startsWith("最新版本：" + rule.server.store().table("versions").get(0).getAsJsonObject().get("version").getAsString()));
        // A forced update hides the cancel button, so the popup cannot be dismissed.
        assertEquals(View.GONE, content.findViewById(R.id.tv_cancel).getVisibility());
    }
}
