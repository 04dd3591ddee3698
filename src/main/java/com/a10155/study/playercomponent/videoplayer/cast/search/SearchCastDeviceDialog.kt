/*
 * Abstract dialog fragment that searches for cast receivers and lets the user pick one. On resume
 * it starts a browse through the shared WoCastBrowserManager. The manager's listener posts results
 * to a handler created on the main thread, which refills a list that keeps only DLNA devices. A
 * 15-second timeout stops the browse and shows either that list or a no-device notice. Picking an
 * item dismisses the dialog and passes the device to the host activity, which must implement
 * OnSearchCastDeviceListener. Subclasses supply the window placement, the animation style and the
 * row layout.
 */
package com.a10155.study.playercomponent.videoplayer.cast.search

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.a10155.study.playercomponent.R
import com.a10155.study.playercomponent.castplayer.WoCastBrowserManager
import com.a10155.study.playercomponent.videoplayer.adapters.CastReceiverAdapter
import com.a10155.study.playercomponent.videoplayer.cast.helper.CastHelperActivity
import com.a10155.study.playercomponent.wocast.api.BROWSE_SUCCESS
import com.a10155.study.playercomponent.wocast.api.IWoBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import kotlinx.android.synthetic.main.player_fragment_course_cast.*

abstract class SearchCastDeviceDialog : DialogFragment() {

    val TAG = "SearchCastDevice"

