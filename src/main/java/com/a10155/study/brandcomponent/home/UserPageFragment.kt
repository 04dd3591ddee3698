/*
 * Shows and edits which tabs a user keeps, using two linked lists. initView asks the presenter for
 * the page data, and setUserPage fills dragView with the kept tabs and unsignedView with the
 * others. It wires each list so that an item removed from one is added to the other. The shared
 * isEdit flag drives the edit button: entering edit mode turns on both adapters, and leaving it
 * sends dragView's ids to the presenter. isSaveSuccessUserPage then reports the outcome.
 */
package com.a10155.study.brandcomponent.home

import android.view.View
import android.widget.Toast
import com.a10155.study.brand.R
import com.a10155.study.brandcomponent.bean.UserPage
import com.luojilab.component.basiclib.dao.TabTitle
import com.luojilab.component.basicres.BaseMvpFragment
import draglayout.interfaces.OnItemRemovedListener
import draglayout.interfaces.OnLongPressListener
import kotlinx.android.synthetic.main.brand_activity_user_page.*

class UserPageFragment : BaseMvpFragment<UserPagePresenter, HomeModel>(), HomeContract.UserPageView {
    // True means the next tap on the edit button enters edit mode; it stays false while editing.
    private var isEdit = true

    // Shows a short toast for the save result: success or failure.
    override fun isSaveSuccessUserPage(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }

    // userPage is force-unwrapped, so a null value throws here. The count of entries with
    // isConstant == 1 becomes keepItemCount, for example 3 fixed tabs out of 8 gives 3.
    override fun setUserPage(userPage: UserPage?) {
        var size = 0
        for (title in userPage!!.userPages) {
            if (title.isConstant == 1) {
                size++
            }
        }
        dragView!!.datas(userPage.userPages)
            .onItemClick { holder, position -> }
            .onLongPress(OnLongPressListener {
            })
            .onItemRemoved(object : OnItemRemovedListener<Any> {
                override fun onItemRemoved(position: Int, item: Any?) {
                    // The removed item is cast to TabTitle, so any other item type throws
                    // ClassCastException.
                    unsignedView!!.addItem(item as TabTitle)
                }
            })
            .keepItemCount(size)   //若设置，则固定显示多少个tab
            .build()
        tv_edit_user_page!!.setOnClickListener {
            // Both adapters receive isEdit before it flips, so the first tap passes true and the
            // second passes false.
            dragView!!.adapter.isEditMode(isEdit);
            unsignedView!!.adapter.isEditMode(isEdit)
            if (isEdit) {
                tv_edit_user_page_tip.visibility = View.VISIBLE
                isEdit = false
                tv_edit_user_page!!.text = "完成"
            } else {
                tv_edit_user_page_tip.visibility = View.GONE
                isEdit = true
                tv_edit_user_page!!.text = "编辑"
                // Leaving edit mode also ends long-press mode before the current order is saved.
                dragView!!.adapter.quitLongPressMode()
                saveUserPage()
            }
        }
        unsignedView!!.unSignedDatas(userPage.otherPages)
            .onItemRemoved(object : OnItemRemovedListener<Any> {
                override fun onItemRemoved(position: Int, item: Any?) {
                    // Mirror of the dragView listener, so tabs can move back from unsignedView
                    // into dragView.
                    dragView!!.addItem(item as TabTitle)
                }
            })
            .build()
        iv_back.setOnClickListener {
            activity!!.finish()
        }
    }

    private fun saveUserPage() {
        // The ids keep dragView's current order, so a reordered list is saved in its new order.
        var ids = java.util.ArrayList(dragView!!.datas.map { it.viewPageId })
        mPresenter.saveUserPage(ids)
    }

    override fun initView() {
        mPresenter!!.getUserPage()
    }

    override fun getContentViewId(): Int {
        return R.layout.brand_activity_user_page
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError() {

    }
}
