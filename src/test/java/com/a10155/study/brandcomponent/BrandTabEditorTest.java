package com.a10155.study.brandcomponent;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.widget.draglayout.DragRecyclerView;
import com.a10155.study.runalone.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static com.a10155.study.brandcomponent.BrandTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home-tab editor (issue 6): after the login check, reorder and drop tabs; the save reaches the server and the home. */
@RunWith(RobolectricTestRunner.class)
public class BrandTabEditorTest extends AppTestSupport {

    @Test
    public void theEditorOpensOnlyAfterALogin() {
        AppCompatActivity host = BrandTests.openHomeTab();
        click(host.getWindow().getDecorView(), "编辑");
        next(host, BrandTests.LOGIN);
        assertNull(ShadowDialog.getLatestDialog());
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
        // the fixed 推荐 tab stays first; 考研 is dragged before 职业技能, and 中小学 is dropped
        assertEquals(false, tabs.getAdapter().moveItem(3, 0));
        tabs.getAdapter().moveItem(3, 1);
        click(tabs, "中小学");
        waitForText(sheet.findViewById(R.id.unsignedView), "中小学");
        click(sheet, "完成");
        AppTestSupport.waitFor("the save", () -> "保存成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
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
}
