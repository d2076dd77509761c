/*
 * Records the stages of loading and rendering one style as timestamped HBSessionInfo records that
 * share a session id, and sends JS-call and HTTP failures to the tracker as separate events. Each
 * stage start method appends a record under a key, and the matching end method passes that key to
 * findSessionInfo to compute the stage duration before appending a result record with a state
 * code. startLoad should run first, because its record is the base for every record's
 * total_during. In the state codes the hundreds digit names the stage group, a trailing 0 marks a
 * start, 9 a success and 8 a failure.
 */
package com.cytavel.magiccube.v2.reports.session

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.utils.DSLUbt
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ReqInfo
import com.cytavel.magiccube.v2.click.net.IRequestAdapter
import com.cytavel.magiccube.v2.configs.MagicCube
import java.util.UUID

/**
 * <p>埋点和异常<p>
 *
 */
internal class SessionResult(private val reqInfo: ReqInfo) {

    /**
     * Every record and tracker event carries this id. It is a var so that reloadSessionId can
     * replace it.
     */
    private var sessionId = UUID.randomUUID().toString()
    /**
     * Each SessionResult owns its own manager, so stage lookups never see another instance's
     * records.
     */
    private val hbSessionManager: HBSessionManager = HBSessionManager()

    private fun findStartSession(): HBSessionInfo? {
        return hbSessionManager.startSession
    }

    /**
     * A null argument gives false. Only the current ids are compared, so calling reloadSessionId
     * on either side ends an earlier match.
     */
    fun isSameSessionId(other: SessionResult?): Boolean {
        if (other == null) return false
        return sessionId == other.sessionId
    }

    /**
     * 重置sessionId
     */
    fun reloadSessionId() {
        // Records that are already appended keep the earlier id. Only records built after this
        // call carry the new one.
        sessionId = UUID.randomUUID().toString()
    }

    fun startLoad() {
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("load_start")
        sessionInfo.appendBusInfo("state", "100")
        sessionInfo.appendBusInfo("session", sessionId)
        appendCommonParams(sessionInfo)
        // This record is opened with startSession rather than append; findStartSession returns it,
        // and it is the base for total_during.
        hbSessionManager.startSession(sessionInfo, "load_start")
    }

    fun loadFail(code: Int, message: String?) {
        // The load stage ends with 198. DSLUbt maps the numeric code to fail_reason, and the
        // message goes to fail_desc unless it is null or blank.
        loadEnd(198, DSLUbt.errorCodeToFailReason(code), message)
    }

    /**
     * A cache hit closes the load stage with the same 199 as loadSuccess and writes no net record.
     */
    fun loadStyleCacheSuccess() {
        loadEnd(199)
    }

