/*
 * Opt-in exposure hooks for the base recycler view; both are disabled or do nothing by default.
 */
package com.cytavel.library.lego.core

/**
 * @description 关于Base布局的曝光实现接口
 *
 */
interface IExposeExt {
    /**
     * 是否开启BaseRv的曝光实现
     */
    fun enableExposeBaseRv(): Boolean {
        return false
    }

    /**
     * BaseRv曝光实现下的曝光回调
     */
    fun onExposeBaseRv(position: Int) {

    }
}
