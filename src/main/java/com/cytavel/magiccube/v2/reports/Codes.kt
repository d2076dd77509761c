/*
 * Numeric status codes for loading and parsing, split into sub-stages: the hundreds digit picks
 * the stage (1 load, 5 parse) and the tens digit the sub-stage, so 528 falls in parse-node.
 */
package com.cytavel.magiccube.v2.reports

object Codes {

    const val SUCCESS = 0

    const val LOAD_START = 100

    /**
     * Start codes end in 0, and the other two codes in a block mark the outcome, as 118 and 119
     * for cache.
     */
    const val LOAD_CACHE_START = 110
    const val LOAD_CACHE_SUCCESS = 119
    const val LOAD_CACHE_FAIL = 118

    const val LOAD_NET_START = 120
    const val LOAD_NET_SUCCESS = 129
    const val LOAD_NET_FAIL = 128

    const val LOAD_JS_START = 130
    const val LOAD_JS_SUCCESS = 138
    const val LOAD_JS_FAILED = 139

    const val LOAD_SUCCESS = 199
    const val LOAD_FAIL = 198

    const val PARSE_START = 500

    const val PARSE_VM_START = 510
    const val PARSE_VM_SUCCESS = 519
    const val PARSE_VM_FAIL = 518

    const val PARSE_NODE_START = 520
    const val PARSE_NODE_SUCCESS = 529
    const val PARSE_NODE_FAIL = 528

    const val PARSE_VIEW_START = 530
    const val PARSE_VIEW_SUCCESS = 539
    const val PARSE_VIEW_FAIL = 538

    const val PARSE_SUCCESS = 599
    const val PARSE_FAIL = 598

}
