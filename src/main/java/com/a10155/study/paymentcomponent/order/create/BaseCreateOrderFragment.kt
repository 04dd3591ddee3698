package com.a10155.study.paymentcomponent.order.create

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.OrderInfo
import com.a10155.study.paymentcomponent.bean.PayMethod
import com.a10155.study.paymentcomponent.bean.PayScheme
import com.a10155.study.paymentcomponent.bean.PrePayResult
import com.a10155.study.paymentcomponent.enumtype.GetOrderSchemeType
import com.a10155.study.paymentcomponent.enumtype.PayMethodType
import com.a10155.study.paymentcomponent.itemviews.PayMethodView
import com.a10155.study.paymentcomponent.itemviews.PaySchemeView
import com.elvishew.xlog.XLog
import com.luojilab.component.basiclib.dao.UserBean
import com.luojilab.component.basiclib.utils.CommonUtils
import com.luojilab.component.basicres.BaseFragment
import com.luojilab.componentservice.base.LoginUtil
import com.luojilab.componentservice.mine.UserData
import com.luojilab.componentservice.share.bean.MobileInfoBean
import com.wenld.multitypeadapter.MultiTypeAdapter
import com.wenld.multitypeadapter.base.OnItemClickListener

import customview.MessageDialog

abstract class BaseCreateOrderFragment : BaseFragment(), CreateOrderContract.View {

    // presenter
    internal var mPresenter: CreateOrderContract.Presenter? = null

    // adapter
    private val mSchemeAdapter = MultiTypeAdapter()
    private val mMethodAdapter = MultiTypeAdapter()

    /**
     * Holds the method chosen by the last payOrder call that got past both checks, so
     * notifyPayResult can tell which flow the presenter result belongs to.
     */
    private var mPayMethodType = PayMethodType.NONE

    protected var listener: OnFragmentInteractionListener? = null

    //登录页登录成功
    internal var mIsLoginSuccess: Boolean = false

    /**
     * Returns the id of the first selected scheme, or -1 when none is selected, which payOrder
     * rejects through its "<= 0" check.
     */
    private val selectedSchemeId: Int
        get() {
            for (item in mSchemeAdapter.items) {
                if ((item as PayScheme).isSelected) {
                    return item.ps_id
                }
            }
            return -1
        }

    /**
     * Maps the first selected method's type code to a PayMethodType. Any code not listed here,
     * such as "CM", gives NONE, so payOrder stops with the "choose a payment method" message.
     */
    private val selectedMethodType: PayMethodType
        get() {
            for (item in mMethodAdapter.items) {
                if ((item as PayMethod).isSelected) {
                    return when (item.type) {
                        "UN" -> PayMethodType.WEI_XIN
                        "CU" -> PayMethodType.UNI_COM
                        "CT" -> PayMethodType.TEL_COM
                        else -> PayMethodType.NONE
                    }
                }
            }
            return PayMethodType.NONE
        }

    abstract val productId: Int

    abstract val productType: Int

