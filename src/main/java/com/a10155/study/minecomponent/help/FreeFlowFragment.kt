/*
 * A static screen whose only behaviour is a back button that finishes the hosting activity.
 * newInstance creates it without arguments.
 */
package com.a10155.study.minecomponent.help

import android.widget.ImageButton

import com.a10155.study.minecomponent.R
import com.luojilab.component.basicres.BaseFragment

import kotlin.jvm.JvmStatic

class FreeFlowFragment : BaseFragment(){

    override fun getContentViewId(): Int = R.layout.mine_fragment_free_flow

    override fun initView() {
        val  btnBack = view!!.findViewById<ImageButton>(R.id.btn_back)
        btnBack.setOnClickListener{activity?.finish()}
    }

    companion object {
        @JvmStatic
        fun newInstance() = FreeFlowFragment()
    }
}
