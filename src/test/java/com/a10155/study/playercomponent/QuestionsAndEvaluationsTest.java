/*
 * Exercises the questions popup and the evaluations popup opened from the course page's intro tab
 * under Robolectric, checking both what they show and what the server's Store records. Every test
 * starts signed out through the @Before hook; course opens a page and waits until the schedule
 * label and the course name show, popup taps an intro-tab button and returns the content of the
 * latest PopupWindow, and waitFor runs the looper until a text appears under a view. Some tests
 * seed the Store directly or answer a route with a failure through withRoute.
 */
package com.a10155.study.playercomponent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.a10155.study.playercomponent.videoplayer.VideoPlayerActivity;
import com.a10155.study.playercomponent.videoplayer.details.interaction.EvaluateCourseActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questions and answers, and course evaluations, from the course page's intro tab. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsAndEvaluationsTest extends AppTestSupport {

    @Before
    public void guest() {
        // Runs before each test so no earlier sign-in carries over; tests needing a user call
        // login afterwards.
        PlayerTestSupport.asGuest();
    }

    private static VideoPlayerActivity course(int id, String name) {
        VideoPlayerActivity page = PlayerTestSupport.openCourse(id).get();
        // Waits for both the schedule label and the course name, so the intro tab's buttons exist
        // before popup taps them.
        PlayerTestSupport.until("the course " + name, () -> shows(page, "目录") && shows(page, name));
        return page;
    }

    /** Taps the intro tab's button and returns the popup it opened, once its list has loaded. */
    private static View popup(VideoPlayerActivity page, int button) {
        PlayerTestSupport.tab(page, 0).findViewById(button).performClick();
        // The popup is taken as the application's latest PopupWindow, so it must be the last one
        // opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Gives the popup's list request some looper time; callers still wait for the content,
        // since the answer may take longer.
        PlayerTestSupport.advance(100);
        return window.getContentView();
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitFor(String what, View root, String text) {
        PlayerTestSupport.until(what, () -> {
            // Runs 20 ms of looper time before each check, on top of until's own 50 ms step, so
            // each round covers 70 ms.
            PlayerTestSupport.advance(20);
            return texts(root).contains(text);
        });
    }

    @Test
    public void questionsAreListedLikedFromTheListAndAskedAndAnEmptyQuestionIsRefused() {
        PlayerTestSupport.login("13800000003");
        VideoPlayerActivity page = course(101, "Python 编程入门");
        View window = popup(page, R.id.tv_course_answer);
        waitFor("the questions", window, "列表和元组有什么区别？");

        // the top question: a like counts once, a second tap takes it back
        RecyclerView list = window.findViewById(R.id.rv_doubt_list);
        // The count is read before the tap, so the check is relative to whatever the store was
        // seeded with.
        int likes = Integer.parseInt(textOf(list.getChildAt(0), R.id.tv_doubt_like_count));
        list.getChildAt(0).findViewById(R.id.iv_doubt_like).performClick();
        PlayerTestSupport.until("liked", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // More looper time so the row is bound again with the new count before it is read.
        PlayerTestSupport.advance(100);
        assertEquals(String.valueOf(likes + 1), textOf(list.getChildAt(0), R.id.tv_doubt_like_count));
        // the list only likes; a liked question is left as it is
        list.getChildAt(0).findViewById(R.id.iv_doubt_like).performClick();
        PlayerTestSupport.advance(500);
        assertEquals(String.valueOf(likes + 1), textOf(list.getChildAt(0), R.id.tv_doubt_like_count));
        // The store records the like under user id 3, the signed-in user.
        assertTrue(SERVER.store().question(1).likes.contains(3));

        window.findViewById(R.id.btn_new_doubt).performClick();
        window.findViewById(R.id.btn_submit_doubt).performClick();
        // The toast is checked with no looper time run, so the empty question is refused on the
        // click itself.
        assertEquals("问题内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) window.findViewById(R.id.et_new_doubt)).setText("生成器和迭代器怎么选？");
        window.findViewById(R.id.btn_submit_doubt).performClick();
        PlayerTestSupport.until("asked", () -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The popup is opened again so the list is fetched anew and must include the question just
        // asked.
        View again = popup(page, R.id.tv_course_answer);
        waitFor("the new question", again, "生成器和迭代器怎么选？");
    }

    @Test
    public void aGuestMustSignInToLikeAndACourseWithoutQuestionsShowsTheEmptyState() {
        VideoPlayerActivity page = course(101, "Python 编程入门");
        View window = popup(page, R.id.tv_course_answer);
        waitFor("the questions", window, "列表和元组有什么区别？");
        ((RecyclerView) window.findViewById(R.id.rv_doubt_list)).getChildAt(0).findViewById(R.id.iv_doubt_like).performClick();
        PlayerTestSupport.until("the sign-in notice", () -> "请先登录后再进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        // and the login check opens the sign-in popup
        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(login.isShowing());
        // The sign-in popup's button id comes from the mine component's resources, where its
        // layout lives.
        assertNotNull(login.getContentView().findViewById(com.a10155.study.minecomponent.R.id.btn_login));

        // A course with no questions in the store, so the popup shows its empty layout instead of
        // a list.
        VideoPlayerActivity empty = course(112, "考研复试面试指导");
        View none = popup(empty, R.id.tv_course_answer);
        PlayerTestSupport.until("the empty state", () -> {
            PlayerTestSupport.advance(20);
            return none.findViewById(R.id.layout_no_doubt).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aQuestionsRepliesArePagedToTheEndAndAReplyIsAdded() {
        Store store = SERVER.store();
        Store.Question question = store.question(2);
        // asked at a known time whose seconds (27) can't pass for hours
        question.created = 1767000027L;
        for (int i = 1; i <= 12; i++) {
            Store.Reply reply = new Store.Reply();
            // Each reply takes a fresh id from the store and belongs to the question through its
            // id.
            reply.id = store.newId();
            reply.question = question.id;
            reply.user = 2;
            reply.userName = "学员小李";
            reply.content = "第" + i + "条回复";
            // Replies 1 to 12 are a second apart, the twelfth the newest; twelve are more than the
            // first page of 10 checked below, so a second page is needed.
            reply.created = Store.now() - 1000 + i;
            store.d.replies.add(reply);
        }
        PlayerTestSupport.login("13800000003");
        // The course and its name come from the store, so the page opened is the one holding the
        // question.
        VideoPlayerActivity page = course(question.course, store.course(question.course).name);
        View window = popup(page, R.id.tv_course_answer);
        waitFor("the questions", window, question.content);

        RecyclerView list = window.findViewById(R.id.rv_doubt_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The question's row is found by its content, since its place in the list is not
            // fixed.
            if (textOf(list.getChildAt(i), R.id.tv_doubt_content).contains(question.content)) {
                // the latest reply, with "see all N replies", opens the question's details
                list.getChildAt(i).findViewById(R.id.layout_doubt_reply).performClick();
            }
        }
        View details = window.findViewById(R.id.layout_doubt_details);
        // The texts of the list are the failure message, so a failing run shows what the rows
        // held.
        assertEquals(texts(list).toString(), View.VISIBLE, details.getVisibility());
        // month-day hours:minutes
        assertEquals(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(question.created * 1000L)),
                textOf(details, R.id.tv_doubt_details_time));
        RecyclerView replies = details.findViewById(R.id.rv_all_replies);
        PlayerTestSupport.until("the first page", () -> {
            PlayerTestSupport.advance(20);
            // The first page is full at 10 replies.
            return replies.getAdapter() != null && replies.getAdapter().getItemCount() == 10;
        });
        ((TwinklingRefreshLayout) details.findViewById(R.id.trl_all_replies)).onLoadMore(details.findViewById(R.id.trl_all_replies));
        // The total is read from the store: the 12 added replies plus any the store was seeded
        // with.
        int all = store.repliesOf(question.id).size();
        PlayerTestSupport.until("the last page", () -> {
            PlayerTestSupport.advance(20);
            return replies.getAdapter().getItemCount() == all;
        });
        // Scrolling to the last item makes the layout manager create its view, which is then read.
        replies.scrollToPosition(all - 1);
        PlayerTestSupport.advance(100);
        View last = replies.getLayoutManager().findViewByPosition(all - 1);
        // The last reply carries the no-more-data footer once every page is in.
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_no_more_data).getVisibility());

        details.findViewById(R.id.iv_doubt_details_reply_doubt).performClick();
        ((EditText) window.findViewById(R.id.et_reply_content)).setText("我也想知道");
        window.findViewById(R.id.btn_submit_reply).performClick();
        PlayerTestSupport.until("the reply", () -> store.repliesOf(question.id).size() == all + 1);
        // Reads index all, so it relies on repliesOf listing the newest reply last.
        assertEquals("我也想知道", store.repliesOf(question.id).get(all).content);
    }

    @Test
    public void aCourseWithoutEvaluationsHasNoAverage() {
        View window = popup(course(112, "考研复试面试指导"), R.id.tv_course_evaluation);
        waitFor("the count", window, "0人评价");
        // With no evaluations the average is shown as zero, not left blank.
        assertEquals("0.0分", textOf(window, R.id.tv_course_evaluation_score_text));
    }

    @Test
    public void aNextPageOfEvaluationsTheServerRefusesStopsTheSpinnerAndSaysWhy() throws Exception {
        View window = popup(course(101, "Python 编程入门"), R.id.tv_course_evaluation);
        waitFor("the evaluations", window, "讲得很清楚，适合入门。");
        TwinklingRefreshLayout list = window.findViewById(R.id.refresh_layout);
        // The load-more spinner is found before the failure so its visibility can be followed.
        View loading = loadMoreSpinner(list);
        withRoute("Course/commentList", r -> StubServer.fail(1, "评价暂时无法查看"), () -> {
            list.onLoadMore(list);
            // Checked right after onLoadMore, before any looper time, so the spinner is seen to
            // start.
            assertEquals(View.VISIBLE, loading.getVisibility());
            PlayerTestSupport.until("the spinner to stop", () -> loading.getVisibility() == View.GONE);
        });
        // The toast shows the message from the failed answer.
        assertEquals("评价暂时无法查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEvaluationStateIsOneOfThreeAndAnEvaluationIsSent() {
        PlayerTestSupport.login("13800000001");
        VideoPlayerActivity paid = course(101, "Python 编程入门");
        View notBought = popup(paid, R.id.tv_course_evaluation);
        waitFor("the must-sign-up state", notBought, "报名后可评价");
        waitFor("the evaluations", notBought, "讲得很清楚，适合入门。");

        // Signs in as another user without reopening the page already open.
        PlayerTestSupport.login("13800000002");

        VideoPlayerActivity free = course(108, "英语听力训练");
        View window = popup(free, R.id.tv_course_evaluation);
        PlayerTestSupport.until("the evaluate button", () -> {
            PlayerTestSupport.advance(20);
            // The evaluate button shows only once the evaluation state has loaded for this user.
            return window.findViewById(R.id.btn_evaluate_course).isShown();
        });
        window.findViewById(R.id.btn_evaluate_course).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup creates, starts, resumes and shows the activity the button started.
        EvaluateCourseActivity write = Robolectric.buildActivity(EvaluateCourseActivity.class, intent).setup().get();
        ((MaterialRatingBar) write.findViewById(R.id.rb_evaluate_course)).setRating(4.0f);
        ((EditText) write.findViewById(R.id.et_user_evaluation)).setText("听力材料很实用");
        write.findViewById(R.id.btn_submit_evaluation).performClick();
        // The activity finishes once the evaluation has been sent.
        PlayerTestSupport.until("sent", write::isFinishing);
        Store.Evaluation sent = null;
        for (Store.Evaluation e : SERVER.store().evaluationsOf(108)) {
            // The last evaluation by user 2 is kept; if none were found the next line would fail
            // with a NullPointerException.
            if (e.user == 2) {
                sent = e;
            }
        }
        // The 4.0 rating arrives in the store as the integer 4.
        assertEquals(4, sent.rate);
        assertEquals("听力材料很实用", sent.text);

        // The popup is opened again on the same page so the state is read anew after the
        // evaluation.
        View after = popup(free, R.id.tv_course_evaluation);
        waitFor("the evaluated state", after, "已评价");
        assertFalse(after.findViewById(R.id.btn_evaluate_course).isShown());
    }
}