    override fun onStart() {
        super.onStart()
        // A request is only made for a positive product id. It runs on every onStart, so the
        // schemes are loaded again each time the fragment comes back to the foreground.
        if (productId > 0) {
            mPresenter?.getProductPaymentScheme(productId, productType, GetOrderSchemeType.GET_ONLY)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener. Attaching to any other context throws.
        if (context is OnFragmentInteractionListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun getContentViewId(): Int {
        return R.layout.payment_fragment_payment
    }

    override fun initView() {
        initSchemeRecyclerView()
        initMethodRecyclerView()
        initOtherViews()

        initPrivate()
    }

    abstract fun initPrivate()

    override fun showOrderInfo(orderInfo: OrderInfo?) {
        showOrderInfoSeparately(orderInfo)
    }

    abstract fun showOrderInfoSeparately(orderInfo: OrderInfo?)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showMessage(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showPaySchemes(paySchemes: List<PayScheme>?) {

        mSchemeAdapter.setItems(paySchemes)
        mSchemeAdapter.notifyDataSetChanged()

        //是否展开小尖角
        if (paySchemes != null) {
            // The indicator is shown only for a scheme that is both selected and has style 1.
            for (paySchemea in paySchemes) {
                //表示已选
                if (paySchemea.isSelected && paySchemea.ps_style == 1) {
                    if (paySchemea.ps_style == 1) {
                        requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.INVISIBLE
                    }
                }
            }
        }
        // The method list is taken from the selected scheme's product list. If several schemes are
        // flagged as selected, the last one wins.
        if (paySchemes != null) {
            for (paySchemea in paySchemes) {
                if (paySchemea.isSelected) {
                    mMethodAdapter.setItems(paySchemea.ps_product_list)
                    mMethodAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setPresenter(presenter: CreateOrderContract.Presenter?) {
        mPresenter = presenter
    }

    override fun notifySubscribeCase(isSubscribed: Boolean) {
        if (isSubscribed) {
            val msg = getSubscribedNotice(productType)
            showMessage(msg)
            val activity = activity
            if (activity != null) {
                activity.finish()
            }
        } else {
            var payMethod: String? = null

            //找出所选的支付方式
            for (item in mMethodAdapter.items) {
                if ((item as PayMethod).isSelected) {
                    payMethod = item.type
                }
            }

            //如果选的是微信支付
            if (PayMethodType.WEI_XIN.type == payMethod) {
                // WeChat pay goes ahead with the logged-in user's mobile number, with no carrier
                // check.
                payOrder(UserData.getUserBean().mobile)
            } else {
                //如果点击的是三网的payMethod,需要专门识别手机号返回值和payMethod是否相等
                val prefix = when (UserData.getOpCode(context)) {
                    //联通
                    MobileInfoBean.CODE_CUCC -> "CU"
                    //电信
                    MobileInfoBean.CODE_CTCC -> "CT"
                    //移动
                    MobileInfoBean.CODE_CMCC -> "CM"
                    else -> ""
                }
                // A carrier payment only goes ahead when the SIM operator's code matches the
                // selected method code exactly. Otherwise the user is told to pick again and no
                // order is placed.
                if (prefix == payMethod) {
                    payOrder(UserData.getUserBean().mobile)
                } else {
                    showMessage("您所选的话费支付方式和手机号不匹配，请重新选择")
                }
            }
        }
    }

    override fun notifyPayResult(prePayResult: PrePayResult?) {
        when (mPayMethodType) {
            // Only WeChat and Unicom results are forwarded, because only those methods go through
            // the presenter in payOrder. The "!!" throws if the presenter reports a null result
            // for them.
            PayMethodType.WEI_XIN, PayMethodType.UNI_COM ->
                listener?.onPrePayOrderResult(prePayResult!!, mPayMethodType, productId, productType)
            else -> {
            }
        }
    }

    private fun initSchemeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_payment_schemes).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_payment_schemes).addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                if (outRect != null) {
                    // Every item gets 20dp on the right and the first item also gets 20dp on the
                    // left, so the row has the same spacing at both ends.
                    outRect.right = CommonUtils.dip2px(context, 20f)
                }
                if (outRect != null && parent != null && parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = CommonUtils.dip2px(context, 20f)
                }
            }
        })
        mSchemeAdapter.register(PayScheme::class.java, PaySchemeView())
        requireView().findViewById<RecyclerView>(R.id.rv_payment_schemes).setAdapter(mSchemeAdapter)

        mSchemeAdapter.setOnItemClickListener(object : OnItemClickListener<PayScheme> {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayScheme?, position: Int) {
                //所有重置为未选
                for (item in mSchemeAdapter.items) {
                    (item as PayScheme).isSelected = false
                }
                //设置为选择
                if (t != null) {
                    // This is single selection: all schemes are cleared first, then the tapped one
                    // is flagged.
                    t.isSelected = true
                }
                //通知修改数据
                mSchemeAdapter.notifyDataSetChanged()
                //是否展开小尖角,展开它，就是让这个小尖角可见
                if (t != null && t.ps_style == 1) {
                    requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.INVISIBLE
                }

                //修改payMethod的数据
                mMethodAdapter.setItems(t?.ps_product_list)
                mMethodAdapter.notifyDataSetChanged()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayScheme?, position: Int): Boolean {
                return true
            }
        })

        requireView().findViewById<TextView>(R.id.tv_channel_page_entry).setOnClickListener {
            //弹出自动续费服务声明对话框
            showAutoRenewDialog()
        }
    }

    private fun initMethodRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_payment_method_list).setLayoutManager(layoutManager)
        mMethodAdapter.register(PayMethod::class.java, PayMethodView())
        requireView().findViewById<RecyclerView>(R.id.rv_payment_method_list).setAdapter(mMethodAdapter)

