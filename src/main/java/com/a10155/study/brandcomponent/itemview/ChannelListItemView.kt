/*
 * Item view that, when a ChannelInfo is bound, fills a ViewPager with one ChannelCourseFragment
 * per entry of info.list. A leading "全部" page is placed first. The pager is then stretched to the
 * screen height minus the status bar and a 54dp tab strip. The activity and child fragment manager
 * come from the secondary constructor, and activity is force-unwrapped during binding, so the
 * no-argument constructor leads to a crash there.
 */
package com.a10155.study.brandcomponent.itemview

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.adapter.FragmentPagerItemAdapter
import com.a10155.study.brandcomponent.bean.ChannelInfo
import com.a10155.study.brandcomponent.home.ChannelCourseFragment
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

class ChannelListItemView() : MultiItemView<ChannelInfo>() {
    var activity: FragmentActivity? = null;
    private var channelId: String? = null
    private var channelLabelType: String? = null
    private lateinit var adapter: FragmentPagerItemAdapter
    private var childFragmentManager: FragmentManager? = null

    constructor(
        activity: FragmentActivity?,
        childFragmentManager: FragmentManager,
        channelId: String,
        channelLabelType: String
    ) : this() {
        this.childFragmentManager = childFragmentManager
        this.activity = activity
        this.channelId = channelId
        this.channelLabelType = channelLabelType
    }

    override fun getLayoutId(): Int {
        return R.layout.brand_item_view_channel_list
    }

    override fun onBindViewHolder(holder: ViewHolder, info: ChannelInfo, position: Int) {
        // Each page receives a bundle with the channel id, its own cl_id as channelSubId, the
        // whole info and the label type.
        val creator = FragmentPagerItems.with(activity)
        // Adds a "全部" entry with cl_id "0" at index 0 of info.list, which is changed in place,
        // unless such an entry is already there.
        // That entry becomes the first page.
        val listBean = ChannelInfo.ListBean()
        listBean.cl_id = "0"
        listBean.cl_label_name="全部"
        // An empty list also receives the entry and yields a single page.
        if (info.list.firstOrNull()?.cl_id != "0") info.list.add(0,listBean)
        for (i in 0 until info.list.size) {
            val bundle = Bundle().apply {
                putString("channelId", channelId)
                putString("channelSubId", info.list[i].cl_id)
                putSerializable("channelInfo", info)
                putSerializable("channelLabelType", channelLabelType)
            }
            creator.add(
                info.list[i].cl_label_name,
                ChannelCourseFragment::class.java,
                bundle
            )
        }
        val viewPager = holder.getView<ViewPager>(R.id.viewpager)
        // Each bind creates a new adapter and replaces the field's previous one.
        adapter = FragmentPagerItemAdapter(
            childFragmentManager, creator.create()
        )
        viewPager.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        var mResources = activity!!.resources
        var result = 0
        // The platform status bar dimension is used when it exists; otherwise result stays 0.
        val resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mResources.getDimensionPixelSize(resourceId);
        }
        val dm = mResources.displayMetrics
        val heightPixels = dm.heightPixels
        // Converts 54dp to pixels, rounding by adding 0.5: at density 3.0 this gives 162.5, stored
        // as 162.
        val tabHeight  = (dm.density * 54 + 0.5f).toInt()
        // For example, 1920 screen pixels minus 72 for the status bar minus 162 for the tab strip
        // gives 1686.
        val height : Int =  heightPixels - result-tabHeight
        val layoutParams = viewPager.layoutParams
        layoutParams.height = height
        viewPager.layoutParams = layoutParams

    }

}
