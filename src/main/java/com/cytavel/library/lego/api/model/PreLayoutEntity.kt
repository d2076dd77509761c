/*
 * Holds a layout id, key, resource name and count, which defaults to one.
 */
package com.cytavel.library.lego.api.model

class PreLayoutEntity {
    var layoutId: Int = 0
    var layoutKey = ""
    var count = 1
    var layoutResName = ""
}