    fun loadStyleNetStart() {
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("load_net_start")
        sessionInfo.appendBusInfo("state", "120")
        // The start record carries -1 as its net duration. The end record computes the real value
        // through calcDuration.
        sessionInfo.appendBusInfo("load_net_during", "-1")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "load_net_start")
    }

    fun loadJSStart() {
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("load_js_start")
        sessionInfo.appendBusInfo("state", "130")
        sessionInfo.appendBusInfo("load_js_during", "-1")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "load_js_start")
    }

    fun loadJSSuccess() {
        loadJSEnd(139)
    }

    fun loadJSFailed(code: Int, message: String?) {
        loadJSEnd(138, DSLUbt.errorCodeToFailReason(code), message)
    }

    private fun loadJSEnd(state: Int, failReason: String? = null, msg: String? = null) {
        // Only the JS end path is wrapped in tryCatch. Here a failure in the lookup or while
        // building the record is contained, whereas the other end methods let it propagate.
        tryCatch {
            val startInfo =
                hbSessionManager.findSessionInfo("load_js_start")
            val sessionInfo = HBSessionInfo(sessionId)
            sessionInfo.recordTime("load_js_end")
            sessionInfo.appendBusInfo("state", state.toString())
            sessionInfo.calcDuration(startInfo, "load_js_during")
            if (!failReason.isNullOrBlank()) {
                sessionInfo.appendBusInfo("fail_reason", failReason)
            }
            if (!msg.isNullOrBlank()) {
                sessionInfo.appendBusInfo("fail_desc", msg)
            }
            appendCommonParams(sessionInfo)
            hbSessionManager.append(sessionInfo)
        }
    }

    fun loadSuccess() {
        loadEnd(199)
    }

    fun loadStyleNetSuccess() {
        // A network success writes the net end record (129) and then the load end record (199).
        // The session stays open because the parse stages follow.
        loadStyleEnd(129)
        loadEnd(199)
    }

    fun loadStyleNetFail(code: Int, message: String?) {
        loadStyleEnd(128, DSLUbt.errorCodeToFailReason(code), message)
        // The net record (128) carries the failure reason. The load record (198) gets none, and
        // the session is closed because no parse stage follows.
        loadEnd(198)
        endSession()
    }

    private fun loadStyleEnd(state: Int, failReason: String? = null, msg: String? = null) {
        val startNetInfo =
            hbSessionManager.findSessionInfo("load_net_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("load_net_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startNetInfo, "load_net_during")
        if (!failReason.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_reason", failReason)
        }
        if (!msg.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_desc", msg)
        }
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    /**
     * This method is shared by every load outcome. load_during is measured from the load_start
     * record, and a blank reason or message is left out.
     */
    private fun loadEnd(state: Int, failReason: String? = null, msg: String? = null) {
        val startInfo =
            hbSessionManager.findSessionInfo("load_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("load_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startInfo, "load_during")
        if (!failReason.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_reason", failReason)
        }
        if (!msg.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_desc", msg)
        }
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    fun parseStart(renderReason: Int) {
        // Only renderReason 0 records a parse start. Any other value returns without writing
        // anything.
        if (renderReason != 0) {
            return
        }
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_start")
        sessionInfo.appendBusInfo("state", "500")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "parse_start")
    }

    /**
     * A failure in any parse substage ends the parse stage with 598 and closes the session.
     */
    private fun parseFail() {
        parseEnd(598)
        endSession()
    }

    /**
     * This is public, and parseViewSuccess also calls it, so a successful view stage closes the
     * session.
     */
    fun parseSuccess() {
        parseEnd(599)
        endSession()
    }

    /**
     * The parse end record carries no failure text. Details stay on the substage record written
     * just before it.
     */
    private fun parseEnd(state: Int) {
        val startInfo =
            hbSessionManager.findSessionInfo("parse_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startInfo, "parse_during")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    /**
     * Unlike the other parse stages, the VM start is not gated by renderReason.
     */
    fun parseVMStart() {
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_vm_start")
        sessionInfo.appendBusInfo("state", "510")
        sessionInfo.appendBusInfo("parse_vm_during", "-1")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "parse_vm_start")
    }

    fun parseVMFail(code: Int, msg: String?) {
        parseVMEnd(518, DSLUbt.errorCodeToFailReason(code), msg)
        // The VM failure record (518) comes first. parseFail then adds 598 and ends the session.
        parseFail()
    }

    fun parseVMSuccess() {
        parseVMEnd(519)
    }

    private fun parseVMEnd(state: Int, failReason: String? = null, msg: String? = null) {
        val startInfo =
            hbSessionManager.findSessionInfo("parse_vm_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_vm_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startInfo, "parse_vm_during")
        if (!failReason.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_reason", failReason)
        }
        if (!msg.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_desc", msg)
        }
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    fun parseVNodeStart(renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_node_start")
        sessionInfo.appendBusInfo("state", "520")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "parse_node_start")
    }

    /**
     * With a nonzero renderReason nothing is written and the session is not ended by this call.
     */
    fun parseVNodeFail(code: Int, msg: String?, renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        parseVNodeEnd(528, DSLUbt.errorCodeToFailReason(code), msg)
        parseFail()
    }

    fun parseVNodeSuccess(renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        // The node stage succeeding leaves the parse stage open for the view stage.
        parseVNodeEnd(529)
    }

    private fun parseVNodeEnd(state: Int, failReason: String? = null, msg: String? = null) {
        val startInfo =
            hbSessionManager.findSessionInfo("parse_node_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_node_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startInfo, "parse_node_during")
        if (!failReason.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_reason", failReason)
        }
        if (!msg.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_desc", msg)
        }
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    fun parseViewStart(renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_view_start")
        sessionInfo.appendBusInfo("state", "530")
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo, "parse_view_start")
    }

    fun parseViewFail(code: Int, msg: String?, renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        // For example, parseViewFail(code, msg, 0) writes 538 with its reason, then 598, and
        // closes the session.
        parseViewEnd(538, DSLUbt.errorCodeToFailReason(code), msg)
        parseFail()
    }

    fun parseViewSuccess(renderReason: Int) {
        if (renderReason != 0) {
            return
        }
        // The view stage is the last one. A success writes 539, then 599 through parseSuccess,
        // which ends the session.
        parseViewEnd(539)
        parseSuccess()
    }

    private fun parseViewEnd(state: Int, failReason: String? = null, msg: String? = null) {
        val startInfo =
            hbSessionManager.findSessionInfo("parse_view_start")
        val sessionInfo = HBSessionInfo(sessionId)
        sessionInfo.recordTime("parse_view_end")
        sessionInfo.appendBusInfo("state", state.toString())
        sessionInfo.calcDuration(startInfo, "parse_view_during")
        if (!failReason.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_reason", failReason)
        }
        if (!msg.isNullOrBlank()) {
            sessionInfo.appendBusInfo("fail_desc", msg)
        }
        appendCommonParams(sessionInfo)
        hbSessionManager.append(sessionInfo)
    }

    private fun appendCommonParams(sessionInfo: HBSessionInfo) {
        // Every stage record gets scene, subScene and styleUrl from reqInfo, so each one can be
        // reported on its own.
        sessionInfo.appendBusInfo("scene", reqInfo.scene)
        sessionInfo.appendBusInfo("subScene", reqInfo.subScene)
        sessionInfo.appendBusInfo("styleUrl", reqInfo.url)
        // The total is measured from the record opened in startLoad.
        // hbSessionManager.startSession supplies that record.
        sessionInfo.calcDuration(findStartSession(), "total_during")
    }

    /**
     * This is reached after a net style failure and after the parse stage ends with either
     * outcome.
     */
    private fun endSession() {
        hbSessionManager.endSession()
    }

    fun clickJsFuncExecFailed(code: Int, msg: String?, methodName: String?, args: String?) {
        // This event bypasses hbSessionManager and is sent at once. A null message, method name or
        // arguments becomes an empty string.
        val failReason: String = DSLUbt.errorCodeToFailReason(code)
        val hashMap = HashMap<String, String>()
        hashMap["methodName"] = methodName ?: ""
        hashMap["arguments"] = args ?: ""
        hashMap["session"] = sessionId
        hashMap["code"] = "$code"
        hashMap["fail_desc"] = msg ?: ""
        hashMap["scene"] = reqInfo.scene
        hashMap["styleUrl"] = reqInfo.url
        hashMap["subScene"] = reqInfo.subScene
        hashMap["fail_reason"] = failReason
        hashMap["channel"] = "Android"
        // If getTracker returns null, the event is dropped. The event name is the same as for HTTP
        // failures, and only the fields tell the two apart.
        MagicCube.getTracker()?.trackCustom("apmError_wukobng_action", "market", hashMap)
    }

    fun httpInteractiveFailed(requestAdapter: IRequestAdapter, code: Int, msg: String?) {
        val failReason: String = DSLUbt.errorCodeToFailReason(code)
        val hashMap = HashMap<String, String>()
        hashMap["session"] = sessionId
        hashMap["code"] = "$code"
        hashMap["fail_desc"] = msg ?: ""
        hashMap["scene"] = reqInfo.scene
        hashMap["styleUrl"] = reqInfo.url
        hashMap["subScene"] = reqInfo.subScene
        hashMap["fail_reason"] = failReason
        hashMap["http_action"] = requestAdapter.getRequestAction()
        hashMap["http_module"] = requestAdapter.getRequestModule()
        // fastjson serializes the request parameters into one string so that they fit the
        // String-valued map.
        val params = JSONObject.toJSONString(requestAdapter.getRequestParams())
        hashMap["http_params"] = params
        hashMap["channel"] = "Android"
        MagicCube.getTracker()?.trackCustom("apmError_wukobng_action", "market", hashMap)
    }
}
