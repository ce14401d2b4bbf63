/*
 * Opens each Me tab entry from a freshly started MainActivity and checks the screen it leads to
 * against data in the server's store: result downloads, messages, customer service contacts,
 * cooperation applications, and the shop and privacy pages. tapOnMe switches to the tab and taps
 * an entry, and fromMeTab checks the started intent's target and starts that screen with the same
 * intent. rows waits for a list to fill, and screen tests follow that order before asserting.
 * Tests that need a user call signIn first.
 */
package com.ap.astronomy.ui.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.ui.cooperation.CooperationActivity;
import com.ap.astronomy.ui.data.DataActivity;
import com.ap.astronomy.ui.kf.KfActivity;
import com.ap.astronomy.ui.message.MessageActivity;
import com.ap.astronomy.ui.web.ComWebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's screens against the stand-in server, each opened from its entry on the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Taps an entry of the Me tab and answers the intent it started (null when none). */
    private static Intent tapOnMe(MainActivity main, int id) {
        main.findViewById(R.id.rb_me).performClick();
        // idle runs the work the tab switch queued, so the fragment tagged "3" and its view exist
        // before the entry is tapped.
        idle();
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(id).performClick();
        idle();
        // Taking the next started intent also clears it, so a second tap on the same activity
        // reads only its own result; null means the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T fromMeTab(Class<T> screen, int entry) {
        // Each call builds a new MainActivity, so the tab reflects whatever sign-in the test set
        // up before.
        Intent intent = tapOnMe(Robolectric.buildActivity(MainActivity.class).setup().get(), entry);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Starting the screen with the captured intent passes it exactly the extras the Me tab put
        // in.
        return start(screen, intent);
    }

    /** The list, once it holds count rows. */
    private static View rows(Activity screen, int list, int count) throws Exception {
        View rows = screen.findViewById(list);
        // Waiting for the exact count avoids reading rows before the asynchronous answer is bound.
        ServerRule.await(() -> count(rows) == count);
        return rows;
    }

    @Test
    public void myDataListsResultsWhoseImagesOpenTheViewerLinksCopyAndShareOpensTheSheet() throws Exception {
        signIn("1");
        // User 1 gets paid orders in the store so the data screen has results to list.
        paidOrders(rule.server);
        DataActivity screen = fromMeTab(DataActivity.class, R.id.tv_data);
        View rv = rows(screen, R.id.recycle_data, 2);
        // Row 1 is the result with two pictures and row 0 the one with a link, each shown inside
        // ll_downAddress.
        View images = row(rv, 1);
        View links = row(rv, 0);
        assertEquals("仙女座星系", text(images, R.id.tv_object));
        assertEquals("阿里天文观测站", text(images, R.id.tv_address));
        ViewGroup pictures = images.findViewById(R.id.ll_downAddress);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ViewGroup link = links.findViewById(R.id.ll_downAddress);
        // Tapping a link copies its address to the clipboard and confirms with a toast.
        link.getChildAt(0).performClick();
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.example/s/m31-raw-fits", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Share goes through the system chooser, whose wrapped send intent carries text with the
        // result's data page link.
        links.findViewById(R.id.ly_share).performClick();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertTrue(sheet.getCharSequenceExtra(Intent.EXTRA_TITLE).toString().startsWith("【天文】"));
        String shared = ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("data.html?id=2"));
    }

    @Test
    public void messagesListTheUsersOwnAndEveryonesNewestFirst() throws Exception {
        signIn("1");
        MessageActivity screen = fromMeTab(MessageActivity.class, R.id.image_message);
        View rv = rows(screen, R.id.recycle_message, 2);
        assertEquals("观测完成", text(row(rv, 0), R.id.tv_title));
        assertEquals("系统通知", text(row(rv, 1), R.id.tv_title));
    }

    @Test
    public void customerServiceShowsTheServersContactsToAGuest() throws Exception {
        KfActivity screen = fromMeTab(KfActivity.class, R.id.tv_kf);
        JsonObject kf = rule.server.store().root.getAsJsonObject("customer_service");
        // No one is signed in here. The contacts come from the store's customer_service object,
        // and the wait on the phone field marks the reply as bound.
        ServerRule.await(() -> text(screen.getWindow().getDecorView(), R.id.tv_phone).length() > 0);
        assertEquals(kf.get("phone").getAsString(), text(screen.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals(kf.get("email").getAsString(), text(screen.getWindow().getDecorView(), R.id.tv_email));
        assertEquals(kf.get("wechat").getAsString(), text(screen.getWindow().getDecorView(), R.id.tv_wechat));
    }

    private static void fill(Activity screen, String email, String phone) {
        ((EditText) screen.findViewById(R.id.ed_email)).setText(email);
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
    }

    @Test
    public void cooperationStoresTheApplicationWithTheChosenType() throws Exception {
        // User 2 signs in so the stored application can be tied to that id.
        signIn("2");
        CooperationActivity screen = fromMeTab(CooperationActivity.class, R.id.tv_cooperation);
        View rv = rows(screen, R.id.recycle_cooperation, 3);
        assertEquals("科普合作", text(row(rv, 1), R.id.tv_name));
        fill(screen, "lee@example.com", "13900000002");
        // Choosing row 1 selects the cooperation type that the store records as 2.
        row(rv, 1).findViewById(R.id.ll_item).performClick();
        click(screen, R.id.tv_commit);
        JsonArray apps = rule.server.store().table("cooperate_applications");
        // The success toast is awaited before the table is read, since the submission completes
        // asynchronously.
        ServerRule.await(() -> screen.getString(R.string.apply_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, apps.size());
        JsonObject app = apps.get(0).getAsJsonObject();
        assertEquals(2, app.get("user_id").getAsInt());
        assertEquals(2, app.get("type").getAsInt());
        assertEquals("lee@example.com", app.get("email").getAsString());
    }

    @Test
    public void cooperationRefusesAMissingFieldOrTypeAndABadEmailOrPhone() throws Exception {
        signIn("2");
        CooperationActivity screen = fromMeTab(CooperationActivity.class, R.id.tv_cooperation);
        View rv = rows(screen, R.id.recycle_cooperation, 3);
        // A lone space counts as a missing email, so the email hint shows before the phone or type
        // are looked at.
        fill(screen, " ", "13900000002");
        click(screen, R.id.tv_commit);
        assertEquals(screen.getString(R.string.email_hint), ShadowToast.getTextOfLatestToast());
        fill(screen, "lee@example.com", "");
        click(screen, R.id.tv_commit);
        assertEquals(screen.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        // With both fields filled but no type chosen yet, the type tip shows; the checks run
        // email, then phone, then type.
        fill(screen, "lee@example.com", "13900000002");
        click(screen, R.id.tv_commit);
        assertEquals(screen.getString(R.string.fx_tips), ShadowToast.getTextOfLatestToast());

        row(rv, 0).findViewById(R.id.ll_item).performClick();
        fill(screen, "lee.example.com", "13900000002");
        click(screen, R.id.tv_commit);
        // Format errors are awaited rather than read at once, so they can arrive after the tap's
        // own handling.
        ServerRule.await(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        fill(screen, "lee@example.com", "1390000");
        click(screen, R.id.tv_commit);
        ServerRule.await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rule.server.store().table("cooperate_applications").size());
    }

    @Test
    public void shopNeedsASignedInUserAndPrivacyOpensForAnyone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest's shop tap starts nothing, while privacy opens the web screen with the policy
        // page.
        assertNull(tapOnMe(main, R.id.tv_shop));
        Intent privacy = tapOnMe(main, R.id.tv_ys);
        assertEquals(ComWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app.example/api/page/policy", privacy.getStringExtra("url"));

        signIn("1");
        // A fresh activity is built after signing in; user 1's shop link carries userid 1000000000
        // and the isUrl flag set.
        Intent shop = tapOnMe(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tv_shop);
        assertEquals(ComWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/?userid=1000000000", shop.getStringExtra("url"));
        assertTrue(shop.getBooleanExtra("isUrl", false));
    }
}
