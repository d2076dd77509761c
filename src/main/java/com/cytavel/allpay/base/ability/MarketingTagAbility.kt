/*
 * Builds the tags shown for one payment channel and binds them to a horizontal RecyclerView.
 * setMarketingTagList collects at most two PromptTagBean entries, a marketing tag and then a
 * prompt tag, both read from the item through extension getters. It then reuses the view's
 * existing PromptTagAdapter or installs a new one, and hides the view when there is nothing to
 * show. The optional callback gets true once per bind with tags and false on each tag click.
 */
package com.cytavel.allpay.base.ability

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.allpay.base.ext.getPromoTag
import com.cytavel.allpay.base.ext.getPromoTagPrefix
import com.cytavel.allpay.base.ext.getPromptTag
import com.cytavel.allpay.base.ext.getPromptTagUrl
import com.cytavel.allpay.base.helper.CashierStyleHelper
import com.cytavel.allpay.paycomponent.adapter.PromptTagAdapter
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean

interface MarketingTagAbility {
    // 设置营销标签列表
    fun setMarketingTagList(
        activity: Activity,
        viewType: String,
        item: PayTypeBean,
        composeBalanceChannel: PayTypeBean?,
        outSignState: Boolean,
        supportMultiSign: Boolean,
        promptRv: RecyclerView,
        promptTagExposeOrClick: ((isExpose: Boolean, bean: PayTypeBean) -> Unit)?
    ) {
        // The order of adds fixes the display order: the marketing tag always comes before the
        // prompt tag.
        val promptTagList = mutableListOf<PromptTagAdapter.PromptTagBean>()
        // hb营销标签数据
        val marketing =
            item.getPromoTag(supportMultiSign, outSignState, composeBalanceChannel)
        // 只要非PreCashier页面，有营销标签就进行展示
        if (viewType != "PreCashier" && marketing?.isNotEmpty() == true) {
            val bean = PromptTagAdapter.PromptTagBean()
            bean.tagTitle = item.getPromoTagPrefix() + marketing
            // The marketing entry never carries a URL, even when the prompt tag below has one.
            bean.linkUrl = null
            bean.hbMarketing = true
            promptTagList.add(bean)
        }
        // 业务标签提示列表 数据
        val promptTag =
            item.getPromptTag(supportMultiSign, outSignState, composeBalanceChannel)
        val promptTagUrl = item.getPromptTagUrl(composeBalanceChannel)
        // A link needs both a non-empty URL and permission from CashierStyleHelper. With a URL but
        // the helper returning false, the prompt tag still shows, but with a null link.
        val canGoPromptTagUrl =
            promptTagUrl.isNullOrEmpty().not() && CashierStyleHelper.canGoPromptTagUrl(activity)
        val showCanGoPromptTag = promptTag?.isNotEmpty() == true
        if (showCanGoPromptTag) {
            val bean = PromptTagAdapter.PromptTagBean()
            bean.tagTitle = promptTag
            bean.linkUrl = if (canGoPromptTagUrl) promptTagUrl else null
            bean.hbMarketing = false
            promptTagList.add(bean)
        }

        // 提示列表 / 营销标签
        if (promptTagList.isNotEmpty()) {
            promptRv.visibility = View.VISIBLE
            // The safe cast finds an adapter left from an earlier bind, for example on a recycled
            // view. In that case only the data is swapped, and the layout manager is not rebuilt.
            var adapter = promptRv.adapter as? PromptTagAdapter
            if (adapter != null) {
                adapter.setNewData(promptTagList)
            } else {
                adapter = PromptTagAdapter(promptTagList)
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.HORIZONTAL
                promptRv.layoutManager = layoutManager
                promptRv.adapter = adapter
            }
            // Exposure is reported on every call that ends with a non-empty list, so binding the
            // same item again reports it again.
            promptTagExposeOrClick?.invoke(true, item)
            // The click handler is reassigned on every call so that a reused adapter reports the
            // current item, not the one it was first built for.
            adapter.onPromptTagClick = {
                promptTagExposeOrClick?.invoke(false, item)
            }
        } else {
            // On an empty list the view is hidden, but any old adapter keeps its previous data.
            promptRv.visibility = View.GONE
        }
    }
}
