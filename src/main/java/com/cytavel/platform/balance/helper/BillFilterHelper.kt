/*
 * Shows a bottom-anchored dialog built by the WK insert loader from a DSL style string, filled
 * with the available and selected pay channels and pay types. The BillQueryCondition values are
 * converted through JSON into plain maps before binding. When the dialog makes a native call with
 * the filter action, the chosen entries are parsed back into BillQueryCondition objects and passed
 * to selectBlock.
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
import com.cytavel.platform.balance.model.response.BillQueryCondition
import com.cytavel.allpay.utils.JsonUtils

object BillFilterHelper{

    /**
     * The action name the dialog must send in onCallNative for a selection to be delivered; any
     * other action is ignored.
     */
    private const val BILL_FILTER = "billFilterResult"

    fun showFilterDialog(context: Context,
                         dsl : String?,
                         payChannels : List<BillQueryCondition>?,
                         payTypes : List<BillQueryCondition>?,
                         selectPayChannel : BillQueryCondition?,
                         selectPayType : BillQueryCondition?,
                         selectBlock : (BillQueryCondition?, BillQueryCondition?) -> Unit){
        // Nothing is shown and selectBlock is never called when there is no DSL, or when both
        // option lists are null or empty; one non-empty list is enough.
        if(dsl.isNullOrEmpty()){
            return
        }
        if(payChannels.isNullOrEmpty() && payTypes.isNullOrEmpty()){
            return
        }
        val insertLoader = WKLoaderCenter.createInsertLoader(context, object : IWKInsertLoaderListener.WKInsertLoaderListenerWrapper() {
            override fun onLoadSuccess(wkInsert: IWKInsert) {
                wkInsert.process()
                wkInsert.setOnInsertDialogListener(object : IWKInsertDialogListener{

                    override fun onDialogCancel() {
                    }

                    override fun onDialogDismiss() {
                    }

                    override fun onDialogShow() {
                    }
                })
            }
        })

        val mParams = HashMap<String,Any?>()
        // toJson followed by fromJsonList or fromJson turns typed conditions into generic lists
        // and maps with the same field names, and that form is what gets bound as the dialog data.
        mParams["payChannels"] = JsonUtils.fromJsonList(JsonUtils.toJson(payChannels) ,Map::class.java)
        mParams["payTypes"] = JsonUtils.fromJsonList(JsonUtils.toJson(payTypes) ,Map::class.java)
        mParams["selectPayChannel"] = JsonUtils.fromJson(JsonUtils.toJson(selectPayChannel), Map::class.java)
        mParams["selectPayType"] = JsonUtils.fromJson(JsonUtils.toJson(selectPayType), Map::class.java)

        insertLoader.load(WKLoaderParam.Builder()
            .bindGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .bindStyle(dsl)
            .bindData(mParams)
            .bindOnCubeCallNativeListener(object : IOnCubeCallNativeListener{
                override fun onCallNative(params: Map<String, Any>) {
                    val action = params["action"]
                    val data = params["data"] as? Map<*,*>
                    if(action == BILL_FILTER){
                        // Each selection is optional: a missing entry or one that is not a map
                        // gives null, so data holding only selectPayChannel yields (channel,
                        // null).
                        val selectPayChannelRaw = data?.get("selectPayChannel") as? Map<*,*>
                        val selectPayTypeRaw = data?.get("selectPayType") as? Map<*,*>
                        val selectPayChannel = if(selectPayChannelRaw != null){
                             // The map goes back through JSON to rebuild a BillQueryCondition,
                             // reversing the conversion done before load.
                             JsonUtils.fromJson(JsonUtils.toJson(selectPayChannelRaw),BillQueryCondition::class.java)
                        }else{
                            null
                        }
                        val selectPayType = if(selectPayTypeRaw != null){
                            JsonUtils.fromJson(JsonUtils.toJson(selectPayTypeRaw),BillQueryCondition::class.java)
                        }else{
                            null
                        }
                        selectBlock.invoke(selectPayChannel,selectPayType)
                    }
                }
            })
            .build())
    }
}
