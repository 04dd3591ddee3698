package com.a10155.study.minecomponent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
        Robolectric.buildService(MessageService.class).create();
        AppTestSupport.waitFor("the unread counts",
                () -> UserData.getCourseMsgNum(RuntimeEnvironment.getApplication()) > 0);
    }

    private static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The row of the list that shows the text, clicked. */
    private static void clickRow(Activity page, String text) {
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
        assertEquals("3", text(menu, R.id.tv_course_num));

        MineTests.click(menu, R.id.ll_message1);
        ShadowActivity.IntentForResult notices = shadowOf(menu).getNextStartedActivityForResult();
        CourseNotifyActivity list = MineTests.started(notices.intent);
        AppTestSupport.waitFor("the notices", () -> AppTestSupport.shows(list, "课程更新了新章节"));
        clickRow(list, "Python 编程入门");
        MineTests.click(list, R.id.btn_action);
        assertEquals(101, MineTests.next(list).getIntExtra("courseId", 0));

        shadowOf(menu).receiveResult(notices.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitFor("the count marked read", () -> "".equals(text(menu, R.id.tv_course_num)));
        assertEquals(0, UserData.getCourseMsgNum(menu));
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
        ApiService.getSingleton().reaplyQuest("在课程资料里。", questionId, "", MineTests.callback(replied));
        AppTestSupport.waitFor("the reply", () -> replied.get() != null);

        MineTests.signIn("13800000052");
        QuestNotifyActivity notices = MineTests.route("DDComp://mine/QuestNotifyPage");
        AppTestSupport.waitFor("the notice", () -> AppTestSupport.shows(notices, "回复了你"));
        clickRow(notices, "回复了你");
        Intent open = MineTests.next(notices);
        assertEquals(questionId, open.getStringExtra("qId"));

        QuestDetailActivity detail = MineTests.started(open);
        AppTestSupport.waitFor("the question and its reply", () -> AppTestSupport.shows(detail, "第二章的练习题在哪里？")
                && AppTestSupport.shows(detail, "在课程资料里。"));
        MineTests.click(detail, R.id.btn_action);
        assertEquals(101, MineTests.next(detail).getIntExtra("courseId", 0));
        MineTests.click(detail, R.id.iv_like);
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
        long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor("a second", () -> System.currentTimeMillis() > end);
        assertTrue(again.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
