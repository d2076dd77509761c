/*
 * Shows a bottom sheet after payment with the paid amount, an optional discount line, an optional
 * payment detail, an optional cross-marketing view from crossViewHolder and a finish button. It
 * reads the map keys realAmount, discountAmount, paymentDetail, orders and reduceType, both for
 * display and for tracking. A page-in event is tracked after the sheet shows, a page-out event on
 * every dismiss, and a click event on the finish button. The finish button, a null inflation and
 * any Exception while building all release the holder with "p_pay_success" and call onFinish.
 */
package com.cytavel.allpay.base.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cytavel.allpay.base.R
import com.cytavel.allpay.init.ICrossViewHolder
import com.cytavel.allpay.paycomponent.model.entity.PayResultOrderInfo
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.allpay.utils.PayNumUtils
import com.cytavel.allpay.utils.SizeUtil
import com.cytavel.allpay.utils.getShapeDrawable
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent
import com.cytavel.ui.model.entity.TypefacesType
import com.cytavel.ui.util.HMUITypefacesTool

/**
 * 支付成功交叉营销弹窗
 */
class PaySuccessCross(val context: Context, private val crossViewHolder: ICrossViewHolder?) {

    /**
     * 展示弹窗
     * @param maps 可用参数
     * ["orders"] --> Ordes 支付的多笔订单
     * ["realAmount"] string 应付总金额
     */
    fun showDialog(maps: Map<String, Any>?, onFinish: (() -> Unit)) {
        // Any Exception thrown while building, showing or tracking page-in lands in the catch
        // below, which releases the holder and calls onFinish.
        try {
            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.pay_view_platform_success, null) ?: run {
                crossViewHolder?.onDestroy("p_pay_success")
                return onFinish()
            }
            // Back and outside touches cannot cancel the sheet, so the user leaves it only through
            // the finish button.
            val dialog = PayBaseBottomDialog(context, R.style.payBaseDialog).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(contentView)
                // The page-out event fires on every dismissal, including the one triggered by the
                // finish button.
                setOnDismissListener {
                    trackPageOut(maps)
                }
            }
            // 付款金额数字
            val amountTv = contentView.findViewById<TextView>(R.id.amountTv)?.apply {
                // If the font fails to load, the error is ignored and the default typeface stays.
                try {
                    typeface = HMUITypefacesTool.get(context, TypefacesType.DIN_ALTERNATE)
                } catch (e: Throwable) {
                }
            }
            // A missing or non-String realAmount shows an empty amount.
            amountTv?.text = (maps?.get("realAmount") as? String) ?: ""
            // 营销优惠
            val discountAmount = maps?.get("discountAmount") as? String
            val marketingTv = (contentView.findViewById<TextView>(R.id.marketing_tv)).apply {
                // discountAmount may be null here because of the safe cast; whether the line shows
                // depends entirely on checkValidAmount.
                if (PayNumUtils.checkValidAmount(discountAmount)) {
                    visibility = View.VISIBLE
                    text =
                        this@PaySuccessCross.context.getString(R.string.pay_cross_marketing_text, discountAmount)
                } else {
                    visibility = View.GONE
                }
            }
            val composePayTv = contentView.findViewById<TextView>(R.id.compose_pay_tv)
            (maps?.get("paymentDetail") as? String)?.takeIf { it.isNotEmpty() }?.apply {
                composePayTv.visibility = View.VISIBLE
                composePayTv.text = this
            } ?: run {
                composePayTv.visibility = View.GONE
            }
            // 背景
            val paddingBase = SizeUtil.rpxToPx(context, 36)
            contentView.findViewById<LinearLayout>(R.id.contentLayer).apply {
                setPadding(paddingBase, 0, paddingBase, 0)
                background = this@PaySuccessCross.context.getShapeDrawable(Color.parseColor("#F0F3F5"), 16, 16, 0, 0)
            }

