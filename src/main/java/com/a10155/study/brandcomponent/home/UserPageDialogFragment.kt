/*
 * A bottom SwipeDialog lets the user edit their tabs, loading them from the server rather than
 * from an intent. The layout is inflated and the edit button is wired at once, while the two lists
 * are filled only after getUserPage succeeds. Leaving edit mode saves the ordered viewPageId list.
 * On code 0 the dialog keeps the current tab list in datas, and onDialogDismiss posts it through
 * EventBusUtils. The dialog container is made movable while editing and fixed again afterwards.
 */
package com.a10155.study.brandcomponent.home

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.UserPage
import com.a10155.study.brandcomponent.widget.draglayout.DragRecyclerView
import com.a10155.study.brandcomponent.widget.draglayout.UnsignedRecyclerView
import com.luojilab.component.basiclib.dao.TabTitle
import com.luojilab.component.basiclib.utils.EventBusUtils
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService
import draglayout.interfaces.OnItemRemovedListener
import swipedialog.SwipeDialog

class UserPageDialogFragment : DialogFragment(), SwipeDialog.DialogDismissListener{

    /**
     * This is set only by a save that the server accepts. If it is still null, dismissing posts
     * nothing.
     */
    private var datas:List<TabTitle>?=null
    /**
     * True means the next click on the edit button enters edit mode. Each click flips it.
     */
    private var isEdit = true

    override fun onDialogDismiss() {
        datas ?.run {
            EventBusUtils.post(this)
        }
    }

    /**
     * Builds the dialog, inflates its content, wires the edit button and starts the load. The
     * lists are filled in the load callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomDialog = SwipeDialog(activity!!, R.style.brand_BottomDialog)
        // Registering the fragment here lets onDialogDismiss run on every dismiss, whether by the
        // back button or a swipe.
        bottomDialog.setDialogDismissListener(this@UserPageDialogFragment)
        var inflate = LayoutInflater.from(activity)
        var  view = inflate.inflate(R.layout.brand_activity_user_page, null)
        var mDragView: DragRecyclerView? = view.findViewById(R.id.dragView)
        var tvEditUserPage: TextView? = view.findViewById(R.id.tv_edit_user_page)
        var mUnsignedView: UnsignedRecyclerView? = view.findViewById(R.id.unsignedView)
        var tvEditUserPageTip: TextView =  view.findViewById<TextView>(R.id.tv_edit_user_page_tip)
        bottomDialog.setContentView(view)

        var layoutParams = view.layoutParams
        // Widens the content to the full screen width, so together with bottom gravity the dialog
        // spans the screen along its lower edge.
        layoutParams.width = resources.displayMetrics.widthPixels
        view.layoutParams = layoutParams
        //获得dialog的window窗口
        bottomDialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        //设置点击外部取消
        bottomDialog.setCanceledOnTouchOutside(true)

        tvEditUserPage!!.setOnClickListener {
            mDragView!!.getAdapter().isEditMode(isEdit)
            mUnsignedView!!.getAdapter().isEditMode(isEdit)
            // The adapters already got the old value of isEdit, so entering edit mode passes true
            // to both.
            if(isEdit){
                tvEditUserPageTip.visibility = View.VISIBLE
                isEdit = false
                tvEditUserPage!!.text = "完成"
                // isMove is set to true on entering edit mode and to false on leaving it.
                bottomDialog.getContainer().isMove(true)
            }else {
                tvEditUserPageTip.visibility = View.GONE
                isEdit = true
                tvEditUserPage!!.text = "编辑"
                mDragView!!.getAdapter().quitLongPressMode()
                // The save runs after long-press mode ends, using the order the drag list holds at
                // that moment.
                saveUserPage(mDragView!!)
                bottomDialog.getContainer().isMove(false)
            }
        }

        //加载数据
        ApiService.getSingleton().getUserPage(object :SimpleCallBack<UserPage>(){
            override fun onSuccess(userPage: UserPage?) {
                // The count of tabs with isConstant 1 goes to keepItemCount. For example, three
                // fixed tabs keep the first three positions.
                val constantCount = userPage!!.run {
                    this.userPages.filter { value -> value.isConstant==1 }.count()
                }

                mDragView!!.run {
                    this.datas(userPage.userPages)
                            .onItemClick { holder, position ->  }
                            .onLongPress {  }
                            .onItemRemoved(object :OnItemRemovedListener<Any>{
                                override fun onItemRemoved(adapterPosition: Int, mData:Any ?) {
                                    // A tab removed from the drag list moves into the unsigned
                                    // list.
                                    mUnsignedView!!.addItem(mData as TabTitle)
                                }
                            })
                            .keepItemCount(constantCount)
                            .build()
                }

                mUnsignedView!!.run {
                    this.unSignedDatas(userPage.otherPages)
                            .onItemRemoved(object :OnItemRemovedListener<Any>{
                                override fun onItemRemoved(adapterPosition: Int,mData: Any ?) {
                                    // A tab removed from the unsigned list is added back to the
                                    // drag list.
                                    mDragView!!.addItem(mData as TabTitle)
                                }
                            })
                            .build()
                }

                // The back button gets a listener only here or in onError, so it does nothing
                // until the load finishes.
                view.findViewById<ImageView>(R.id.iv_back).setOnClickListener{
                    // Closing posts only what a save stored (onDialogDismiss), as a swipe does.
                    bottomDialog.dismiss()
                }

            }

            override fun onError(e: ApiException?) {
                // Shows the server's error message. The lists stay empty, but the back button can
                // still close the dialog.
                Toast.makeText(view.context, e?.message, Toast.LENGTH_SHORT).show()
                view.findViewById<ImageView>(R.id.iv_back).setOnClickListener{
                    bottomDialog.dismiss()
                }
            }
        })

        return bottomDialog
    }

    private fun saveUserPage(mDragView: DragRecyclerView) {
        // The ids are collected in the order the drag list shows them now, which is the order sent
        // to the server.
        val viewPageList = mDragView.getDatas().map {it.viewPageId}
        ApiService.getSingleton().setUserPage(viewPageList as MutableList<Int>, object : SimpleCallBack<ApiResult<*>>() {
            override fun onSuccess(result: ApiResult<*>) {
                // The list is kept only when the code is 0, and the server message is shown.
                if (result.code == 0) {
                    // datas refers to the drag list's data, which onDialogDismiss posts later.
                    datas = mDragView.datas
                }
                Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show()
            }

            // On error, datas keeps its earlier value and the user is told.
            override fun onError(e: ApiException) {
                Toast.makeText(mDragView.context, "保存失败", Toast.LENGTH_SHORT).show()
            }
        })
    }



}
