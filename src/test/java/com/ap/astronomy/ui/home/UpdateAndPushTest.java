/*
 * Covers the update flow from the version popup through download and install, and the push side:
 * reporting the registration id and routing opened notifications. newerVersionPopup prepares a
 * newer version whose file is served by the test server and grants everything the download needs.
 * It then walks through the popup and the not-on-Wi-Fi dialog and starts the download service by
 * hand, and the download tests wait on what that service produces. Notification tests pass push
 * extras either in MainActivity's starting intent or as a broadcast, then check the screen chosen
 * from type and id.
 */
package com.ap.astronomy.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.jpush.PushMessageReceiver;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.ap.astronomy.ui.update_version.AppDownloadService;
import com.ap.astronomy.utils.FileUtils;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app update from the server's newer version, and push: the registration id and opening notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPushTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        // The application is read per test, since Robolectric sets up a new one for each.
        app = RuntimeEnvironment.getApplication();
    }

    /** A newer version on the server, its url on this server; the user has allowed storage and installs. */
    private View newerVersionPopup(String file) throws Exception {
        JsonObject version = rule.server.store().table("versions").get(0).getAsJsonObject();
        // Code 22 makes the served version newer so the popup appears, and the url points at this
        // server's apk path so the download reads a file the test controls.
        version.addProperty("code", 22);
        version.addProperty("url", "http://127.0.0.1:" + rule.server.port() + "/apk/" + file);
        // Storage permission, mounted external storage and install permission are all granted up
        // front, so no prompt stops the flow before the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> popup() != null);
        View pop = popup();
        pop.findViewById(R.id.tv_ok).performClick();
        idle();
        // Not on Wi-Fi: the user goes on.
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.progress).getVisibility());
        // The host starts the service the app asked for.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the test builds AppDownloadService with
        // that intent and calls onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(AppDownloadService.class, download).create().startCommand(0, 1);
        return pop;
    }

    @Test
    public void updateDownloadsTheServersFileWithProgressAndHandsItToTheInstaller() throws Exception {
        View pop = newerVersionPopup("astronomy-2.1.0.apk");
        // The download runs in the background, and the installer intent shows up only when it has
        // finished.
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is shared through the app's file provider, and the saved file must match the
        // served bytes exactly.
        assertEquals("com.ap.astronomy.fileprovider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) pop.findViewById(R.id.progress)).getProgress());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.layout_btn).getVisibility());
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/apk/astronomy-2.1.0.apk"));
        assertArrayEquals(served, Files.readAllBytes(new File(FileUtils.getAPKPath(main)).toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndBringsTheButtonsBack() throws Exception {
        View pop = newerVersionPopup("missing.apk");
        ServerRule.await(() -> "下载失败，请重新下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.layout_btn).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updateExplainsStorageToAUserWhoDeniedItAndAsksAgain() throws Exception {
        rule.server.store().table("versions").get(0).getAsJsonObject().addProperty("code", 22);
        // Storage is not granted and the rationale flag is set, so tapping update first shows the
        // explanation in the popup; confirming then requests only the storage permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> popup() != null);
        click(popup(), R.id.tv_ok);
        assertEquals("App下载需要申请存储权限", text(popup(), R.id.tv_tips));
        click(popup(), R.id.tv_confirm);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aSignedInUsersRegistrationIdReachesTheServer() throws Exception {
        signIn("2");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The registration id comes from the push library, and the wait ends once user 2's stored
        // jpush_id equals it.
        String id = JPushInterface.getRegistrationID(app);
        assertTrue(!id.isEmpty());
        ServerRule.await(() -> id.equals(rule.server.store().byId("users", 2).get("jpush_id").getAsString()));
    }

    @Test
    public void aNotificationInMainActivitysIntentOpensItsScreenAndIsReported() throws Exception {
        Intent intent = new Intent(app, MainActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"5810\",\"rom_type\":2,\"n_title\":\"t\",\"n_content\":\"c\",\"n_extras\":{\"type\":2,\"id\":3}}");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The screen is started during setup, so it is read without waiting.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InForDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("inForId", -1));
        // rom_type 2 appears in the report log as sdkType=2.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream()
                .anyMatch(l -> l.msg.equals("notification opened: msgId=5810, sdkType=2")));
    }

    @Test
    public void aNotificationOpenedBroadcastOpensItsScreenOrHomeForUnknownExtras() throws Exception {
        // Type 1 with id 2 maps to the observatory detail screen with id 2; the -1 default tells a
        // missing extra from a real id.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(PushMessageReceiver.EXTRA_EXTRA, "{\"type\":1,\"id\":2}"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ObservatoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id", -1));

        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(PushMessageReceiver.EXTRA_EXTRA, "not json"));
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
