/*
 * Hosts a ChannelNavigationFragment in R.id.fl_content_course and passes it the ChannelList from
 * the launching intent. The back icon closes the screen.
 */
package com.a10155.study.brandcomponent.home

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.widget.ImageView
import android.widget.TextView
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.ChannelList
import com.luojilab.component.basicres.BaseActivity

/**
 * description:栏目导航
 */
class ChannelNavigationActivity : BaseActivity() {


    private lateinit var fm: FragmentManager
    private lateinit var channelNavigationFragment: ChannelNavigationFragment
    companion object {
        val CHANNEL_LIST = "CHANNEL_LIST"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_activity_channel_navigation)


        val tv:TextView = findViewById(R.id.tv_title)
        tv.text="导航"

        setStatusBar()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }


        // The cast throws if the extra is absent or is not a ChannelList.
        val  channelList = intent.getSerializableExtra(CHANNEL_LIST) as ChannelList

        // Reuses a fragment that is already in the container, for example after recreation.
        // Otherwise it makes a new one from the intent's list.
        channelNavigationFragment = supportFragmentManager.findFragmentById(R.id.fl_content_course) as? ChannelNavigationFragment
                ?: ChannelNavigationFragment.newInstance(channelList)

        fm = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()

        // Shows a fragment that is already attached instead of adding it a second time.
        if (channelNavigationFragment.isAdded) {
            transaction.show(channelNavigationFragment)
        } else {
            transaction.add(R.id.fl_content_course, channelNavigationFragment)
        }
        transaction.commit()

    }

}
