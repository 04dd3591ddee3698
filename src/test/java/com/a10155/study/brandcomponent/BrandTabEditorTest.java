/*
 * Exercises the home tab's channel editor. Signed out, the edit button asks for a login and then
 * opens the full-screen UserPageActivity; signed in, it opens a dialog sheet. Tabs are reordered
 * by a simulated finger drag, dropped into the unsigned list, or moved back, then saved with 完成.
 * The tests check the save toast, the home ViewPager titles, and a fresh home tab that reads the
 * saved order from the server. Each test signs in its own phone, so saved orders never mix, and
 * @After signs out. The home starts with 推荐, 职业技能, 中小学, 考研.
 */
package com.a10155.study.brandcomponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.home.RecommendFragment;
import com.a10155.study.brandcomponent.home.UserPageActivity;
import com.a10155.study.brandcomponent.widget.draglayout.DragRecyclerView;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.component.basiclib.dao.TabTitle;
import com.luojilab.component.basicres.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static com.a10155.study.brandcomponent.BrandTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-tab editor: after the login check, reorder and drop tabs; the save reaches the server and the home. */
@RunWith(RobolectricTestRunner.class)
public class BrandTabEditorTest extends AppTestSupport {

    /** The tests after these start signed out. */
    @After
    public void signOut() {
        // Removes the user and blanks the token header, so the next test starts with no session.
        BrandTests.signOut();
    }


