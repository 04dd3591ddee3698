/*
 * Builds an order-creation screen with three lists: payment schemes in a horizontal list, the
 * payment methods of the selected scheme in a vertical list, and a three-column price grid with an
 * optional points area. User actions go to a CreateOrderContract.Presenter, and the presenter
 * calls back through the View methods to update widgets. Selection lives in each item's isSelected
 * flag inside the adapters; selectedSchemeId and selectedMethodType read those flags back when
 * payOrder runs. payOrder stores the chosen method in mPayMethodType, which notifyPayResult later
 * checks before forwarding a pre-pay result to the host. The host activity must implement
 * OnFragmentInteractionListener, and subclasses supply the product id and type plus their own view
 * setup.
 */
package com.a10155.study.paymentcomponent.order.create

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.requireView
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

import kotlinx.android.synthetic.main.payment_fragment_create_order.*

const val ORDER_TYPE_COURSE = 0
/**
 * ORDER_TYPE_COURSE (0) and ORDER_TYPE_CHANNEL (1) are the two product types that
 * getSubscribedNotice gives a message for; any other value takes its else branch.
 */
const val ORDER_TYPE_CHANNEL = 1
const val ARG_COURSE_ID = "course_id"
const val ARG_CHANNEL_ID = "channel_id"

/**
 * Subclasses must implement getProductType, getProductId, initPrivate and showOrderInfoSeparately.
 * Presenter calls are all null-safe, so nothing is requested until setPresenter has run.
 */
