/*
 * Builds one tappable line of agreement links: setAgreement writes a prefix, a space, then each
 * agreement name, joining names with a colored "、", and sets the result on a TextView from the
 * inflated layout. Tapping a name opens that agreement's url in a popup web page 70% of the device
 * height tall, but only when the view's context is an Activity and the url is not null. A
 * non-empty prefix passed once is stored and reused by later calls that pass none.
 */
package com.cytavel.allpay.base.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.web.PayBaseWebStart
import com.cytavel.allpay.utils.DeviceUtils
import com.cytavel.allpay.utils.SpannableString.CommonClickSpan
import com.cytavel.allpay.utils.SpannableString.CustomLinkMovementMethod
import com.cytavel.allpay.utils.SpannableString.SpannableStringUtil

/**
 * 所有协议展示view
 */
class AgreementView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val agreementTv: TextView by lazy { findViewById(R.id.agreement_tv) }
    private var prefix = "点击按钮表示同意"

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_base_agreement_view, this)
    }

    fun setAgreement(prefix: String?, agreementList: List<AgreementInfo>) {
        // An empty list leaves both the shown text and the stored prefix untouched.
        if (agreementList.isEmpty()) return
        if (!prefix.isNullOrEmpty()) {
            this.prefix = prefix
        }
        val builder = SpannableStringUtil.getBuilder(this.prefix)
        builder.append(" ")
        // For names A and B with no prefix given, the text reads "点击按钮表示同意 A、B", and only the
        // names carry click spans.
        agreementList.forEachIndexed { index, agreement ->
            builder.append(agreement.name).setClickSpan(object :
                CommonClickSpan(context, R.color.pay_base_color_0088ff) {
                override fun onClick(widget: View) {
                    (this@AgreementView.context as? Activity)?.let { activity ->
                        agreement.url?.let {
                            PayBaseWebStart.openPopWeb(
                                activity,
                                it,
                                (DeviceUtils.getDeviceHeight(activity)*0.7).toInt(),
                                12
                            )
                        }
                    }
                }
            })
            // The separator is skipped after the last name, so no trailing "、" appears.
            if(index!=agreementList.size-1){
                builder.append("、")
                    .setForegroundColor(ContextCompat.getColor(context,R.color.pay_base_color_0088ff))
            }
        }
        agreementTv.movementMethod = CustomLinkMovementMethod.getInstance()
        // A transparent highlight keeps a tapped link from showing a selection color.
        agreementTv.highlightColor =
            ContextCompat.getColor(context, android.R.color.transparent)
        agreementTv.text = builder.create()
    }

    /**
     * 签约协议书
     * @property name String 协议名称
     * @property url String? 协议的web页面连接
     */
    class AgreementInfo() {
        var name: String = ""
        var url: String? = null
    }
}
