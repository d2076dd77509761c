/*
 * Holds an optional untyped map of extra attributes for a module.
 */
package com.cytavel.library.lego.core

class ModuleExtraAttribute {

    var extraFromEntity : HashMap<*,*>? = null

}
