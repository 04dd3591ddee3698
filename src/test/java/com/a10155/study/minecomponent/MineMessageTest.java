/*
 * Tests the message centre, its course and question notice lists, and the question detail page
 * against the test server. Unread counts are fetched by creating MessageService and waiting until
 * UserData holds a course count. askAndReply seeds a question and its replies through ApiService,
 * signing in as each phone in turn, so later calls run as whichever user it signed in last.
 * Returning from a notice list to the menu is simulated by handing the menu a cancelled result,
 * after which that count is expected to clear. The reply popup's static throttle field is reset by
 * reflection so a send from an earlier test does not block one here.
 */
package com.a10155.study.minecomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a10155.study.minecomponent.message.CommentPopupWindow;
import com.a10155.study.minecomponent.message.CourseNotifyActivity;
import com.a10155.study.minecomponent.message.MessageMenuActivity;
import com.a10155.study.minecomponent.message.QuestDetailActivity;
import com.a10155.study.minecomponent.message.QuestNotifyActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.componentservice.base.ApiService;
import com.luojilab.componentservice.mine.MessageService;
import com.luojilab.componentservice.mine.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (DDComp://mine/MessagePage), its two notice lists and the question detail. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    /** The unread counts, as MessageService fetches them. */
    private static void pollCounts() {
        // Only create() is called on the service. The wait then watches only the course count in
        // UserData, so the question count is read as it stands at that moment.
        Robolectric.buildService(MessageService.class).create();
        AppTestSupport.waitFor("the unread counts",
                () -> UserData.getCourseMsgNum(RuntimeEnvironment.getApplication()) > 0);
    }

    private static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        // A hidden count view reads as an empty string. That is how the tests check that a count
        // was cleared.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The row of the list that shows the text, clicked. */
    private static void clickRow(Activity page, String text) {
        // Searches only laid-out children and matches a text containing the given one as a
        // substring. The first match is clicked, and the looper is idled so the click's handling
        // completes before returning.
        RecyclerView list = page.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : AppTestSupport.texts(list.getChildAt(i))) {
                if (t.contains(text)) {
                    list.getChildAt(i).performClick();
                    AppTestSupport.idle();
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theCourseNoticesShowTheUnreadCountAndReturningMarksThemRead() {
        MineTests.signIn("13800000051");
        pollCounts();
        MessageMenuActivity menu = MineTests.route("DDComp://mine/MessagePage");
        // This user's server data is expected to hold three unread course notices.
        assertEquals("3", text(menu, R.id.tv_course_num));

        MineTests.click(menu, R.id.ll_message1);
        ShadowActivity.IntentForResult notices = shadowOf(menu).getNextStartedActivityForResult();
        // The list was started for a result, so the same intent is later used to deliver a result
        // back to the menu.
        CourseNotifyActivity list = MineTests.started(notices.intent);
        AppTestSupport.waitFor("the notices", () -> AppTestSupport.shows(list, "课程更新了新章节"));
        clickRow(list, "Python 编程入门");
        MineTests.click(list, R.id.btn_action);
        // After a row is selected, the action button opens that notice's course, whose id arrives
        // as an int extra.
        assertEquals(101, MineTests.next(list).getIntExtra("courseId", 0));

        shadowOf(menu).receiveResult(notices.intent, Activity.RESULT_CANCELED, null);
        // The cancelled result makes the menu mark the course notices read asynchronously. The
        // test polls until the badge hides, then checks that the stored count is zero.
        AppTestSupport.waitFor("the count marked read", () -> "".equals(text(menu, R.id.tv_course_num)));
        assertEquals(0, UserData.getCourseMsgNum(menu));
    }

    /** Asks a question as the first phone; each other phone then replies once. Returns its id. */
    private static String askAndReply(String asker, String... repliers) {
        AtomicReference<Object> asked = new AtomicReference<>();
        MineTests.signIn(asker);
        ApiService.getSingleton().askQuest("这一节的代码能下载吗？", "101", MineTests.callback(asked));
        AppTestSupport.waitFor("the question", () -> asked.get() != null);
        // The ask answer is parsed as JSON from its toString, and its data field holds the new
        // question's id as a string.
        String questionId = new com.google.gson.JsonParser().parse(asked.get().toString()).getAsJsonObject().get("data").getAsString();
        for (String phone : repliers) {
            // Each reply is sent as its own signed-in user, so the question collects one reply per
            // phone.
            MineTests.signIn(phone);
            AtomicReference<Object> replied = new AtomicReference<>();
            ApiService.getSingleton().replyQuest("可以，" + phone + " 的回答", questionId, "", MineTests.callback(replied));
            AppTestSupport.waitFor("the reply", () -> replied.get() != null);
        }
        return questionId;
    }

    private static int rows(Activity page) {
        return ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    @Test
    public void theQuestionNoticesArePagedAndReturningMarksThemRead() {
        String[] repliers = new String[11];
        for (int i = 0; i < repliers.length; i++) {
            // Appending 10 to 20 to the prefix gives eleven distinct phones ending 110 to 120.
            // That makes eleven replies, one more than a page of ten.
            repliers[i] = "138000001" + (10 + i);
        }
        askAndReply("13800000057", repliers);
        // Signs in again as the asker, since askAndReply leaves the last replier signed in.
        MineTests.signIn("13800000057");
        pollCounts();
        MessageMenuActivity menu = MineTests.route("DDComp://mine/MessagePage");
        assertEquals("11", text(menu, R.id.tv_quest_num));

        MineTests.click(menu, R.id.ll_message2);
        ShadowActivity.IntentForResult notices = shadowOf(menu).getNextStartedActivityForResult();
        QuestNotifyActivity list = MineTests.started(notices.intent);
        AppTestSupport.waitFor("the first page", () -> rows(list) > 0);
        // Ten rows on the first load and eleven after one load-more show that notices are paged by
        // ten.
        assertEquals(10, rows(list));
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout more = list.findViewById(R.id.refresh_layout);
        more.onLoadMore(more);
        AppTestSupport.waitFor("the second page", () -> rows(list) > 10);
        assertEquals(11, rows(list));

        shadowOf(menu).receiveResult(notices.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitFor("the count marked read", () -> "".equals(text(menu, R.id.tv_quest_num)));
        assertEquals(0, UserData.getQuestMsgNum(menu));
        // Marking the question notices read leaves the course count as it was.
        assertEquals("3", text(menu, R.id.tv_course_num));
    }

    @Test
    public void tappingAReplyAnswersThatReply() throws Exception {
        String questionId = askAndReply("13800000054", "13800000055");
        MineTests.signIn("13800000056");
        // The detail page is opened directly, with the question id in the qId extra that the
        // notice list also fills.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestDetailActivity.class).putExtra("qId", questionId);
        QuestDetailActivity detail = MineTests.started(open);
        AppTestSupport.waitFor("the reply", () -> AppTestSupport.shows(detail, "13800000055 的回答"));

        // the throttle is static: a reply sent by an earlier test must not hold this one back
        java.lang.reflect.Field last = CommentPopupWindow.class.getDeclaredField("last");
        last.setAccessible(true);
        last.setLong(null, 0);
        clickRow(detail, "13800000055 的回答");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup names the author of the tapped reply by a display name rather than by the
        // phone number.
        assertTrue(AppTestSupport.texts(popup.getContentView()).contains("正在回复 用户0055"));
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText("谢谢你的回答");
        popup.getContentView().findViewById(R.id.btn_commit).performClick();
        AppTestSupport.waitFor("the sent reply", () -> !popup.isShowing());
        // The field is cleared again after the send so later tests start with no throttle in
        // place.
        last.setLong(null, 0);

        // the new reply names the reply it answers
        QuestDetailActivity again = MineTests.started(open);
        // A second detail page loads again from the server. The new reply's row must also show the
        // display name of the reply it answers.
        AppTestSupport.waitFor("the new reply", () -> AppTestSupport.shows(again, "谢谢你的回答"));
        RecyclerView list = again.findViewById(R.id.rv_list);
        List<String> row = null;
        // Keeps the last matching row, so if the text appeared twice, the later row would be the
        // one checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains("谢谢你的回答")) {
                row = AppTestSupport.texts(list.getChildAt(i));
            }
        }
        assertTrue(String.valueOf(row), row != null && row.contains("用户0055"));
    }

    @Test
    public void aReplyNoticeOpensTheQuestionWhichTakesALikeAndAThrottledReply() {
        AtomicReference<Object> asked = new AtomicReference<>();
        MineTests.signIn("13800000052");
        ApiService.getSingleton().askQuest("第二章的练习题在哪里？", "101", MineTests.callback(asked));
        AppTestSupport.waitFor("the question", () -> asked.get() != null);
        AtomicReference<Object> replied = new AtomicReference<>();
        MineTests.signIn("13800000053");
        String questionId = new com.google.gson.JsonParser().parse(asked.get().toString()).getAsJsonObject().get("data").getAsString();
        ApiService.getSingleton().replyQuest("在课程资料里。", questionId, "", MineTests.callback(replied));
        AppTestSupport.waitFor("the reply", () -> replied.get() != null);

        MineTests.signIn("13800000052");
        QuestNotifyActivity notices = MineTests.route("DDComp://mine/QuestNotifyPage");
        AppTestSupport.waitFor("the notice", () -> AppTestSupport.shows(notices, "回复了你"));
        clickRow(notices, "回复了你");
        Intent open = MineTests.next(notices);
        // The reply notice carries the question id into the detail page's qId extra.
        assertEquals(questionId, open.getStringExtra("qId"));

        QuestDetailActivity detail = MineTests.started(open);
        AppTestSupport.waitFor("the question and its reply", () -> AppTestSupport.shows(detail, "第二章的练习题在哪里？")
                && AppTestSupport.shows(detail, "在课程资料里。"));
        MineTests.click(detail, R.id.btn_action);
        // The detail's action button opens the course the question was asked on, as an int extra.
        assertEquals(101, MineTests.next(detail).getIntExtra("courseId", 0));
        MineTests.click(detail, R.id.iv_like);
        // One like on a question that has had none is expected to show a count of 1.
        AppTestSupport.waitFor("the like", () -> "1".equals(text(detail, R.id.like_count)));

        MineTests.click(detail, R.id.btn_comment);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText("谢谢！");
        popup.getContentView().findViewById(R.id.btn_commit).performClick();
        AppTestSupport.waitFor("the sent reply", () -> !popup.isShowing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // a second reply within five seconds of the first is dropped: nothing is sent, so no
        // answer comes back to close the popup
        int toasts = ShadowToast.shownToastCount();
        MineTests.click(detail, R.id.btn_comment);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) again.getContentView().findViewById(R.id.et_comment)).setText("再问一句");
        again.getContentView().findViewById(R.id.btn_commit).performClick();
        // A fixed second of real time gives a sent request time to be answered before the popup is
        // checked as still showing.
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor("a second", () -> System.currentTimeMillis() > end);
        assertTrue(again.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
