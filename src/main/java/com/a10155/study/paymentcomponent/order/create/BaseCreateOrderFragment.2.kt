package com.a10155.study.paymentcomponent.order.create

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.a10155.study.paymentcomponent.R
import com.a10155.study.paymentcomponent.bean.OrderInfo
import com.wenld.multitypeadapter.MultiTypeAdapter

import kotlinx.android.synthetic.main.payment_fragment_create_order.*

const val ORDER_TYPE_COURSE = 0
/**
 * Product type sent to the presenter. The channel subclass returns this value and the course
 * subclass returns ORDER_TYPE_COURSE.
 */
const val ORDER_TYPE_CHANNEL = 1
/**
 * Argument keys written by each subclass's newInstance and read back with getInt in its onCreate.
 */
const val ARG_COURSE_ID = "course_id"
const val ARG_CHANNEL_ID = "channel_id"

/**
 * Shared order-creation screen. Subclasses supply the product id and type, hide the other header
 * in initPrivate, and fill their own header in showOrderInfoSeparately.
 */
abstract class BaseCreateOrderFragment : BasePayFragment(), CreateOrderContract.View,View.OnClickListener,
    View.OnFocusChangeListener {

    override fun getContentViewId() = R.layout.payment_fragment_create_order

    /**
     * Assigned in initView only when the service lookup returns an IBrandService. Any read before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var brandService: IBrandService

    private var mPresenter: CreateOrderContract.Presenter? = null
    private val mMultiAdapter = MultiTypeAdapter()

    var listener: OnFragmentInteractionListener? = null

    private lateinit var mPointManager: SkyRangerIntegralManager
    /**
     * Set true by finishCheckPoints and false by resetClickCourse. Every price selection passes it
     * to venusPayOrder.
     */
    private var usePoint = false

    abstract fun getProductType(): Int
    abstract fun getProductId(): Int
    abstract fun initPrivate()
    abstract fun showOrderInfoSeparately(orderInfo: OrderInfo?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only when the host context implements the interface. Otherwise it stays null and the
        // course "subscribe channel" entry does nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context as OnFragmentInteractionListener
        }
    }

    override fun initView() {
        // Runs first, so the unused header is hidden before the list and buttons are wired.
        initPrivate()
        mPointManager = SkyRangerIntegralManager.getInstance()
        val service = ServiceManager.getService(ServiceConstants.BrandService.SERVICE_BRAND)
        if (service is IBrandService){
            brandService = service
        }
        val gd = GridLayoutManager(context, 3)
        // Grid of 3 columns. View types 0 and 1 take one cell each, so three price items fit per
        // row. The load-more footer and every other type take all 3.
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
        mMultiAdapter.register(SelectPriceBean::class.java, SelectPriceViewHolder(object : SelectPriceViewHolder.OnPriceSelectedListener {
            override fun selectPrice(markId: String) {

                // Refreshes the price list, then places the order with the chosen markId and the
                // current point choice.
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
        cl_root_layout.setOnClickListener(this)
        v_use_points.setOnClickListener(this)

        // Focus changes on the checkbox, not its checked state, switch point use on and off.
        cb_use_points.setOnFocusChangeListener(this)
    }

    /**
     * Only v_use_points acts. Clicks on cl_root_layout reach the empty branch.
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

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the presenter restarts each time the screen returns.
        mPresenter?.start()
    }

    /**
     * view依赖的presenter
     */
    override fun setPresenter(presenter: CreateOrderContract.Presenter?) {
        mPresenter = presenter
    }

    override fun showOrderInfo(orderInfo: OrderInfo?) {
        showOrderInfoSeparately(orderInfo)
        tv_product_name.text = orderInfo?.name
        tv_original_price.text = String.format(getString(R.string.payment_price_placeholder), getOriginalPrice(orderInfo?.origin_price))
        // Both price fields show origin_price until showSelectedProductPrice overwrites
        // tv_need_to_pay.
        tv_need_to_pay.text = String.format(getString(R.string.payment_course_price_length, getOriginalPrice(orderInfo?.origin_price)))
    }

    override fun showOrderPriceList(prices: List<SelectPriceBean>?) {
        mMultiAdapter.items = prices
        mMultiAdapter.notifyDataSetChanged()
    }

    override fun showSelectedProductPrice(price: Double, originPrice: Double) {
        tv_need_to_pay.text = String.format(getString(R.string.payment_course_price_length , getOriginalPrice(price)))
        // With price 9.9 and originPrice 19.9 this shows "（9.9-19.9）" in full-width parentheses.
        tv_price_desc_info.text = "（$price-$originPrice）"
    }

    override fun selectProductPeriod(periodName: String) {
        tv_period_name_selected.text = periodName
    }

    /**
     * Hides all point views and clears point use first. The entry is shown again only when points
     * can be used.
     */
    override fun initPointsArea(orderInfo: OrderInfo?) {
        v_use_points.visibility = View.GONE
        iv_points_icon.visibility = View.GONE
        cb_use_points.visibility = View.GONE
        ll_need_to_pay.visibility = View.VISIBLE
        resetClickCourse()

        // orderInfo and its points must be non-null; the !! throws NullPointerException otherwise.
        if (orderInfo?.points!!.canUse) {
            iv_points_icon.visibility = View.VISIBLE
            v_use_points.visibility = View.VISIBLE
            iv_pre_points_info.text = orderInfo?.points!!.name
            showPointsAlreadySelected(orderInfo?.points)
        }
    }

    /**
     * pointsInfo is not read here; only visibility changes.
     */
    override fun showPointsAlreadySelected(pointsInfo: PointsInfo) {
        cb_use_points.visibility = View.VISIBLE
        iv_points_icon.visibility = View.GONE
    }

    override fun resetClickCourse() {
        usePoint = false
        cb_use_points.isChecked = false
        mPresenter?.requestPriceList()
    }

    /**
     * Points are now applied: entry hidden, checkbox shown, usePoint set, then prices reloaded
     * with points.
     */
    override fun finishCheckPoints(pointsToUse: Int) {
        v_use_points.visibility = View.GONE
        cb_use_points.visibility = View.VISIBLE
        usePoint = true
        tv_points_to_use.text = String.format(getString(R.string.consume_integral), pointsToUse)
        mPresenter?.requestPriceList()
    }

    /**
     * Has no effect unless points are in use. A zero or negative change shows 0 points and reloads
     * prices.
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

    override fun showPointsConsumeDialog() {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage(getString(R.string.consuming_integral))
        // Not cancelable by back or outside touch, so it stays up until success or error dismisses
        // it.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        mPointManager.init(brandService?.integralInitData, object :
            SkyRangerIntegralManager.PaySdkCallBack {
            override fun onSuccess(list: List<SkyRangerIntegralGuideDataBean>?) {
                if (list != null) {
                    var toastMsg: String? = null
                    // If several SIGNIN_SUCCESS results are present, the last one's message wins,
                    // so at most one toast is shown.
                    for (bean in list) {
                        if (bean.isResultState) {
                            if (bean.type == Constant.GuideSuccess.SIGNIN_SUCCESS) {
                                toastMsg = bean.msg
                            }
                        }
                    }
                    toastMsg?.let { toast(it) }
                }
                mPointManager.aopReport(Constant.PaySuccess.PAYSUCCESS, "", brandService.openId, brandService.uid, brandService.facultyId)
                // The dialog closes and the pay result page opens 1.5 s after success. The delay
                // is posted on tv_points_to_use.
                tv_points_to_use.postDelayed({
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    mPresenter?.goToPayResultPage()
                }, 1500L)
            }

            // On error only the dialog closes, and the user stays on this page.
            override fun onError(msg: String?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.destroy()
    }

    override fun showLoading() {

    }

    override fun cancelLoading() {

    }

    override fun showMessage(message: String?) {
        toast(message)
    }

    /**
     * Receives the related channel id when the course subscribe entry is tapped.
     */
    interface OnFragmentInteractionListener {
        fun onWantSubscribeChannel(channelId: Int)
    }

}
