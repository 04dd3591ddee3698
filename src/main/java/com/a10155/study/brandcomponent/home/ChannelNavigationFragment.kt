/*
 * Lists channels grouped by label type and reports the chosen channel before closing the host
 * activity. newInstance puts the list into the arguments under the activity's key. initView copies
 * that list, drops its first entry and splits the rest into a type "0" group and a type "1" group,
 * each shown as one row. A tap reaches navigationChannel, which posts a ChannelClickEvent and
 * finishes the activity.
 */
package com.a10155.study.brandcomponent.home

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.ChannelList
import com.a10155.study.brandcomponent.itemview.ChannelNavigationItemView
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.componentservice.brand.ChannelClickEvent
import com.wenld.multitypeadapter.MultiTypeAdapter
import kotlinx.android.synthetic.main.brand_fragment_channel_navigation.*

class ChannelNavigationFragment : BaseFragment(),ChannelNavigationItemView.ChannelNavigationItemClickListener {


    private lateinit var multiTypeAdapter: MultiTypeAdapter

    private val items = arrayListOf<Any>()


    companion object {
        fun newInstance(channelList: ChannelList): ChannelNavigationFragment {
            val fragment = ChannelNavigationFragment()
            with(Bundle()) {
                putSerializable(ChannelNavigationActivity.CHANNEL_LIST, channelList)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun getContentViewId()= R.layout.brand_fragment_channel_navigation

    override fun initView() {
        multiTypeAdapter = MultiTypeAdapter()

        val channelList = ChannelList().apply {
            // Copying into a new ArrayList keeps the removeAt below from changing the list stored
            // in the arguments.
            list = ArrayList((arguments!!.getSerializable(ChannelNavigationActivity.CHANNEL_LIST) as ChannelList).list)
        }

        // The first entry (the home feed) is dropped before grouping.
        if (channelList.list.isNotEmpty()) channelList.list.removeAt(0)

        //标签类型（0 分类 1 专栏）

        val category=ChannelList()
        var categoryOne:ArrayList<ChannelList.ListBean> = arrayListOf()
        val special=ChannelList()
        var specialOne:ArrayList<ChannelList.ListBean> = arrayListOf()


        // Entries whose type is neither "0" nor "1" are dropped. Types ["0", "1", "0", "2"] give
        // two category entries, one special entry, and the "2" entry goes nowhere.
        for (i in channelList.list.indices){
            if(channelList.list[i].cl_label_type=="0"){
                categoryOne.add(channelList.list[i])
            }else if(channelList.list[i].cl_label_type=="1"){
                specialOne.add(channelList.list[i])
            }
        }
        category.list=categoryOne
        special.list=specialOne

        // Each group row is drawn by this view, which reports taps back to this fragment.
        multiTypeAdapter.register(ChannelList::class.java, ChannelNavigationItemView(activity).apply {
            setOnChannelNavigationItemClickListener(this@ChannelNavigationFragment)
        })
        rlv_multiType_channel.layoutManager = LinearLayoutManager(activity)
        rlv_multiType_channel.adapter = multiTypeAdapter

        // The rows added below go into this same list.
        multiTypeAdapter.items = items

        // The category row always comes before the special row. An empty group gets no row.
        if (categoryOne.isNotEmpty()) items.add(category)
        if (specialOne.isNotEmpty()) items.add(special)
    }

    // The id goes out exactly as received, even when it is null. activity!! throws if the fragment
    // is no longer attached.
    override fun navigationChannel(channelId: String?) {
        EventBusUtils.post(ChannelClickEvent(channelId))
        activity!!.finish()
    }
}
