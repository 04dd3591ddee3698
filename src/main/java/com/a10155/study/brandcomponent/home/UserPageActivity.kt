/*
 * Shows a user's tabs as two lists that can be edited and saves their order to the server. The
 * tabs come from a UserPage in the intent: the chosen tabs go in a drag list and the rest go in an
 * unsigned list. Removing a tab from either list adds it to the other. The edit button switches
 * both adapters in and out of edit mode, and each exit from edit mode sends the ordered viewPageId
 * list to the server. When the server returns code 0, the local tabTitle table is replaced and the
 * list is handed back as the activity result.
 */
package com.a10155.study.brandcomponent.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.UserPage
import com.a10155.study.brandcomponent.widget.draglayout.DragRecyclerView
import com.a10155.study.brandcomponent.widget.draglayout.UnsignedRecyclerView
import com.luojilab.component.basiclib.dao.TabTitle
import com.luojilab.component.basicres.BaseApplication
import com.luojilab.component.basicres.network.http.callback.SimpleCallBack
import com.luojilab.component.basicres.network.http.exception.ApiException
import com.luojilab.component.basicres.network.http.model.ApiResult
import com.luojilab.componentservice.base.ApiService
import com.luojilab.componentservice.base.CastEntryBaseActivity
import draglayout.interfaces.OnItemRemovedListener
import java.io.Serializable

class UserPageActivity : CastEntryBaseActivity() {

    private var mDragView: DragRecyclerView? = null
    private var mUnsignedView: UnsignedRecyclerView? = null
    private var tvEditUserPage: TextView? = null
    private var userPage: UserPage? = null
    /**
     * True means the next click on the edit button enters edit mode. Each click flips it.
     */
    private var isEdit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a UserPage under "userpage", the editor that loads its own tabs fills the screen.
        userPage = intent.getSerializableExtra("userpage") as UserPage?
        if (userPage == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, UserPageFragment()).commit()
            return
        }
        setContentView(R.layout.brand_activity_user_page)
        setStatusBar()

        mDragView = findViewById(R.id.dragView)
        tvEditUserPage = findViewById(R.id.tv_edit_user_page)


        // Number of fixed tabs kept at the front of the list
        val constantCount = userPage?.run {
            // For example, five tabs of which two have isConstant 1 give 2. That value goes to
            // keepItemCount, so those two tabs stay at the front of the list.
            this.userPages.filter { value -> value.isConstant == 1 }.count()
        }
        userPage?.let {
            mDragView!!
                    .datas(it.userPages)
                    .onItemClick { holder, position -> }
                    .onLongPress { }
                    .onItemRemoved(object : OnItemRemovedListener<Any> {
                        override fun onItemRemoved(adapterPosition: Int, data: Any?) {
                            // mUnsignedView is assigned only further down in this block. This
                            // works because removals come from user input after onCreate has
                            // finished.
                            mUnsignedView!!.addItem(data as TabTitle)
                        }
                    })
                    .keepItemCount(constantCount!!)
                    .build()

            tvEditUserPage!!.setOnClickListener {
                // The adapters get isEdit before it flips, so the first click passes true and the
                // second passes false.
                mDragView!!.getAdapter().isEditMode(isEdit)
                mUnsignedView!!.getAdapter().isEditMode(isEdit)
                if (isEdit) {
                    var tvEditUserPageTip: TextView = findViewById(R.id.tv_edit_user_page_tip)
                    tvEditUserPageTip.visibility = View.VISIBLE
                    isEdit = false
                    tvEditUserPage!!.text = "完成"
                } else {
                    var tvEditUserPageTip: TextView = findViewById(R.id.tv_edit_user_page_tip)
                    tvEditUserPageTip.visibility = View.GONE
                    isEdit = true
                    tvEditUserPage!!.text = "编辑"
                    // The order is saved on each exit from edit mode, before long-press mode ends.
                    setUserPage()
                    mDragView!!.getAdapter().quitLongPressMode()
                }
            }
            mUnsignedView = findViewById(R.id.unsignedView)
            mUnsignedView!!.unSignedDatas(it.otherPages)
                    .onItemRemoved(object : OnItemRemovedListener<Any> {
                        override fun onItemRemoved(adapterPosition: Int, data: Any?) {
                            mDragView!!.addItem(data as TabTitle)
                        }
                    })
                    .build()

            findViewById<View>(R.id.iv_back).setOnClickListener { finish() }


        }
    }

    private fun setUserPage() {
        // Collects the viewPageId of each tab in the order the drag list shows them now.
        val viewPageList = mDragView!!.let {
            val viewPageIdList = mutableListOf<Int>()
            it.getDatas().mapTo(viewPageIdList) { item -> item.viewPageId }
        }
        ApiService.getSingleton().setUserPage(viewPageList as MutableList<Int>, object : SimpleCallBack<ApiResult<*>>() {
            override fun onSuccess(result: ApiResult<*>) {
                if (result.code == 0) {
                    //更新数据库
                    BaseApplication.getAppContext()!!.daoSession.tabTitleDao.deleteAll()
                    // Clearing the table first means the stored rows match the new list exactly,
                    // in its new order, with nothing left over.
                    BaseApplication.getAppContext()!!.daoSession.tabTitleDao.insertInTx(mDragView!!.datas)
                    val bundle = Bundle()
                    val dataList = mDragView!!.getDatas()
                    bundle.putSerializable("userpagelist", dataList as Serializable)
                    // The "userpage" extra is overwritten with a Bundle that holds the list under
                    // "userpagelist". setResult with code 1 returns this intent to the caller.
                    intent.putExtra("userpage", bundle)
                    setResult(1, intent)
                }
            }

            // On error the local table and the result keep their earlier state; the user is told
            // and edit mode comes back for another try.
            override fun onError(e: ApiException) {
                Toast.makeText(this@UserPageActivity, "保存失败", Toast.LENGTH_SHORT).show()
                tvEditUserPage?.performClick()
            }
        })
    }


}
