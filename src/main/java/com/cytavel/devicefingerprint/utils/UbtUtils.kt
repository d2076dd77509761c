/*
 * Sends risk events to the HiUBT tracker on background IO coroutines, launched from a
 * Main-dispatcher scope with a SupervisorJob so that one failed send does not cancel later ones.
 * The public realTrace adds a userNewId field to the caller's map and then wraps the map in a
 * BasePointUbtEvent tagged "risk". That userNewId comes from the user database or, failing that,
 * from a risk-control sid stored in shared preferences. Errors inside the coroutine are swallowed,
 * and only errors from launching it are logged.
 */
package com.cytavel.devicefingerprint.utils

import android.content.Context
import android.util.Log
import com.cytavel.dbbundle.accessor.DBAccessor
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.publicbundle.logger.Logger
import com.cytavel.publicbundle.sp.SPHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object UbtUtils: CoroutineScope by CoroutineScope(Dispatchers.Main + SupervisorJob()) {

    /**
     * Preferences file and key under which getRiskControlSid reads the risk-control sid.
     */
    const val SP_RISK_CONTROL = "sp_risk_control"
    const val KEY_SP_RISK_CONTROL_SID = "key_sp_risk_control_sid"


    /**
     * Turns each string of the set into a key mapped to itself, so {"a","b"} becomes {a=a, b=b},
     * and tracks that map as a risk event.
     */
    private fun realTrace(
        list : HashSet<String>,
        appTraceEventId: String,
    ) {
        try {
            launch(Dispatchers.IO) {
                try {
                    Logger.i("trackNetease","trackEventWithPointId begin is called/,list.size="+list.size)
                    var map= HashMap<String,String>()
                    if(list.isNotEmpty()){
                        for( item in list){
                            map[item]=item
                        }
                    }
                    val event = BasePointUbtEvent(
                        appTraceEventId,
                        "risk"
                    )
                    event.putAllBusinessInfo(map)
                    HiUBT.getInstance().trackEventWithPointId(event)
                    Logger.i("trackNetease","trackEventWithPointId,end is/called")
                }catch (noUse : Throwable){

                }
            }
        } catch (e: Throwable) {
            Logger.i("trackNetease","trackEventWithPointId,e="+e.message)

        }
    }

    /**
     * Returns at once; the send runs later on Dispatchers.IO, and the outer catch only sees
     * failures to launch the coroutine.
     */
    fun realTrace(
        context:Context,
        map : HashMap<String, String>,
        appTraceEventId: String,
    ) {
        try {
            launch(Dispatchers.IO) {
                try {
                    Logger.i("trackNeteases","trackEventWithPointId begin is called/,list.size="+map.size)
                    // 获取userNewId，如果获取失败则使用RiskControlSid作为备选
                    val userNewIdOrSsid = getUserNewIdOrSsid(context)
                    // Writes into the caller's map in place, overwriting any userNewId entry the
                    // caller already set.
                    map["userNewId"] = userNewIdOrSsid
                    Log.d("trackNetease","usernewid的值："+ map["userNewId"])
                    val event = BasePointUbtEvent(
                        appTraceEventId,
                        "risk"
                    )
                    event.putAllBusinessInfo(map)
                    HiUBT.getInstance().trackEventWithPointId(event)
                    Logger.i("trackNetease","$appTraceEventId,end is/called")
                }catch (noUse : Throwable){

                }
            }
        } catch (e: Throwable) {
            Logger.i("trackNetease","trackEventWithPointId,e="+e.message)

        }
    }
    /**
     * Resolution order is a non-null userNewId, else a non-empty stored sid, else the empty
     * string; a database exception also falls through to the sid and then the empty string.
     */
    fun getUserNewIdOrSsid(context: Context): String {
        return try {
            // 首先尝试获取用户的userNewId
            val userNewId = DBAccessor.getInstance().userDBAccessor.userNewId;
            if (userNewId == null) {
                // 仅当userNewId为null时，尝试获取RiskControlSid
                val riskControlSid = getRiskControlSid(context)
                return if (riskControlSid!= null) {
                    Log.d("trackNetease", "Fallback to RiskControlSid: $riskControlSid")
                    riskControlSid
                } else {
                    // 如果两个都为null，返回空字符串
                    Log.d("trackNetease", "Both userNewId and RiskControlSid are null, using empty string as fallback")
                    ""
                }
            }
            userNewId // userNewId不为null，直接返回
        } catch (e: Exception) {
            // 发生异常时，尝试获取RiskControlSid作为备选
            Log.e("trackNetease", "Error fetching user ID", e)
            val riskControlSid =getRiskControlSid(context)
            if (riskControlSid == null) {
                Log.w("trackNetease", "RiskControlSid is null after exception, using empty string")
                ""
            } else {
                riskControlSid
            }
        }
    }
    /**
     * 获取风控sid
     * @return 风控sid，如果未获取到或为空则返回null
     */
    private fun getRiskControlSid(context: Context): String? {
        // An empty stored value counts as missing, so takeIf yields null both when nothing is
        // stored and when the stored string is empty.
        return SPHandle.newInstance(context, SP_RISK_CONTROL).getString(KEY_SP_RISK_CONTROL_SID)
            .takeIf { it?.isNotEmpty() ?: false }
    }

}
