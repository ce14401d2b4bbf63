/*
 * Tests comments on the observatory, body and information-item screens, and on the comment list
 * and comment detail screens, against the ServerRule stub server. The helpers open a detail screen
 * for object 1 and wait until its comment list has a child. They also reach the first comment's
 * like button, query the store's comments table, and post text either through the popup editor
 * (write) or the inline field (send). Checks cover both the shown text and the stored rows. Across
 * the tests, object_type 1, 2 and 3 line up with observatory, information item and body.
 */
package com.ap.astronomy.ui.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.comment.view.CommentActivity;
import com.ap.astronomy.ui.comment.view.CommentDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The detail screen of object 1 once its comments show. */
    private <T extends Activity> T detail(Class<T> cls, String key) throws Exception {
        // The wait for a first child in ll_comment_list lets like() and text reads of the first
        // comment find a view. Screens opened without it, such as the body screen from
        // asterDetail(), are not waited on here.
        T activity = start(cls, extras(key, 1));
        ServerRule.await(() -> ((ViewGroup) activity.findViewById(R.id.ll_comment_list)).getChildCount() > 0);
        return activity;
    }

    /** The like button of the detail screen's first comment. */
    private static View like(Activity activity) {
        // Takes child 0 with no check, so it must run only after the comment list has filled.
        return ((ViewGroup) activity.findViewById(R.id.ll_comment_list)).getChildAt(0).findViewById(R.id.tv_like);
    }

    /**
     * The fields go on to find as alternating column and value pairs, for example comment("id", 1)
     * or comment("object_type", 2, "user_id", 1, ...).
     */
    private JsonObject comment(Object... fields) {
        return find(rule.server.store(), "comments", fields);
    }

    private static void write(Activity activity, String content) {
        // The popup only exists after tv_comment_send is clicked, so its ed_content and tv_send
        // are looked up afterwards.
        click(activity.findViewById(R.id.tv_comment_send));
        View pop = popup();
        ((EditText) pop.findViewById(R.id.ed_content)).setText(content);
        click(pop.findViewById(R.id.tv_send));
    }

    private static void send(Activity activity, String content) {
        ((EditText) activity.findViewById(R.id.ed_comment)).setText(content);
        click(activity.findViewById(R.id.btn_send));
    }

    @Test
    public void aSignedInUserCommentsOnAnObservatoryABodyAndAnInformationItem() throws Exception {
        signIn("1");
        // Observatory 1 and body 1 each start with one comment, so a new comment must raise the
        // shown total to 2 on each screen.
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        write(observatory, "风很大，但星空很美");
        ServerRule.await(() -> text(observatory.findViewById(R.id.tv_comment_total)).equals("全部评论(2)"));
        assertEquals("风很大，但星空很美", text(observatory.findViewById(R.id.tv_content)));
        AsterDetailActivity aster = asterDetail();
        write(aster, "用的什么滤镜？");
        ServerRule.await(() -> text(aster.findViewById(R.id.tv_comment_total)).equals("全部评论(2)"));
        // The information screen is not awaited. The stored object_type 2 comment from user 1
        // confirms the send, and that item's full list (type 2) then shows 2.
        send(start(InForDetailActivity.class, extras("inForId", 1)), "已经订好票了");
        ServerRule.await(() -> comment("object_type", 2, "user_id", 1, "content", "已经订好票了") != null);
        CommentActivity all = start(CommentActivity.class, extras("id", 1, "type", 2));
        ServerRule.await(() -> text(all.findViewById(R.id.tv_total)).equals("全部评论(2)"));
    }

    @Test
    public void likesToggleOnTheServerAndOnScreen() throws Exception {
        signIn("1");
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        // User 1 already likes observatory comment 1. One tap therefore un-likes it, and its
        // stored likes array becomes empty.
        assertEquals("已赞", text(like(observatory)));
        click(like(observatory));
        ServerRule.await(() -> text(like(observatory)).equals("赞"));
        assertEquals("[]", comment("id", 1).get("likes").toString());
        AsterDetailActivity aster = asterDetail();
        // Body comment 3 starts unliked: a tap stores [1], and a second tap returns it to [].
        click(like(aster));
        ServerRule.await(() -> text(like(aster)).equals("已赞"));
        assertEquals("[1]", comment("id", 3).get("likes").toString());
        click(like(aster));
        ServerRule.await(() -> text(like(aster)).equals("赞"));
        assertEquals("[]", comment("id", 3).get("likes").toString());
        // An information item's comments are liked the same way, in its comment list.
        View list = start(CommentActivity.class, extras("id", 1, "type", 2)).findViewById(R.id.recycle_comment);
        ServerRule.await(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.tv_like));
        ServerRule.await(() -> text(row(list, 0).findViewById(R.id.tv_like)).equals("已赞"));
        assertEquals("[1]", comment("id", 4).get("likes").toString());
    }

    @Test
    public void allCommentsOpensTheFullListWhichPages() throws Exception {
        // Eleven extra observatory comments (object_type 1, object_id 1), ids 5 to 15, together
        // with the one seeded comment make 12. The list must show the newest first and load 10
        // before scrolling fetches the last 2.
        for (int id = 5; id <= 15; id++) {
            add(rule.server.store(), "comments", "id", id, "object_type", 1, "object_id", 1, "user_id", 2, "content", "评论" + id);
        }
        AsterDetailActivity aster = asterDetail();
        // tv_comment_total opens the full list with type 3 from a body and type 2 from an
        // information item.
        click(aster.findViewById(R.id.tv_comment_total));
        assertEquals(3, next(aster, CommentActivity.class).getInt("type"));
        InForDetailActivity information = start(InForDetailActivity.class, extras("inForId", 1));
        click(information.findViewById(R.id.tv_comment_total));
        assertEquals(2, next(information, CommentActivity.class).getInt("type"));
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        click(observatory.findViewById(R.id.tv_comment_total));
        // open is used to get the started screen itself, so its list and total can be read, rather
        // than only the extras.
        CommentActivity all = open(observatory, CommentActivity.class);
        View list = all.findViewById(R.id.recycle_comment);
        ServerRule.await(() -> count(list) == 10);
        assertEquals("全部评论(12)", text(all.findViewById(R.id.tv_total)));
        assertEquals("评论15", text(row(list, 0).findViewById(R.id.tv_content)));
        scrollToEnd(list);
        ServerRule.await(() -> count(list) == 12);
    }

    @Test
    public void aCommentOpensWithItsRepliesAndTakesANewOne() throws Exception {
        // User 2 replies to observatory 1's only comment, which already has one reply.
        signIn("2");
        CommentActivity all = start(CommentActivity.class, extras("id", 1, "type", 1));
        View list = all.findViewById(R.id.recycle_comment);
        ServerRule.await(() -> count(list) == 1);
        click(row(list, 0));
        CommentDetailActivity detail = open(all, CommentDetailActivity.class);
        View replies = detail.findViewById(R.id.recycle_replay);
        ServerRule.await(() -> count(replies) == 1);
        View comment = row(detail.findViewById(R.id.recycle_comment_detail), 0);
        assertEquals("上个月去过，银河非常震撼！", text(comment.findViewById(R.id.tv_content)));
        assertEquals("同感，冬天记得带厚衣服。", text(row(replies, 0).findViewById(R.id.tv_content)));
        // Empty content must stop with the toast and leave the replies at 1, before the real reply
        // raises them to 2.
        send(detail, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(detail, "谢谢提醒");
        ServerRule.await(() -> count(replies) == 2);
        assertEquals("谢谢提醒", text(row(replies, 1).findViewById(R.id.tv_content)));
        // The stored reply points at comment 1 through reply_id and keeps object_id 1.
        assertNotNull(comment("reply_id", 1, "user_id", 2, "object_id", 1, "content", "谢谢提醒"));
    }
}
