/*
 * Shows a payable amount in a rolling-digit text view framed by a currency prefix or suffix. The
 * styleType attribute, read once at construction, picks the default framing; setPrefixAndSuffix
 * replaces it with custom labels or falls back to it when both are empty. The public setAmount
 * either jumps to the target or shows the earlier amount first and rolls to the target after a
 * delay. The private overload then formats the value, skips unchanged text and picks a roll
 * direction from a numeric comparison. The pendingRoll field links these calls, since a newer
 * amount cancels a delayed roll.
 */
package com.cytavel.allpay.base.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.view.rollingtextview.RollingTextView
import com.cytavel.magiccube.widget.rollingtext.strategy.Direction
import com.cytavel.magiccube.widget.rollingtext.strategy.PayNormalAnimationStrategy
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.formatAmount
import com.cytavel.allpay.utils.tryCatch
import com.cytavel.ui.model.entity.TypefacesType
import com.cytavel.ui.util.HMUITypefacesTool
import java.math.BigDecimal

/**
 * 应付金额区域
 */
class AmountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val payPriceTv: RollingTextView by lazy { findViewById(R.id.payPriceTv) }

    private val amountPrefixTv: TextView by lazy { findViewById(R.id.amount_prefix_tv) }
    private val amountSuffixTv: TextView by lazy { findViewById(R.id.amount_suffix_tv) }

    /**
     * 0:前缀样式 其它:后缀样式
     */
    private var styleType = 0

    // The roll to the target amount still waiting; a newer amount cancels it.
    private var pendingRoll: Runnable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_base_view_amount_area, this)
        // Attributes are read before setPrefixAndSuffixByStyle runs because that method branches
        // on styleType; recycle releases the TypedArray once the value is copied.
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.PayBaseAmountView
        )
        styleType =
            obtainStyledAttributes.getInt(R.styleable.PayBaseAmountView_styleType, 0)
        obtainStyledAttributes.recycle()
        setPrefixAndSuffixByStyle()
        tryCatch {
            payPriceTv.typeface =
                HMUITypefacesTool.get(this@AmountView.context, TypefacesType.DIN_ALTERNATE)
        }
        //金额数字滚动
        payPriceTv.visibility = VISIBLE
        payPriceTv.animationInterpolator = AccelerateDecelerateInterpolator()
        payPriceTv.addCharOrder(".0123456789")

    }

    /**
     * 设置应付金额的前/后缀
     */
    fun setPrefixAndSuffix(prefix: String?, suffix: String?) {
        // With neither label given, the style defaults return, including the bold 20sp prefix for
        // style 0.
        if (prefix.isNullOrEmpty() && suffix.isNullOrEmpty()) {
            setPrefixAndSuffixByStyle()
        } else {
            if (!prefix.isNullOrEmpty()) {
                amountPrefixTv.visibility = VISIBLE
                amountPrefixTv.text = prefix
                amountPrefixTv.textSize = 12f
                amountPrefixTv.setTextColor(
                    ContextCompat.getColor(context, R.color.pay_base_color_5e6266)
                )
                // Resetting the typeface undoes the bold that style 0 gives the prefix.
                amountPrefixTv.typeface = Typeface.DEFAULT
            } else {
                // A missing label is hidden rather than left showing its earlier text.
                amountPrefixTv.visibility = GONE
            }
            if (!suffix.isNullOrEmpty()) {
                amountSuffixTv.visibility = VISIBLE
                amountSuffixTv.text = suffix
                amountSuffixTv.textSize = 12f
                amountSuffixTv.setTextColor(
                    ContextCompat.getColor(context, R.color.pay_base_color_5e6266)
                )
            } else {
                amountSuffixTv.visibility = GONE
            }
        }
    }

    /**
     * 通过不同的style设置前/后缀
     * styleType为0时显示前缀，单位元，比较大，加粗
     * 其它显示后缀，单位元，比较小，不加粗
     */
    private fun setPrefixAndSuffixByStyle() {
        // Each branch hides the other label, so exactly one of prefix and suffix is visible after
        // this call.
        if (styleType == 0) {
            amountPrefixTv.text = context.getString(R.string.pay_base_rmb_prefix)
            amountPrefixTv.visibility = VISIBLE
            amountPrefixTv.textSize = 20F
            amountPrefixTv.setTextColor(
                ContextCompat.getColor(context, R.color.pay_base_color_242729)
            )
            amountPrefixTv.typeface = Typeface.DEFAULT_BOLD
            amountSuffixTv.visibility = GONE
        } else {
            amountSuffixTv.visibility = VISIBLE
            amountSuffixTv.text = context.getString(R.string.pay_base_rmb_suffix)
            amountSuffixTv.textSize = 13f
            amountSuffixTv.setTextColor(
                ContextCompat.getColor(context, R.color.pay_base_color_242729)
            )
            amountPrefixTv.visibility = GONE
        }
    }

    /**
     * 设置金额
     * @param beforeAmount  之前显示的金额
     * @param afterAmount 目标显示的金额
     */
    fun setAmount(beforeAmount: String, afterAmount: String) {
        // Any roll still waiting from an earlier call is dropped first, so a stale delayed amount
        // cannot overwrite this one.
        removeCallbacks(pendingRoll)
        val currentAmount = payPriceTv.text?.toString() ?: ""
        // The two-step display happens only while nothing is shown yet; once text is visible the
        // view rolls straight from what it shows, and equal amounts also skip the delay.
        if (currentAmount.isEmpty() && beforeAmount != afterAmount) {
            // 尚未显示金额时先显示之前的金额，再滚动到目标金额
            setAmount(beforeAmount)
            pendingRoll = Runnable { setAmount(afterAmount) }
            // For before "100" and after "80" on an empty view, the formatted 100 appears at once
            // and the roll to the formatted 80 starts 500 ms later.
            postDelayed(pendingRoll, 500)
        } else {
            setAmount(afterAmount)
        }
    }

    private fun setAmount(amount: String) {
        val currentAmount = payPriceTv.text?.toString() ?: ""
        val targetAmount = amount.formatAmount()
        // The check is against the formatted target, so any input that formats to the text already
        // shown causes no animation.
        if (currentAmount == targetAmount) {
            // 金额未变化时不重复设置
            return
        }
        AllPayLogger.d("currentAmount($currentAmount)->targetAmount($targetAmount)")
        val direction = compareAmountsAndGetDirection(currentAmount, targetAmount)
        // The strategy is replaced on every change, so each new text uses the direction just
        // computed.
        payPriceTv.setCharStrategy(PayNormalAnimationStrategy(direction))
        payPriceTv.text = targetAmount
    }

    private fun compareAmounts(current: String, target: String): Int {
        return try {
            // Empty strings count as zero and BigDecimal compares by value, so "9.90" against
            // "10.00" gives -1, where a plain string comparison would say 9.90 is larger.
            val currentBD = BigDecimal(current.ifEmpty { "0" }.trim())
            val targetBD = BigDecimal(target.ifEmpty { "0" }.trim())
            currentBD.compareTo(targetBD)
        } catch (e: Exception) {
            // If either side fails to parse, the result falls back to lexicographic string order.
            current.compareTo(target)
        }
    }

    private fun compareAmountsAndGetDirection(current: String, target: String): Direction {
        val result = compareAmounts(current, target)
        // A numeric rise rolls up; a fall, or equal values with different text such as "1.0"
        // against "1.00", rolls down.
        return when {
            result < 0 -> Direction.SCROLL_UP    // 数字增加
            result > 0 -> Direction.SCROLL_DOWN  // 数字降低
            else -> Direction.SCROLL_DOWN
        }
    }


}