    // Bound to the thread that runs onActivityCreated, so browse results and the timeout run where
    // views may be touched; its pending posts are removed in onDestroyView.
    private lateinit var mHandler: Handler
    // Backing list shared with the adapter; updateServiceList clears and refills it in place, and
    // the timeout checks whether it is empty.
    private var mCastServiceList = mutableListOf<LelinkServiceInfo>()
    // True from when the posted start runs until the timeout or stopBrowseCastService runs. It
    // stops a second browse from starting and keeps stopBrowse from being called when no browse is
    // running.
    private var mIsBrowsing = false
    private var mRotateAnimation: Animation? = null
    // Host activity, set in onAttach and cleared in onDetach, so a pick made after detach goes
    // nowhere.
    private var mListener: OnSearchCastDeviceListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.player_fragment_course_cast, container, false)
    }

    // Runs before onStart and onResume, so the handler exists before startBrowseCastService posts
    // to it in onResume; the views from onCreateView already exist for the click listeners.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mHandler = Handler()
        initListeners()
        initBrowseDeviceListener()
    }

    // Window setup happens here, once the dialog and its window exist; each subclass decides the
    // placement in setLayoutAndGravity.
    override fun onStart() {
        super.onStart()
        setLayoutAndGravity()
        dialog.window.setWindowAnimations(getAnimationStyle())
    }

    // Each resume tries to start a browse; the mIsBrowsing check stops a resume during an active
    // browse from starting another.
    override fun onResume() {
        super.onResume()
        startBrowseCastService()
    }

    // Throws a RuntimeException if the host does not implement OnSearchCastDeviceListener, since a
    // picked device has nowhere else to go.
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnSearchCastDeviceListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnSearchCastDeviceListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    // Stops browsing and drops pending posts, including the 15-second timeout, before the views go
    // away. It then swaps in an empty browse listener, so later results from the shared manager no
    // longer reach this fragment's views.
    override fun onDestroyView() {
        stopBrowseCastService()
        mHandler.removeCallbacksAndMessages(null)
        WoCastBrowserManager.getInstance(activity?.applicationContext!!)
                .setOnBrowseListener(object : IWoBrowseListener {
                    override fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>) {
                    }
                })
        super.onDestroyView()
    }

    // Stops browsing on dismissal too, which can come before onDestroyView; the mIsBrowsing check
    // turns the later stop into a no-op.
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        Log.d(TAG, "onDismiss")
        stopBrowseCastService()
    }

    // The helper link and the no-device notice both open the same help page; cancel uses
    // dismissAllowingStateLoss, so it still dismisses after state is saved.
    private fun initListeners() {
        tv_cast_search_device.setOnClickListener {
            startBrowseCastService()
        }
        tv_cast_helper.setOnClickListener {
            goToCastHelperPage()
        }
        tv_no_cast_device_notice.setOnClickListener {
            goToCastHelperPage()
        }
        btn_cancel_cast_dialog.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // Loads a fresh rotate animation each time and resets the notice text, undoing what
    // stopSearchAnimationAndShowNoDevice changed.
    private fun startAndShowSearchAnimation() {
        layout_search_notice.visibility = View.VISIBLE
        iv_search_notice.visibility = View.VISIBLE
        tv_search_notice.text = getString(R.string.player_cast_search_device_notice)
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
        iv_search_notice.startAnimation(mRotateAnimation)
    }

    private fun stopAndHideSearchAnimation() {
        iv_search_notice.clearAnimation()
        layout_search_notice.visibility = View.GONE
    }

    // Keeps the notice row visible but replaces the spinner with the no-device text.
    private fun stopSearchAnimationAndShowNoDevice() {
        iv_search_notice.clearAnimation()
        iv_search_notice.visibility = View.GONE
        tv_search_notice.text = getString(R.string.player_no_cast_device)
    }

    // Results are posted to mHandler instead of handled in the callback, so list and view updates
    // run on the handler's thread; codes other than BROWSE_SUCCESS are only logged.
    private fun initBrowseDeviceListener() {
        WoCastBrowserManager.getInstance(activity?.applicationContext!!)
                .setOnBrowseListener(object : IWoBrowseListener {
                    override fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>) {
                        mHandler.post {
                            Log.d(TAG, "resultCode = $resultCode, services = $services")
                            if (resultCode == BROWSE_SUCCESS) {
                                updateServiceList(services)
                            }
                        }
                    }
                })
    }

    // An empty result returns early and leaves the current list on screen. Otherwise only services
    // whose types contain DLNA are kept: for example, [A: DLNA, B: other] shows only A. A
    // non-empty result with no DLNA entries clears the list. Each call builds a new adapter over
    // the same list.
    internal fun updateServiceList(services: List<LelinkServiceInfo>) {
        if (services.isEmpty()) {
            return
        }
        showDeviceList()
        mCastServiceList.clear()
        // 只显示 DLNA 设备
        val dlnaServices = services.filter { it.types.contains("DLNA") }
        mCastServiceList.addAll(dlnaServices)
        rv_cast_receiver_list.layoutManager = LinearLayoutManager(context)
        rv_cast_receiver_list.adapter = CastReceiverAdapter(mCastServiceList, getListItemLayoutId()) {
            handleServiceClickEvent(it)
        }
    }

    // Starting is posted, so mIsBrowsing becomes true only when that post runs. The delayed post
    // fires 15000 ms after this call. If a browse is still running, it stops it and shows the
    // no-device state when nothing was found; otherwise it hides the spinner above the found list.
    private fun startBrowseCastService() {
        if (mIsBrowsing) {
            return
        }
        mHandler.post {
            WoCastBrowserManager.getInstance(activity?.applicationContext!!)
                    .startBrowse(0)
            startAndShowSearchAnimation()
            showDeviceList()
            mIsBrowsing = true
        }
        mHandler.postDelayed({
            if (mIsBrowsing) { // time out
                WoCastBrowserManager.getInstance(activity?.applicationContext!!)
                        .stopBrowse()
                if (mCastServiceList.isEmpty()) {
                    stopSearchAnimationAndShowNoDevice()
                    showNoDeviceNotice()
                } else {
                    stopAndHideSearchAnimation()
                }

                mIsBrowsing = false
            }
        }, 15000L)
    }

    private fun stopBrowseCastService() {
        if (mIsBrowsing) {
            WoCastBrowserManager.getInstance(activity?.applicationContext!!)
                    .stopBrowse()
            mIsBrowsing = false
        }
    }

    // showNoDeviceNotice and showDeviceList toggle between the list and the no-device layout;
    // after either call exactly one of the two is visible.
    private fun showNoDeviceNotice() {
        layout_no_device.visibility = View.VISIBLE
        rv_cast_receiver_list.visibility = View.GONE
    }

    private fun showDeviceList() {
        layout_no_device.visibility = View.GONE
        rv_cast_receiver_list.visibility = View.VISIBLE
    }

    private fun goToCastHelperPage() {
        val intent = Intent()
        intent.setClass(context, CastHelperActivity::class.java)
        context?.startActivity(intent)
    }

    // Dismisses before notifying the host, so the dialog is already closing when the connection
    // starts; if the host has detached, the listener is null and no one is notified.
    private fun handleServiceClickEvent(serviceInfo: LelinkServiceInfo) {
        dismissAllowingStateLoss()
        mListener?.onConnectService(serviceInfo)
    }

    // Subclass hooks: setLayoutAndGravity and getAnimationStyle are used in onStart, and
    // getListItemLayoutId gives the adapter the layout for each row.
    abstract fun setLayoutAndGravity()
    abstract fun getAnimationStyle(): Int
    abstract fun getListItemLayoutId(): Int

    // Implemented by the host activity; it receives the device picked from the list after the
    // dialog begins dismissing.
    interface OnSearchCastDeviceListener {
        fun onConnectService(serviceInfo: LelinkServiceInfo)
    }
}
