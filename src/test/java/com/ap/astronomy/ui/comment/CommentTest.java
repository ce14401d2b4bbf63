package com.ap.astronomy.ui.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.Ui;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The detail screen of object 1 once its comments show. */
    private <T extends Activity> T detail(Class<T> cls, String key) throws Exception {
        T activity = Ui.open(cls, key, 1);
        ServerRule.await(() -> ((ViewGroup) activity.findViewById(R.id.ll_comment_list)).getChildCount() > 0);
        return activity;
    }

    /** The like button of the detail screen's first comment. */
    private static View like(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ll_comment_list)).getChildAt(0).findViewById(R.id.tv_like);
    }

    private JsonObject comment(Object... fields) {
        return Ui.find(rule.server.store(), "comments", fields);
    }

    private static void write(Activity activity, String content) {
        Ui.click(activity.findViewById(R.id.tv_comment_send));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.ed_content)).setText(content);
        Ui.click(pop.findViewById(R.id.tv_send));
    }

    private static void send(Activity activity, String content) {
        ((EditText) activity.findViewById(R.id.ed_comment)).setText(content);
        Ui.click(activity.findViewById(R.id.btn_send));
    }

    @Test
    public void aSignedInUserCommentsOnAnObservatoryABodyAndAnInformationItem() throws Exception {
        Ui.signIn(1);
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        write(observatory, "风很大，但星空很美");
        ServerRule.await(() -> Ui.text(observatory.findViewById(R.id.tv_comment_total)).equals("全部评论(2)"));
        assertEquals("风很大，但星空很美", Ui.text(observatory.findViewById(R.id.tv_content)));
        AsterDetailActivity aster = detail(AsterDetailActivity.class, "aster_id");
        write(aster, "用的什么滤镜？");
        ServerRule.await(() -> Ui.text(aster.findViewById(R.id.tv_comment_total)).equals("全部评论(2)"));
        send(Ui.open(InForDetailActivity.class, "inForId", 1), "已经订好票了");
        ServerRule.await(() -> comment("object_type", 2, "user_id", 1, "content", "已经订好票了") != null);
        CommentActivity all = Ui.open(CommentActivity.class, "id", 1, "type", 2);
        ServerRule.await(() -> Ui.text(all.findViewById(R.id.tv_total)).equals("全部评论(2)"));
    }

    @Test
    public void likesToggleOnTheServerAndOnScreen() throws Exception {
        Ui.signIn(1);
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        assertEquals("已赞", Ui.text(like(observatory)));
        Ui.click(like(observatory));
        ServerRule.await(() -> Ui.text(like(observatory)).equals("赞"));
        assertEquals("[]", comment("id", 1).get("likes").toString());
        AsterDetailActivity aster = detail(AsterDetailActivity.class, "aster_id");
        Ui.click(like(aster));
        ServerRule.await(() -> Ui.text(like(aster)).equals("已赞"));
        assertEquals("[1]", comment("id", 3).get("likes").toString());
        Ui.click(like(aster));
        ServerRule.await(() -> Ui.text(like(aster)).equals("赞"));
        assertEquals("[]", comment("id", 3).get("likes").toString());
        // The information screen belongs to the subject work; its comments like the same way in the list.
        View list = Ui.open(CommentActivity.class, "id", 1, "type", 2).findViewById(R.id.recycle_comment);
        ServerRule.await(() -> Ui.count(list) == 1);
        Ui.click(Ui.row(list, 0).findViewById(R.id.tv_like));
        ServerRule.await(() -> Ui.text(Ui.row(list, 0).findViewById(R.id.tv_like)).equals("已赞"));
        assertEquals("[1]", comment("id", 4).get("likes").toString());
    }

    @Test
    public void allCommentsOpensTheFullListWhichPages() throws Exception {
        for (int id = 5; id <= 15; id++) {
            Ui.add(rule.server.store(), "comments", "id", id, "object_type", 1, "object_id", 1, "user_id", 2, "content", "评论" + id);
        }
        AsterDetailActivity aster = detail(AsterDetailActivity.class, "aster_id");
        Ui.click(aster.findViewById(R.id.tv_comment_total));
        assertEquals(3, Ui.next(aster, CommentActivity.class).getInt("type"));
        InForDetailActivity information = Ui.open(InForDetailActivity.class, "inForId", 1);
        Ui.click(information.findViewById(R.id.tv_comment_total));
        assertEquals(2, Ui.next(information, CommentActivity.class).getInt("type"));
        ObservatoryDetailActivity observatory = detail(ObservatoryDetailActivity.class, "id");
        Ui.click(observatory.findViewById(R.id.tv_comment_total));
        CommentActivity all = Ui.open(CommentActivity.class, shadowOf(observatory).getNextStartedActivity());
        View list = all.findViewById(R.id.recycle_comment);
        ServerRule.await(() -> Ui.count(list) == 10);
        assertEquals("全部评论(12)", Ui.text(all.findViewById(R.id.tv_total)));
        assertEquals("评论15", Ui.text(Ui.row(list, 0).findViewById(R.id.tv_content)));
        Ui.scrollToEnd(list);
        ServerRule.await(() -> Ui.count(list) == 12);
    }

    @Test
    public void aCommentOpensWithItsRepliesAndTakesANewOne() throws Exception {
        Ui.signIn(2);
        CommentActivity all = Ui.open(CommentActivity.class, "id", 1, "type", 1);
        View list = all.findViewById(R.id.recycle_comment);
        ServerRule.await(() -> Ui.count(list) == 1);
        Ui.click(Ui.row(list, 0));
        CommentDetailActivity detail = Ui.open(CommentDetailActivity.class, shadowOf(all).getNextStartedActivity());
        View replies = detail.findViewById(R.id.recycle_replay);
        ServerRule.await(() -> Ui.count(replies) == 1);
        View comment = Ui.row(detail.findViewById(R.id.recycle_comment_detail), 0);
        assertEquals("上个月去过，银河非常震撼！", Ui.text(comment.findViewById(R.id.tv_content)));
        assertEquals("同感，冬天记得带厚衣服。", Ui.text(Ui.row(replies, 0).findViewById(R.id.tv_content)));
        send(detail, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(detail, "谢谢提醒");
        ServerRule.await(() -> Ui.count(replies) == 2);
        assertEquals("谢谢提醒", Ui.text(Ui.row(replies, 1).findViewById(R.id.tv_content)));
        assertNotNull(comment("reply_id", 1, "user_id", 2, "object_id", 1, "content", "谢谢提醒"));
    }
}
