package com.a10155.study.paymentcomponent.order.create

import android.widget.Toast
import com.luojilab.component.basicres.BaseFragment
import java.math.BigDecimal

/**
 * Base of the order screens: a BaseFragment with a short toast and the price text they show.
 */
abstract class BasePayFragment : BaseFragment() {

    fun toast(msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * A price in yuan as shown next to "¥": at most two decimals and no trailing zeros, so 19.90
     * gives "19.9" and 20.0 gives "20". A missing price shows "0".
     */
    fun getOriginalPrice(price: Double?): String {
        if (price == null) return "0"
        return BigDecimal(price.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
    }
}