    @Test
    public void aLoginStartedByTheEditButtonGoesOnToTheFullScreenEditor() {
        AppCompatActivity host = BrandTests.openHomeTab();
        click(host.findViewById(R.id.iv_edit_user_pager), "编辑");
        Intent login = next(host, BrandTests.LOGIN);
        // While signed out the edit button starts the login activity instead of showing the sheet.
        assertNull(ShadowDialog.getLatestDialog());
        BrandTests.signIn("13800001003");
        // The login's OK result is delivered by hand after the sign-in, and the home answers it by
        // starting the editor.
        shadowOf(host).receiveResult(login, Activity.RESULT_OK, null);
        idle();
        Intent editorIntent = next(host, UserPageActivity.class.getName());
        UserPageActivity editor = BrandTests.start(UserPageActivity.class, editorIntent);
        View screen = editor.getWindow().getDecorView();
        waitForText(screen, "考研");
        click(screen.findViewById(R.id.tv_edit_user_page), "编辑");
        // In edit mode, tapping a tab in the drag list takes it off.
        click(screen.findViewById(R.id.dragView), "职业技能");
        click(screen, "完成");
        AppTestSupport.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        editor.findViewById(R.id.iv_back).performClick();
        assertTrue(editor.isFinishing());
        // back on the home, the tabs are asked for again and follow the saved ones
        shadowOf(host).receiveResult(editorIntent, Activity.RESULT_CANCELED, null);
        ViewPager pager = host.findViewById(R.id.viewpager);
        AppTestSupport.waitFor("the saved tabs", () -> pager.getAdapter().getCount() == 3);
        assertEquals("中小学", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void aDraggedOrderAndADroppedTabAreSavedAndTheHomeTabsFollow() {
        AppCompatActivity host = BrandTests.openHomeTab();
        BrandTests.signIn("13800001002");
        waitForText(host.getWindow().getDecorView(), "考研");
        click(host.findViewById(R.id.iv_edit_user_pager), "编辑");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        waitForText(sheet, "中小学");
        DragRecyclerView tabs = sheet.findViewById(R.id.dragView);
        click(sheet.findViewById(R.id.tv_edit_user_page), "编辑");
        // the fixed 推荐 tab stays first; 考研 is long-pressed and dragged before 职业技能, and 中小学 is dropped
        assertEquals(false, tabs.getAdapter().moveItem(3, 0));
        // 考研 goes from 3 to 1, giving 推荐, 考研, 职业技能, 中小学. Dropping 中小学 next leaves the three tabs
        // asserted below.
        drag(tabs, 3, 1);
        click(tabs, "中小学");
        // The dropped tab shows up in the unsigned list, which confirms that the tap removed it.
        waitForText(sheet.findViewById(R.id.unsignedView), "中小学");
        click(sheet, "完成");
        AppTestSupport.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        sheet.findViewById(R.id.iv_back).performClick();
        idle();
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("考研", pager.getAdapter().getPageTitle(1));
        assertEquals("职业技能", pager.getAdapter().getPageTitle(2));

        // the server keeps the order: a fresh home tab of the same user shows it
        AppCompatActivity again = BrandTests.showHomeTab();
        ViewPager pager2 = again.findViewById(R.id.viewpager);
        AppTestSupport.waitFor("the saved tabs", () -> pager2.getAdapter().getCount() == 3);
        assertEquals("考研", pager2.getAdapter().getPageTitle(1));
    }

    /** A long press on the row at from, then a touch drag onto the row at to, as a finger would. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        View target = list.getChildAt(to);
        // The finger starts at the row's centre. dx moves it to a quarter of a row width inside
        // the target's left edge. For example, with a row at x=300, width 100, and a target at
        // x=100: x=350, dx=-225, and it ends at 125. y stays fixed, so the move is horizontal
        // only.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        float dx = target.getX() - row.getX() - row.getWidth() / 4f;
        // The DOWN event must come before the long press so the list's touch handling has an
        // active pointer to drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(row.performLongClick());
        idle();
        // Eight small moves, each followed by an idle, let every step be handled before the next,
        // much as a real finger would move.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x + dx * i / 8, y, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    @Test
    public void aTabMovedBackFromTheOthersIsSavedLastAndTheHomeTabsFollow() {
        AppCompatActivity host = BrandTests.openHomeTab();
        BrandTests.signIn("13800001004");
        waitForText(host.getWindow().getDecorView(), "考研");
        click(host.findViewById(R.id.iv_edit_user_pager), "编辑");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(sheet, "中小学");
        click(sheet.findViewById(R.id.tv_edit_user_page), "编辑");
        // 中小学 goes to the unsigned list and is tapped back. It is then appended last: 推荐, 职业技能,
        // 考研, 中小学, so there are 4 pages with 考研 at 2 and 中小学 at 3.
        click(sheet.findViewById(R.id.dragView), "中小学");
        click(sheet.findViewById(R.id.unsignedView), "中小学");
        // A tab moved back must leave the unsigned list.
        assertNull(find(sheet.findViewById(R.id.unsignedView), "中小学"));
        click(sheet, "完成");
        AppTestSupport.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        sheet.findViewById(R.id.iv_back).performClick();
        idle();
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("中小学", pager.getAdapter().getPageTitle(3));

        AppCompatActivity again = BrandTests.showHomeTab();
        ViewPager pager2 = again.findViewById(R.id.viewpager);
        // The count is 4 both before and after the tabs arrive, so the wait checks the title
        // instead.
        AppTestSupport.waitFor("the saved tabs", () -> "中小学".equals(pager2.getAdapter().getPageTitle(3)));
        assertEquals("考研", pager2.getAdapter().getPageTitle(2));
    }

    @Test
    public void backWithoutSavingLeavesTheHomeTabsAsSaved() {
        AppCompatActivity host = BrandTests.openHomeTab();
        BrandTests.signIn("13800001005");
        waitForText(host.getWindow().getDecorView(), "考研");
        click(host.findViewById(R.id.iv_edit_user_pager), "编辑");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(sheet, "考研");
        click(sheet.findViewById(R.id.tv_edit_user_page), "编辑");
        // 考研 is taken off, then the back arrow without 完成: nothing was saved
        click(sheet.findViewById(R.id.dragView), "考研");
        sheet.findViewById(R.id.iv_back).performClick();
        idle();
        ViewPager pager = host.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("考研", pager.getAdapter().getPageTitle(3));
    }

    /** A tab page the home drops (the server's list left it out) takes its late channel answer without an error. */
    @Test
    public void aDroppedTabTakesNoLateAnswer() {
        AppCompatActivity host = BrandTests.openHomeTab();
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The signed-out home shows 4 tabs once the server has answered.
        AppTestSupport.waitFor("the tabs", () -> pager.getAdapter().getCount() == 4);
        RecommendFragment dropped = (RecommendFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        List<TabTitle> titles = BaseApplication.getAppContext().getDaoSession().getTabTitleDao().loadAll();
        // Handing the home only the first three stored titles removes page 3, and its view is
        // destroyed.
        BrandTests.home(host).setTabTitles(titles.subList(0, 3));
        idle();
        assertNull(dropped.getView());
        // its channel answer arrives now, handed on by its presenter as the answer's callback does
        dropped.mPresenter.mView.setChannelInfo(null);
    }
}
