/*
 * Shows a bottom-anchored picker dialog rendered by the loader library from a style string, seeds
 * it with a start date and a selected date, and reports the picked range to the caller. The loader
 * listener processes the insert once loading succeeds. The load parameters carry the style, the
 * data map and a native-call listener. When the rendered content calls native with the result
 * action, the start and end dates are read from its data map and passed to selectBlock.
 */
package com.cytavel.platform.balance.helper

import android.content.Context
import android.view.Gravity
import com.cytavel.magiccube.loader.WKLoaderCenter
import com.cytavel.magiccube.loader.WKLoaderParam
import com.cytavel.magiccube.loader.insert.IWKInsert
import com.cytavel.magiccube.loader.insert.IWKInsertDialogListener
import com.cytavel.magiccube.loader.insert.IWKInsertLoaderListener
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener

object DatePickerHelper {

    private const val DATE_PICKER = "timePickerResult"

    fun showTimePicker(
        context: Context,
        dsl: String?,
        startDate: String?,
        selectDate: String?,
        selectBlock: (String, String) -> Unit
    ){
        // If any of the three inputs is null or empty, nothing is shown and selectBlock never
        // runs.
        if (startDate.isNullOrEmpty() || selectDate.isNullOrEmpty() || dsl.isNullOrEmpty()) {
            return
        }

        WKLoaderCenter.createInsertLoader(
            context,
            object : IWKInsertLoaderListener.WKInsertLoaderListenerWrapper() {
                override fun onLoadSuccess(wkInsert: IWKInsert) {
                    wkInsert.process()
                    // process() runs before this listener is attached, and the listener overrides
                    // nothing, so it uses only the interface's default members.
                    wkInsert.setOnInsertDialogListener(object : IWKInsertDialogListener {})

                }
            }).load(
            WKLoaderParam.Builder()
                .bindGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .bindStyle(dsl)
                .bindData(
                    hashMapOf<String, Any>(
                        "startDate" to startDate,
                        "selectDate" to selectDate
                    )
                )
                .bindOnCubeCallNativeListener(object : IOnCubeCallNativeListener {
                    override fun onCallNative(params: Map<String, *>) {
                        val action = params["action"]
                        val map = params["data"] as? Map<*, *>
                        // Calls with any other action are ignored.
                        if (action == DATE_PICKER) {
                            val startDate = map?.get("startDate") as? String
                            val endDate = map?.get("endDate") as? String
                            // Both dates must be non-empty strings; a missing or non-string value
                            // drops the result without any callback. These locals shadow the
                            // method's startDate parameter.
                            if (!startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
                                selectBlock.invoke(startDate, endDate)
                            }
                        }
                    }
                })
                .build()
        )
    }
}
