/*
 * Drives CustomizationActivity started directly for a signed-in user. Next with no choices is
 * refused with a toast. After female and the first age group are chosen, Next shows the channel
 * step. Picking the first channel and pressing Next submits, and the page finishes with a
 * non-empty toast. reset runs before the test and signOut after.
 */
package com.a10155.study.minecomponent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.a10155.study.minecomponent.customization.CustomizationActivity;
import com.a10155.study.runalone.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customization (sex and age group, then channels, then submit). No screen of the app opens it
 * (see the README), so it is started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCustomizationTest extends AppTestSupport {

    @Before
    public void setUp() {
        MineTests.reset();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    @Test
    public void sexAndAgeThenAChannelAreSubmittedAndTheNextStepNeedsBothChoices() {
        MineTests.signIn("13800000071");
        CustomizationActivity page = MineTests.started(new Intent(RuntimeEnvironment.getApplication(), CustomizationActivity.class));
        RecyclerView ages = page.findViewById(R.id.rv_select_age);
        // The age groups come from the server, so the test waits until rows are bound before
        // tapping one.
        AppTestSupport.waitFor("the age groups", () -> ages.getChildCount() > 0);

        MineTests.click(page, R.id.btn_next);
        // Both a sex and an age group are required before the next step.
        assertEquals("请选择您的性别和年龄再继续下一步", ShadowToast.getTextOfLatestToast());

        MineTests.click(page, R.id.btn_female);
        ages.getChildAt(0).performClick();
        MineTests.click(page, R.id.btn_next);
        // The channel list exists only once the second step is shown, so findViewById returns null
        // until then.
        AppTestSupport.waitFor("the channel step", () -> page.findViewById(R.id.rv_select_channel) != null);
        RecyclerView channels = page.findViewById(R.id.rv_select_channel);
        AppTestSupport.waitFor("the channels", () -> channels.getChildCount() > 0);
        channels.getChildAt(0).performClick();
        MineTests.click(page, R.id.btn_next);
        AppTestSupport.waitFor("the submission", page::isFinishing);
        // Only a non-empty message is required; its wording is not pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
