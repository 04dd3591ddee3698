/*
 * Robolectric tests of ChannelNavigationActivity. The first opens it from the home tab's "导航"
 * entry with the server's channel list. It checks the group headings, that the feed's own entry is
 * left out, and that a tap closes the page and switches the home pager to that channel. The second
 * starts the page directly with ChannelList extras built by channels, covering a group with no
 * channels and a list with none. open puts a list into the intent under the activity's own key.
 */
package com.a10155.study.brandcomponent;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.ChannelList;
import com.a10155.study.brandcomponent.home.ChannelNavigationActivity;
import com.a10155.study.runalone.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.a10155.study.brandcomponent.BrandTests.click;
import static com.a10155.study.brandcomponent.BrandTests.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The channel navigation: every channel in its label group; a tap shows that channel on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class BrandChannelNavigationTest extends AppTestSupport {

    @Test
    public void theNavigationGroupsTheChannelsAndOneTapShowsThatChannelOnTheHome() {
        AppCompatActivity host = BrandTests.openHomeTab();
        click(host.getWindow().getDecorView(), "导航");
        // Robolectric records a started activity instead of running it, so the test waits for one
        // to be recorded and then starts it itself from the intent that next returns.
        AppTestSupport.waitFor("the channel list", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        ChannelNavigationActivity navigation = BrandTests.start(ChannelNavigationActivity.class, next(host, ChannelNavigationActivity.class.getName()));
        View screen = navigation.getWindow().getDecorView();
        assertNotNull(find(screen, "会员频道"));
        assertNotNull(find(screen, "课程分类"));
        assertNotNull(find(screen, "中小学"));
        // the list's first entry is the home feed itself
        assertNull(find(screen, "推荐"));
        // The same tap must both finish the navigation page and change the host's pager, which the
        // next lines check.
        click(screen, "考研");
        assertTrue(navigation.isFinishing());
        ViewPager pager = host.findViewById(R.id.viewpager);
        // The current page's title, not its index, shows that the tapped channel is displayed.
        assertEquals("考研", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void anEmptyGroupGetsNoRowAndAnEmptyListShowsNothing() {
        BrandTests.openHomeTab();
        // Two channels, both of label type "0": the first is the feed's own entry, and the second
        // must show. A heading such as "课程分类", whose group gets no channel in this list, must get
        // no row.
        View screen = open(channels("0", "推荐", "0", "1", "职业技能", "0")).getWindow().getDecorView();
        assertNotNull(find(screen, "职业技能"));
        assertNull(find(screen, "课程分类"));
        // With no fields the list is empty, and not even the "会员频道" heading appears.
        screen = open(channels()).getWindow().getDecorView();
        assertNull(find(screen, "会员频道"));
    }

    private static ChannelNavigationActivity open(ChannelList list) {
        // The key comes from the activity's companion, so the test and the activity read the same
        // extra.
        Intent intent = new Intent().putExtra(ChannelNavigationActivity.Companion.getCHANNEL_LIST(), list);
        return BrandTests.start(ChannelNavigationActivity.class, intent);
    }

    /** id, name, label type, ... */
    private static ChannelList channels(String... fields) {
        ArrayList<ChannelList.ListBean> beans = new ArrayList<>();
        // Reads the fields three at a time, so callers pass a multiple of three.
        for (int i = 0; i < fields.length; i += 3) {
            ChannelList.ListBean bean = new ChannelList.ListBean();
            bean.setCl_id(fields[i]);
            bean.setCl_label_name(fields[i + 1]);
            bean.setCl_label_type(fields[i + 2]);
            beans.add(bean);
        }
        ChannelList list = new ChannelList();
        list.setList(beans);
        return list;
    }
}
