/*
 * Supplies the scheme and host for the root handler; both may be null.
 */
package com.cytavel.router.register

interface RouterHost {
    val scheme:String?
    val host:String?
}
