package com.cytavel.library.lego.protocol

/** The UI version a module is drawn with when its entity names none. */
enum class LegoUIVersion(val version: String) {
    VERSION_1("1")
}
