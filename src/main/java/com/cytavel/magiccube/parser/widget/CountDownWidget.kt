/*
 * Reports countdown end and expiry to the configured cube countdown listener. It wraps the current
 * template with a result code: 0 on finish and 3001 on expiry. Nothing happens when template is
 * null.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context

import com.cytavel.magiccube.v2.click.ICountDownResultAdapter
import com.cytavel.magiccube.v2.click.IOnCardCountDownListener
import com.cytavel.magiccube.v2.ext.logd

class CountDownWidget(context: Context) : ContainerWidget(context), IOnCardCountDownListener {

    override fun onFinish() {
        logd("倒计时结束")
        template?.let { template ->
            val result = ICountDownResultAdapter.CountDownResultAdapterImpl(template, 0)
            getMagicConfig()?.onCubeCountDownListener?.onFinish(result)
            // Only finishing runs the template's finish script; expiry reports through the same
            // listener without it.
            handleJSLogicScript(template.viewModel.action?.countingFinishEvent,template)
        }
    }

    override fun onExpire() {
        logd("倒计时过期")
        template?.let {
            val result = ICountDownResultAdapter.CountDownResultAdapterImpl(it, 3001)
            getMagicConfig()?.onCubeCountDownListener?.onFinish(result)
        }
    }

}