            // 交叉营销
            crossViewHolder?.getCrossView(context, "p_pay_success", maps)?.also {
                contentView.findViewById<FrameLayout>(R.id.crossView).apply {
                    addView(it)
                    // LinearLayout params replace the frame's existing ones, matching a
                    // LinearLayout parent.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = DeviceUtils.dp2px(it.context, 24f)
                        bottomMargin = DeviceUtils.dp2px(it.context, 24f)
                    }
                }
            }
            // 完成按钮
            contentView.findViewById<TextView>(R.id.actionTv).apply {
                background = this@PaySuccessCross.context.getShapeDrawable(Color.parseColor("#0088ff"), 8)
                // The order is: track the click, dismiss (which fires page-out through the
                // listener), release the holder, then hand control back through onFinish.
                setOnClickListener {
                    trackFinishButton()
                    dismiss(dialog)
                    crossViewHolder?.onDestroy("p_pay_success")
                    onFinish()
                }
            }
            dialog.show()
            // Page-in is tracked after show(), so in a normal flow it precedes page-out.
            trackPageIn(maps)
        } catch (e: Exception) {
            crossViewHolder?.onDestroy("p_pay_success")
            onFinish()
        }
    }

    /**
     * A failing dismiss is ignored so the finish handler still goes on to release the holder and
     * call onFinish.
     */
    private fun dismiss(dialog: PayBaseBottomDialog?) {
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
    }

    private fun trackFinishButton() {
        val pageViewEvent = ClickButtonEvent(
            "platform",
            "platform_payment_success_page",
            "platform_finish_button"
        )
        HiUBT.getInstance().trackEvent(pageViewEvent)
    }

    private fun trackPageIn(maps: Map<String, Any>?) {
        val pageViewEvent = PageViewEvent(
            "platform",
            "platform_payment_success_page"
        )
        buildPageEvent(pageViewEvent, maps)
        HiUBT.getInstance().trackEvent(pageViewEvent)
    }

    private fun trackPageOut(maps: Map<String, Any>?) {
        val pageViewEvent = PageViewOutEvent(
            "platform",
            "platform_payment_success_page"
        )
        buildPageEvent(pageViewEvent, maps)
        HiUBT.getInstance().trackEvent(pageViewEvent)
    }

    /**
     * businessCode, businessTradeNo, orderVoucherNo and realAmount are always put, falling back to
     * an empty string when absent. reduceType and discountAmount are put only when they are
     * non-empty Strings.
     */
    private fun buildPageEvent(pageViewEvent: BaseUbtEvent, maps: Map<String, Any>?) {
        pageViewEvent.putBusinessInfo(
            "businessCode",
            getBusCode(maps)
        )
        (maps?.get("reduceType") as? String)?.takeIf { it.isNotEmpty() }
            ?.also { pageViewEvent.putBusinessInfo("reduceType", it) }
        // Only the first order is read; if it is not a PayResultOrderInfo, both order numbers
        // become empty strings.
        val orderInfo = (maps?.get("orders") as? List<*>)?.takeIf { it.isNotEmpty() }
            ?.get(0) as? PayResultOrderInfo
        val businessTradeNo = orderInfo?.businessTradeNo ?: ""
        val orderVoucherNo = orderInfo?.orderVoucherNo ?: ""
        pageViewEvent.putBusinessInfo("businessTradeNo", businessTradeNo)
        pageViewEvent.putBusinessInfo("orderVoucherNo", orderVoucherNo)
        pageViewEvent.putBusinessInfo(
            "realAmount",
            (maps?.get("realAmount") as? String) ?: ""
        )
        (maps?.get("discountAmount") as? String)?.takeIf { it.isNotEmpty() }
            ?.also { pageViewEvent.putBusinessInfo("discountAmount", it) }
    }

    /**
     * Joins the businessType of each PayResultOrderInfo in orders, skipping null types. For
     * example, types "A" and "B" build "A,B,", and the trailing comma is then trimmed to give
     * "A,B". A null or empty map returns "".
     */
    private fun getBusCode(maps: Map<String, Any>?): String {
        if (maps.isNullOrEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        (maps["orders"] as? List<*>)?.forEach {
            (it as? PayResultOrderInfo)?.businessType?.apply {
                builder.append(this).append(",");
            }
        }
        return builder.toString().run {
            if (length < 2) this
            else if (endsWith(",")) {
                substring(0, length - 1)
            } else this
        }
    }

}
