/*
 * Tests the Found tab feed, post detail, and the publish screen, running MainActivity and related
 * screens under Robolectric against the ServerRule stub server. feed() builds MainActivity,
 * switches to the Found tab, waits until the feed shows as many rows as the posts table holds, and
 * keeps the activity in main for later lookups. Tests then tap likes, post replies or publish, and
 * check both the rows and the store's posts and post_replies tables. Picked media are temp files
 * handed back through the app's FileProvider as a GET_CONTENT result to IssueActivity. One test
 * stops the server and starts a new one on the same port.
 */
package com.ap.astronomy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.event.UpDataUserEvent;
import com.ap.astronomy.ui.comment.view.PublishDetailActivity;
import com.ap.astronomy.ui.home.view.FoundFragment;
import com.ap.astronomy.ui.image.ImageDetailActivity;
import com.ap.astronomy.ui.image.VideoActivity;
import com.ap.astronomy.ui.issue.IssueActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.StubServer;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoundTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Only feed() sets this, so a test that reads main must call feed() first.
     */
    private MainActivity main;

    /** The Found tab's feed, loaded. */
    private CommRecyclerView feed() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab button and feed
        // exist before the click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_found));
        CommRecyclerView list = main.findViewById(R.id.recycle_found);
        // The wait compares against the whole posts table: two rows when seeded, three once a test
        // publishes. All posts must fit on the first page for this to finish.
        ServerRule.await(() -> count(list) == rule.server.store().table("posts").size());
        return list;
    }

    /**
     * The post's stored likes, an array of user ids.
     */
    private JsonArray likes(int post) {
        return rule.server.store().byId("posts", post).getAsJsonArray("likes");
    }

    @Test
    public void feedShowsPostsNewestFirstAndLikesHoldOnTheServer() throws Exception {
        signIn("1");
        CommRecyclerView list = feed();
        // Row 0 holds the newest post. Row 1 is post 1, which user 1 already likes: one tap shows
        // 赞 0 with an empty array, and a second tap restores 赞 1 with user 1 as its only entry.
        assertEquals("高美古观测站的银河延时。", text(row(list, 0), R.id.tv_content));
        assertEquals("赞 1", text(row(list, 1), R.id.tv_like));
        click(row(list, 1).findViewById(R.id.tv_like));
        ServerRule.await(() -> text(row(list, 1), R.id.tv_like).equals("赞 0"));
        assertEquals(0, likes(1).size());
        click(row(list, 1).findViewById(R.id.tv_like));
        ServerRule.await(() -> text(row(list, 1), R.id.tv_like).equals("赞 1"));
        assertEquals(1, likes(1).get(0).getAsInt());
        // Tapping the row body, not the like, opens the post detail with foundId 1.
        click(row(list, 1));
        assertEquals(1, next(main, PublishDetailActivity.class).getInt("foundId"));
    }

    @Test
    public void aUserUpdateReloadsTheFeedForTheStoredUser() throws Exception {
        // As a guest, post 1's like shows in c_99. After signing in, posting UpDataUserEvent must
        // reload the feed so user 1's like shows in c_main.
        CommRecyclerView list = feed();
        TextView like = row(list, 1).findViewById(R.id.tv_like);
        assertEquals(main.getColor(R.color.c_99), like.getCurrentTextColor());
        signIn("1");
        EventBus.getDefault().post(new UpDataUserEvent());
        ServerRule.await(() -> ((TextView) row(list, 1).findViewById(R.id.tv_like)).getCurrentTextColor() == main.getColor(R.color.c_main));
    }

    @Test
    public void aFailedRefreshEndsAndLoadMoreGoesOnAfterTheShownPosts() throws Exception {
        CommRecyclerView list = feed();
        // The Found fragment is looked up by tag "1" so its refresh and load-more can be called
        // directly.
        FoundFragment fragment = (FoundFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        // The port is saved so the replacement server listens on the same port.
        int port = rule.server.port();
        rule.server.stop();
        // A pull down with no server: the indicator shows and the first page is asked for in vain.
        list.setRefreshing(true);
        fragment.onRefresh();
        ServerRule.await(() -> !list.isRefreshing());
        rule.server = StubServer.start(port);
        // An older post with id 0 is added after the restart. Load-more must continue after the
        // two shown posts and return only it, giving 3 rows with it last.
        add(rule.server.store(), "posts", "id", 0, "user_id", 1, "content", "旧帖", "image", new String[0], "video", "", "time", "2023-01-01 08:00:00");
        fragment.onLoadMore();
        ServerRule.await(() -> count(list) > 2);
        assertEquals(3, count(list));
        assertEquals("旧帖", text(row(list, 2), R.id.tv_content));
    }

    /**
     * This opens the detail without waiting, so callers await the replies themselves.
     */
    private static PublishDetailActivity detail(int post) {
        return start(PublishDetailActivity.class, extras("foundId", post));
    }

    private static void reply(PublishDetailActivity activity, String content) {
        ((EditText) activity.findViewById(R.id.ed_comment)).setText(content);
        click(activity.findViewById(R.id.btn_send));
    }

    @Test
    public void postDetailShowsRepliesStoresANewOneAndLikesRefreshTheFeed() throws Exception {
        // The feed is loaded first and stays open, so a like made in the detail can be checked in
        // the feed too.
        signIn("2");
        CommRecyclerView feed = feed();
        PublishDetailActivity activity = detail(1);
        CommRecyclerView post = activity.findViewById(R.id.recycle_comment_detail);
        CommRecyclerView replies = activity.findViewById(R.id.recycle_replay);
        ServerRule.await(() -> count(replies) == 1);
        assertEquals("观星者小李", text(row(post, 0), R.id.tv_name));
        assertEquals("第一次拍到猎户座大星云，冻得手都僵了，值了！", text(row(post, 0), R.id.tv_content));
        assertEquals(android.view.View.VISIBLE, row(post, 0).findViewById(R.id.image_found).getVisibility());
        assertEquals("太漂亮了！用的什么设备？", text(row(replies, 0), R.id.tv_content));
        // The new reply shows at the top of the replies (row 0), and the total becomes 2. The
        // stored reply 2 has reply_id -1, so it answers the post itself.
        reply(activity, "谢谢，80mm折射镜");
        ServerRule.await(() -> count(replies) == 2);
        assertEquals("谢谢，80mm折射镜", text(row(replies, 0), R.id.tv_content));
        assertEquals("全部评论(2)", text(activity, R.id.tv_comment_total));
        assertEquals(-1, rule.server.store().byId("post_replies", 2).get("reply_id").getAsInt());

        // Liking post 1 from its detail takes it from one like to 2, and the open feed's row 1
        // must follow.
        click(row(post, 0).findViewById(R.id.tv_like));
        ServerRule.await(() -> text(row(post, 0), R.id.tv_like).equals("赞 2"));
        ServerRule.await(() -> text(row(feed, 1), R.id.tv_like).equals("赞 2"));
    }

    @Test
    public void replyToAReplyIsStoredAgainstIt() throws Exception {
        signIn("2");
        PublishDetailActivity activity = detail(1);
        CommRecyclerView replies = activity.findViewById(R.id.recycle_replay);
        ServerRule.await(() -> count(replies) == 1);
        // Tapping reply 1's ll_item makes it the target, so stored reply 2 carries reply_id 1.
        click(row(replies, 0).findViewById(R.id.ll_item));
        reply(activity, "用的是赤道仪");
        ServerRule.await(() -> count(replies) == 2);
        assertEquals(1, rule.server.store().byId("post_replies", 2).get("reply_id").getAsInt());
        // The answer target is spent: the next reply is to the post.
        reply(activity, "再补一句");
        ServerRule.await(() -> count(replies) == 3);
        assertEquals(-1, rule.server.store().byId("post_replies", 3).get("reply_id").getAsInt());
    }

    /** One storage directory for all tests, as FileProvider keeps the first one it sees. */
    private static File storage;

    /** A file that the picker hands back as a content URI of the app's file provider. */
    private static Uri picked(String name, String extension, String mimeType) throws Exception {
        // The directory is created once and then reused across tests, as the field's comment
        // requires.
        if (storage == null) {
            storage = Files.createTempDirectory("storage").toFile();
        }
        // The storage directory is set again on each call, and the extension is registered so the
        // picked URI resolves to the given mimeType.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(extension, mimeType);
        File file = new File(storage, name + "." + extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds the bytes of its own name. For "m31", the publish test therefore
            // expects the stored data URI to end in bTMx.
            out.write(name.getBytes("UTF-8"));
        }
        // The authority string must match the provider the app declares, or getUriForFile cannot
        // map the file.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.ap.astronomy.fileprovider", file);
    }

    private static void pick(IssueActivity issue, Uri... uris) {
        RecyclerView grid = issue.findViewById(R.id.recycle_media);
        // Measuring and laying out at 1080x1920 makes the grid create view holders; without this,
        // findViewHolderForAdapterPosition can return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The last cell is the add cell, and its ivPicture must start a GET_CONTENT chooser.
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.ivPicture));
        Intent chooser = shadowOf(issue).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // One URI is sent as data only. Several are sent as ClipData as well, where uris[0] is
        // both the data and the first clip item.
        Intent result = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            result.setClipData(android.content.ClipData.newRawUri("", uris[0]));
            for (int i = 1; i < uris.length; i++) {
                result.getClipData().addItem(new android.content.ClipData.Item(uris[i]));
            }
        }
        // The result is delivered as if the picker answered. The grid is then laid out again so
        // holders exist for the new items.
        shadowOf(issue).receiveResult(chooser, Activity.RESULT_OK, result);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void publishingStoresThePostWithItsPicturesAndTheFeedShowsIt() throws Exception {
        signIn("1");
        CommRecyclerView list = feed();
        click(main.findViewById(R.id.float_btn));
        IssueActivity issue = open(main, IssueActivity.class);
        pick(issue, picked("m31", "png", "image/png"));
        RecyclerView grid = issue.findViewById(R.id.recycle_media);
        // One picture plus the add cell gives 2 items. Tapping the picture opens the image viewer
        // with a one-entry path list.
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, next(issue, ImageDetailActivity.class).getStringArrayList("path").size());

        ((EditText) issue.findViewById(R.id.ed_content)).setText("仙女座星系，两小时叠加");
        // Commit must store post 3 with the text and picture, put it first in the feed (3 rows),
        // and finish IssueActivity.
        click(issue.findViewById(R.id.tv_commit));
        ServerRule.await(() -> count(list) == 3);
        JsonObject stored = rule.server.store().byId("posts", 3);
        assertEquals("仙女座星系，两小时叠加", stored.get("content").getAsString());
        assertEquals("data:image/png;base64,bTMx", stored.getAsJsonArray("image").get(0).getAsString());
        assertEquals("仙女座星系，两小时叠加", text(row(list, 0), R.id.tv_content));
        assertTrue(issue.isFinishing());
    }

    @Test
    public void aPostCarriesPicturesOrOneVideo() throws Exception {
        signIn("1");
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().get();
        // A video and a picture are picked together, and only the video is kept. Post 3 is stored
        // with an empty image array and a video data URI.
        pick(issue, picked("milkyway", "mp4", "video/mp4"), picked("m8", "jpg", "image/jpeg"));
        RecyclerView grid = issue.findViewById(R.id.recycle_media);
        // The video alone, and no add cell after it.
        assertEquals(1, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        open(issue, VideoActivity.class);
        // This test builds no feed, so it waits on the posts table size instead of a row count.
        click(issue.findViewById(R.id.tv_commit));
        ServerRule.await(() -> rule.server.store().table("posts").size() == 3);
        JsonObject stored = rule.server.store().byId("posts", 3);
        assertEquals(0, stored.getAsJsonArray("image").size());
        assertTrue(stored.get("video").getAsString().startsWith("data:video/mp4;base64,"));
    }

    @Test
    public void aGuestCanNeitherPublishNorLike() throws Exception {
        // As a guest, float_btn starts no screen, and liking post 1 changes neither its label nor
        // its stored likes.
        CommRecyclerView list = feed();
        click(main.findViewById(R.id.float_btn));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(list, 1).findViewById(R.id.tv_like));
        assertEquals("赞 1", text(row(list, 1), R.id.tv_like));
        assertEquals(1, likes(1).size());
    }
}