        //点击响应
        mMethodAdapter.setOnItemClickListener(object : OnItemClickListener<PayMethod> {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayMethod?, position: Int) {
                //所有重置为未选
                for (item in mMethodAdapter.items) {
                    (item as PayMethod).isSelected = false
                }
                //设置为选择
                if (t != null) {
                    t.isSelected = true
                }
                //通知修改数据
                mMethodAdapter.notifyDataSetChanged()

                //更新mSchemeAdapter的数据
                for (item in mSchemeAdapter.items) {
                    if ((item as PayScheme).isSelected) {
                        //更新这个套餐的价格
                        item.ps_lower_price = t!!.price!!
                    }
                }
                mSchemeAdapter.notifyDataSetChanged()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayMethod?, position: Int): Boolean {
                return true
            }
        })
    }

    private fun initOtherViews() {
        if (UserData.isLogin()) {
            requireView().findViewById<TextView>(R.id.tv_is_login).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_is_login).visibility = View.VISIBLE
            //点击登录
            requireView().findViewById<TextView>(R.id.tv_is_login).setOnClickListener {
                //登录回调
                LoginUtil.loginWrap(context, object : LoginUtil.Callback {
                    override fun userLogin(success: Boolean, userBean: UserBean?) {
                        if (success) {
                            //更新套餐内容
                            if (mPresenter != null) {
                                // After logging in from the banner, the schemes are fetched again
                                // for the logged-in user and the success flag is recorded.
                                mPresenter!!.getProductPaymentScheme(productId, productType, GetOrderSchemeType.GET_FOR_LOGIN)
                            }

                            mIsLoginSuccess = true

                            requireView().findViewById<TextView>(R.id.tv_is_login).visibility = View.GONE
                        }
                    }

                    override fun isLogin(isLogin: Boolean, userBean: UserBean?) {

                    }
                })
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            //返回
            listener?.onBackClick(productType)
        }

        requireView().findViewById<Button>(R.id.btn_go_to_pay).setOnClickListener {
            //登录回调
            LoginUtil.loginWrap(context, object : LoginUtil.Callback {
                // This only fires when a login actually happened. It reloads the schemes with
                // GET_FOR_BUY instead of paying, so the purchase flow continues from that
                // response.
                override fun userLogin(success: Boolean, userBean: UserBean?) {
                    if (success) {
                        //更新套餐内容
                        if (mPresenter != null) {
                            mPresenter!!.getProductPaymentScheme(productId, productType, GetOrderSchemeType.GET_FOR_BUY)
                        }
                        requireView().findViewById<TextView>(R.id.tv_is_login).visibility = View.GONE
                    } else {
                        showMessage("登录失败，请检查参数")
                    }
                }

                override fun isLogin(isLogin: Boolean, userBean: UserBean?) {
                    //已登录则直接支付
                    if (isLogin) {
                        // When the user was already logged in, payment starts at once. The "!!"
                        // throws if the user bean or its mobile is null.
                        payOrder(userBean?.mobile!!)
                    }
                }
            })
        }

        //用户协议跳转
        requireView().findViewById<TextView>(R.id.tv_user_service_agreement).setOnClickListener {
            val intent = Intent()
            intent.setClass(context, UserServiceAgreementActivity::class.java)
            startActivity(intent)
        }
    }

    internal fun payOrder(mobile: String) {
        val schemeId = selectedSchemeId
        // This rejects both the -1 "none selected" value and any non-positive scheme id.
        if (schemeId <= 0) {
            showMessage("请选择一个资费套餐")
            return
        }

        val methodType = selectedMethodType
        if (methodType == PayMethodType.NONE) {
            showMessage("请选择一个支付方式")
            return
        }
        // This is stored before dispatch so the later result callback can be matched to this
        // method.
        mPayMethodType = methodType
        XLog.d("select method type = " + methodType.type)
        when (methodType) {
            PayMethodType.WEI_XIN, PayMethodType.UNI_COM ->
                //创建订单
                mPresenter?.payOrder(productId, productType, schemeId, methodType.type, mobile)
            // Telecom payment is handed to the host activity instead of the presenter, so
            // notifyPayResult ignores it.
            PayMethodType.TEL_COM -> listener?.onPayOrder(productId, productType, mobile, schemeId, methodType.type)
            else -> {
            }
        }
    }

    private fun showAutoRenewDialog() {
        val messageDialog = MessageDialog(context, R.layout.payment_auto_renew_dialog_layout)
        messageDialog.setTitle("自动续费服务声明")
        messageDialog.setMessage(getString(R.string.payment_auto_renew_notice))
        messageDialog.setYesOnclickListener("我知道了", object : MessageDialog.onYesOnclickListener {
            override fun onYesClick() {
                messageDialog.dismiss()
            }
        })
        messageDialog.show()
    }

    private fun getSubscribedNotice(productType: Int): String {
        when (productType) {
            // Only product types 0 and 1 have a notice. Any other type gets no text before the
            // activity finishes.
            0 -> return "您已经购买过该课程啦，即将为您跳转回课程详情页"
            1 -> return "您已经购买过该频道啦，即将为您跳转回频道首页"
            else -> return ""
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentInteractionListener {
        fun onWantSubscribeChannel(channelId: Int)

        fun onBackClick(productType: Int)

        fun onPayOrder(productId: Int, productType: Int, mobile: String, paySchemeId: Int, payMethod: String)

        fun onPrePayOrderResult(result: PrePayResult, methodType: PayMethodType, productId: Int, productType: Int)
    }
}
