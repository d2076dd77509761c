/*
 * String keys for report entries: the first group names the report's fields, the second carries
 * request details, and the rest give start, end and during keys for each load and parse sub-stage,
 * one triple per block in Codes, though cache loading has no triple here.
 */
package com.cytavel.magiccube.v2.reports

object HBReportConstants {

    const val SESSION = "session"
    const val METHOD_NAME = "methodName"
    const val SCENE = "scene"
    const val SUB_SCENE = "subScene"
    const val ARGUMENTS = "arguments"
    const val STATE = "state"
    const val FAIL_REASON = "fail_reason"
    const val FAIL_DESC = "fail_desc"

    const val STYLE_URL = "styleUrl"
    const val CHANNEL = "channel"


    const val LOAD_START = "load_start"
    const val LOAD_END = "load_end"
    const val LOAD_DURING = "load_during"

    const val LOAD_NET_START = "load_net_start"
    const val LOAD_NET_END = "load_net_end"
    const val LOAD_NET_DURING = "load_net_during"

    const val LOAD_JS_START = "load_js_start"
    const val LOAD_JS_END = "load_js_end"
    const val LOAD_JS_DURING = "load_js_during"

    const val PARSE_START = "parse_start"
    const val PARSE_END = "parse_end"
    const val PARSE_DURING = "parse_during"

    const val PARSE_VM_START = "parse_vm_start"
    const val PARSE_VM_END = "parse_vm_end"
    const val PARSE_VM_DURING = "parse_vm_during"

    const val PARSE_NODE_START = "parse_node_start"
    const val PARSE_NODE_END = "parse_node_end"
    const val PARSE_NODE_DURING = "parse_node_during"

    const val PARSE_VIEW_START = "parse_view_start"
    const val PARSE_VIEW_END = "parse_view_end"
    const val PARSE_VIEW_DURING = "parse_view_during"

    /**
     * Sits outside the load and parse triples, with no matching start or end key.
     */
    const val TOTAL_DURING = "total_during"

}
