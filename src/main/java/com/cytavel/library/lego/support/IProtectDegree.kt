/*
 * Declares one hook, beforeDegree, that receives a Context.
 */
package com.cytavel.library.lego.support

import android.content.Context

interface IProtectDegree {

    fun beforeDegree(context: Context)

}
