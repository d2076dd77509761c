/*
 * Callbacks for a location check result; success and failure both deliver details as a
 * string-to-string map.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.listen

import java.util.HashMap

interface Listener {

    /**
     *定位成功的回调
     */
    fun onSuceeful(locationInfo: HashMap<String,String>)

    /**
     *定位失败的回调
     */
    fun onError(locationInfo: HashMap<String,String>)
}
