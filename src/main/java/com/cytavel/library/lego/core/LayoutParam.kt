/*
 * Carries an optional data source and an optional event callback.
 */
package com.cytavel.library.lego.core

import com.cytavel.library.lego.protocol.LegoDataSource

class LayoutParam {
    var dataSource:LegoDataSource? = null
    var callEvent: ((String, HashMap<String, Any>) -> Unit)? = null
}
