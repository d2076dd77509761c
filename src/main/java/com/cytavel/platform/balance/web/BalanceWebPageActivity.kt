/*
 * A full-screen variant of the base web page: its initView hook sets the backgrounds, stretches
 * the container to full height, shows back and hides close.
 */
package com.cytavel.platform.balance.web

import android.view.View
import android.view.ViewGroup
import com.cytavel.platform.balance.R

class BalanceWebPageActivity : BalanceBaseWebActivity() {

    override fun initView() {
        rootView.setBackgroundResource(R.color.pb_color_f7f9fa)
        containerLayer.layoutParams?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        containerLayer.setBackgroundResource(R.color.pb_color_w)

        backIv.visibility = View.VISIBLE
        // Goes through onBackPressed, so the button steps back in page history before it closes
        // the activity.
        backIv.setOnClickListener {
            onBackPressed()
        }

        closeIv.visibility = View.GONE

    }

}
