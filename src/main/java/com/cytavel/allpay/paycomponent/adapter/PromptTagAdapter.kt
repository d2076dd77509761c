/*
 * Renders a list of marketing tag rows. Every row shows its title. Only rows with a non-empty
 * linkUrl show the link icon and become clickable. A click opens a popup web page sized to the
 * device height, then passes the item to onPromptTagClick. The separator line is hidden on the
 * first row only.
 */
package com.cytavel.allpay.paycomponent.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.web.PayBaseWebStart
import com.cytavel.allpay.utils.DeviceUtils

class PromptTagAdapter(dataList: MutableList<PromptTagBean>): BaseQuickAdapter<PromptTagAdapter.PromptTagBean, BaseViewHolder>(R.layout.pay_base_item_marketing_tag, dataList) {
    var onPromptTagClick: ((PromptTagBean) -> Unit)? = null
    class PromptTagBean {
        var tagTitle = ""
        var linkUrl: String? = null
        var hbMarketing = false
    }

    override fun convert(helper: BaseViewHolder, item: PromptTagBean) {
        // If the adapter's context is not an Activity, nothing is bound, and a recycled row keeps
        // the previous item's title, icon and listener.
        val curActivity = mContext as? Activity ?: return
        val layerView: View? = helper.getView(R.id.marketing_tag_layer)
        val lineView: View? = helper.getView(R.id.marketing_tag_line_view)
        val titleTv: TextView? = helper.getView(R.id.marketing_tag_tv)
        val linkIv: ImageView? = helper.getView(R.id.marketing_tag_link_iv)

        val tagTitle = item.tagTitle
        val linkUrl = item.linkUrl
        titleTv?.text = tagTitle
        if (linkUrl.isNullOrEmpty()) {
            linkIv?.visibility = View.GONE
            // The listener is cleared explicitly because a recycled row may still carry the click
            // handler of an earlier item that had a link.
            layerView?.setOnClickListener(null)
            layerView?.isClickable = false
        } else {
            linkIv?.visibility = View.VISIBLE
            layerView?.setOnClickListener {
                PayBaseWebStart.openPopWeb(
                    curActivity, linkUrl, (DeviceUtils.getDeviceHeight(curActivity) * 0.6).toInt(), 12
                )
                // The callback runs only after the popup is opened, and never for rows without a
                // link.
                onPromptTagClick?.invoke(item)
            }
        }

        // indexOf returns the first element equal to item, so the separator is hidden only on the
        // row whose bean matches the first entry.
        if (data.indexOf(item) == 0) {
            lineView?.visibility = View.GONE
        } else {
            lineView?.visibility = View.VISIBLE
        }
    }
}
