/*
 * Callbacks that run when a footer view is created and when it is bound.
 */
package com.cytavel.library.lego.core

import android.view.View

interface IFooterCallback {

    fun onCrateFooterViewHolder(footerView: View)

    fun onBindFooterViewHolder(footerView: View)

}
