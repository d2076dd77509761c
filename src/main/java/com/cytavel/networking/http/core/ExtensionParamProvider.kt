package com.cytavel.networking.http.core

import org.json.JSONObject

interface ExtensionParamProvider {

    /**
     * May return null; the default provider in Config always does.
     */
    fun getExtensionBody(): JSONObject?
}
