package com.cytavel.abtest.core.bean

/** What an experiment splits users on; USER experiments are cleared when the user changes. */
enum class SplitKeyTypeEnum(val splitKeyTypeCode: String) {
    USER("user"),
    DEVICE("device")
}