abstract class BaseCreateOrderFragment : BasePayFragment(), CreateOrderContract.View, View.OnClickListener,
    View.OnFocusChangeListener {

    // presenter
    internal var mPresenter: CreateOrderContract.Presenter? = null

    // adapter
    private val mSchemeAdapter = MultiTypeAdapter()
    /**
     * Holds the PayMethod items of the currently selected scheme. The whole list is replaced
     * whenever a scheme is clicked or the schemes are reloaded.
     */
    private val mMethodAdapter = MultiTypeAdapter()
    /**
     * Backs rv_price_list with SelectPriceBean items laid out by the three-column grid built in
     * initPriceGridAndPoints.
     */
    private val mMultiAdapter = MultiTypeAdapter()

    /**
     * Assigned in initView only when the service lookup returns an IBrandService, and null
     * otherwise.
     */
    private var brandService: IBrandService? = null

    /**
     * Assigned in initPriceGridAndPoints during initView, so calling showPointsConsumeDialog
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mPointManager: SkyRangerIntegralManager
    /**
     * Set true by finishCheckPoints and false by resetClickCourse. It is sent with venusPayOrder
     * and gates notifyPointChanged.
     */
    private var usePoint = false

    /**
     * Written only by payOrder, after both the scheme check and the method check pass;
     * notifyPayResult reads it to decide whether to forward the result.
     */
    private var mPayMethodType = PayMethodType.NONE

    /**
     * Set in onAttach and cleared in onDetach, so host callbacks that fire after detach are
     * dropped by the safe calls.
     */
    protected var listener: OnFragmentInteractionListener? = null

    //登录页登录成功
    internal var mIsLoginSuccess: Boolean = false

    /**
     * Returns the ps_id of the first selected scheme, or -1 when none is selected. Every adapter
     * item is cast to PayScheme, so any other item type throws. payOrder rejects all values <= 0,
     * so a ps_id of 0 also counts as no choice.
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
     * Maps the first selected method's type code: "UN" to WEI_XIN, "CU" to UNI_COM, "CT" to
     * TEL_COM. Any other code, including "CM", yields NONE, and so does having no selection;
     * payOrder rejects NONE.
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

    abstract fun getProductType(): Int
    abstract fun getProductId(): Int

    /**
     * Runs on every start, so schemes are refetched with GET_ONLY each time the fragment becomes
     * visible. Product ids <= 0 skip the request.
     */
    override fun onStart() {
        super.onStart()
        if (getProductId() > 0) {
            mPresenter?.getProductPaymentScheme(getProductId(), getProductType(), GetOrderSchemeType.GET_ONLY)
        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener, so later
     * listener calls can assume a host existed at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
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
        return R.layout.payment_fragment_create_order
    }

    /**
     * The base views and mPointManager are set up first, and initPrivate runs last, so a subclass
     * hook can rely on all of them.
     */
    override fun initView() {
        initSchemeRecyclerView()
        initMethodRecyclerView()
        initOtherViews()
        initPriceGridAndPoints()

        initPrivate()
    }

    /**
     * In the span lookup, view types 0 and 1 take one of the three columns, which puts three price
     * cells on each row. The load-more footer and every other type span the full width of 3.
     */
    private fun initPriceGridAndPoints() {
        mPointManager = SkyRangerIntegralManager.getInstance()
        // brandService stays null unless the lookup returns an IBrandService; its later uses in
        // showPointsConsumeDialog are null-safe.
        val service = ServiceManager.getService(ServiceConstants.BrandService.SERVICE_BRAND)
        if (service is IBrandService){
            brandService = service
        }
        val gd = GridLayoutManager(context, 3)
        gd.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mMultiAdapter.getItemViewType(position)) {
                    MultiTypeAdapter.LOAD_MORE_TYPE -> gd.spanCount
                    0 -> 1
                    1 -> 1
                    else -> 3
                }
            }
        }
        // Choosing a price cell first asks for a refreshed price list, then places the order via
        // venusPayOrder with the cell's markId and the current usePoint flag.
        mMultiAdapter.register(SelectPriceBean::class.java, SelectPriceViewHolder(object : SelectPriceViewHolder.OnPriceSelectedListener {
            override fun selectPrice(markId: String) {

                mPresenter?.requestPriceList()
                mPresenter?.venusPayOrder(getProductId(), getProductType(), markId, usePoint)
            }
        }))
        rv_price_list.layoutManager = gd
        rv_price_list.isNestedScrollingEnabled = false
        rv_price_list.adapter = mMultiAdapter

        // Stays disabled until the presenter calls toggleConfirmOrderButton(true).
        btn_confirm_order.isEnabled = false
        btn_confirm_order.setOnClickListener {
            mPresenter?.confirmOrder()
        }
        // Clicks on the root layout reach onClick but fall into its empty else branch.
        cl_root_layout.setOnClickListener(this)
        v_use_points.setOnClickListener(this)

        // Points are switched on and off by cb_use_points gaining or losing focus, handled in
        // onFocusChange, not by its checked state.
        cb_use_points.setOnFocusChangeListener(this)
    }

    /**
     * Only v_use_points does anything here: it asks the presenter to check points for this
     * product.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_use_points -> {
                mPresenter?.checkProductPoints(getProductId(), getProductType())
            }
            else -> {

            }
        }
    }

    /**
     * Gaining focus on cb_use_points passes true to useOrStopUsePoints, and losing focus passes
     * false.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            cb_use_points -> {
                if (hasFocus) {
                    mPresenter?.useOrStopUsePoints(true)
                } else {
                    mPresenter?.useOrStopUsePoints(false)
                }
            }
            else -> {

            }
        }
    }

    abstract fun initPrivate()

    /**
     * The subclass part is filled first. Both price labels start from origin_price until
     * showSelectedProductPrice overwrites tv_need_to_pay.
     */
    override fun showOrderInfo(orderInfo: OrderInfo?) {
        showOrderInfoSeparately(orderInfo)
        tv_product_name.text = orderInfo?.name
        tv_original_price.text = String.format(getString(R.string.payment_price_placeholder), getOriginalPrice(orderInfo?.origin_price))
        tv_need_to_pay.text = String.format(getString(R.string.payment_course_price_length, getOriginalPrice(orderInfo?.origin_price)))
    }

    /**
     * Replaces the grid contents wholesale; a null list goes straight to the adapter.
     */
    override fun showOrderPriceList(prices: List<SelectPriceBean>?) {
        mMultiAdapter.items = prices
        mMultiAdapter.notifyDataSetChanged()
    }

    /**
     * tv_price_desc_info shows the raw doubles. For example, price 9.9 and originPrice 19.9 give
     * "（9.9-19.9）" in full-width parentheses.
     */
    override fun showSelectedProductPrice(price: Double, originPrice: Double) {
        tv_need_to_pay.text = String.format(getString(R.string.payment_course_price_length , getOriginalPrice(price)))
        tv_price_desc_info.text = "（$price-$originPrice）"
    }

    override fun selectProductPeriod(periodName: String) {
        tv_period_name_selected.text = periodName
    }

    /**
     * Hides all points widgets and calls resetClickCourse, which clears usePoint and refreshes
     * prices. orderInfo and its points must be non-null. When canUse is true, the icon is shown
     * and then hidden again by showPointsAlreadySelected, leaving v_use_points and the checkbox
     * visible.
     */
    override fun initPointsArea(orderInfo: OrderInfo?) {
        v_use_points.visibility = View.GONE
        iv_points_icon.visibility = View.GONE
        cb_use_points.visibility = View.GONE
        ll_need_to_pay.visibility = View.VISIBLE
        resetClickCourse()

        if (orderInfo?.points!!.canUse) {
            iv_points_icon.visibility = View.VISIBLE
            v_use_points.visibility = View.VISIBLE
            iv_pre_points_info.text = orderInfo?.points!!.name
            showPointsAlreadySelected(orderInfo?.points)
        }
    }

    /**
     * Shows the checkbox and hides the icon; the pointsInfo argument is not read.
     */
    override fun showPointsAlreadySelected(pointsInfo: PointsInfo) {
        cb_use_points.visibility = View.VISIBLE
        iv_points_icon.visibility = View.GONE
    }

    /**
     * Clears the points choice in both the flag and the checkbox, then refreshes prices so they no
     * longer include points.
     */
    override fun resetClickCourse() {
        usePoint = false
        cb_use_points.isChecked = false
        mPresenter?.requestPriceList()
    }

    /**
     * Switches from the points entry view to the checkbox and turns points on. For example,
     * pointsToUse 200 is formatted into consume_integral, and the prices are then refreshed.
     */
    override fun finishCheckPoints(pointsToUse: Int) {
        v_use_points.visibility = View.GONE
        cb_use_points.visibility = View.VISIBLE
        usePoint = true
        tv_points_to_use.text = String.format(getString(R.string.consume_integral), pointsToUse)
        mPresenter?.requestPriceList()
    }

    /**
     * Ignored unless points are in use. A positive count updates the label; zero or a negative
     * count shows 0 and refreshes the price list.
     */
    override fun notifyPointChanged(changePoints: Int) {
        if (usePoint) {
            if (changePoints > 0) {
                tv_points_to_use.text = String.format(getString(R.string.consume_integral), changePoints)
            } else if (changePoints <= 0) {
                // 显示需要支付的金额
                cb_use_points.visibility = View.VISIBLE
                tv_points_to_use.text = String.format(getString(R.string.consume_integral), 0)
                mPresenter?.requestPriceList()
            }
        }
    }

    override fun toggleConfirmOrderButton(needToPay: Boolean) {
        btn_confirm_order.isEnabled = needToPay
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then initialises the points manager with
     * the brand service data. On success it reports the payment, waits 1500 ms, dismisses the
     * dialog and opens the pay result page. On error it only dismisses the dialog, with no
     * navigation.
     */
    override fun showPointsConsumeDialog() {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(getString(R.string.consuming_integral))
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        mPointManager.init(brandService?.integralInitData, object :
            SkyRangerIntegralManager.PaySdkCallBack {
            override fun onSuccess(list: List<SkyRangerIntegralGuideDataBean>?) {
                if (list != null) {
                    var toastMsg: String? = null
                    for (bean in list) {
                        if (bean.isResultState) {
                            if (bean.type == Constant.GuideSuccess.SIGNIN_SUCCESS) {
                                toastMsg = bean.msg
                            }
                        }
                    }
                    // When several beans match, the message of the last matching bean is the one
                    // shown.
                    toastMsg?.let { toast(it) }
                }
                mPointManager.aopReport(Constant.PaySuccess.PAYSUCCESS, "", brandService?.openId, brandService?.uid, brandService?.facultyId)
                // Posted through tv_points_to_use, so the delayed step runs on the main thread.
                tv_points_to_use.postDelayed({
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    mPresenter?.goToPayResultPage()
                }, 1500L)
            }

            override fun onError(msg: String?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        })
    }

    /**
     * Presenter cleanup is tied to fragment destruction, not to onDetach.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.destroy()
    }

    abstract fun showOrderInfoSeparately(orderInfo: OrderInfo?)

    /**
     * Left empty, so presenter loading calls have no visible effect here.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showMessage(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * When no scheme is flagged selected, both the indicator and the method list keep their
     * previous state. When several are flagged, the last one wins for both.
     */
    override fun showPaySchemes(paySchemes: List<PayScheme>?) {

        mSchemeAdapter.setItems(paySchemes)
        mSchemeAdapter.notifyDataSetChanged()

        //是否展开小尖角
        if (paySchemes != null) {
            // The indicator is shown when the selected scheme has style 1, and hidden otherwise.
            for (payScheme in paySchemes) {
                //表示已选
                if (payScheme.isSelected) {
                    if (payScheme.ps_style == 1) {
                        requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_channel_page_entry).visibility = View.INVISIBLE
                    }
                }
            }
        }
        if (paySchemes != null) {
            for (payScheme in paySchemes) {
                if (payScheme.isSelected) {
                    mMethodAdapter.setItems(payScheme.ps_product_list)
                    mMethodAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun setPresenter(presenter: CreateOrderContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * An existing subscription shows the notice and closes the activity. Otherwise the last
     * selected method code is taken. A WeChat code pays at once; any other code must equal the SIM
     * carrier prefix. For example, a CU SIM with method "CU" pays, while "CT" shows a mismatch
     * message. payOrder still applies its own method mapping afterwards.
     */
    override fun notifySubscribeCase(isSubscribed: Boolean) {
        if (isSubscribed) {
            val msg = getSubscribedNotice(getProductType())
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
                if (prefix == payMethod) {
                    payOrder(UserData.getUserBean().mobile)
                } else {
                    showMessage("您所选的话费支付方式和手机号不匹配，请重新选择")
                }
            }
        }
    }

    /**
     * Forwards only for WEI_XIN and UNI_COM, the two types payOrder sends to the presenter; in
     * those cases prePayResult must be non-null.
     */
    override fun notifyPayResult(prePayResult: PrePayResult?) {
        when (mPayMethodType) {
            PayMethodType.WEI_XIN, PayMethodType.UNI_COM ->
                listener?.onPrePayOrderResult(prePayResult!!, mPayMethodType, getProductId(), getProductType())
            else -> {
            }
        }
    }

    /**
     * The item decoration gives every scheme card a 20dp right gap and the first card an extra
     * 20dp left gap.
     */
    private fun initSchemeRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_payment_schemes).setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_payment_schemes).addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (outRect != null) {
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
            // Keeps exactly one scheme selected. It swaps the method list to the clicked scheme's
            // ps_product_list, so a method chosen earlier is kept only if its flag is set in the
            // new list.
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayScheme?, position: Int) {
                //所有重置为未选
                for (item in mSchemeAdapter.items) {
                    (item as PayScheme).isSelected = false
                }
                //设置为选择
                if (t != null) {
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

            // Returning true consumes long clicks so that nothing further happens.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, t: PayScheme?, position: Int): Boolean {
                return true
            }
        })

        // The indicator label opens the auto-renew statement dialog.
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
            // Keeps exactly one method selected, then copies its price into the selected scheme's
            // ps_lower_price so the scheme card shows the price for that method. t and its price
            // must be non-null.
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

    /**
     * The login prompt shows only while the user is logged out. A successful login refetches
     * schemes with GET_FOR_LOGIN, records mIsLoginSuccess and hides the prompt.
     */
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
                                mPresenter!!.getProductPaymentScheme(getProductId(), getProductType(), GetOrderSchemeType.GET_FOR_LOGIN)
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
            listener?.onBackClick(getProductType())
        }

        // A user who is already logged in pays directly, and userBean with its mobile must be
        // non-null. A fresh login instead refetches schemes with GET_FOR_BUY and does not pay, so
        // the user must tap again.
        requireView().findViewById<Button>(R.id.btn_go_to_pay).setOnClickListener {
            //登录回调
            LoginUtil.loginWrap(context, object : LoginUtil.Callback {
                override fun userLogin(success: Boolean, userBean: UserBean?) {
                    if (success) {
                        //更新套餐内容
                        if (mPresenter != null) {
                            mPresenter!!.getProductPaymentScheme(getProductId(), getProductType(), GetOrderSchemeType.GET_FOR_BUY)
                        }
                        requireView().findViewById<TextView>(R.id.tv_is_login).visibility = View.GONE
                    } else {
                        showMessage("登录失败，请检查参数")
                    }
                }

                override fun isLogin(isLogin: Boolean, userBean: UserBean?) {
                    //已登录则直接支付
                    if (isLogin) {
                        payOrder(userBean?.mobile!!)
                    }
                }
            })
        }

        //用户协议跳转
        requireView().findViewById<TextView>(R.id.tv_user_service_agreement).setOnClickListener {
            // Opens the user service agreement screen as a separate activity.
            val intent = Intent()
            intent.setClass(context, UserServiceAgreementActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The scheme is checked before the method, so a user missing both sees only the scheme
     * message. For example, scheme 12 with "CT" goes to the host through onPayOrder, while "UN" or
     * "CU" creates the order through the presenter.
     */
    internal fun payOrder(mobile: String) {
        val schemeId = selectedSchemeId
        if (schemeId <= 0) {
            showMessage("请选择一个资费套餐")
            return
        }

        val methodType = selectedMethodType
        if (methodType == PayMethodType.NONE) {
            showMessage("请选择一个支付方式")
            return
        }
        mPayMethodType = methodType
        XLog.d("select method type = " + methodType.type)
        when (methodType) {
            PayMethodType.WEI_XIN, PayMethodType.UNI_COM ->
                //创建订单
                mPresenter?.payOrder(getProductId(), getProductType(), schemeId, methodType.type, mobile)
            PayMethodType.TEL_COM -> listener?.onPayOrder(getProductId(), getProductType(), mobile, schemeId, methodType.type)
            else -> {
            }
        }
    }

    /**
     * The dialog shows a fixed title and the auto-renew notice string, and its single confirm
     * button only dismisses it.
     */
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

    /**
     * Type 0 gets the course notice and type 1 gets the channel notice, matching ORDER_TYPE_COURSE
     * and ORDER_TYPE_CHANNEL.
     */
    private fun getSubscribedNotice(productType: Int): String {
        when (productType) {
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

        /**
         * The argument order differs from the presenter's payOrder: mobile comes before
         * paySchemeId here.
         */
        fun onPayOrder(productId: Int, productType: Int, mobile: String, paySchemeId: Int, payMethod: String)

        /**
         * Receives the pre-pay result only for WeChat and unicom methods, together with the
         * product this fragment was showing.
         */
        fun onPrePayOrderResult(result: PrePayResult, methodType: PayMethodType, productId: Int, productType: Int)
    }
}
